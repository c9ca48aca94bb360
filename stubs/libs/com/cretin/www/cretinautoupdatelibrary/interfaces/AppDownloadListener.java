// Stand-in for the cretin auto-update library (com.cretin.www.cretinautoupdatelibrary, JitPack only), which no
// registry here serves.
package com.cretin.www.cretinautoupdatelibrary.interfaces;

/** Hears an update download, on the main thread. */
public interface AppDownloadListener {
    void downloadStart();

    /** Percent done, 0 to 100. */
    void downloading(int progress);

    void downloadComplete(String path);

    void downloadFail(String msg);

    /** A download starts again after an earlier one left a part behind. */
    void reDownload();

    void pause();
}
