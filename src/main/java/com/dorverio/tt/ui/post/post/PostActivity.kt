/*
 * Runs the screen for composing a post with a title, body text and a grid of up to nine images or
 * one video, and feeds the user's input into the shared PostVM. On start, initData fills the
 * fields and grid from a JSON post detail passed in the intent, and initView wires the text
 * watchers that copy edits into the view model and sets up the draggable three-column grid.
 * Tapping the grid's add item opens a picker popup, then a permission check, then PictureSelector.
 * Its results pass through handleSelectedMedia, which turns them into ItemPostImage rows and
 * merges them into imageAdapter. Events go to the MVI base through intentChannel via intents(),
 * and the base calls back into render and handleEffect.
 */
package com.dorverio.tt.ui.post.post

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.media.MediaMetadataRetriever
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import app.util.ActivityStack
import com.blankj.utilcode.util.FileUtils
import app.belremex.ui.ImageEngine
import app.mvi.ViewEffect
import app.mvi.ViewState
import app.post.action.PostAction
import app.post.action.PostBackClickListener
import app.post.action.PostImageEvent
import app.post.action.PostSendClickListener
import app.post.action.PostState
import app.util.JsonUtils
import app.util.StringResolver
import app.util.ToastHelper
import app.widget.ItemDragListener
import com.jaldetra.common.util.PermissionUtils
import com.jaldetra.common.util.PopupUtils
import com.jaldetra.common.util.grid.ThreeGridDecoration
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.MainActivity
import com.dorverio.tt.R
import com.dorverio.tt.mvi.BaseMviActivity
import com.dorverio.tt.ui.popup.NewAlterPopup
import com.dorverio.tt.ui.popup.PickerPopup
import com.dorverio.tt.widget.NineGridChooseImage3
import com.dorverio.worklibrary.bean.dto.PostDetailDto
import com.dorverio.worklibrary.bean.item.ItemPostImage
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import sdk.config.AppContextHolder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onStart
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Wires the MVI base to PostImageEvent input, PostState rendering and PostAction side effects,
 * with PostVM as the view model.
 */
