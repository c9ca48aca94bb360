// Stand-in for the cretin auto-update library (com.cretin.www.cretinautoupdatelibrary, JitPack only), which no
// registry here serves.
package com.cretin.www.cretinautoupdatelibrary.model;

import java.io.Serializable;

/** The update on offer: where the apk is, its version name and notes, and whether it is forced. */
public class DownloadInfo implements Serializable {
    private String apkUrl;
    private String prodVersionName;
    private String updateLog;
    private boolean forceUpdateFlag;

    public String getApkUrl() {
        return apkUrl;
    }

    public DownloadInfo setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public String getProdVersionName() {
        return prodVersionName;
    }

    public DownloadInfo setProdVersionName(String prodVersionName) {
        this.prodVersionName = prodVersionName;
        return this;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public DownloadInfo setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    public boolean isForceUpdateFlag() {
        return forceUpdateFlag;
    }

    public DownloadInfo setForceUpdateFlag(boolean forceUpdateFlag) {
        this.forceUpdateFlag = forceUpdateFlag;
        return this;
    }
}
