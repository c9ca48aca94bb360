package app.video.detail.ui.group.listeners

import android.view.View
import com.shuyu.gsyvideoplayer.listener.LockClickListener

/**
 * The lock button of VideoDetailActivity's player in fullscreen. Locking keeps the player's own
 * controls still (the player does that itself); the screen has nothing else to hold.
 */
object PlayerLockClickListener : LockClickListener {

    override fun onClick(view: View, lock: Boolean) {
    }
}
