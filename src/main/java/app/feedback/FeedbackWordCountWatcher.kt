/*
 * Keeps the remaining-characters label in step with the feedback text. After each edit, it shows
 * maxWordCount minus the current length, followed by the word_count string; the other two
 * callbacks are empty.
 */
package app.feedback

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import app.util.LogUtil
import app.util.StringResolver
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.feedback.FeedbackActivity

class FeedbackWordCountWatcher(val activity: FeedbackActivity) : TextWatcher {

    /*=========================================================================================
    * 反馈内容输入监听
    *=========================================================================================*/
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        try {
            // Longer text leaves the label unchanged, so the count never goes below zero; for
            // example, a max of 200 with 150 characters shows 50.
            if (s.length <= activity.maxWordCount) {
                activity.findViewById<MultiTextView?>(R.id.tv_feedback_word_count)?.let {
                    //将剩余字数显示在页面上
                    it.text = "${activity.maxWordCount - s.length}${StringResolver.getStringSafe(R.string.word_count)}"
                }
            }
        } catch (e: Exception) {
            // Any exception while updating the label is logged instead of escaping the watcher.
            LogUtil.log(Log.ERROR, "意见反馈内容输入出错", e.message ?: "")
        }
    }
}
