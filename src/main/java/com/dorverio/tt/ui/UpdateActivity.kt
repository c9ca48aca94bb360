/*
 * Shows an app-update screen and runs the download through AppUpdateUtils, with a Handler-based
 * watchdog that restarts a stalled download. The download listener stores the latest percentage in
 * progress and relabels the confirm button. About every 15 seconds UpdateHandler compares that
 * value with the one it saw last time. When nothing moved, it restarts the download and counts a
 * retry, and once too many restarts have stalled it gives up through cancelMyTask. A forced update
 * starts the download in onCreate without a close button, otherwise the confirm button starts it.
 */
package com.dorverio.tt.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.cretin.www.cretinautoupdatelibrary.utils.RootActivity
import com.dorverio.tt.R
import app.util.ToastHelper
import com.cretin.www.cretinautoupdatelibrary.interfaces.AppDownloadListener
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.xutils.x
import java.lang.ref.WeakReference

class UpdateActivity : RootActivity() {

    /**
     * Counts watchdog restarts; UpdateHandler cancels when it exceeds 5, so after six restarts
     * have also stalled.
     */
    private var retryCount = 0
    /**
     * Written by downloading and read by UpdateHandler on the main looper to detect a stall.
     */
    private var progress = 0
    private lateinit var messageView: TextView
    private lateinit var confirmButton: TextView
    private lateinit var closeView: ImageView
    private lateinit var versionView: TextView
    private lateinit var handler: UpdateHandler

    companion object {
        /**
         * Pauses, clears the download data, drops queued watchdog messages and finishes, so no
         * further restart is posted for this activity.
         */
        fun cancelMyTask(activity: UpdateActivity) {
            activity.lifecycleScope.launch {
                AppUpdateUtils.getInstance().pauseDownload()
                delay(200)
                AppUpdateUtils.getInstance().clearAllData()
                delay(200)
                getHandler(activity).removeCallbacksAndMessages(null)
                activity.finish()
            }
        }

        fun getHandler(activity: UpdateActivity): UpdateHandler {
            return activity.handler
        }
    }

    override fun obtainDownloadListener(): AppDownloadListener? {
        return object : AppDownloadListener {
            override fun downloadStart() {
                confirmButton.text = getString(R.string.downloading)
            }

            override fun pause() {
            }

            override fun downloadComplete(path: String) {
                confirmButton.text = getString(R.string.install)
            }

            override fun downloadFail(msg: String) {
                confirmButton.text = getString(R.string.re_download)
                Toast.makeText(this@UpdateActivity, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show()
                finish()
            }

            override fun reDownload() {
            }

            @SuppressLint("SetTextI18n")
            override fun downloading(progress: Int) {
                this@UpdateActivity.progress = progress
                // For example, progress 99 stops the watchdog, hides close and shows the install
                // label, while 42 shows the downloading label followed by "42%".
                if (progress >= 99) {
                    //进度达到99%即视为完成, 停止超时检测
                    handler.removeCallbacksAndMessages(null)
                    closeView.visibility = View.GONE
                    confirmButton.text = getString(R.string.install)
                } else {
                    confirmButton.text = getString(R.string.downloading) + "$progress%"
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update)
        handler = UpdateHandler(Looper.getMainLooper(), this)
        messageView = findViewById(R.id.tv_content)
        confirmButton = findViewById(R.id.tv_update)
        closeView = findViewById(R.id.iv_close)
        versionView = findViewById(R.id.tv_version)
        messageView.text = downloadInfo.updateLog
        messageView.movementMethod = ScrollingMovementMethod.getInstance()
        versionView.text = "V" + downloadInfo.prodVersionName
        // When the update is forced, the close button is hidden and the download starts at once under the
        // watchdog.
        if (downloadInfo.isForceUpdateFlag) {
            closeView.visibility = View.GONE
            // Arms the watchdog; the handler never reads the message code, so 0 only matters for
            // removal.
            handler.sendEmptyMessageDelayed(0, 15000)
            lifecycleScope.launch {
                AppUpdateUtils.getInstance().clearAllData()
                delay(500)
                download()
            }
        } else {
            closeView.visibility = View.VISIBLE
            closeView.setOnClickListener {
                lifecycleScope.launch {
                    x.task().removeAll()
                }
                finish()
            }
            confirmButton.setOnClickListener {
                // Clicking again before the button is disabled arms another watchdog message.
                handler.sendEmptyMessageDelayed(0, 15000)
                lifecycleScope.launch {
                    AppUpdateUtils.getInstance().clearAllData()
                    delay(500)
                    download()
                    // The button is disabled only after the 500 ms delay and the download call.
                    confirmButton.isEnabled = false
                }
            }
        }
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep it reachable;
     * every access goes through activityRef.get() again.
     */
    class UpdateHandler(looper: Looper, activity: UpdateActivity) : Handler(looper) {
        private val activityRef: WeakReference<UpdateActivity> = WeakReference(activity)
        /**
         * Starts at -1 so the first tick never matches a percentage and only records the current
         * value.
         */
        private var lastProgress = -1

        override fun handleMessage(msg: Message) {
            if (activityRef.get() != null && activityRef.get()!!.progress == 100) {
                activityRef.get()?.handler?.removeCallbacksAndMessages(null)
            } else if (lastProgress == (activityRef.get()?.progress ?: 0)) {
                if ((activityRef.get()?.retryCount ?: 0) > 5) {
                    activityRef.get()?.let { cancelMyTask(it) }
                    ToastHelper.showToastRes(R.string.re_download_try_later)
                } else {
                    // If the activity is gone, nothing is restarted or reposted, which ends the
                    // watchdog.
                    val activity = activityRef.get() ?: return
                    activity.retryCount++
                    activity.lifecycleScope.launch {
                        AppUpdateUtils.getInstance().pauseDownload()
                        delay(200)
                        AppUpdateUtils.getInstance().clearAllData()
                        delay(200)
                        activity.download()
                    }
                    // Reposted at once, not after the coroutine's 400 ms of delays, so the next
                    // check counts from now.
                    activityRef.get()?.handler?.sendEmptyMessageDelayed(0, 15000)
                }
            } else {
                lastProgress = activityRef.get()?.progress ?: 0
                activityRef.get()?.handler?.sendEmptyMessageDelayed(0, 15000)
            }
        }
    }

    /**
     * Clearing queued messages here stops any watchdog tick from restarting a download after the
     * screen is destroyed.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
