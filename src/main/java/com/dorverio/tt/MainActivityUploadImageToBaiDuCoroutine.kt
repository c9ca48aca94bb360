/*
 * Wraps the image upload in a progress dialog: it shows the dialog, runs
 * MainActivityUploadImageCoroutine on Dispatchers.IO, then cancels the dialog once the upload has
 * returned.
 */
package com.dorverio.tt

import com.jaldetra.common.util.PopupUtils
import com.dorverio.dove.utils.AppUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainActivityUploadImageToBaiDuCoroutine(private val activity: MainActivity, private val file: File) {

    suspend fun run() {
        // 显示进度弹框
        AppUtils.showProgress(activity)

        // 在IO线程执行耗时操作
        withContext(Dispatchers.IO) {
            MainActivityUploadImageCoroutine(activity, file).run()
        }

        // 取消进度弹框
        PopupUtils.cancelProgress()
    }
}
