/*
 * Profile screen that shows the nickname, account ID, signature and avatar from a TokenBean. The
 * bean is stored as JSON under "user_info" in KvStore and parsed again on every resume. onCreate
 * binds the views to listener classes, subscribes four ProfileViewModel LiveData streams to
 * observer classes, and then calls getUserSign. A new avatar arrives through onActivityResult,
 * either as camera output under 291 or a picked image under 292. Both paths converge on the cache
 * file avatar.png, which the capture actions also use, and then on uploadImage.
 */
package com.dorverio.tt.ui.personal.profile

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.util.KvStore
import app.util.LogUtil
import app.util.StatusBarHelper
import app.util.StringResolver
import app.util.ToastHelper
import app.profile.listeners.BackClickListener
import app.profile.listeners.ContentDisableObserver
import app.profile.listeners.EditEnableClickListener
import app.profile.listeners.NameEditClickListener
import app.profile.listeners.PersonInfoObserver
import app.profile.listeners.ProfilePickerClickListener
import app.profile.listeners.ContentDisableAndFinishObserver
import app.profile.listeners.SignatureObserver
import app.profile.listeners.SignatureSaveClickListener

import com.alibaba.fastjson.JSON
import com.jaldetra.common.bean.TokenBean
import com.jaldetra.common.util.PopupUtils
import com.jaldetra.common.widgets.MultiButtonView
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.viewmodel.ProfileViewModel
import com.dorverio.worklibrary.widgets.HeaderItemView

