/*
 * Stand-in for com.tencent.mmkv.MMKV (Tencent MMKV key-value store). The served AAR works only
 * through its native library, which does not load on the JVM. This keeps the members the app calls:
 * one default store, initialised with the app's files folder, whose values live in memory and are
 * written through to <filesDir>/mmkv/mmkv.default (a properties file) so a later start reads them.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {

    private static String rootDir;
    private static MMKV defaultInstance;

    private final Properties values = new Properties();
    private final File file;

    private MMKV(File file) {
        this.file = file;
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException ignored) {
                // an unreadable file starts an empty store, as a fresh install would
            }
        }
    }

    /** Sets the store's folder to {@code <filesDir>/mmkv} and returns it. */
    public static synchronized String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        if (!dir.getAbsolutePath().equals(rootDir)) {
            rootDir = dir.getAbsolutePath();
            defaultInstance = null;
        }
        return rootDir;
    }

    public static synchronized void onExit() {
        defaultInstance = null;
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(new File(rootDir, "mmkv.default"));
        }
        return defaultInstance;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public synchronized String decodeString(String key, String defaultValue) {
        String v = key == null ? null : values.getProperty(key);
        return v == null ? defaultValue : v;
    }

    public synchronized boolean decodeBool(String key, boolean defaultValue) {
        String v = key == null ? null : values.getProperty(key);
        return v == null ? defaultValue : Boolean.parseBoolean(v);
    }

    public synchronized long decodeLong(String key, long defaultValue) {
        String v = key == null ? null : values.getProperty(key);
        try {
            return v == null ? defaultValue : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            remove(key);
            return true;
        }
        return put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public boolean encode(String key, float value) {
        return put(key, String.valueOf(value));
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
        if (key == null) {
            return false;
        }
        values.setProperty(key, value);
        save();
        return true;
    }

    private void save() {
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException ignored) {
            // the value stays in memory for this run
        }
    }
}
