package com.bytedance.sdk.component.image;

import java.util.concurrent.Future;

/**
 * Fetches the bytes of an image URL off the calling thread.
 */
public interface Downloader {
    Future<byte[]> download(String url);
}
