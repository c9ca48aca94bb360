/*
 * Opens the feedback screen: each click builds an explicit Intent for FeedbackActivity and starts
 * it, leaving the settings screen open underneath.
 */
package app.ui.personal.setting.listeners

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.personal.feedback.FeedbackActivity
import com.dorverio.tt.ui.personal.setting.SettingActivity

/**
 * TOP说明：意见反馈点击事件
 *
 */
class SettingFeedbackClickListener(val activity: SettingActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // v跳转到反馈页面
        val intent = Intent(activity, FeedbackActivity::class.java)
        activity?.startActivity(intent)
    }
}
