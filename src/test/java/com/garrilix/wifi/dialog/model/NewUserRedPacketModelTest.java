/*
 * Drives the new-user red packet model against the shared test backend. Every listener callback is
 * recorded in results as a string, either "gold did" or "error message". next() waits until a
 * callback adds an entry and returns it, so a test can fire a request and read its outcome. One
 * test calls onSuccess directly with an empty object, and another points the server URL at a
 * missing path to force an HTTP failure.
 */
package com.garrilix.wifi.dialog.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garrilix.net.ApiRequest;
import com.garrilix.net.TestBackend;
import com.garrilix.wifi.listener.RedPacketListener;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewUserRedPacketModelTest {
    private final List<String> results = new ArrayList<>();
    private final NewUserRedPacketModel model = new NewUserRedPacketModel(new RedPacketListener() {
        @Override
        public void onRedPacketError(String errMsg) {
            results.add("error " + errMsg);
        }

        @Override
        public void onRedPacketReceived(int gold, String did) {
            results.add(gold + " " + did);
        }
    });

    @ClassRule
    public static final TestBackend BACKEND = new TestBackend();

    /**
     * The size is taken before waiting, so the entry returned is the first one added after this
     * call; TestBackend.await polls until the list grows.
     */
    private String next() throws InterruptedException {
        int size = results.size();
        TestBackend.await(() -> results.size() > size);
        return results.get(size);
    }

    @Test
    public void goldAndDidArriveOnceThenTheServerRefuses() throws Exception {
        model.sendRequest("user-red-packet");
        String received = next();
        assertTrue(received, received.matches("3000 rp\\d+"));
        model.sendRequest("user-red-packet");
        assertEquals("error 新人红包已领取", next());
    }

    @Test
    public void absentKeysGiveZeroAndEmpty() {
        // An empty object stands for a reply without gold or id: the model reports gold 0 and an
        // empty id, which gives "0 ".
        model.onSuccess(new JsonObject(), 0, "");
        assertEquals("0 ", results.get(0));
    }

    @Test
    public void serverErrorReachesTheListener() throws Exception {
        // The server URL is set through a static call, so the finally block puts back the
        // backend's own URL for the tests that run after this one.
        ApiRequest.setServerUrl(TestBackend.url() + "missing/");
        try {
            model.sendRequest("user-red-packet-error");
            assertEquals("error HTTP 404", next());
        } finally {
            ApiRequest.setServerUrl(TestBackend.url());
        }
    }
}
