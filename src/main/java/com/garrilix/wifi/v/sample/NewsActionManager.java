/*
 * Keeps in memory two shared lists for the life of the process, one of liked feed items and one of
 * favoured feed items. Each list holds an item at most once.
 */
package com.garrilix.wifi.v.sample;

import com.bytedance.sdk.dp.IDPNativeData;

import java.util.ArrayList;
import java.util.List;

/**
 * The news items the user liked or favoured in the content feed, kept for the running app.
 */
public class NewsActionManager {

    /**
     * Created when the class loads, and every getInstance call returns this same object.
     */
    private static final NewsActionManager INSTANCE = new NewsActionManager();

    private final List<IDPNativeData> likes = new ArrayList<>();
    private final List<IDPNativeData> favors = new ArrayList<>();

    public static NewsActionManager getInstance() {
        return INSTANCE;
    }

    public void addLike(IDPNativeData news) {
        // contains uses the item's equals, so an equal item already in the list is not added
        // again. The remove methods take out the first equal item and do nothing if there is none.
        if (!likes.contains(news)) {
            likes.add(news);
        }
    }

    public void removeLike(IDPNativeData news) {
        likes.remove(news);
    }

    public void addFavor(IDPNativeData news) {
        if (!favors.contains(news)) {
            favors.add(news);
        }
    }

    public void removeFavor(IDPNativeData news) {
        favors.remove(news);
    }
}
