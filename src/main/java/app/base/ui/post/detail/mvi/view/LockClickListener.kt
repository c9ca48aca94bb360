package app.base.ui.post.detail.mvi.view

import android.view.View

/**
 * The lock button of the post video in fullscreen. Locking only keeps the player's own controls
 * still (the player does that itself); the post screen has nothing else to hold, so one shared
 * instance serves every post video.
 */
class LockClickListener private constructor() : com.shuyu.gsyvideoplayer.listener.LockClickListener {

    override fun onClick(view: View, lock: Boolean) {
    }

    companion object {
        @JvmField
        val instance = LockClickListener()
    }
}
