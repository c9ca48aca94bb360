/*
 * Collects a feedback report: the report type, text capped at maxWordCount characters, and images.
 * The user picks images from a grid whose first cell is an "ADD" placeholder. Clicks, long clicks
 * and text changes go to listener objects that receive this activity, and results from the view
 * model come back through two LiveData observers. Picking an image opens PictureSelector with
 * request code 909. onActivityResult then wraps each chosen file in a multipart part and uploads
 * it in viewModelScope. onDestroy clears the picker's cache only while the storage permission is
 * granted.
 */
package com.dorverio.tt.ui.personal.feedback

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.StringResolver
import app.coroutine.handlers.FeedbackStatusErrorHandler
import app.belremex.ui.ImageEngine
import app.feedback.FeedbackAlbumClickListener
import app.feedback.FeedbackCloseListener
import app.feedback.FeedbackDeleteClickListener
import app.feedback.FeedbackItemLongClickListener
import app.feedback.FeedbackReportClickListener
import app.feedback.FeedbackSubmitClickListener
import app.feedback.FeedbackSubmitObserver
import app.feedback.FeedbackUploadObserver
import app.feedback.FeedbackWordCountWatcher
import sdk.config.AppContextHolder
import com.jaldetra.common.util.PermissionUtils
import com.jaldetra.common.widgets.MultiButtonView
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseAppActivity
import com.dorverio.tt.viewmodel.FeedbackViewModel
import com.dorverio.worklibrary.bean.FeedbackBean
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.manager.PictureCacheManager
import com.luck.picture.lib.permissions.PermissionChecker
import kotlinx.coroutines.launch
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 问题反馈
 */
