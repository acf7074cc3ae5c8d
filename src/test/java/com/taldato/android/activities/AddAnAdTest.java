/*
 * Drives the sell flow from AdsList into the AddAnAd form against the StandIn server. Each test
 * opens a fresh list, waits for its seven seeded rows and marks a camera as present. The sell
 * button checks the network first, then the camera, then the login, and only then starts the form
 * for a result. Form tests log in by setting an id on the shared app user, answer the camera
 * request with a small bitmap and fill in the fields. They check validation, that the posted ad
 * tops the reloaded list, and the toasts shown when the server port is closed.
 */
package com.taldato.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldato.android.R;
import com.taldato.android.StandIn;
import com.taldato.android.datalayer.DataLayerServices;
import com.taldato.android.models.AppUser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AddAnAdTest {
    private AdsList adsList;
    private ListView list;
    private Intent formIntent;

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @Before
    public void openList() {
        // Clears intents started by earlier tests, so the next-started-activity checks see only
        // this test's intents.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        adsList = Robolectric.buildActivity(AdsList.class).setup().get();
        list = adsList.findViewById(R.id.ads_list);
        // Seven rows is the seeded first page. Later checks count from it, so posting an ad must
        // raise it to eight.
        StandIn.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 7);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera", true);
    }

    @After
    public void resetImageLoader() {
        // The loader is a process-wide singleton. Destroying it lets the next test's list set it
        // up again from scratch.
        ImageLoader.getInstance().destroy();
    }

    private void logIn() {
        // An id on the shared app user is what the sell check accepts as logged in, so the form
        // opens without the log-in dialog.
        DataLayerServices.getInstance().getAppUser().setFacebookId("100000000000001");
    }

    @Test
    public void sellButtonChecksNetworkCameraAndLoginBeforeOpeningTheForm() {
        View sell = adsList.findViewById(R.id.sell_button);
        ConnectivityManager connectivity = (ConnectivityManager) adsList.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after going offline by setting the active network to
        // null.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        sell.performClick();
        assertEquals("No Internet Connection :(", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera", false);
        sell.performClick();
        assertEquals("Camera is not available :(", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.camera", true);
        // With network and camera present but no id, a dialog asks the user to log in and no
        // activity is started.
        sell.performClick();
        AlertDialog login = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(login).getMessage().toString().contains("Please log in with Facebook"));
        assertNull(shadowOf(adsList).getNextStartedActivityForResult());

        // Robolectric's SystemClock is set to real time before logging in, matching the real date
        // used in the age assertion.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppUser user = DataLayerServices.getInstance().getAppUser();
        assertEquals("100000000000001", user.getFacebookId());
        // Age counts whole completed years from the returned birthday, so it stays one lower until
        // the birthday has passed in the current year.
        assertEquals(Period.between(LocalDate.of(1990, 1, 15), LocalDate.now()).getYears(), user.getAge());
        assertEquals("https://graph.facebook.com/100000000000001/picture?type=large&width=200&height=200",
                user.getProfilePictureLink());

        sell.performClick();
        ShadowActivity.IntentForResult form = shadowOf(adsList).getNextStartedActivityForResult();
        assertEquals(AddAnAd.class.getName(), form.intent.getComponent().getClassName());
        // The form must be started for a result under request code 900, the code under which the
        // list later receives that result.
        assertEquals(900, form.requestCode);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private AddAnAd openForm() {
        logIn();
        adsList.findViewById(R.id.sell_button).performClick();
        // The intent is kept so the list can later be handed the form's result for this same
        // request.
        formIntent = shadowOf(adsList).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddAnAd.class, formIntent).setup().get();
    }

    private static void takePhoto(AddAnAd form) {
        form.findViewById(R.id.photo).performClick();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Answers the capture intent with a 40 by 30 bitmap in the "data" extra, the shape of a
        // thumbnail result from ACTION_IMAGE_CAPTURE.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void postedAdShowsInTheList() {
        AddAnAd form = openForm();
        AutoCompleteTextView model = form.findViewById(R.id.model);
        model.setText("max");
        // Typing "max" starts a model lookup that is answered asynchronously. The first suggestion
        // is completed into the field, and the posted ad later shows it split into brand, model
        // line and model.
        StandIn.waitFor(() -> model.getAdapter() != null && model.getAdapter().getCount() > 0);
        assertEquals("Nike Air Max 90", model.getAdapter().getItem(0).toString());
        model.setListSelection(0);
        model.performCompletion();
        type(form, R.id.size, "10");
        type(form, R.id.description, "Brand new, never worn.");
        type(form, R.id.email, "seller@example.com");
        type(form, R.id.postcode, "10001");
        takePhoto(form);

        // The first post has no price. It must set a field error and keep the form open.
        form.findViewById(R.id.post_button).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.price)).getError());
        assertFalse(form.isFinishing());

        type(form, R.id.price, "140");
        form.findViewById(R.id.post_button).performClick();
        StandIn.waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Handing RESULT_OK to the list makes it reload, and the new ad must appear as the first
        // of eight rows.
        shadowOf(adsList).receiveResult(formIntent, Activity.RESULT_OK, null);
        StandIn.waitFor(() -> list.getChildCount() == 8);
        View row = list.getChildAt(0);
        assertEquals("Brand new, never worn.", ((TextView) row.findViewById(R.id.post_details)).getText().toString());
        assertEquals("$140", ((TextView) row.findViewById(R.id.productPrice)).getText().toString());
        row.performClick();
        String post = shadowOf(adsList).getNextStartedActivity().getStringExtra("singlePost");
        // The row tap passes the post as JSON. The post holds the fields split from the chosen
        // suggestion, and image URLs that point at the local server.
        assertTrue(post, post.contains("\"brand\":\"Nike\",\"model\":\"90\",\"model_line\":\"Air Max\""));
        assertTrue(post, post.contains("\"images\":[\"http://127.0.0.1:"));
    }

    @Test
    public void noPhotoSendsNothing() {
        AddAnAd form = openForm();
        type(form, R.id.price, "140");
        form.findViewById(R.id.post_button).performClick();
        // A price without a photo is stopped before any request, with a toast, and the form stays
        // open.
        assertEquals("Please take a photo of your sneakers", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void failedPostingToastsAndKeepsTheForm() throws Exception {
        AddAnAd form = openForm();
        type(form, R.id.price, "140");
        takePhoto(form);
        // The post goes to a closed local port. The toast is awaited inside the block, before the
        // address is switched back to the server.
        StandIn.unreachable(() -> {
            form.findViewById(R.id.post_button).performClick();
            StandIn.waitForToast("Your ad could not be posted, please try again");
        });
        assertFalse(form.isFinishing());
    }
}
