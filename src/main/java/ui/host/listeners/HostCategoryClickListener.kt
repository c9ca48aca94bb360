/*
 * Starts CategoryActivity from the host fragment's activity whenever the view this listener is
 * attached to is clicked.
 */
package ui.host.listeners

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.host.HostFragment
import com.dorverio.tt.ui.recipe.category.CategoryActivity

class HostCategoryClickListener(private val fragment: HostFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.apply {
            requireActivity().startActivity(Intent(requireActivity(), CategoryActivity::class.java))
        }
    }
}
