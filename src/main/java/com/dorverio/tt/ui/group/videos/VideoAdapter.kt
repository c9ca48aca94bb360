/*
 * Binds each VideoBean to a row holding a title and an inline MyPlayer, with paging support from
 * LoadMoreModule. Each player gets playTag and its adapter position. VideoActivity's scroll
 * listener compares these against the visible rows to decide when to release playback.
 */
package com.dorverio.tt.ui.group.videos

import android.view.View
import com.chad.library.adapter.base.module.LoadMoreModule
import app.video.detail.listeners.VideoHolderClickListener
import app.video.detail.listeners.VideoPlayerClickListener
import app.video.detail.listeners.VideoTitleVisibilityListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.tt.R
import com.dorverio.tt.utils.MyPlayer
import com.dorverio.worklibrary.bean.VideoBean

class VideoAdapter : BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.vd_item_video, null), LoadMoreModule {

    companion object {
        const val initialValue = 0
    }

    /**
     * Must match the class simple name that VideoActivity checks against GSYVideoManager's
     * playTag; if the two differ, off-screen players are never released.
     */
    val playTag: String = VideoAdapter::class.java.simpleName

    override fun convert(holder: BaseViewHolder, item: VideoBean) {
        item.apply {
            holder.setText(com.luck.picture.lib.R.id.tv_title, mediaName ?: "")

            val mediaPlayer = holder.getView<MyPlayer>(R.id.video_view)
            // convert runs again each time a row is recycled for another item, so every setting
            // below is applied afresh on each bind.
            mediaPlayer.setUpLazy(mediaUrl, true, null, null, mediaName ?: "")
            mediaPlayer.backButton.visibility = View.GONE
            mediaPlayer.fullscreenButton.setOnClickListener(VideoPlayerClickListener(mediaPlayer, this@VideoAdapter))
            mediaPlayer.setPlayTag(playTag)
            mediaPlayer.setLockLand(true)
            // This position, read by the manager, is compared with the visible range in
            // VideoActivity's scroll listener.
            mediaPlayer.setPlayPosition(holder.adapterPosition)
            mediaPlayer.isAutoFullWithSize = false
            mediaPlayer.isReleaseWhenLossAudio = false
            mediaPlayer.setShowFullAnimation(false) // 全屏动画
            mediaPlayer.setOnlyRotateLand(true)
            mediaPlayer.setIsTouchWiget(true)
            mediaPlayer.setGSYStateUiListener(VideoTitleVisibilityListener(holder))
            mediaPlayer.isThumbPlay = false
            // A tap on the thumbnail area goes to VideoHolderClickListener, which gets the holder
            // and adapter, because isThumbPlay is off.
            mediaPlayer.thumbImageViewLayout.setOnClickListener(VideoHolderClickListener(holder, this@VideoAdapter))
            mediaPlayer.updateStartImage()
            mediaPlayer.loadCover(coverUrl, 2131689641)
        }
    }
}
