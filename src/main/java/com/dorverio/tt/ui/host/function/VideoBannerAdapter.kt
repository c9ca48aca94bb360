/*
 * Supplies the banner pages, each a lazily set up video player with a title, a cover and a
 * fullscreen button. Because RecyclerView reuses holders, onBindView resets every player setting
 * on each bind. It passes clicks and player state changes to listener objects that receive this
 * adapter, the player or the position. The listener field holds a VideoActionListener for video
 * start and paging events.
 */
package com.dorverio.tt.ui.host.function

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.host.function.listeners.BannerItemClickListener
import app.host.function.listeners.BannerPageChangeListener
import app.host.function.listeners.FullscreenClickListener
import com.dorverio.tt.R
import com.dorverio.tt.utils.MyPlayer
import com.dorverio.worklibrary.bean.VideoBean
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

/**
 * Starts with no data, so pages are set later.
 */
class VideoBannerAdapter() : BannerAdapter<VideoBean, VideoBannerAdapter.VideoHolder>(null) {

    interface VideoActionListener {
        fun onVideoStarted(player: MyPlayer, position: Int)
        fun onVideoPaged(position: Int)
    }

    var listener: VideoActionListener? = null

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): VideoHolder {
        val itemView = BannerUtils.getView(parent, R.layout.item_function_video)
        // The holder is stored as the item view's tag, so code that holds only the view can reach
        // it.
        return VideoHolder(itemView).also { itemView.tag = it }
    }

    private val playTag = "VideoBannerAdapter"

    override fun onBindView(holder: VideoHolder, videoBean: VideoBean?, position: Int, size: Int) {
        // The container's tag records the bound position.
        holder.playerContainer.tag = position
        holder.nameText.text = videoBean?.mediaName
        // Lazy setup keeps the URL and title without preparing playback; a null bean leaves the
        // URL null and the title empty.
        holder.player.setUpLazy(videoBean?.mediaUrl, true, null, null, videoBean?.mediaName ?: "")
        holder.player.backButton.visibility = View.GONE
        holder.player.fullscreenButton.setOnClickListener(
            FullscreenClickListener(
                holder.player
            )
        ) // 全屏切换事件
        // The shared play tag, together with playPosition, identifies which banner page's player
        // is active.
        holder.player.playTag = playTag
        holder.player.setLockLand(true)
        holder.player.playPosition = position
        holder.player.isAutoFullWithSize = false // 设置点击全屏放大铺满后，画面不发生翻转
        holder.player.setReleaseWhenLossAudio(false)
        holder.player.isShowFullAnimation = false
        holder.player.setIsTouchWiget(true)
        holder.player.setGSYStateUiListener(
            BannerPageChangeListener(
                this,
                holder.player,
                holder
            )
        )
        // Taps on the thumbnail go to BannerItemClickListener with this page's position.
        holder.player.isThumbPlay = false
        holder.player.thumbImageViewLayout.setOnClickListener(
            BannerItemClickListener(
                this,
                position
            )
        )
        holder.player.updateStartImage()
        holder.player.loadCoverImage(videoBean?.coverUrl, R.mipmap.ic_home_video_cover)
    }

    class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var playerContainer: FrameLayout = itemView.findViewById(R.id.fl_item_banner_player_container)
        var player: MyPlayer = itemView.findViewById(R.id.vpv_item_banner_video)
        var nameText: TextView = itemView.findViewById(R.id.tv_item_banner_name)

    }
}
