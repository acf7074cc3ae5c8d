/*
 * Holds the app user's device, Facebook profile and location data. The constructor reads device
 * details from Build, leaves the Facebook id and token empty, and sets country and simCardLocation
 * to "us". addFacebookDataToUser copies profile fields and derives the age from the birthday. The
 * country and SIM-location setters translate their codes. DataLayerServices keeps the current
 * instance.
 */
package com.taldato.android.models;

import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.text.format.Time;
import android.util.Log;

import com.sromku.simple.fb.entities.Profile;
import com.taldato.android.monitoring.AirbrakeNotifier;

import java.util.List;

public class AppUser {
	protected static final String TAG = AppUser.class.getName();
	/**
	 * Read from Build when the object is created; there are no setters, so these never change
	 * afterwards.
	 */
	private String phoneModel = Build.MODEL;
	private String androidVersion = Build.VERSION.RELEASE;
	private String deviceId;
	private String facebookId;
	private String accessToken;
	private String locale;
	private String gender;
	private String email;
	private String firstName;
	private String lastName;
	private String fullName;
	private String birthday;
	private String linkToFacebookProfile;
	private String country;
	private String simCardLocation;
	/**
	 * Kept in step with simCardLocation by setSimCardLocation. It stays false until that setter
	 * runs, even though the constructor sets simCardLocation to "us".
	 */
	private boolean isIsraeli;
	/**
	 * Stays 0 until addFacebookDataToUser finds a birthday of at least 10 characters, or setAge
	 * runs.
	 */
	private int age;
	private String timezone;
	private String taldatoVersion;
	private String facebookLocation;
	private Location location;
	private Address address;
	private GeoLocation geolocation;
	private String profilePictureLink;
	private List<String> permissions;

	public AppUser(String deviceId) {
		this.deviceId = deviceId;
		this.facebookId = "";
		this.accessToken = "";
		this.country = "";
		// Created here so hasLocationData can read its fields without a null check; its
		// coordinates start null.
		this.geolocation = new GeoLocation();

		// Overrides the empty country set above, so a new user's country is the code "us", whereas
		// setCountry stores full names.
		this.country = "us";
		this.simCardLocation = "us";
	}

