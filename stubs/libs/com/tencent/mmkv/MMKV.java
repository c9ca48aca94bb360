// Stand-in for MMKV (com.tencent.mmkv.MMKV): Maven Central serves it only with native code, which cannot
// load on the JVM. Each store is a properties file under <files dir>/mmkv, written through on every change,
// so values survive a new instance and a new run. Only the members the app calls.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }

    /** Sets the stores' folder to <files dir>/mmkv and returns it. */
    public static synchronized String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        instances.clear();
        return rootDir;
    }

    /** Closes every open store; the files stay. */
    public static synchronized void onExit() {
        instances.clear();
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = instances.get(DEFAULT_ID);
        if (kv == null) {
            // The store is a text properties file that save() rewrites whole on every change,
            // whereas MMKV itself keeps each instance in a memory-mapped binary file with a
            // separate checksum file, so stores written here and by the real library cannot be
            // read by each other.
            kv = new MMKV(new File(rootDir, DEFAULT_ID + ".properties"));
            instances.put(DEFAULT_ID, kv);
        }
        return kv;
    }

    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, Boolean.toString(value));
    }

    public boolean encode(String key, long value) {
        return put(key, Long.toString(value));
    }

    public boolean encode(String key, float value) {
        return put(key, Float.toString(value));
    }

    public synchronized String decodeString(String key) {
        return key == null ? null : values.getProperty(key);
    }

    public synchronized String decodeString(String key, String defaultValue) {
        return key == null ? defaultValue : values.getProperty(key, defaultValue);
    }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        String value = decodeString(key);
        if ("true".equals(value)) return true;
        if ("false".equals(value)) return false;
        return defaultValue;
    }

    public synchronized long decodeLong(String key, long defaultValue) {
        String value = decodeString(key);
        if (value == null) return defaultValue;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public synchronized boolean contains(String key) {
        return key != null && values.containsKey(key);
    }

    public synchronized MMKV remove(String key) {
        if (key != null && values.remove(key) != null) {
            save();
        }
        return this;
    }

    private synchronized boolean put(String key, String value) {
        if (key == null) return false;
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
        return save();
    }

    private boolean save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            values.store(out, null);
        } catch (IOException e) {
            return false;
        }
        return tmp.renameTo(file);
    }
}
