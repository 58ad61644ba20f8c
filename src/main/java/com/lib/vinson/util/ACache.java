package com.lib.vinson.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * File-per-key object cache: each object is Java-serialized into a file named exactly by its key,
 * so callers can list the cache folder and read entries back by file name. Nothing is evicted.
 */
public class ACache {
    // The only classes read back: the saved cases and the plain Java types they are made of. Case
    // files can come from other apps' folders, so any other class in a file is refused.
    private static final List<String> READABLE_CLASSES = Arrays.asList("java.lang.Number",
            "java.lang.Integer", "java.util.ArrayList", "java.util.HashMap",
            "com.dorreren.kdhRadioRT.bean.CaseDataBean", "com.dorreren.kdhRadioRT.bean.DataByteBean");
    private final File cacheDir;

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
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(cacheDir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The object in the file named key, or null if there is none, it cannot be read or it holds
     * a class that is not in READABLE_CLASSES.
     */
    public Object getAsObject(String key) {
        File file = new File(cacheDir, key);
        if (!file.isFile()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!READABLE_CLASSES.contains(desc.getName())) throw new InvalidClassException(desc.getName(), "not readable");
                return super.resolveClass(desc);
            }
        }) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        return new File(cacheDir, key).delete();
    }
}
