package app.recipe.detail

import android.view.View
import com.shuyu.gsyvideoplayer.listener.LockClickListener

/**
 * The lock button of the recipe detail video in fullscreen. Locking keeps the player's own
 * controls still (the player does that itself); the detail screen has nothing else to hold, so
 * one shared instance serves.
 */
class DetailLockClickListener private constructor() : LockClickListener {

    override fun onClick(view: View, lock: Boolean) {
    }

    companion object {
        @JvmField
        val INSTANCE = DetailLockClickListener()
    }
}
