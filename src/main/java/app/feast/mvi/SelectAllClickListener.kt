/*
 * On click, flips the selected flag of the all-select icon and, depending on its previous value,
 * calls selectAll or clearSelection on the custom list view.
 */
package app.feast.mvi

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.dorverio.tt.R
import com.dorverio.tt.ui.k28.feast.FeastActivity
import com.dorverio.tt.ui.k28.view.FeastTabAndListView

class SelectAllClickListener(private val activity: FeastActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.apply {
            // Toggle the "select all" icon and update the custom recipe list accordingly
            if (findViewById<AppCompatImageView>(R.id.iv_all_select)?.isSelected == true) {
                findViewById<AppCompatImageView>(R.id.iv_all_select)?.isSelected = false
                findViewById<FeastTabAndListView>(R.id.ll_custom)?.selectAll()
            } else {
                findViewById<AppCompatImageView>(R.id.iv_all_select)?.isSelected = true
                findViewById<FeastTabAndListView>(R.id.ll_custom)?.clearSelection()
            }
        }
    }
}
