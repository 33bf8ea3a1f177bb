package net.elbeno.joyauction;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import sitestub.SiteServer;

/**
 * Test helper: the site replacement on port 80, the content provider that Robolectric doesn't
 * install, and waiting for work on other threads.
 */
public class Site {
    private static HttpServer server;

    public static void start() throws Exception {
        if (server == null) server = SiteServer.start(80);
        Robolectric.setupContentProvider(PicassoProvider.class, "net.elbeno.joyauction.com.squareup.picasso");
    }

    public static void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
