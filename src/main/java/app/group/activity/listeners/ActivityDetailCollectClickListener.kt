/*
 * Toggles the collected state of the shown activity. A logged-out tap triggers logout. Otherwise
 * the collect icon's tag holds the current state, and the inverted value goes to the comment view
 * model together with a callback built from it.
 */
package app.group.activity.listeners

import com.dorverio.tt.ui.group.activities.ActivityCollectCallback
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.activities.ActivityDetailActivity
import app.util.UserSession

class ActivityDetailCollectClickListener(private val activity: ActivityDetailActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.apply {
            if (!UserSession.isLoggedIn()) {
                activity.logout(false)
            } else {
                activityBean?.let { topic ->
                    val ivCollect = findViewById<AppCompatImageView>(R.id.iv_collect)
                    // A null tag counts as not collected, so the first tap requests true.
                    val tag = ivCollect?.tag as Boolean? ?: false
                    val newCollectedState = !tag
                    // A null id is sent as an empty string, and no request is made at all when
                    // activityBean is null.
                    commentViewModel.doCollect(
                        contentId = topic.id ?: "",
                        contentType = 4,
                        operation = 2,
                        state = newCollectedState,
                        onStatus = ActivityCollectCallback(newCollectedState, topic, activity)
                    )
                }
            }
        }
    }
}