import kotlinx.coroutines.launch

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class ProfileActivity : BaseLoginActivity() {

    /**
     * Public so that the action classes in this package can reach it; for example,
     * NameInputConfirmAction calls modifyName on it.
     */
    val viewModel : ProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        // The helper is a shared singleton, so it is pointed at this activity before the color,
        // transparency and dark-mode calls.
        val statusBarHelper = StatusBarHelper.Holder.instance
        statusBarHelper.activity = this
        statusBarHelper.statusBarColor = ContextCompat.getColor(this, R.color.white)
        statusBarHelper.setupTransparentStatusBar()
        statusBarHelper.activity = this
        statusBarHelper.setStatusBarDarkMode(true)
        findViewById<MultiTextView>(R.id.tv_title)?.text =
            StringResolver.getStringSafe(R.string.profile_title)
        findViewById<AppCompatImageView>(R.id.iv_title_back)
            ?.setOnClickListener(BackClickListener(this))
        findViewById<HeaderItemView>(R.id.tv_profile_header)?.avatarView
            ?.setImageResource(R.mipmap.default_avatar)
        // The name and ID rows reuse the same child ids (item_name, item_value), so each lookup
        // goes through its row view first.
        findViewById<View>(R.id.tv_profile_name)?.findViewById<MultiTextView>(R.id.item_name)
            ?.text = StringResolver.getStringSafe(R.string.user_name_label)
        findViewById<View>(R.id.tv_profile_name)
            ?.setOnClickListener(NameEditClickListener(this))
        findViewById<View>(R.id.tv_profile_ID)?.findViewById<MultiTextView>(R.id.item_name)
            ?.text = StringResolver.getStringSafe(R.string.user_account_id_label)
        findViewById<MultiTextView>(R.id.tv_profile_edit)
            ?.setOnClickListener(EditEnableClickListener(this))
        findViewById<MultiButtonView>(R.id.btn_profile_sure)
            ?.setOnClickListener(SignatureSaveClickListener(this))
        findViewById<HeaderItemView>(R.id.tv_profile_header)?.setOnClickListener(ProfilePickerClickListener(this))
        // Each stream is observed with this activity as lifecycle owner, so updates are delivered
        // only while the screen's lifecycle allows.
        viewModel.personInfo.observe(this, PersonInfoObserver(this))
        viewModel.message.observe(this, SignatureObserver(this))
        viewModel.updateResult.observe(this, ContentDisableObserver(this))
        viewModel.signResult.observe(this, ContentDisableAndFinishObserver(this))
        viewModel.getUserSign()
    }

    /**
     * Parsed once at construction; a parse exception is logged and leaves the field null.
     * refreshUserInfo later replaces it.
     */
    var userInfo : TokenBean? = try {
        JSON.parseObject(KvStore.getString("user_info"), TokenBean::class.java)
    }catch (e: Exception){
        LogUtil.log(Log.ERROR, "用户信息解析出错", e.message?:"")
        null
    }

    /**
     * Re-reads the store on every return to the screen, so values written there while it was
     * paused get displayed.
     */
    override fun onResume() {
        super.onResume()
        refreshUserInfo()
    }

    fun refreshUserInfo() {
        userInfo = try {
            JSON.parseObject(KvStore.getString("user_info"), TokenBean::class.java)
        }catch (e: Exception){
            LogUtil.log(Log.ERROR, "用户信息解析出错", e.message?:"")
            null
        }
        // When parsing yields null, nothing is cleared and the views keep their previous content.
        userInfo?.let { tb ->
            findViewById<View>(R.id.tv_profile_name)
                ?.findViewById<MultiTextView>(R.id.item_value)?.let { AppUtils.setTextSafely(it, tb.showNickname()) }
            findViewById<View>(R.id.tv_profile_ID)
                ?.findViewById<MultiTextView>(R.id.item_value)?.let { AppUtils.setTextSafely(it, tb.user_id) }
            // A null or empty signature shows the default signature string instead.
            findViewById<AppCompatEditText>(R.id.tv_profile_content)
                ?.let { AppUtils.setEditTextSafely(it, if (tb.signature.isNullOrEmpty())
                    StringResolver.getStringSafe(R.string.profile_signature_default)
                else tb.signature) }

            // Glide crops to the center and then to a circle; default_avatar is shown while
            // loading and when loading fails.
            findViewById<HeaderItemView>(R.id.tv_profile_header)?.avatarView?.let { iv ->
                Glide.with(this)
                    .load(tb.avatar)
                    .transform(CenterCrop(), CircleCrop())
                    .placeholder(R.mipmap.default_avatar)
                    .error(R.mipmap.default_avatar)
                    .into(findViewById<HeaderItemView>(R.id.tv_profile_header).avatarView!!)
            }
        }
    }

    /**
     * Rejects files over 1024*1024*10 = 10,485,760 bytes, so a 10,485,761-byte image gets a toast
     * and no upload.
     */
    fun uploadImage(fileImage: File){
        Log.e("LogX", "modifyImage enter uploadImage")
        if (fileImage.length() > (1024 * 1024 * 10)){
            ToastHelper.showToastText("图片大于10M，请重新上传")
            return
        }
        // Runs in lifecycleScope, so it is tied to this activity; the loading dialog opened first
        // is cancelled once modifyImage returns.
        lifecycleScope.launch {
            AppUtils.showLoading(this@ProfileActivity, "修改中...")
            viewModel.modifyImage(fileImage)
            PopupUtils.cancelProgress()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled camera or chooser does nothing.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // The camera wrote to avatar.png through EXTRA_OUTPUT, so the result intent
                // carries no data and only the file is checked.
                291 -> {
                    val fileImage =File(externalCacheDir, "avatar.png")
                    if (!fileImage.exists()) { // 判断图片是否存在
                        ToastHelper.showToastText("选择出错")
                    }else
                        uploadImage(fileImage)
                }
                292 -> {
                    // The chooser returns the picked image as a content URI in data.data; a
                    // missing URI is treated as a failed selection.
                    if(data?.data == null){
                        ToastHelper.showToastText("选择出错")
                    }else {
                        val fileImage =File(externalCacheDir, "avatar.png")
                        // openInputStream can return null, which sends the flow to the else branch
                        // below.
                        val inputStream: InputStream? = contentResolver.openInputStream(data.data!!)
                        var copied = false
                        // copy the picked image into the cache file
                        if (inputStream != null && FileUtils.createOrExistsFile(fileImage)) {
                            var outputStream: OutputStream? = null
                            try {
                                // append=false truncates any earlier avatar.png, so old bytes
                                // never trail the new image; both buffers are 524288 bytes (512
                                // KiB).
                                outputStream = BufferedOutputStream(FileOutputStream(fileImage, false), 524288)
                                val buffer = ByteArray(524288)
                                while (true) {
                                    // read returns -1 at end of stream, and only the count
                                    // actually read is written, so the last partial chunk is not
                                    // padded.
                                    val read = inputStream.read(buffer)
                                    if (read == -1) {
                                        break
                                    }
                                    outputStream.write(buffer, 0, read)
                                }
                                // Set only after the whole stream is copied; an IOException
                                // partway leaves it false, so a truncated file is never uploaded.
                                copied = true
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } finally {
                                // Each stream is closed in its own try so that a failure on one
                                // still closes the other; closing the output flushes its buffer
                                // before the upload below reads the file.
                                try {
                                    inputStream.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                                try {
                                    outputStream?.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            // Reached when the stream is null or the file could not be created;
                            // any stream that was opened is still closed.
                            try { inputStream?.close() } catch (e: IOException) { e.printStackTrace() }
                            Log.e("FileIOUtils", "create file <$fileImage> failed.")
                        }
                        // Upload runs only after the finally block, when the file is complete and
                        // closed.
                        if (copied)
                            uploadImage(fileImage)
                        else
                            ToastHelper.showToastText("选择出错")
                    }
                }
            }
        }
    }

}
