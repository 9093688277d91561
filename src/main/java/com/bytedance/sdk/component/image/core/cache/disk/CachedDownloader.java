/*
 * Fetches an image URL's bytes as a task on the given executor and keeps one file per URL in a
 * directory that acts as a disk cache. Each task first looks for the file named after the URL's
 * hash. On a hit it refreshes the file's modified time and returns its contents. On a miss it
 * reads the HTTP body, writes it to that file and then trims the directory. Trimming orders files
 * by modified time, so both reads and writes count as use.
 */
package com.bytedance.sdk.component.image.core.cache.disk;

import com.bytedance.sdk.component.image.Downloader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * The default downloader: runs on the given executor, answers from a file in the cache dir when the
 * URL was fetched before, otherwise fetches it and keeps it there. Once the dir passes maxBytes, the
 * least recently used files are deleted.
 */
public class CachedDownloader implements Downloader {
    private final long maxBytes;
    private final File dir;
    private final ExecutorService executor;

    public CachedDownloader(long maxBytes, File dir, ExecutorService executor) {
        this.maxBytes = maxBytes;
        this.dir = dir;
        this.executor = executor;
    }

    @Override
    public Future<byte[]> download(final String url) {
        return executor.submit(new Callable<byte[]>() {
            @Override
            public byte[] call() throws IOException {
                // The same URL always maps to the same file name, so a second download of it is a
                // hit.
                File file = new File(dir, key(url));
                if (file.exists()) {
                    // Refreshing the time makes trim treat the file as recently used; otherwise a
                    // file read often would be deleted as if it were idle.
                    file.setLastModified(System.currentTimeMillis());
                    return read(new FileInputStream(file));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                byte[] data;
                try {
                    data = read(connection.getInputStream());
                } finally {
                    // Disconnects even when reading fails; the IOException then leaves call, is
                    // seen through Future.get, and nothing is written to disk.
                    connection.disconnect();
                }
                // The directory may not exist before the first miss.
                dir.mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                }
                // Trims after the write, so the new file counts toward the total and, being the
                // newest, is deleted last.
                trim();
                return data;
            }
        });
    }

    /**
     * Synchronized so trims from tasks of this downloader running at the same time do not count
     * and delete the same files together.
     */
    private synchronized void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Deletes the oldest files first until the total is at or below maxBytes. For example,
        // with 60 MB in the dir and maxBytes at 50 MB, files go oldest first until at least 10 MB
        // has been removed.
        for (int i = 0; i < files.length && total > maxBytes; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    private static String key(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            // %032x pads the unsigned 128-bit digest to 32 hex digits, so a digest with leading
            // zero bytes still gives a name of fixed length.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(url.hashCode());
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
