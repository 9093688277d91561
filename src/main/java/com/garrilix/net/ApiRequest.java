/*
 * Sends each named server call as a JSON POST on a shared thread pool and reports the outcome on
 * the main thread. Each public method only picks a path and builds the body with params. post does
 * the HTTP exchange and collects the parsed answer, the HTTP status and an error text. deliver
 * then chooses between success and the two kinds of failure. The base address is read on each
 * call, so setServerUrl affects requests made after it.
 */
package com.garrilix.net;

import android.os.Handler;
import android.os.Looper;

import com.garrilix.AppApplication;
import com.garrilix.wifi.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's requests to its server. Each request is a POST of a JSON object to
 * {@code <server url><path>}; the answer is {@code {"code", "msg", "data"}}, code 0 meaning
 * success. Requests run off the main thread; callbacks run on the main thread with {@code data}
 * as a Gson {@link JsonElement} (null when the server sent none).
 */
public class ApiRequest {

    /**
     * onSuccess always receives code 0, and msg as the server sent it or empty when it is missing
     * or null.
     */
    public interface Callback {
        void onSuccess(Object data, int code, String msg);

        /** serverError: the server could not be reached or gave no proper answer; otherwise it refused with code/msg. */
        void onServerError(boolean serverError, int code, String msg);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Null until setServerUrl is called; read again for every request.
     */
    private static String serverUrl;

    /** Overrides the address from R.string.server_url (null restores it). */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    static String serverUrl() {
        String url = serverUrl != null ? serverUrl : AppApplication.getContext().getString(R.string.server_url);
        return url.endsWith("/") ? url : url + "/";
    }

    public void requestConfig(String sid, Callback callback) {
        post("config", params("sid", sid), callback);
    }

    public void requestAppVersion(String sid, Callback callback) {
        post("appVersion", params("sid", sid), callback);
    }

    public void requestNewUserRedPacket(String sid, Callback callback) {
        post("newUserRedPacket", params("sid", sid), callback);
    }

    /**
     * Keys use the server's names where they differ from the Java parameter names, such as task_id
     * or withdraw_id.
     */
    public void requestDoubleRedPacket(String sid, String did, String extra, Callback callback) {
        post("doubleRedPacket", params("sid", sid, "did", did, "extra", extra), callback);
    }

    public void requestTaskReward(String sid, String taskId, Callback callback) {
        post("taskReward", params("sid", sid, "task_id", taskId), callback);
    }

    public void requestUserInfo(String sid, Callback callback) {
        post("userInfo", params("sid", sid), callback);
    }

    public void requestWithdraw(String sid, String withdrawId, Callback callback) {
        post("withdraw", params("sid", sid, "withdraw_id", withdrawId), callback);
    }

    public void requestUnlockWithdraw(String sid, String withdrawId, Callback callback) {
        post("unlockWithdraw", params("sid", sid, "withdraw_id", withdrawId), callback);
    }

    public void requestBindWechat(String sid, String code, Callback callback) {
        post("bindWechat", params("sid", sid, "code", code), callback);
    }

    public void requestVerifyPhoneToken(String sid, String token, Callback callback) {
        post("verifyPhoneToken", params("sid", sid, "token", token), callback);
    }

    public void requestSendSms(String sid, String phone, Callback callback) {
        post("sendSms", params("sid", sid, "phone", phone), callback);
    }

    public void requestVerifySms(String sid, String phone, String code, Callback callback) {
        post("verifySms", params("sid", sid, "phone", phone, "code", code), callback);
    }

    public void requestWithdrawRecords(String sid, Callback callback) {
        post("withdrawRecords", params("sid", sid), callback);
    }

    public void requestHomeList(String sid, Callback callback) {
        post("homeList", params("sid", sid), callback);
    }

    public void requestSignIn(String sid, Callback callback) {
        post("signIn", params("sid", sid), callback);
    }

    public void requestFlowGold(String sid, String gold, Callback callback) {
        post("flowGold", params("sid", sid, "gold", gold), callback);
    }

    public void requestBannerAds(String sid, String position, Callback callback) {
        post("bannerAds", params("sid", sid, "position", position), callback);
    }

    public void reportAction(String sid, String action, Callback callback) {
        post("reportAction", params("sid", sid, "action", action), callback);
    }

    public void reportAdEvent(String sid, String adId, String platform, String position, String type,
                              String ecpm, Callback callback) {
        post("reportAdEvent", params("sid", sid, "ad_id", adId, "platform", platform, "position", position,
                "type", type, "ecpm", ecpm), callback);
    }

    public void reportWifiCheck(String sid, Callback callback) {
        post("reportWifiCheck", params("sid", sid), callback);
    }

    public void reportContent(String sid, String behavior, Callback callback) {
        post("reportContent", params("sid", sid, "behavior", behavior), callback);
    }

    /**
     * Reads its arguments as key, value pairs; an odd trailing key is dropped because the loop
     * needs i + 1 in range. Gson's addProperty stores a null value as JSON null.
     */
    private static JsonObject params(String... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            object.addProperty(pairs[i], pairs[i + 1]);
        }
        return object;
    }

    private void post(final String path, final JsonObject body, final Callback callback) {
        // The URL is built on the caller's thread, so a later setServerUrl does not change this
        // request.
        final String url = serverUrl() + path;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JsonObject answer = null;
                String error;
                // Stays -1 when the exchange fails before a status is read, and onServerError then
                // receives it.
                int httpCode = -1;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // 10 seconds each for connect and read; a timeout throws and is reported
                    // through the catch as its toString.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
                    }
                    httpCode = connection.getResponseCode();
                    // Any status other than 200 leaves answer null, so deliver reports a server
                    // error with the HTTP code and the text "HTTP <code>".
                    if (httpCode == HttpURLConnection.HTTP_OK) {
                        // A body that is not a JSON object, such as an array, throws here; the
                        // catch reports it like a network failure, with httpCode still 200.
                        answer = JsonParser.parseString(read(connection.getInputStream())).getAsJsonObject();
                    }
                    // Set on success too; deliver only uses it when answer is null or has no code.
                    error = "HTTP " + httpCode;
                    connection.disconnect();
                } catch (Exception e) {
                    error = e.toString();
                }
                // Both the normal path and the caught path reach this line.
                deliver(answer, httpCode, error, callback);
            }
        });
    }

    private static void deliver(final JsonObject answer, final int httpCode, final String error, final Callback callback) {
        // Posts to the main looper, so the callback runs on the main thread even when the request
        // was made there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A null callback is allowed: the request still goes out and its answer is
                // dropped.
                if (callback == null) {
                    return;
                }
                // No answer, or an answer without code, counts as an unreachable server, so the
                // first argument is true.
                if (answer == null || !answer.has("code")) {
                    callback.onServerError(true, httpCode, error);
                    return;
                }
                int code = answer.get("code").getAsInt();
                // A missing or JSON-null msg becomes an empty string.
                String msg = answer.has("msg") && !answer.get("msg").isJsonNull() ? answer.get("msg").getAsString() : "";
                JsonElement data = answer.get("data");
                // {"code":0,"data":null} gives onSuccess(null, 0, ""); {"code":3,"msg":"x"} gives
                // onServerError(false, 3, "x").
                if (code == 0) {
                    callback.onSuccess(data == null || data.isJsonNull() ? null : data, code, msg);
                } else {
                    callback.onServerError(false, code, msg);
                }
            }
        });
    }

    /**
     * Collects the whole body before decoding it as UTF-8, so a multibyte character split across
     * two buffer reads stays intact.
     */
    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