	/**
	 * True only when both coordinates are set; one coordinate alone counts as no location.
	 */
	public boolean hasLocationData() {
		if ((this.geolocation.Latitude != null)
				&& (this.geolocation.Longitude != null)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasEmail() {
		if (this.email != null) {
			return true;
		} else {
			return false;
		}
	}

	// Copies the available Facebook profile fields onto this user; always
	// returns true
	public boolean addFacebookDataToUser(Profile mUser,
			List<String> permissions, String access_token) {
		try {

			// Each field is copied only when its source value is non-null, so a missing profile
			// field keeps whatever this user held before.
			if (permissions != null) {
				this.setPermissions(permissions);
			}

			if (access_token != null) {
				this.setAccessToken(access_token);
			}
			if (mUser.getId() != null) {
				this.setFacebookId(mUser.getId());
				// The profile picture link uses the Graph picture endpoint at 200 by 200 for the
				// same id.
				this.setProfilePictureLink("https://graph.facebook.com/"
						+ mUser.getId()
						+ "/picture?type=large&width=200&height=200");
			}
			if (mUser.getName() != null) {
				this.setFullName(mUser.getName());
			}
			if (mUser.getFirstName() != null) {
				this.setFirstName(mUser.getFirstName());
			}
			if (mUser.getLastName() != null) {
				this.setLastName(mUser.getLastName());
			}
			if (mUser.getBirthday() != null) {

				this.setBirthday(mUser.getBirthday());
				
				// Age is the year difference, e.g. 2024 - 1982 = 42, less one before this year's
				// birthday. A birthday without a year (shorter than 10 characters) sets no age.
				if (mUser.getBirthday().length() >= 10) {
					// Current year, month and day in the device's time zone.
					Time now = new Time(Time.getCurrentTimezone());
					now.setToNow();

					int currentYear = now.year;
					// Year part of a birthday such as 10/02/1982
					int usersBirthYear = Integer.valueOf(mUser.getBirthday()
							.substring(6, 10));
					// Month and day parts; Time counts months from 0
					int usersBirthMonth = Integer.valueOf(mUser.getBirthday().substring(0, 2));
					int usersBirthDay = Integer.valueOf(mUser.getBirthday().substring(3, 5));
					// Example: birth month 10 while now.month is 8 gives 8 + 1 = 9 < 10. The
					// birthday is still ahead, so one year is taken off; within the birth month,
					// the day decides.
					boolean beforeBirthday = now.month + 1 < usersBirthMonth
							|| now.month + 1 == usersBirthMonth && now.monthDay < usersBirthDay;

					// Store the age
					this.setAge(currentYear - usersBirthYear - (beforeBirthday ? 1 : 0));
				}
			}
			if (mUser.getLink() != null) {
				this.setLinkToFacebookProfile(mUser.getLink());
			}
			if (mUser.getGender() != null) {
				this.setGender(mUser.getGender());
			}
			if (mUser.getEmail() != null) {
				this.setEmail(mUser.getEmail());
			}
			if (mUser.getLocale() != null) {
				this.setLocale(mUser.getLocale());
			}
			if (mUser.getTimeZone() != null) {
				// The time zone and location are stored as their toString text.
				this.setTimezone(mUser.getTimeZone().toString());
			}
			if (mUser.getLocation() != null) {
				this.setFacebookLocation(mUser.getLocation().toString());
			}
		} catch (Exception e) {
			// Fields copied before the failure stay set; the remaining ones are skipped.
			Log.e("Exception", "addFacebookDataToUser", e);
			AirbrakeNotifier.notify(e);
		}

		return true;
	}

	@Override
	public String toString() {
		// Leaves out location, address, geolocation and facebookLocation.
		return "AppUser [facebookId=" + facebookId + ", email=" + email
				+ ", firstName=" + firstName + ", lastName=" + lastName
				+ ", fullName=" + fullName + ", birthday=" + birthday
				+ ", linkToFacebookProfile=" + linkToFacebookProfile
				+ ", gender=" + gender + ", profilePictureLink="
				+ profilePictureLink + ", accessToken=" + accessToken
				+ ", country=" + country + ", age=" + age + ", locale="
				+ locale + ", timezone=" + timezone + ", permissions="
				+ permissions + ", phoneModel=" + phoneModel
				+ ", androidVersion=" + androidVersion + ", deviceId="
				+ deviceId + ", simCardLocation=" + simCardLocation
				+ ", isIsraeli=" + isIsraeli + ", taldatoVersion=" + taldatoVersion
				+ "]";
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public void setPermissions(List<String> permissions) {
		this.permissions = permissions;
	}

	public void setCountry(String country) {
		// Maps "il", "us" and "uk" to country names. Any other code, including upper case, stores
		// an empty string, and null throws NullPointerException.
		if (country.equals("il")) {
			this.country = "Israel";
		} else if (country.equals("us")) {
			this.country = "United States";
		} else if (country.equals("uk")) {
			this.country = "United Kingdom";
		} else {
			this.country = "";
		}
	}

	public String getAccessToken() {
		return this.accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setProfilePictureLink(String profilePictureLink) {
		this.profilePictureLink = profilePictureLink;
	}

	public String getProfilePictureLink() {
		return this.profilePictureLink;
	}

	public String getTaldatoVersion() {
		return taldatoVersion;
	}

	public void setTaldatoVersion(String taldatoVersion) {
		this.taldatoVersion = taldatoVersion;
	}

	public String getFacebookId() {
		return facebookId;
	}

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setLinkToFacebookProfile(String linkToFacebookProfile) {
		this.linkToFacebookProfile = linkToFacebookProfile;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public String getAndroidVersion() {
		return androidVersion;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setIsraeli(boolean isIsraeli) {
		this.isIsraeli = isIsraeli;
	}

	public void setSimCardLocation(String simCardLocation) {
		this.simCardLocation = simCardLocation;
		// isIsraeli becomes true only for exactly "il", compared case-sensitively.
		if (simCardLocation.equals("il")) {
			setIsraeli(true);
		} else {
			setIsraeli(false);
		}
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFacebookLocation() {
		return facebookLocation;
	}

	public void setFacebookLocation(String facebookLocation) {
		this.facebookLocation = facebookLocation;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public GeoLocation getGeolocation() {
		return geolocation;
	}

	public void setGeolocation(GeoLocation geolocation) {
		this.geolocation = geolocation;
	}
}
