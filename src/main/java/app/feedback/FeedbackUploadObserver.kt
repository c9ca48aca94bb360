package app.feedback

import android.util.Log
import androidx.lifecycle.Observer
import com.dorverio.tt.ui.personal.feedback.FeedbackActivity
import com.dorverio.worklibrary.bean.FeedbackBean
import com.dorverio.worklibrary.bean.PutImgBean

class FeedbackUploadObserver(val activity: FeedbackActivity) : Observer<Any> {


    override fun onChanged(value: Any?) {
        // The value must be a PutImgBean. Otherwise the cast throws.
        val data = value as PutImgBean
        //限定图片个数
        if (activity.unusedCount > 0) {
            // New images go to the front. When the last slot is used, the trailing entry is
            // dropped, e.g. unusedCount 1 becomes 0. At zero, further uploads are ignored.
            activity.unusedCount--
            activity.items.add(0, FeedbackBean(data.localImgPath, data.link, 1))
            Log.i(activity.tag, "列表:" + activity.items.size)
            if (activity.unusedCount == 0) {
                activity.items.removeAt(activity.items.size - 1)
            }
            activity.mFeedbackAdapter.notifyDataSetChanged()
        }
    }
}
