// Stand-in for the Simple Facebook SDK's user profile, a sign-in service that can't be had here:
// only the fields that the app reads.
package com.sromku.simple.fb.entities;

public class Profile {

    private final String id, name, firstName, lastName, birthday, link, gender, email, locale;
    private final Integer timeZone;
    private final String location;

    public Profile(String id, String name, String firstName, String lastName, String birthday,
            String link, String gender, String email, String locale, Integer timeZone, String location) {
        this.id = id;
        this.name = name;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthday = birthday;
        this.link = link;
        this.gender = gender;
        this.email = email;
        this.locale = locale;
        this.timeZone = timeZone;
        this.location = location;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getLink() {
        return link;
    }

    public String getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public String getLocale() {
        return locale;
    }

    public Integer getTimeZone() {
        return timeZone;
    }

    public String getLocation() {
        return location;
    }
}
