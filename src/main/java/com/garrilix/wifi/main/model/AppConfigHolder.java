package com.garrilix.wifi.main.model;

import com.garrilix.wifi.bean.AppConfigBean;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * The one app config. {@code config}, {@code AppConfig}, {@code INSTANCE} and
 * {@code ConfigModel.config} all name this same object; a loaded config is written into it, so
 * every name sees it at once.
 */
public class AppConfigHolder {
    public static final AppConfigBean config = new AppConfigBean();
    public static final AppConfigBean AppConfig = config;
    public static final AppConfigBean INSTANCE = config;

    /** Writes the server's config answer into the one config object. */
    static void load(JsonObject data) {
        new GsonBuilder().registerTypeAdapter(AppConfigBean.class, new InstanceCreator<AppConfigBean>() {
            @Override
            public AppConfigBean createInstance(Type type) {
                return config;
            }
        }).create().fromJson(data, AppConfigBean.class);
    }
}
