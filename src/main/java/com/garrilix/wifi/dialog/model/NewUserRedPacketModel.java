/*
 * Asks the server for the new-user red packet through ApiRequest and turns the reply into
 * RedPacketListener events. sendRequest passes the did with this object as the callback.
 * onServerError forwards the message, and onSuccess reads the gold amount and did from the
 * returned data.
 */
package com.garrilix.wifi.dialog.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.net.ApiRequest;
import com.garrilix.wifi.listener.RedPacketListener;
import com.garrilix.wifi.utils.LogUtils;
import com.garrilix.wifi.utils.NumberUtils;

import org.json.JSONObject;

/*****
 * 类名：RequestNewUserRedPacketModel
 * 作用：请求服务器接收新用户红包
 */
public class NewUserRedPacketModel implements ApiRequest.Callback {

    public ApiRequest apiRequest;
    public RedPacketListener listener;

    public NewUserRedPacketModel(RedPacketListener listener) {
        apiRequest = new ApiRequest();
        this.listener = listener;
    }

    @Override
    public void onServerError(boolean serverError, int errCode, String errMessage) {
        if (listener != null) {
            listener.onRedPacketError(errMessage);
        }
        LogUtils.log("RequestNewUserRedPacketModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMessage);
    }

    @Override
    public void onSuccess(Object data, int errCode, String errMessage) {
        // Null data is an error too: the listener is not left waiting.
        if (data == null) {
            if (listener != null) {
                listener.onRedPacketError("出现错误，稍后重试");
            }
            return;
        }
        try {
            // Gson re-serializes whatever object the callback delivered, so org.json can read its
            // fields by name.
            String json = new Gson().toJson(data);
            LogUtils.log("RequestNewUserRedPacketModel", "json = " + json);
            // When the JSON is empty, no listener method is called.
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                // A missing or JSON-null hongbao_gold stays "0", giving 0 gold; a missing did
                // stays "".
                String gold = "0";
                String did = "";
                if (!jsonObject.isNull("hongbao_gold")) {
                    // getString turns a numeric value into text, for example 50 becomes "50",
                    // before NumberUtils.toInt.
                    gold = jsonObject.getString("hongbao_gold");
                }
                if (!jsonObject.isNull("did")) {
                    did = jsonObject.getString("did");
                }
                if (listener != null) {
                    listener.onRedPacketReceived(NumberUtils.toInt(gold), did);
                }
                LogUtils.log("RequestNewUserRedPacketModel", "gold = " + gold);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onRedPacketError("出现错误，稍后重试");
            }
            e.printStackTrace();
        }
    }

    public void sendRequest(String did) {
        if (apiRequest != null) {
            apiRequest.requestNewUserRedPacket(did, this);
        }
    }
}
