/*
 * Lists the devices a scan found. The intent carries them as a JSON array under "DeviceInfos",
 * Gson turns that into DeviceInfo objects, and a CommonAdapter shows each one as a single text
 * line in a vertical RecyclerView. The back icon closes the screen.
 */
package com.garrilix.wifi.v.sample;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.adapter.BaseViewHolder;
import com.garrilix.wifi.adapter.CommonAdapter;
import com.garrilix.wifi.bean.DeviceInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The devices the anti-rub-net scan found, passed as JSON under "DeviceInfos": name (or IP when
 * unnamed), IP and maker of each.
 */
public class WifiConnDeviceActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_conn_device);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The anonymous TypeToken subclass keeps the generic type List<DeviceInfo>, so Gson builds
        // DeviceInfo elements rather than plain maps.
        List<DeviceInfo> devices = new Gson().fromJson(getIntent().getStringExtra("DeviceInfos"),
                new TypeToken<List<DeviceInfo>>() {
                }.getType());
        CommonAdapter<DeviceInfo> adapter = new CommonAdapter<DeviceInfo>(this, R.layout.item_wifi_scan) {
            @Override
            public void convert(BaseViewHolder holder, DeviceInfo device, int position) {
                String name = !TextUtils.isEmpty(device.mDeviceName) && !"未知设备".equals(device.mDeviceName)
                        ? device.mDeviceName : device.mIp;
                // The parts are joined with two spaces, and the maker part is left out when it is
                // empty.
                holder.setText(R.id.wifiNameTv, name + "  " + device.mIp
                        + (TextUtils.isEmpty(device.mManufacturer) ? "" : "  " + device.mManufacturer));
            }
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setData(devices);
    }
}