class FeedbackActivity : BaseAppActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    val tag = "FeedbackActivity"
    val viewModel: FeedbackViewModel by viewModels()

    /**
     * Same order as typeValues, so a position in this list pairs a label with the value at that
     * position.
     */
    val typeNames = mutableListOf(
        StringResolver.getStringSafe(R.string.report_picture),
        StringResolver.getStringSafe(R.string.report_video),
        StringResolver.getStringSafe(R.string.report_other)
    )
    val typeValues = intArrayOf(
        1, 2, 3
    )
    /**
     * Position into typeNames and typeValues; 0 selects the first entry of each.
     */
    var selectedTypeIndex = 0

    val items = mutableListOf<FeedbackBean>()
    /**
     * Lazy, so the adapter is first built when onCreate hands it the item list.
     */
    val mFeedbackAdapter by lazy {
        FeedbackAdapter()
    }

    /**
     * Checked in onActivityResult before each upload; at 0 or below, selected images are ignored.
     */
    var unusedCount = 4
    val maxWordCount = 200

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)

        findViewById<MultiTextView>(R.id.tv_title)?.apply {
            text = StringResolver.getStringSafe(R.string.feedback)
        }
        findViewById<MultiTextView>(R.id.tv_feedback_word_count)?.apply {
            // Starts with the full limit, for example "200" followed by the text resource, before
            // anything is typed.
            text = maxWordCount.toString() + StringResolver.getStringSafe(R.string.text)
        }
        findViewById<AppCompatImageView>(R.id.iv_title_back)?.apply {
            setOnClickListener(
                FeedbackCloseListener(
                    this@FeedbackActivity
                )
            )
        }
        findViewById<LinearLayout>(R.id.ll_feedback_type)?.apply {
            setOnClickListener(
                FeedbackReportClickListener(
                    this@FeedbackActivity
                )
            )
        }
        findViewById<MultiButtonView>(R.id.btn_feedback_submit)?.apply {
            setOnClickListener(
                FeedbackSubmitClickListener(
                    this@FeedbackActivity
                )
            )
        }
        findViewById<AppCompatEditText>(R.id.et_feedback)?.apply {
            // LengthFilter stops input beyond 200 characters, so the watcher never sees longer
            // text.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxWordCount))
        }
        findViewById<AppCompatEditText>(R.id.et_feedback)?.apply {
            addTextChangedListener(
                FeedbackWordCountWatcher(
                    this@FeedbackActivity
                )
            )
        }

        //图片上传
        items.clear()
        // Type 0 marks the placeholder; the adapter draws it as the camera icon and never shows
        // its delete button.
        items.add(FeedbackBean("ADD", 0))
        mFeedbackAdapter.setNewInstance(items)
        findViewById<RecyclerView>(R.id.rv_feedback_img)?.apply {
            // Four columns, so the placeholder plus three images fill one row.
            this.layoutManager = GridLayoutManager(this@FeedbackActivity, 4)
            this.adapter = this@FeedbackActivity.mFeedbackAdapter
        }
        mFeedbackAdapter.setOnItemClickListener(
            FeedbackAlbumClickListener(this@FeedbackActivity)
        )
        // Clicks on the delete icon reach the child-click listener only for view ids registered
        // here.
        mFeedbackAdapter.addChildClickViewIds(R.id.iv_img_delete)
        mFeedbackAdapter.setOnItemChildClickListener(
            FeedbackDeleteClickListener(this@FeedbackActivity)
        )
        mFeedbackAdapter.setOnItemLongClickListener(
            FeedbackItemLongClickListener(this@FeedbackActivity)
        )

        //LiveData
        viewModel.feedbackSubmitted.observe(this, FeedbackSubmitObserver(this@FeedbackActivity))
        viewModel.uploadedImage.observe(this, FeedbackUploadObserver(this@FeedbackActivity))
    }

    /**
     * Implemented as Function0 so it can be passed as a plain callback. It opens an image-only
     * gallery limited to one selection, and the result comes back to onActivityResult under 909.
     */
    class OpenAlbumGallery(private val activity: FeedbackActivity) : Function0<Unit> {
        override fun invoke() {
            PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageEngine.Loader)
                .setMaxSelectNum(1)
                .forResult(909)
        }
    }

    /**
     * Does the same gallery launch; it is the callback passed to requestPermissions below.
     */
    class OpenAlbumPermissionGallery(private val activity: FeedbackActivity) :
        Function0<Unit> {
        override fun invoke() {
            PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageEngine.Loader)
                .setMaxSelectNum(1)
                .forResult(909)
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE and passes OpenAlbumPermissionGallery to PermissionUtils as
     * the callback for that request.
     */
    class OpenAlbumPermission(private val activity: FeedbackActivity) : Function0<Unit> {
        override fun invoke() {
            PermissionUtils.apply {
                this.requestPermissions(
                    activity,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    OpenAlbumPermissionGallery(activity)
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        /* 添加图片 */
        if (resultCode == RESULT_OK && requestCode == 909) {
            // A null selection list skips the loop entirely.
            PictureSelector.obtainSelectorList(data)?.forEach {
                if (!it.path.isNullOrEmpty() && unusedCount > 0) {
                    //上传
                    viewModel.apply {
                        // Prefers the compressed file. For example, a null compressPath falls back
                        // to realPath; otherwise compressPath is uploaded.
                        val file = File(if (it.compressPath.isNullOrEmpty()) it.realPath else it.compressPath)
                        // Form field "file", with the file's own name and a body typed
                        // multipart/form-data.
                        val filePart = MultipartBody.Part.createFormData(
                            "file",
                            file.name,
                            file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                        )
                        // Runs in viewModelScope, so the upload is tied to the view model rather
                        // than to this activity. Errors go to FeedbackStatusErrorHandler, which is
                        // given the view model.
                        viewModelScope.launch(FeedbackStatusErrorHandler(this)) {
                            putImg(file, filePart)
                        }
                    }

                    Log.i(tag, "原图:" + it.path)
                    Log.i(tag, "压缩:" + it.compressPath)
                    Log.i(tag, "绝对路径:" + it.realPath)
                    Log.i(tag, "原图路径:" + it.originalPath)
                }
            }
        }
    }

    override fun onDestroy() {
        // The picker's cache is removed only while the storage permission is held, and this
        // happens before super.onDestroy.
        if (PermissionChecker.checkSelfPermission(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            )
        ) {
            PictureCacheManager.deleteAllCacheDirRefreshFile(AppContextHolder.application())
        }

        super.onDestroy()
    }
}
