/*
 * Watches the search field and, once the text becomes empty, switches back to the history panel.
 * History is shown, the results container is hidden, and the result list is cleared and redrawn.
 * Only onTextChanged does any work; the other two callbacks are empty.
 */
package app.search.listener

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import com.dorverio.tt.R
import com.dorverio.tt.ui.search.SearchActivity
import com.dorverio.worklibrary.widgets.RvLoadingView

class SearchTextWatcher (private val activity:SearchActivity) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s == null || s.isEmpty()) {
            activity.findViewById<ConstraintLayout>(R.id.cl_history)?.visibility = View.VISIBLE
            activity.findViewById<FrameLayout>(R.id.fl_container)?.visibility = View.GONE
            // The data list is cleared directly, so the following notifyDataSetChanged is needed
            // for the list to redraw.
            activity.recipeAdapter.data.clear()
            activity.recipeAdapter.notifyDataSetChanged()
            // The loading view is set only when an empty layout already exists, has at least one
            // child, and its first child is not yet tagged 3. Without an empty layout, nothing is
            // replaced.
            if (activity.recipeAdapter.emptyLayout != null) {
                if (activity.recipeAdapter.emptyLayout!!.childCount > 0) {
                    // Tag 3 marks the loading view
                    if (activity.recipeAdapter.emptyLayout?.get(0)?.tag != 3) {
                        activity.recipeAdapter.setEmptyView(RvLoadingView(activity).apply {
                            tag = 3
                        })
                    }
                }
            }
        }
    }

}
