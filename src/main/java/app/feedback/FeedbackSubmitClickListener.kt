/*
 * Validates the feedback form and submits it. The type label must be non-empty and must not still
 * read select_feedback_type, and the content must have at least 10 characters. The content, the
 * selected type value, the stored user id and the comma-joined links of uploaded images then go
 * into a map. That map is passed to the view model's addFeedback inside a coroutine whose errors
 * go to FeedbackErrorHandler.
 */
package app.feedback

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.viewModelScope
import app.coroutine.handlers.FeedbackErrorHandler
import app.util.KvStore
import app.util.StringResolver
import app.util.ToastHelper
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.feedback.FeedbackActivity
import kotlinx.coroutines.launch

class FeedbackSubmitClickListener(val activity: FeedbackActivity) : View.OnClickListener {

    /*=========================================================================================
     * 提交按钮监听
     *=========================================================================================*/

    override fun onClick(view: View?) {
        //检测反馈类型是否为空
        if (activity.findViewById<MultiTextView?>(R.id.tv_feedback_type)?.let { TextUtils.isEmpty(it.text) } != false ||
            activity.findViewById<MultiTextView?>(R.id.tv_feedback_type)?.let { it.text == StringResolver.getStringSafe(R.string.select_feedback_type) } != false
        ) {
            // The `!= false` checks also reject a missing label view, because a null let result
            // fails them; both empty text and the placeholder string land here.
            ToastHelper.showToastRes(R.string.feedback_type_empty)
            return
        }
        //检测反馈内容是否少于10个字符
        if (activity.findViewById<AppCompatEditText>(R.id.et_feedback)?.text?.length ?: 0 <  10) {
            // The check counts characters, so 9 characters, or a missing field (treated as 0),
            // shows this toast.
            ToastHelper.showToastRes(R.string.input_feedback_content)
            return
        }
        //组装请求参数
        val params = HashMap<String, Any>()
        params["backContent"] = activity.findViewById<AppCompatEditText?>(R.id.et_feedback)?.text.toString()
        // FeedbackTypeChangeListener writes selectedTypeIndex and the label together, so the label
        // check above ensures an index was picked from the same list.
        params["backType"] = activity.typeValues[activity.selectedTypeIndex]
        // A missing userId is sent as an empty string.
        params["userId"] = KvStore.getString("userId", "") ?: ""
        val listSb = StringBuilder()
        for (bean in activity.items) {
            if (bean.type == 1) {
                listSb.append(bean.link).append(",")
            }
        }
        // Drops the trailing comma, so links a and b build "a,b," and become "a,b"; with no
        // uploaded images the builder stays empty.
        if (listSb.length > 1) {
            listSb.delete(listSb.length - 1, listSb.length)
        }
        params["imageUrl"] = listSb
        //发起请求
        val model = activity.viewModel
        // Launched in the view model scope with the default start
        model.viewModelScope.launch(FeedbackErrorHandler(model)) {
            // Running in viewModelScope cancels the request if the view model is cleared, and
            // exceptions go to FeedbackErrorHandler.
            model.addFeedback(params)
        }
    }
}
