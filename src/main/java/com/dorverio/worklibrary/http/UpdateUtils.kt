/*
 * Checks the server for a newer app version, downloads the APK and hands it to the system
 * installer. checkUpdate compares the server's versionNo with the installed version name through
 * versionToInt and records the outcome in the "hasUpdate" KvStore flag, while queryUpdate runs it
 * through HttpRequest.doRequest with the progress, error and dismiss hooks defined below.
 * startDown enqueues a DownloadTask whose UpdateDownloadListener shows a progress popup under the
 * "downTag" tag, counts bytes, and on completion calls installApk or, on failure, offers a retry
 * popup. downloadJob and downloadTask are shared state: startDown cancels both before replacing
 * them, and the timer in downloadJob dismisses the "downTag" popup after five minutes unless it is
 * cancelled first.
 */
package com.dorverio.worklibrary.http

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import app.api.KitchenApi
import app.api.UpdateController
import com.blankj.utilcode.util.FileUtils
import com.jaldetra.common.base.getVersionName
import app.popup.PopupDialogs
import app.util.KvStore
import app.util.LogUtil
import app.util.StringResolver
import app.util.ToastHelper
import com.alibaba.fastjson.JSON
import com.jaldetra.common.bean.CodeException
import com.jaldetra.common.bean.UpdateBean
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.HttpRequest
import com.jaldetra.common.http.RetrofitFactory
import com.jaldetra.common.util.PopupUtils
import com.dorverio.worklibrary.R
import com.dorverio.worklibrary.widgets.pop.AppProgressPopup
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.lxj.xpopup.XPopup
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sdk.config.AppContextHolder

object UpdateUtils {
    /**
     * Holds the running timeout timer; startDown replaces it and the listener's failure path
     * cancels it.
     */
    var downloadJob: Job? = null
    /**
     * Holds the current download so a new startDown can cancel the previous one before enqueuing
     * another.
     */
    var downloadTask: DownloadTask? = null

