/*
 * Finishes the given NewsCollectActivity on click, acting as that screen's back button.
 */
package app.personal.collect.news.listeners

import android.view.View
import com.dorverio.tt.ui.personal.collect.news.NewsCollectActivity

class NewsCollectBackClickListener(private val activity: NewsCollectActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }

}
