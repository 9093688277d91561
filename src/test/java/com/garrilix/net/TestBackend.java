package com.garrilix.net;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garrilix.server.BackendServer;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * For tests, as a class rule: runs the backend stand-in in-process on a free loopback port and points
 * ApiRequest at it; waits for answers by running the main looper, at most 10 s.
 */
public final class TestBackend extends ExternalResource {
    private static BackendServer server;
    private static String url;

    @Override
    protected void before() throws Exception {
        server = BackendServer.start(0);
        url = "http://127.0.0.1:" + server.getPort() + "/";
        ApiRequest.setServerUrl(url);
    }

    @Override
    protected void after() {
        server.stop();
        ApiRequest.setServerUrl(null);
    }

    public static String url() {
        return url;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the backend in 10 s");
            }
            // A little clock: with frames paused, a pending frame holds back the answer's post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