    /**
     * Turns an "a.b.c" version into a comparable number by zero-padding each part to two digits
     * and joining them, e.g. "1.2.3" gives "010203", which is 10203, and "1.10.3" gives 11003.
     * Null, empty, input without exactly three parts, or any part that fails toInt yields -1.
     */
    private fun versionToInt(version: String?): Int {
        try {
            if (version.isNullOrEmpty()) return -1
            val temp = version.split(".")
            LogUtil.log(Log.DEBUG, "getVersionInt", JSON.toJSONString(temp))
            // Only the three-part form is converted; any other part count falls through to the
            // final return of -1.
            if (temp.size == 3) {
                val val1 = if (temp[0].length < 2) "0${temp[0]}" else temp[0]
                val val2 = if (temp[1].length < 2) "0${temp[1]}" else temp[1]
                val val3 = if (temp[2].length < 2) "0${temp[2]}" else temp[2]
                val join = "$val1$val2$val3"
                LogUtil.log(Log.DEBUG, "getVersionInt", join.toInt().toString())
                return join.toInt()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // A NumberFormatException from a non-numeric part lands here.
            return -1
        }
        return -1
    }
    /**
     * Clears the "hasUpdate" flag before installing, then opens the APK with an ACTION_VIEW intent
     * typed as an Android package archive.
     */
    private fun installApk(context: Context, file: File) {
        LogUtil.log(Log.DEBUG, "UpdateApk", "startInstall ${file.absolutePath}")
        KvStore.putBoolean("hasUpdate", false)
        val intent = if (FileUtils.isFileExists(file)) {
            // From Android N onward the file is shared as a content URI through FileProvider, with
            // an authority built from the package name plus ".utilcode.fileprovider"; older
            // versions use a plain file URI.
            val uri = when (Build.VERSION.SDK_INT) {
                in Build.VERSION_CODES.N..Int.MAX_VALUE -> {
                    FileProvider.getUriForFile(
                        AppContextHolder.application(),
                        "${AppContextHolder.application().packageName}.utilcode.fileprovider",
                        file
                    )
                }

                else -> {
                    Uri.fromFile(file)
                }
            }
            uri?.let {
                val innerIntent = Intent(Intent.ACTION_VIEW)
                innerIntent.setDataAndType(it, "application/vnd.android.package-archive")
                // The installer reads the file from another process, so the content URI needs read
                // permission granted on the intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    innerIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                }
                // NEW_TASK is added because the context passed in is not required to be an
                // Activity.
                innerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                return@let innerIntent
            }

        } else {
            null
        }
        context.startActivity(intent)
    }
    /**
     * Each call restarts the timeout timer and cancels any earlier download, so only one timer and
     * one task are active at a time.
     */
    @SuppressLint("StaticFieldLeak")
    fun startDown(context: Context, updateBean: UpdateBean) {
        downloadJob?.cancel()
        // Timeout guard: dismisses the progress popup after five minutes
        downloadJob = MainScope().launch {
            startTimeoutCheck()
        }
        downloadTask?.cancel()
        // The URL comes from updateBean.attfile1, or an empty string when it is null; the file is
        // written as "update.apk" in the external cache dir, or the internal cache dir when
        // external storage is unavailable.
        val task = DownloadTask(
            updateBean.attfile1 ?: "",
            Uri.fromFile(
                AppContextHolder.application().externalCacheDir
                    ?: AppContextHolder.application().cacheDir
            ),
            0, 4096, 16384, 65536, 2000, true, 30, null, "update.apk", false, false, null, null, null
        )
        downloadTask = task
        task.enqueue(UpdateDownloadListener(context, updateBean))
    }

    /**
     * MainActivity's check on start: quiet (no progress popup, no error toast); onUpdate gets the
     * newer version, or null when there is none.
     */
    fun queryUpdate(context: Activity, scope: CoroutineScope, onUpdate: (UpdateBean?) -> Unit) {
        // With showUpdate false the start hook does nothing and the error hook only clears
        // "hasUpdate"; the finally hook still dismisses any "progress" popup.
        HttpRequest.doRequest(
            scope,
            start = ShowProgressAction(false, context),
            request = { checkUpdate(onUpdate) },
            error = QueryErrorAction(false),
            onFinally = DismissProgressAction
        )
    }

    /**
     * Resets "hasUpdate" to false first, then sets it to true only when the server's versionNo
     * converts to a strictly larger number than the installed version name. A null response, an
     * empty versionNo, or an equal or older version all pass null to onUpdate. When both versions
     * fail to convert, both are -1 and no update is reported. The callback runs before the flag is
     * set to true.
     */
    suspend fun checkUpdate(onUpdate: ((UpdateBean?) -> Unit)? = null) {
        RetrofitFactory.getInstance()
            .createService<KitchenApi>(KitchenApi::class.java).getNewAppVersion(1)
            .result<UpdateBean>().let {
                KvStore.putBoolean("hasUpdate", false)
                if (it == null) {
                    LogUtil.log(Log.DEBUG, LogUtil.defaultTag, "111111")
                    onUpdate?.invoke(null)
                } else {
                    if (it.versionNo.isNullOrEmpty()) {
                        LogUtil.log(Log.DEBUG, LogUtil.defaultTag, "222222")
                        onUpdate?.invoke(null)
                    } else {
                        if (versionToInt(it.versionNo) > versionToInt(AppContextHolder.application().getVersionName())) {
                            LogUtil.log(Log.DEBUG, LogUtil.defaultTag, "33333")
                            onUpdate?.invoke(it)
                            KvStore.putBoolean("hasUpdate", true)
                        } else {
                            LogUtil.log(Log.DEBUG, LogUtil.defaultTag, "444444")
                            onUpdate?.invoke(null)
                        }
                    }
                }
            }
    }

    /**
     * Waits 300000 ms (five minutes) and then dismisses the download popup. Cancelling downloadJob
     * makes delay throw a CancellationException, which the catch below logs, so a cancelled timer
     * never dismisses anything.
     */
    private suspend fun startTimeoutCheck() {
        try {
            LogUtil.log(Log.ERROR, "UpdateApk", "start timeout check")
            delay(300000)
            PopupUtils.dismiss("downTag")
            LogUtil.log(Log.ERROR, "UpdateApk", "update failed timeout")
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.log(Log.ERROR, "UpdateApk", "check error ${e.message}")
        }
    }

    /**
     * Closes the popup that ShowProgressAction opened under the same "progress" tag.
     */
    object DismissProgressAction : () -> Unit {
        override fun invoke() {
            PopupUtils.dismiss("progress")
        }
    }

    /**
     * Toasts only when showUpdate is true: code 20001 shows the connection-failed text, any other
     * code shows the server message if it is non-null. The "hasUpdate" flag is cleared in every
     * case.
     */
    class QueryErrorAction(private val showUpdate: Boolean) : (CodeException) -> Unit {
        override fun invoke(it: CodeException) {
            if (showUpdate) {
                when (it.code) {
                    20001 -> {
                        ToastHelper.showToastText(
                            StringResolver.getStringSafe(R.string.tr_net_error_connect_failed)
                        )
                    }

                    else -> {
                        it.msg?.let { msg ->
                            ToastHelper.showToastText(msg)
                        }
                    }
                }
            }
            KvStore.putBoolean("hasUpdate", false)
        }
    }

    /**
     * Opens a non-dismissable progress popup under the "progress" tag, but only when showUpdate is
     * true and an Activity was supplied.
     */
    class ShowProgressAction(
        private val showUpdate: Boolean,
        private val context: Activity?
    ) : () -> Unit {
        override fun invoke() {
            if (showUpdate) {
                val title = StringResolver.getStringSafe(R.string.tr_update_querying)
                context?.let {
                    PopupUtils.show(
                        "progress",
                        XPopup.Builder(it)
                            .autoOpenSoftInput(false)
                            .autoFocusEditText(false)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .isRequestFocus(true)
                            .hasStatusBar(true)
                            .hasNavigationBar(true)
                            .navigationBarColor(Color.parseColor("#ffffff"))
                            .isDestroyOnDismiss(true)
                            .asCustom(AppProgressPopup(it, title, null))
                    )
                }
            }
        }
    }

    /**
     * One instance per download; the byte counters and the popup belong to it, so a new startDown
     * starts fresh counts.
     */
    class UpdateDownloadListener(private val context: Context, private val updateBean: UpdateBean) :
        DownloadListener {
        /**
         * Set from BreakpointInfo in downloadFromBeginning or downloadFromBreakpoint; while it
         * stays 0, fetchProgress shows no percentage.
         */
        private var totalLength: Long = 0
        /**
         * Starts at 0 for a fresh download and at the saved offset when resuming, so percentages
         * continue from where the previous attempt stopped.
         */
        private var downloadedBytes: Long = 0

        /**
         * Created once and shown in taskStart; fetchProgress and taskEnd update and dismiss this
         * same instance.
         */
        private val progressPopup = AppProgressPopup(
            context,
            StringResolver.getStringSafe(R.string.tr_update_downloading),
            ""
        )

        /**
         * The "downTag" tag is the one startTimeoutCheck dismisses after five minutes.
         */
        override fun taskStart(task: DownloadTask) {
            PopupUtils.show(
                "downTag",
                XPopup.Builder(context)
                    .autoOpenSoftInput(false)
                    .autoFocusEditText(false)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .isRequestFocus(true)
                    .hasStatusBar(true)
                    .hasNavigationBar(true)
                    .navigationBarColor(Color.parseColor("#ffffff"))
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        progressPopup
                    )
            )
            LogUtil.log(Log.DEBUG, "UpdateApk", "--taskStart--")
        }

        override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) {
            LogUtil.log(Log.DEBUG, "UpdateApk", "--fetchProgress--${increaseBytes}")
            // The check on totalLength avoids dividing by zero before the length is known.
            if (totalLength > 0) {
                try {
                    downloadedBytes += increaseBytes
                    // Integer percentage, e.g. 500000 of 2000000 bytes gives 25; it reaches 100
                    // only once every byte has been counted, which then dismisses the popup early.
                    val progress = downloadedBytes * 100 / totalLength
                    progressPopup.setContent("${progress}%")
                    LogUtil.log(Log.DEBUG, "UpdateApk", "--fetchProgress-- increaseBytes=$increaseBytes blockIndex=$blockIndex progress=$progress")
                    if (progress == 100L) {
                        try {
                            LogUtil.log(Log.DEBUG, "UpdateApk", "--fetchProgress taskEnd--")
                            progressPopup.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            LogUtil.log(Log.DEBUG, "UpdateApk", "--fetchProgress taskEnd-- dismiss error ${e.message}")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.log(Log.DEBUG, "UpdateApk", "--fetchProgress error ${e.message}")
                }
            }

        }

        override fun downloadFromBeginning(
            task: DownloadTask,
            info: BreakpointInfo,
            cause: ResumeFailedCause
        ) {
            totalLength = info.totalLength
            LogUtil.log(Log.DEBUG, "UpdateApk", "--downloadFromBeginning--")
        }

        /**
         * Dismisses the popup again, which also covers downloads whose progress never reached 100.
         * On COMPLETED it installs the task's file, falling back to the same cache dir and
         * "update.apk" name startDown chose; any other cause cancels the timeout timer and shows a
         * retry popup whose callback is an UpdateController for the same updateBean.
         */
        override fun taskEnd(
            task: DownloadTask,
            cause: EndCause,
            realCause: java.lang.Exception?,
        ) {
            // Exceptions from dismissing, installing or showing the popup are caught and logged so
            // they do not escape the download callback.
            try {
                LogUtil.log(Log.DEBUG, "UpdateApk", "--taskEnd--")
                progressPopup.dismiss()
                if (EndCause.COMPLETED == cause) {
                    installApk(
                        context,
                        task.file
                            ?: File("${AppContextHolder.application().externalCacheDir ?: AppContextHolder.application().cacheDir}/update.apk")
                    )
                } else {
                    downloadJob?.cancel()
                    PopupDialogs.showUpdatePopup(
                        context,
                        StringResolver.getStringSafe(R.string.tr_update_down_failed),
                        StringResolver.getStringSafe(R.string.tr_update_down_failed_retry),
                        StringResolver.getStringSafe(R.string.tr_button_confirm),
                        StringResolver.getStringSafe(R.string.tr_button_cancel),
                        callback = UpdateController(context, updateBean)
                    )
                }
                LogUtil.log(Log.DEBUG, "UpdateApk", "--taskEnd-- $cause ${realCause?.message}")
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.log(Log.DEBUG, "UpdateApk", "--taskEnd-- dismiss error ${e.message}")
            }
        }

        /**
         * The connect and fetch callbacks only log; lengths and offsets come from the breakpoint
         * callbacks and progress from fetchProgress.
         */
        override fun connectTrialEnd(
            task: DownloadTask,
            responseCode: Int,
            responseHeaderFields: MutableMap<String, MutableList<String>>,
        ) {
            LogUtil.log(Log.DEBUG, "UpdateApk", "--connectTrialEnd--")
        }

        override fun connectStart(
            task: DownloadTask,
            blockIndex: Int,
            requestHeaderFields: MutableMap<String, MutableList<String>>,
        ) {
            LogUtil.log(Log.DEBUG, "UpdateApk", "--connectStart--")
        }

        override fun connectEnd(
            task: DownloadTask,
            blockIndex: Int,
            responseCode: Int,
            responseHeaderFields: MutableMap<String, MutableList<String>>,
        ) {
            LogUtil.log(Log.DEBUG, "UpdateApk", "--connectEnd--")
        }

        override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {
            LogUtil.log(Log.DEBUG, "UpdateApk", "--fetchStart--")
        }

        override fun connectTrialStart(
            task: DownloadTask,
            requestHeaderFields: MutableMap<String, MutableList<String>>,
        ) {
            LogUtil.log(Log.DEBUG, "UpdateApk", "--connectTrialStart--")
        }

        override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) {
            LogUtil.log(Log.DEBUG, "UpdateApk", "--fetchEnd--")
        }

        /**
         * A resumed download takes both the total length and the bytes already saved from the
         * breakpoint, e.g. offset 1000000 of 2000000 makes the next progress start at 50.
         */
        override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {
            totalLength = info.totalLength
            downloadedBytes = info.totalOffset
            LogUtil.log(Log.DEBUG, "UpdateApk", "--downloadFromBreakpoint--")
        }

    }
}
