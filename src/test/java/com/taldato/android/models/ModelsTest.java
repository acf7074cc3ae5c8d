/*
 * Checks how the app's models and API replies read and present data. It covers AppUser's country,
 * location and email rules, and Post's accessors and Mixpanel export when parsed from JSON by
 * Gson. It also covers how search and status replies are unwrapped, and the defaults of the search
 * input and output filters. The plain Application in the config keeps the app's own application
 * class from starting.
 */
package com.taldato.android.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.sromku.simple.fb.entities.Profile;
import com.taldato.android.api.PostSearchInput;
import com.taldato.android.api.PostSearchOutput;
import com.taldato.android.api.RegistrationOutput;
import com.taldato.android.api.TaldatoGaeOutput;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelsTest {
    /**
     * Gson's fromJson reads leniently, which accepts the unquoted keys and single-quoted strings
     * in the JSON literals below.
     */
    private static final Gson GSON = new Gson();

    private static Post post(String json) {
        return GSON.fromJson(json, Post.class);
    }

    @Test
    public void appUserCountryLocationAndEmailRules() {
        AppUser user = new AppUser("device");
        // Worked cases: "il" gives Israel and "uk" gives United Kingdom. "fr" gives an empty name,
        // shown as "country=,".
        user.setCountry("il");
        assertTrue(user.toString().contains("country=Israel"));
        user.setCountry("uk");
        assertTrue(user.toString().contains("country=United Kingdom"));
        user.setCountry("fr");
        assertTrue(user.toString().contains("country=,"));
        // isIsraeli follows the SIM card location, not the country: "il" gives true and "us" gives
        // false.
        user.setSimCardLocation("il");
        assertTrue(user.toString().contains("isIsraeli=true"));
        user.setSimCardLocation("us");
        assertTrue(user.toString().contains("isIsraeli=false"));

        // Both coordinates are needed; a latitude alone still gives false.
        assertFalse(user.hasLocationData());
        user.getGeolocation().Latitude = "40.7";
        assertFalse(user.hasLocationData());
        user.getGeolocation().Longitude = "-74.0";
        assertTrue(user.hasLocationData());
        assertFalse(user.hasEmail());
        user.setEmail("a@example.com");
        assertTrue(user.hasEmail());
        AppUser noBirthYear = new AppUser("device");
        // The profile's birthday "01/15" has no year and most other fields are null, yet the email
        // is still taken over.
        noBirthYear.addFacebookDataToUser(new Profile("1", null, null, null, "01/15", null, null, "b@example.com", null, null, null), null, null);
        assertTrue(noBirthYear.hasEmail());
    }

    @Test
    public void postReadsNamePriceCurrencyConditionAndProduct() throws Exception {
        // Worked values follow. Fix price 49.99 reads as "49", with the fraction dropped, and
        // currency id 2 gives "€" and "EUR". Condition id 5 gives "", and an empty model counts as
        // no model. Length 10 reads as "10.0", and the non-numeric created value gives an empty
        // timestamp. "Ann Lee" gives first name "Ann".
        Post post = post("{_id:'p1', created:'x', publisher:{provider:{eid:'7', name:'Ann Lee'}},"
                + "payment:{currency:{id:2}, price:{fix:49.99}}, images:['a.png'],"
                + "category:{brand:'Nike', model:'', model_line:'Cortez', condition:{id:5}, dimensions:{length:10}}}");
        assertEquals("Ann", post.getFirstName());
        assertEquals("49", post.getPrice());
        assertEquals("€", post.getCurrencySymbol());
        assertEquals("EUR", post.getCurrencyCode());
        assertEquals("", post.getCondition());
        assertFalse(post.hasModel());
        assertEquals("10.0", post.getSize());
        assertEquals("", post.getTimestamp());
        // The Mixpanel export leaves out the empty model and records whether images exist as a
        // boolean.
        JSONObject mixpanel = post.exportToMixpanel();
        assertEquals("Nike", mixpanel.get("Post Product Brand"));
        assertEquals("Cortez", mixpanel.get("Post Product Model Line"));
        assertFalse(mixpanel.has("Post Product Model"));
        assertEquals(true, mixpanel.get("Post Image"));

        // A one-word name is its own first name, and a price of 0 counts as no price. Currency id
        // 41 has no symbol or code, so both are null. Condition id 2 reads "Preowned", an empty
        // brand counts as no brand, and no images gives Post Image false.
        Post unpriced = post("{publisher:{provider:{name:'Cher'}}, payment:{currency:{id:41}, price:{fix:0}},"
                + "category:{brand:'', condition:{id:2}}}");
        assertEquals("Cher", unpriced.getFirstName());
        assertFalse(unpriced.hasPrice());
        assertNull(unpriced.getCurrencySymbol());
        assertNull(unpriced.getCurrencyCode());
        assertEquals("Preowned", unpriced.getCondition());
        assertFalse(unpriced.hasBrand());
        assertEquals(false, unpriced.exportToMixpanel().get("Post Image"));
    }

    @Test
    public void repliesUnwrapAndReadTheirStatus() {
        // The search reply wraps each post in a "post" object; toArrayList unwraps them and keeps
        // their order.
        PostSearchOutput output = GSON.fromJson("{success:true, data:{posts:[{post:{_id:'a'}},{post:{_id:'b'}}]}}",
                PostSearchOutput.class);
        assertEquals("b", output.data.toArrayList().get(1).getId());

        // Success is read from Status equal to "Success"; a boolean Success field alone gives
        // false.
        assertTrue(GSON.fromJson("{Status:'Success'}", TaldatoGaeOutput.class).isSuccess());
        assertFalse(GSON.fromJson("{Success:true}", TaldatoGaeOutput.class).isSuccess());

        // admin is absent from the JSON and prints as false, and campaigns print by name.
        assertEquals("RegistrationOutput [success=true, data [exists=true, admin=false, campaigns=[spring]]]",
                GSON.fromJson("{success:true, data:{exists:true, campaigns:[{name:'spring'}]}}", RegistrationOutput.class).toString());
    }

    @Test
    public void searchInputStartsAtTheFilterDefaults() {
        PostSearchInput input = new PostSearchInput();
        assertEquals("", input.marker);
        assertEquals(50, input.meta.size);
        assertEquals("Backward", input.meta.direction);
        assertEquals(50, input.filter.priceMin);
        assertEquals(50000, input.filter.priceMax);
        assertTrue(input.filter.photosOnly);
        assertArrayEquals(new int[] {0, 1, 2}, input.filter.conditions);
        // Changing a fresh instance's conditions leaves defaultValues untouched, so the two do not
        // share that array.
        OutputFilterPolicy output = new OutputFilterPolicy();
        assertEquals(Double.valueOf(50), output.priceMin);
        output.conditions[0] = "Used";
        assertEquals("New", OutputFilterPolicy.defaultValues.conditions[0]);
    }
}
