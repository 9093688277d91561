/*
 * Maps a hardware address to a manufacturer name using a properties table loaded lazily from a raw
 * resource. getInstance hands out one shared object through double-checked locking.
 * getManufacturer loads the table on first use under that object's lock and then looks up the
 * address prefix.
 */
package com.garrilix.wifi.scan.sample.device;

import android.content.Context;
import android.text.TextUtils;

import com.garrilix.wifi.R;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class ManufacturerLookup {

    public static Properties properties;
    public static ManufacturerLookup instance;

    //dcl
    public static ManufacturerLookup getInstance() {
        if (instance == null) {
            synchronized (ManufacturerLookup.class) {
                if (instance == null) {
                    instance = new ManufacturerLookup();
                }
            }
        }

        return instance;
    }

    /**
     * 返回指定硬件地址的制造商
     *
     * @param hardwareAddress 硬件地址
     * @return 制造商名称，找不到时返回null
     */
    public final String getManufacturer(String hardwareAddress, Context context) {

        // Eight characters are the minimum needed to read the first three octets in
        // colon-separated form.
        if (TextUtils.isEmpty(hardwareAddress) || hardwareAddress.length() < 8) {
            return null;
        }

        synchronized (this) {
            if (null == properties) {
                properties = new Properties();
                // If loading fails, the empty table stays assigned, so later calls skip loading
                // and find no entries.
                try (InputStream input = context.getResources().openRawResource(R.raw.manufacture)) {
                    properties.load(input);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            // Drops the separators, so "AA:BB:CC:DD:EE:FF" gives the key "AABBCC".
            String key = hardwareAddress.substring(0, 2) + hardwareAddress.substring(3, 5) + hardwareAddress.substring(6, 8);

            String value = properties.getProperty(key);
            if (value != null) {
                try {
                    // Properties.load reads the stream as ISO-8859-1, so turning the characters
                    // back into those bytes and decoding them as UTF-8 recovers multi-byte names;
                    // if that fails, the raw value is kept.
                    value = new String(value.getBytes("ISO8859-1"), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            return value;
        }


    }
}
