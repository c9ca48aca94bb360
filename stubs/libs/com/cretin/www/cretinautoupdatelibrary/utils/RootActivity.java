// Stand-in for the cretin auto-update library (com.cretin.www.cretinautoupdatelibrary, JitPack only), which no
// registry here serves.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cretin.www.cretinautoupdatelibrary.interfaces.AppDownloadListener;
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;

/**
 * Base of an update screen: it gets the update (a DownloadInfo in the "info" extra) and download() fetches
 * it, reporting to the subclass's listener.
 */
public abstract class RootActivity extends AppCompatActivity {
    protected DownloadInfo downloadInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUpdateUtils.getInstance().init(this);
        Object info = getIntent().getSerializableExtra("info");
        downloadInfo = info instanceof DownloadInfo ? (DownloadInfo) info : new DownloadInfo();
    }

    /** The listener that hears this screen's download. */
    public abstract AppDownloadListener obtainDownloadListener();

    /** Starts downloading the update. */
    public void download() {
        AppUpdateUtils.getInstance().download(downloadInfo, obtainDownloadListener());
    }
}
