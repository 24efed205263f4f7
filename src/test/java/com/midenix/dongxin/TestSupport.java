package com.midenix.dongxin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stub.StubServer;

public class TestSupport {
    /** Starts the stand-in server on the port that R.string.server_url names. */
    public static void startServer() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        StubServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Waits 10000 ms at most.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs what is queued on the main looper, so posted callbacks happen; the sleep
            // between checks lets other threads progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
