/*
 * Shows a single VideoFragment inside an activity that extends BaseLoginActivity. onCreate first
 * sets up the status bar through the shared StatusBarHelper instance: white color, transparent bar
 * and dark mode. It then sets the title, makes the back icon close the screen through
 * VideoCollectCloseListener, and hands the fragment to a FragmentStackManager for the container
 * view. onDestroy clears that manager's stack.
 */
package com.dorverio.tt.ui.personal.collect.video

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.util.StatusBarHelper
import app.util.StringResolver
import app.fragment.transition.FragmentStackManager
import app.video.collect.VideoCollectCloseListener
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.ui.group.videos.VideoFragment

class VideoCollectActivity: BaseLoginActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Created once with the activity and reused, so the instance flagged in onCreate is the same
     * one that is shown.
     */
    val videoFragment = VideoFragment()
    /**
     * Keeps the fragments it has shown; it is emptied in onDestroy.
     */
    val tabSwitcher: FragmentStackManager = FragmentStackManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_collect)
        StatusBarHelper.Holder.instance.apply {
            activity = this@VideoCollectActivity
            statusBarColor = ContextCompat.getColor(this@VideoCollectActivity, com.luck.picture.lib.R.color.white)
            setupTransparentStatusBar()
        }.activity = this
        StatusBarHelper.Holder.instance.setStatusBarDarkMode(true)

        findViewById<MultiTextView>(R.id.tv_title).apply {
            text = StringResolver.getStringSafe(R.string.should_look_entirely)
        }
        findViewById<AppCompatImageView>(R.id.iv_title_back).apply {
            setOnClickListener(
                VideoCollectCloseListener(
                    this@VideoCollectActivity
                )
            )
        }
        // The flag is set before showFragment, so it is already in place when the manager receives
        // the fragment.
        videoFragment.initialLoad = true
        tabSwitcher.showFragment(
            supportFragmentManager,
            R.id.fl_container_video_collect,
            videoFragment
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs after super.onDestroy and drops whatever the manager still holds for this activity.
        tabSwitcher.clearStack()
    }
}