class PostActivity : BaseMviActivity<PostImageEvent, PostState, PostAction, PostVM>() {

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Converts picked media into grid rows and merges them into the adapter; an empty or null
         * list changes nothing.
         */
        private fun handleSelectedMedia(
            activity: PostActivity,
            list: MutableList<LocalMedia>?
        ) {
            if (list.isNullOrEmpty()) return
            val images = list.map {
                // Any mime type containing "image" becomes type 1, and every other type is handled
                // as a video, type 2; for example "image/jpeg" gives 1 and "video/mp4" gives 2.
                val type = if (it.mimeType.contains("image")) {
                    1
                } else {
                    2
                }
                val file = when (type) {
                    1 -> {
                        File(it.realPath)
                    }
                    else -> {
                        val realPath = it.realPath
                        // Every video cover is written to the same cache file name, so a later
                        // cover replaces the earlier file on disk.
                        val tmpFile = File(AppContextHolder.getAppContext().externalCacheDir, "video.png")
                        val retriever = MediaMetadataRetriever()
                        retriever.setDataSource(realPath)
                        val frameAtTime = retriever.frameAtTime
                        // The retriever is released before the frame is used, because the returned
                        // Bitmap is a separate object that outlives it.
                        retriever.release()
                        // Write the first frame to the cache file as the video cover
                        val saved = when {
                            AppContextHolder.isEmptyBitmap(frameAtTime) -> {
                                Log.e("ImageUtils", "bitmap is empty.")
                                false
                            }
                            frameAtTime!!.isRecycled -> {
                                Log.e("ImageUtils", "bitmap is recycled.")
                                false
                            }
                            else -> {
                                // A stale cover is deleted first, and the parent directory is
                                // ensured before a fresh empty file is created; a failure at any
                                // of these steps leaves created false.
                                val created =
                                    if ((!tmpFile.exists() || tmpFile.delete()) &&
                                        FileUtils.createOrExistsDir(tmpFile.parentFile)
                                    ) {
                                        try {
                                            tmpFile.createNewFile()
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                            false
                                        }
                                    } else {
                                        false
                                    }
                                // The try block's value is the result of compress, a failed write
                                // yields false, and the finally block only closes the stream
                                // without changing that value.
                                if (created) {
                                    var stream: BufferedOutputStream? = null
                                    try {
                                        stream = BufferedOutputStream(FileOutputStream(tmpFile))
                                        frameAtTime!!.compress(Bitmap.CompressFormat.PNG, 100, stream)
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                        false
                                    } finally {
                                        try {
                                            stream?.close()
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                        }
                                    }
                                } else {
                                    Log.e("ImageUtils", "create or delete file <$tmpFile> failed.")
                                    false
                                }
                            }
                        }
                        // Because map and let are both inline, the bare return leaves
                        // handleSelectedMedia itself, so one failed cover drops the whole batch
                        // and the adapter is left untouched.
                        saved.let ret@{ saveSuccess ->
                            if (saveSuccess) {
                                return@ret tmpFile
                            } else {
                                ToastHelper.showToastText("生成视频封面失败")
                                return
                            }
                        }
                    }
                }
                // Images carry only the displayed file, while videos keep the cover PNG as the
                // shown file and the original video as the second file.
                val fileVideo = when (type) {
                    1 -> {
                        null
                    }
                    else -> {
                        File(it.realPath)
                    }
                }
                ItemPostImage(type, file, fileVideo, null, it.height, it.width)
            }
            when {
                // A batch containing a video replaces the entire grid with the new rows, so no
                // earlier images or add slot remain.
                images.any { it.type == 2 } -> {
                    activity.imageAdapter.updateImages(images)
                }
                // For example, 4 images plus the trailing type 0 slot (5 items) with 5 picks gives
                // 10 > 9, so the slot is removed and the 5 new rows are placed in front, leaving 9
                // images. With 3 picks the total is 8, so the rows are placed in front and the
                // slot stays last.
                activity.imageAdapter.data.size + images.size > 9 -> {
                    if (activity.imageAdapter.itemCount > 0 && activity.imageAdapter.getItem(
                            (activity.imageAdapter.itemCount - 1)
                        ).type == 0
                    )
                        activity.imageAdapter.removeAt(
                            (activity.imageAdapter.itemCount - 1)
                        )
                    activity.imageAdapter.addData(0, images)
                }
                else -> {
                    activity.imageAdapter.addData(0, images)
                }
            }
        }

    }

    /**
     * Set by initData from the INTENT_POST_FROM extra, and read by exitToMain to decide how much
     * of the stack to close.
     */
    var fromDetailPage = false

    /**
     * Outside the detail-page flow, this finishes activities newest first (this screen first)
     * until MainActivity is reached, leaving MainActivity and everything before it open; from the
     * detail page only this screen closes.
     */
    fun exitToMain() {
        if (!fromDetailPage) {
            val it = ActivityStack.activityStack.descendingIterator()
            while (it.hasNext()) {
                val activity = it.next()
                if (activity.javaClass == MainActivity::class.java)
                    return else {
                    activity.finish()
                    // Suppresses the close animation of every activity finished on the way back to
                    // MainActivity.
                    activity.overridePendingTransition(0, 0)
                }
            }
        } else
            finish()
    }

    /**
     * The delegated property gets a private JVM getter, and renaming it avoids a signature clash
     * with the overridden getViewModel() function below.
     */
    @get:JvmName("postViewModel")
    private val viewModel: PostVM by viewModels()

    override fun getViewModel(): PostVM = viewModel

    /**
     * updateImages here replaces the grid, so this must run after initView's setList, which would
     * otherwise reset the grid to a single empty item.
     */
    override fun initData() {
        super.initData()
        val postDetail = JsonUtils.parseObject(
            intent.getStringExtra("INTENT_POST_DETAIL"),
            PostDetailDto::class.java
        )
        // The flag is read before the null check, so it is set even when no post detail was
        // passed.
        fromDetailPage = intent.getIntExtra("INTENT_POST_FROM", DEFAULT_FLAG) == 1
        if (postDetail == null) {
            return
        }
        viewModel.postDetail = postDetail
        findViewById<AppCompatEditText?>(R.id.et_content)?.let {
            AppUtils.setEditText(it, postDetail.content)
        }
        findViewById<AppCompatEditText?>(R.id.et_title)?.let {
            AppUtils.setEditText(it, postDetail.title)
        }
        when {
            // With no view URL the post is treated as an image post, and each picture URL becomes
            // a remote image row. For example, 3 pictures give 3 rows plus an add slot, while 9
            // pictures give 9 rows and no slot.
            postDetail.viewUrl.isNullOrEmpty() -> {
                if (!postDetail.pictureUrl.isNullOrEmpty()) {
                    val images =
                        postDetail.pictureUrl!!.map { ItemPostImage.httpImage(it) }
                            .toMutableList()
                    if (images.size < 9)
                        images.add(ItemPostImage.add())
                    imageAdapter.updateImages(images)
                }
            }
            else -> {
                // A video post shows one remote video row using its cover URL, or an empty string
                // when there is none, and no add slot is appended.
                imageAdapter.updateImages(listOf(ItemPostImage.httpVideo(postDetail.coverUrl ?: "")))
            }
        }

    }

    override fun initView() {
        findViewById<AppCompatEditText?>(R.id.et_title)?.let {
            it.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {

                    }

                    // Shows the current length against 20 and copies the text into
                    // viewModel.title; the counter only displays the length and does not cut the
                    // text.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        findViewById<AppCompatTextView?>(R.id.tv_count_title)?.let { view ->
                            AppUtils.setTextSafely(view, "${s?.length ?: 0}/20")
                        }
                        viewModel.title = s?.toString() ?: ""
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                }
            )
        }
        findViewById<AppCompatEditText?>(R.id.et_content)?.let {
            it.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {

                    }

                    // Same pattern for the body, counted against 3000 and stored in
                    // viewModel.content.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        findViewById<AppCompatTextView?>(R.id.tv_count_content)?.let { view ->
                            AppUtils.setTextSafely(view, "${s?.length ?: 0}/3000")
                        }
                        viewModel.content = s?.toString() ?: ""
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                }
            )
        }
        findViewById<AppCompatTextView?>(R.id.tv_post)?.let {
            it.setOnClickListener(PostSendClickListener(this))
        }
        findViewById<AppCompatImageView?>(R.id.iv_back)?.let {
            it.setOnClickListener(PostBackClickListener(this))
        }
        findViewById<NineGridChooseImage3?>(R.id.rv_images)?.let { rv ->
            imageAdapter.setList(listOf(ItemPostImage()))
            rv.apply {
                val dragStateListener = object : NineGridChooseImage3.DragStateListener {
                    override fun onOverBottom() {
                        AppUtils.setTextSafely(
                            this@PostActivity.findViewById<AppCompatTextView>(R.id.tv_delete_tip),
                            "拖到此处可删除"
                        )
                    }

                    override fun onLeaveBottom() {
                        AppUtils.setTextSafely(
                            this@PostActivity.findViewById<AppCompatTextView>(R.id.tv_delete_tip),
                            "松手可删除"
                        )
                    }

                    // After any drag, including a drop on the delete area, this makes sure the
                    // grid still ends with an add slot while images can be added, or gets one if
                    // it was emptied.
                    override fun onDragEnd() {
                        this@PostActivity.imageAdapter.apply {
                            // For example, 9 images with no slot make no change, but dragging one
                            // onto the delete area leaves 8 items whose last is not type 0, so a
                            // slot is appended. A grid holding any video never gets a slot.
                            when {
                                this.itemCount <= 0 -> {
                                    this.addData(ItemPostImage())
                                }
                                this.getItem((this.itemCount - 1)).type != 0 &&
                                    this.itemCount < 9 && this.data.none { it.isVideoItem() } -> {
                                    this.addData(ItemPostImage())
                                }
                            }
                        }
                    }


                }
                stateListener = dragStateListener
                parentGroup = this@PostActivity.findViewById<LinearLayoutCompat>(R.id.ll_delete)
                overlayLayout = this@PostActivity.findViewById<FrameLayout>(R.id.fl_root)
                imageAdapter = this@PostActivity.imageAdapter
                // The full display height is handed to the grid as viewHeight.
                val defaultDisplay = (context as Activity).windowManager.defaultDisplay
                val point = Point()
                defaultDisplay.getSize(point)
                viewHeight = point.y
                // This converts the current bottomOffset in place, so the setup must run only once
                // per view or the value is scaled twice.
                bottomOffset = AppContextHolder.dp2px(bottomOffset.toFloat())
                dragImage = ImageView(context).apply {
                    scaleType = ImageView.ScaleType.FIT_XY
                }
                // Three columns with 10 dp spacing, converted to pixels and passed as a float.
                layoutManager = GridLayoutManager(context, 3)
                addItemDecoration(ThreeGridDecoration(AppContextHolder.dp2px(10.0f) * 1.0f))
                // The drag callback works on the adapter's draggable module, and the same
                // ItemTouchHelper is attached to the grid and stored in the module so that drags
                // it starts use this helper.
                val callback = rv.ImageDragCallback(imageAdapter.draggableModule, null)
                val helper = ItemTouchHelper(callback)
                helper.attachToRecyclerView(this)
                imageAdapter.draggableModule.isDragEnabled = true
                imageAdapter.draggableModule.itemTouchHelper = helper
                callback.setSwipeMoveFlags(48)
                // ItemDragListener receives the shared dragStateListener, so it can report
                // entering or leaving the delete area and the end of each drag.
                imageAdapter.draggableModule.setOnItemDragListener(
                    ItemDragListener(this, this@PostActivity.imageAdapter, dragStateListener)
                )
                // The adapter is assigned only after the layout manager, decoration and drag
                // support are in place.
                adapter = imageAdapter
            }
        }
    }

    /**
     * Created on first access from initView or initData. The lambda passed to the adapter opens
     * the picker popup, whose first callback handles the gallery and whose second handles the
     * camera.
     */
    val imageAdapter: PostImageAdapter by lazy { PostImageAdapter {
        // In both branches, an already granted permission goes straight to
        // PermissionUtils.request, whose callback opens the picker, while a missing permission
        // first shows an explanation popup whose confirm button makes the same request.
        PickerPopup.show(this, null, true, {
            val hasStorage = PermissionUtils.isGranted(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (hasStorage) {
                PermissionUtils.request(
                    this,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    // itemCount includes the add slot, hence the +1. For example, 4 images plus
                    // the slot gives 9 - 5 + 1 = 5, which fills the grid to exactly 9. At most one
                    // video can be picked.
                    PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofAll())
                        .setImageEngine(ImageEngine.Loader)
                        .setMaxSelectNum(9 - imageAdapter.itemCount + 1)
                        .setMaxVideoSelectNum(1)
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>?) {
                                handleSelectedMedia(this@PostActivity, result)
                            }

                            override fun onCancel() {
                            }

                        })
                }
            } else
                NewAlterPopup.show(
                    this, null,
                    StringResolver.getStringSafe(R.string.hint_album_forbidden_content),
                    StringResolver.getStringSafe(R.string.hint_phone_storage),
                    null, {
                        PermissionUtils.request(
                            this,
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        ) {
                            PictureSelector.create(this)
                                .openGallery(SelectMimeType.ofAll())
                                .setImageEngine(ImageEngine.Loader)
                                .setMaxSelectNum(9 - imageAdapter.itemCount + 1)
                                .setMaxVideoSelectNum(1)
                                .forResult(object : OnResultCallbackListener<LocalMedia> {
                                    override fun onResult(result: ArrayList<LocalMedia>?) {
                                        handleSelectedMedia(this@PostActivity, result)
                                    }

                                    override fun onCancel() {
                                    }

                                })
                        }
                    }, null
                )
            true
        }, {
            val hasPermission = PermissionUtils.isGranted(this, Manifest.permission.CAMERA)
            if (hasPermission) {
                PermissionUtils.request(
                    this,
                    arrayOf(
                        Manifest.permission.CAMERA
                    )
                ) {
                    // The camera path sets no count limits, and its result goes through the same
                    // handleSelectedMedia merge.
                    PictureSelector.create(this)
                        .openCamera(SelectMimeType.ofAll())
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>?) {
                                handleSelectedMedia(this@PostActivity, result)
                            }

                            override fun onCancel() {
                            }

                        })
                }
            } else
                NewAlterPopup.show(
                    this, null,
                    StringResolver.getStringSafe(R.string.hint_camera_forbidden_content),
                    StringResolver.getStringSafe(R.string.hint_phone_storage),
                    null, {
                        PermissionUtils.request(
                            this,
                            arrayOf(
                                Manifest.permission.CAMERA
                            )
                        ) {
                            PictureSelector.create(this)
                                .openCamera(SelectMimeType.ofAll())
                                .forResult(object : OnResultCallbackListener<LocalMedia> {
                                    override fun onResult(result: ArrayList<LocalMedia>?) {
                                        handleSelectedMedia(this@PostActivity, result)
                                    }

                                    override fun onCancel() {
                                    }

                                })
                        }
                    }, null
                )
            true
        })
    } }

    /**
     * The error tip stays hidden unless the state asks for the warning.
     */
    override fun render(state: PostState) {
        val postState = state as PostState
        findViewById<AppCompatTextView?>(R.id.tv_error)?.let {
            AppUtils.setGone(it, !postState.warnTipVisible)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 124, only the existence of avatar.png in the external cache directory is
        // checked, a toast appears when it is missing, and the returned data is not read.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                124 -> {
                    val file = File(externalCacheDir, "avatar.png")
                    if (!file.exists()) {
                        ToastHelper.showToastText("选择出错")
                    }
                }
            }
        }
    }

    /**
     * The unlimited buffer means trySend never fails for lack of capacity. Events sent before
     * collection begins are kept until they are read.
     */
    val intentChannel = Channel<PostImageEvent>(Channel.UNLIMITED)

    /**
     * consumeAsFlow can be collected only once, and onStart makes EmptyPostEvent the first event
     * seen, ahead of anything queued in the channel.
     */
    override fun intents(): Flow<PostImageEvent> {
        return intentChannel.consumeAsFlow().onStart {
            emit(PostImageEvent.EmptyPostEvent)
        }
    }

    /**
     * super is not called, so back always goes through the save-draft prompt rather than closing
     * directly.
     */
    override fun onBackPressed() {
        NewAlterPopup.show(this,
            null,
            "是否保存为草稿？",
            "保存", "不保存",
            {
                // Sends the adapter's current rows, add slot included if present, as the draft;
                // this branch does not close the screen itself.
                intentChannel.trySend(PostImageEvent.PostDraftEvent(imageAdapter.data))
            },
            {
                // Declining the draft closes only this screen, without the stack walk done by
                // exitToMain.
                finish()
            })
    }

    override fun getLayoutId(): Int = R.layout.activity_post

    /**
     * Maps each side effect from the view model to UI work. The clear and back actions share the
     * same exit path, which respects fromDetailPage.
     */
    override fun handleEffect(effect: PostAction) {
        val action = effect as PostAction
        when (action) {
            is PostAction.ShowToastAction -> ToastHelper.showToastText(action.toast)
            is PostAction.DismissAction -> {
                // Closes the progress popup shown through AppUtils.showLoading in the retry
                // branch.
                PopupUtils.cancelProgress()
            }
            is PostAction.RetryAction -> {
                AppUtils.showLoading(this, null, 1)
            }
            is PostAction.ClearAction -> {
                exitToMain()
            }
            is PostAction.BackAction -> {
                exitToMain()
            }
        }

    }


}
