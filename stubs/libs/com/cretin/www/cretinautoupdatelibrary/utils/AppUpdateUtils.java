// Stand-in for the cretin auto-update library (com.cretin.www.cretinautoupdatelibrary, JitPack only), which no
// registry here serves.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cretin.www.cretinautoupdatelibrary.interfaces.AppDownloadListener;
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update apk (HTTP GET of the info's apk url) into <cache dir>/autoupdate, one download at a
 * time, reporting to the listener on the main thread.
 */
public class AppUpdateUtils {
    private static AppUpdateUtils instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private Thread task;
    private volatile boolean stopped;
    private AppDownloadListener listener;

    public static synchronized AppUpdateUtils getInstance() {
        if (instance == null) {
            instance = new AppUpdateUtils();
        }
        return instance;
    }

    void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private File downloadDir() {
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(cache, "autoupdate");
    }

    synchronized void download(DownloadInfo info, AppDownloadListener downloadListener) {
        pauseDownload();
        listener = downloadListener;
        String url = info.getApkUrl();
        if (url == null || url.isEmpty()) {
            tell(downloadListener, l -> l.downloadFail("no apk url"));
            return;
        }
        File dir = downloadDir();
        dir.mkdirs();
        File apk = new File(dir, "update_" + info.getProdVersionName() + ".apk");
        boolean again = apk.exists();
        stopped = false;
        Thread thread = new Thread(() -> run(url, apk, again, downloadListener), "autoupdate-download");
        task = thread;
        thread.start();
    }

    private void run(String url, File apk, boolean again, AppDownloadListener downloadListener) {
        if (again) {
            apk.delete();
            tell(downloadListener, AppDownloadListener::reDownload);
        }
        tell(downloadListener, AppDownloadListener::downloadStart);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code / 100 != 2) throw new IOException("HTTP " + code);
            long length = connection.getContentLengthLong();
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (stopped) return;
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = length > 0 ? (int) (done * 100 / length) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        tell(downloadListener, l -> l.downloading(progress));
                    }
                }
            }
            if (!stopped) tell(downloadListener, l -> l.downloadComplete(apk.getAbsolutePath()));
        } catch (IOException e) {
            if (!stopped) tell(downloadListener, l -> l.downloadFail(String.valueOf(e.getMessage())));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private interface Call {
        void on(AppDownloadListener listener);
    }

    /** Calls the listener (if there is one) on the main thread. */
    private void tell(AppDownloadListener downloadListener, Call call) {
        if (downloadListener != null) main.post(() -> call.on(downloadListener));
    }

    /** Stops the running download, if any; its listener hears pause(). */
    public synchronized void pauseDownload() {
        Thread running = task;
        task = null;
        if (running != null && running.isAlive()) {
            stopped = true;
            running.interrupt();
            tell(listener, AppDownloadListener::pause);
        }
    }

    /** Deletes what was downloaded. */
    public void clearAllData() {
        if (context == null) return;
        File[] files = downloadDir().listFiles();
        if (files != null) {
            for (File file : files) file.delete();
        }
    }
}
