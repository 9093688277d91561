/*
 * Requests the withdrawal records once in onCreate with the stored sid and shows the answer in a
 * ListView through an anonymous BaseItemAdapter. The empty note is toggled by hand. Record mirrors
 * the JSON objects so Gson can fill it.
 */
package com.garrilix.wifi.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.net.ApiRequest;
import com.garrilix.wifi.R;
import com.garrilix.wifi.adapter.BaseItemAdapter;
import com.garrilix.wifi.adapter.BaseViewHolder;
import com.garrilix.wifi.utils.PrefUtils;
import com.garrilix.wifi.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Arrays;

/**
 * The user's withdrawals, newest first: amount, time and status of each; a note when there are none.
 */
public class WithDrawDataActivity extends BaseFragmentActivity implements ApiRequest.Callback {

    /**
     * Gson maps by field name, so these names must match the server's JSON keys; a missing key
     * leaves its field null.
     */
    public static class Record {
        public String money;
        public String time;
        public String status;
    }

    public ListView recordLv;
    public View emptyTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_data);
        recordLv = findViewById(R.id.recordLv);
        emptyTv = findViewById(R.id.emptyTv);
        findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The answer comes back to this activity's onSuccess or onServerError.
        new ApiRequest().requestWithdrawRecords(PrefUtils.getString("sid", this), this);
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        // A null payload becomes an empty array, so the list still gets an adapter and the empty
        // note shows. Any other payload must be a JSON array of records.
        Record[] records = data == null ? new Record[0] : new Gson().fromJson((JsonElement) data, Record[].class);
        // With zero records the note shows; the ListView itself stays visible but empty.
        emptyTv.setVisibility(records.length == 0 ? View.VISIBLE : View.GONE);
        recordLv.setAdapter(new BaseItemAdapter<Record>(this, R.layout.item_withdraw_record, Arrays.asList(records)) {
            @Override
            public void convert(BaseViewHolder holder, Record record, int position) {
                // The money goes through a string resource; time and status are shown as received.
                holder.setText(R.id.moneyTv, getString(R.string.withdraw_record_money, record.money));
                holder.setText(R.id.timeTv, record.time);
                holder.setText(R.id.statusTv, record.status);
            }
        });
    }

    @Override
    public void onServerError(boolean serverError, int code, String msg) {
        // On failure the list gets no adapter, the empty note shows, and the server message
        // appears as a toast.
        emptyTv.setVisibility(View.VISIBLE);
        ToastUtils.show(msg);
    }
}
