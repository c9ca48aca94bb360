/*
 * Any click on the attached view asks the activity's view model to delete search history.
 */
package app.search.listener

import android.view.View
import com.dorverio.tt.ui.search.SearchActivity

class ClearHistoryClickListener(private val activity: SearchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.viewModel.deleteSearchHistory()
    }
}
