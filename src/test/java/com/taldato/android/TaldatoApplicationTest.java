/*
 * Checks application-wide setup against the StandIn server. It covers what onCreate does to the
 * first-time flag and to the brand list it loads. It checks that screen tracking and failure
 * reports reach the log under their tags. It also checks that a PATCH call through the server
 * connector's API carries its JSON body. Assertions on asynchronous work poll with
 * StandIn.waitFor, and log contents are read through Robolectric's ShadowLog.
 */
package com.taldato.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.taldato.android.analytics.AnalyticsConnector;
import com.taldato.android.connectors.TaldatoServerConnector;
import com.taldato.android.datalayer.DataLayerServices;
import com.taldato.android.models.AutoCompleteItems;
import com.taldato.android.models.NotificationPatch;
import com.taldato.android.monitoring.AirbrakeNotifier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class TaldatoApplicationTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    private static boolean logged(String tag, String text) {
        // True when any log entry under the tag contains the text, so the checks match substrings
        // rather than whole messages.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void startSetsUpTheUserTheFlagsAndTheBrands() {
        TaldatoApplication app = (TaldatoApplication) RuntimeEnvironment.getApplication();
        // These values are read before the explicit onCreate call below, which must clear the
        // first-time flag.
        assertEquals("1.0", DataLayerServices.getInstance().getAppUser().getTaldatoVersion());
        assertTrue(TaldatoApplication.getIsFirstTimeUser());
        app.onCreate();
        assertFalse(TaldatoApplication.getIsFirstTimeUser());

        // The brand array is replaced only once the server replies, so the test polls until the
        // array has six entries and the expected first one, then compares the whole list.
        StandIn.waitFor(() -> AutoCompleteItems.BRANDS.length == 6 && AutoCompleteItems.BRANDS[0].equals("Adidas"));
        assertEquals(Arrays.asList("Adidas", "Air Jordan", "Asics", "New Balance", "Nike", "Other"),
                Arrays.asList(AutoCompleteItems.BRANDS));
    }

    @Test
    public void screensAreTrackedThroughTheDefaultTracker() {
        AnalyticsConnector.getInstance().trackScreen("Ads List");
        assertTrue(logged("GoogleAnalytics", "UA-00000000-1 Ads List"));
    }

    @Test
    public void failuresAreReportedIncludingUncaughtOnes() {
        AirbrakeNotifier.notify(new IllegalStateException("metadata failed"));
        assertTrue(logged(AirbrakeNotifier.class.getName(), "metadata failed"));

        // Calling the process's default uncaught handler directly shows that it routes to the same
        // notifier log, without throwing on the test thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("crashed"));
        assertTrue(logged(AirbrakeNotifier.class.getName(), "crashed"));
    }

    @Test
    public void patchCallSendsItsBodyThroughTheConnectorsAdapter() throws Exception {
        AtomicReference<String> request = new AtomicReference<>();
        // A separate loopback HTTP server on a free port records the method, URI and body of the
        // request it gets and answers with a JSON string, so the connector's output can be
        // compared exactly.
        HttpServer local = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        local.createContext("/", exchange -> {
            request.set(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "\"ok\"".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        local.start();
        // The old address is saved so the finally block can point later tests back at StandIn. As
        // in StandIn.unreachable, setConext is called after the property changes.
        String previous = System.getProperty(TaldatoServerConnector.SERVER_PROPERTY);
        try {
            System.setProperty(TaldatoServerConnector.SERVER_PROPERTY, "http://127.0.0.1:" + local.getAddress().getPort());
            TaldatoServerConnector.getInstance().setConext(RuntimeEnvironment.getApplication());
            NotificationPatch patch = new NotificationPatch();
            patch.op = "replace";
            patch.path = "/isRead";
            patch.value = true;
            AtomicReference<String> reply = new AtomicReference<>();
            TaldatoServerConnector.getInstance().getGaeApi().markNotificationAsRead("api/v1.0/notifications/7",
                    new ArrayList<>(Arrays.asList(patch)), new Callback<String>() {
                        @Override
                        public void success(String body, Response response) {
                            reply.set(body);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            reply.set(error.toString());
                        }
                    });
            StandIn.waitFor(() -> reply.get() != null);
            // The JSON string reply reaches success as plain ok. The recorded request shows the
            // patch list serialized as a JSON array, with value before op and path.
            assertEquals("ok", reply.get());
            assertEquals("PATCH /api/v1.0/notifications/7 [{\"value\":true,\"op\":\"replace\",\"path\":\"/isRead\"}]",
                    request.get());
        } finally {
            System.setProperty(TaldatoServerConnector.SERVER_PROPERTY, previous);
            local.stop(0);
        }
    }
}
