/*
 * Checks AdsList against the StandIn server's seeded page of seven ads. It covers row rendering,
 * searches and refresh, the price filter, row taps, failed loads, row reuse in AdsListController,
 * defect reports and the preferences receiver's lifetime. Each test builds a fresh activity
 * through a kept controller so the activity can be destroyed. Each then waits until the adapter
 * count and the laid-out children agree. TaldatoApplication.countryCode is static, so tests that
 * change it set it back to empty in finally.
 */
package com.taldato.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldato.android.R;
import com.taldato.android.api.PostSearchInput;
import com.taldato.android.controllers.AdsListController;
import com.taldato.android.models.Post;
import com.taldato.android.StandIn;
import com.taldato.android.TaldatoApplication;
import com.taldato.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AdsListTest {
    /**
     * Kept from start() so a test can read the defect reports the server has received.
     */
    private static StubServer server;
    private ActivityController<AdsList> controller;
    private AdsList adsList;
    private ListView list;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @Before
    public void openList() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        controller = Robolectric.buildActivity(AdsList.class).setup();
        adsList = controller.get();
        list = adsList.findViewById(R.id.ads_list);
        waitForRows(7);
    }

    @After
    public void resetImageLoader() {
        ImageLoader.getInstance().destroy();
    }

    private void waitForRows(int count) {
        // Both counts must match. The adapter count can be set before the ListView lays out the
        // children that row() scans.
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count
                && list.getChildCount() == count);
    }

    /**
     * Only laid-out children are searched, so an off-screen row is not found. The tall h2000dp
     * qualifier keeps all seven on screen.
     */
    private View row(String firstName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row, R.id.post_full_name).equals(firstName)) {
                return row;
            }
        }
        throw new AssertionError("No row for " + firstName);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private static int icon(View row) {
        // Compares the resource id the drawable was created from, which identifies the source icon
        // without comparing pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.source_identificator)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstPageShowsOverlaysPricesAndSources() {
        assertEquals("Dana", text(list.getChildAt(0), R.id.post_full_name));
        assertEquals("Air Max 90, worn twice, original box.", text(row("Dana"), R.id.post_details));
        assertEquals(View.VISIBLE, visibility(row("Mike"), R.id.soldpic));
        assertEquals(View.VISIBLE, visibility(row("Sam"), R.id.unavailablepic));
        // Hidden overlays and prices use INVISIBLE, not GONE, so these checks must match that
        // exact value.
        assertEquals(View.INVISIBLE, visibility(row("Tom"), R.id.unavailablepic));
        assertEquals(View.INVISIBLE, visibility(row("Dana"), R.id.soldpic));
        assertEquals(R.drawable.taldato_icon, icon(row("Tom")));
        assertEquals(R.drawable.facebook_icon, icon(row("Sam")));
        assertEquals("$120", text(row("Dana"), R.id.productPrice));
        // With no country code, a euro-priced ad shows in euros. With "us" set and the list
        // reloaded, the same ad shows in dollars.
        assertEquals("€70", text(row("Jean"), R.id.productPrice));
        assertEquals(View.INVISIBLE, visibility(row("Ann"), R.id.productPrice));

        TaldatoApplication.countryCode = "us";
        try {
            ListAdapter before = list.getAdapter();
            adsList.findViewById(R.id.all_ads_button).performClick();
            // A new adapter instance shows that the reload finished, since each search result
            // installs its own adapter.
            StandIn.waitFor(() -> list.getAdapter() != before && list.getChildCount() == 7);
            assertEquals("$70", text(row("Jean"), R.id.productPrice));
        } finally {
            TaldatoApplication.countryCode = "";
        }
    }

    private PostSearchInput showExpensiveAds() {
        PostSearchInput expensive = new PostSearchInput();
        // A minimum of 200 leaves two of the seeded ads.
        expensive.filter.priceMin = 200;
        adsList.getPostsNewSearchApi(expensive, AdsList.RequestType.RegularSearch);
        waitForRows(2);
        return expensive;
    }

    @Test
    public void pullToRefreshRepeatsTheLastSearch() {
        PostSearchInput expensive = showExpensiveAds();
        ListAdapter before = list.getAdapter();
        View swipe = adsList.findViewById(R.id.swipe_refresh);
        // A down event followed by a move 390 pixels lower on the refresh layout triggers the
        // refresh. The refresh must reuse the same input object, which is checked by identity
        // below.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        StandIn.waitFor(() -> list.getAdapter() != before);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(adsList.lastPostSearchInput == expensive);
    }

    @Test
    public void bothRegularSearchViewsSearchWithDefaultInput() {
        // Each view is clicked after narrowing the list to two ads, so getting back to seven shows
        // it searched with default input.
        for (int view : new int[] {R.id.logo, R.id.all_ads_button}) {
            showExpensiveAds();
            adsList.findViewById(view).performClick();
            waitForRows(7);
        }
    }

    private void find(String min, String max) {
        adsList.findViewById(R.id.filter_button).performClick();
        ((EditText) adsList.findViewById(R.id.min_price)).setText(min);
        ((EditText) adsList.findViewById(R.id.max_price)).setText(max);
        adsList.findViewById(R.id.find_button).performClick();
        // Advances the main looper's clock by 600 ms, so work the find click queued with a delay
        // runs before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void findChecksUsPricesThenSearchesWithThem() {
        TaldatoApplication.countryCode = "us";
        try {
            View drawer = adsList.findViewById(R.id.drawer_panel);
            find("20", "");
            // With "us", prices must be whole numbers from 50 to 50000. A minimum of 20 fails that
            // check, and 300 above 200 fails the ordering check. Both keep the drawer open, while
            // 100 to 200 closes it and yields two rows.
            assertEquals("Prices are whole numbers from 50 to 50000", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, drawer.getVisibility());
            find("300", "200");
            assertEquals("The minimum price is above the maximum price", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, drawer.getVisibility());
            find("100", "200");
            assertEquals(View.GONE, drawer.getVisibility());
            waitForRows(2);
            row("Dana");
            row("Mike");
        } finally {
            TaldatoApplication.countryCode = "";
        }
    }

    @Test
    public void rowTapOpensDetailsOrToastsOffline() {
        row("Jean").performClick();
        Intent intent = shadowOf(adsList).getNextStartedActivity();
        assertEquals(AdDetails.class.getName(), intent.getComponent().getClassName());
        // Building AdDetails from the started intent shows that the tapped post's fields reach the
        // details screen.
        View details = Robolectric.buildActivity(AdDetails.class, intent).setup().get().getWindow().getDecorView();
        assertEquals("Jean Dupont", text(details, R.id.details_name));
        assertEquals("€70", text(details, R.id.details_price));
        assertEquals("Adidas Stan Smith OG", text(details, R.id.details_product));
        assertEquals("Like New", text(details, R.id.details_condition));
        assertEquals("4 days ago", text(details, R.id.details_age));

        ConnectivityManager connectivity = (ConnectivityManager) adsList.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the tap shows a toast and starts nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        row("Jean").performClick();
        assertNull(shadowOf(adsList).getNextStartedActivity());
        assertEquals("No Internet Connection :(", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedSearchToastsAndKeepsTheList() throws Exception {
        ListAdapter before = list.getAdapter();
        StandIn.unreachable(() -> {
            adsList.findViewById(R.id.all_ads_button).performClick();
            StandIn.waitForToast("Could not load the ads, please try again");
        });
        // Identity check: a failed search leaves the old adapter in place.
        assertTrue(list.getAdapter() == before);
    }

    @Test
    public void recycledRowClearsTheTextOfAPostWithoutMessage() {
        ArrayList<Post> posts = new ArrayList<>();
        for (String message : new String[] {"'Hi'", "null"}) {
            // Gson reads the relaxed JSON, so the second post has a null message.
            posts.add(new Gson().fromJson("{message:" + message + ", isAddAnAdd:'false', publisher:{provider:{}}}", Post.class));
        }
        AdsListController adapter = new AdsListController(adsList, posts);
        // Passing the first row back as the reused view for position 1 reproduces recycling. The
        // text must become empty rather than keep the first post's message.
        View row = adapter.getView(0, null, list);
        assertEquals("", text(adapter.getView(1, row, list), R.id.post_details));
    }

    @Test
    public void brokenMainImageIsReported() {
        // Nothing in the test triggers the report. After loading, the list itself reports the
        // seeded ad whose main image is broken, and the test polls the server until that report
        // arrives.
        StandIn.waitFor(() -> server.defectiveReports().contains("seed-5 "));
    }

    @Test
    public void defaultPreferencesReceiverLivesWithTheList() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof DefaultPreferencesReceiver));
        // Destroying through the controller runs onDestroy, after which the receiver must no
        // longer be registered.
        controller.destroy();
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(wrapper -> wrapper.broadcastReceiver instanceof DefaultPreferencesReceiver));
    }
}
