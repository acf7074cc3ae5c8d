package com.taldato.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taldato.android.connectors.TaldatoServerConnector;
import com.taldato.stub.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server from stubs/ for a test class and waits for the app's replies.
 */
public final class StandIn {
    private static StubServer server;

    /** A fresh server that the app is pointed at; call it before the app starts, in @BeforeClass. */
    public static StubServer start() throws IOException {
        // Stops the server left by an earlier test class before replacing it.
        if (server != null) {
            server.stop();
        }
        server = new StubServer(0);
        // The property must be set before the app reads it, hence the rule to call this in
        // @BeforeClass.
        System.setProperty(TaldatoServerConnector.SERVER_PROPERTY, server.url());
        return server;
    }

    /** Runs the given steps with the app pointed at a closed port on this machine, then back at the server. */
    public static void unreachable(Runnable steps) throws IOException {
        int closedPort;
        // Port 0 lets the system pick a free port. Closing the socket at once leaves nothing
        // listening there, so requests to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(TaldatoServerConnector.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort);
        // The connector is set up again after each change of the property, both here and in
        // finally.
        TaldatoServerConnector.getInstance().setConext(RuntimeEnvironment.getApplication());
        try {
            steps.run();
        } finally {
            System.setProperty(TaldatoServerConnector.SERVER_PROPERTY, server.url());
            TaldatoServerConnector.getInstance().setConext(RuntimeEnvironment.getApplication());
        }
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main-looper tasks posted so far, such as replies handed back from network
            // work, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so one that holds on the last pass
            // still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for the app");
            }
            try {
                // A 20 ms pause gives background threads time to post their work between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
