package com.lib.vinson.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * File-per-key object cache: each object is Java-serialized into a file named exactly by its key,
 * so callers can list the cache folder and read entries back by file name. Nothing is evicted.
 */
public class ACache {
    private final File cacheDir;

    /**
     * No file access here; the folder is first created by put.
     */
    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * The folder cacheName under the app's cache directory.
     */
    public static ACache get(Context ctx, String cacheName) {
        return get(new File(ctx.getCacheDir(), cacheName));
    }

    public static ACache get(File cacheDir) {
        return new ACache(cacheDir);
    }

    /**
     * Writes value to the file named key, replacing any earlier one; the folder is created if
     * needed.
     */
    public void put(String key, Serializable value) {
        cacheDir.mkdirs();
        // key is used as the file name as it stands, so it must be a valid name. A failed write is
        // only logged and can leave a truncated file, which then reads back as null.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(cacheDir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The object in the file named key, or null if there is none or it cannot be read.
     */
    public Object getAsObject(String key) {
        File file = new File(cacheDir, key);
        // A missing file or a folder gives null without an exception.
        if (!file.isFile()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The caller casts the result. An object whose class has changed incompatibly since it
            // was written fails to read and gives null.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        // false when there was no such file or it could not be deleted.
        return new File(cacheDir, key).delete();
    }
}
