/*
 * Opens NewCategoryActivity from the fragment's activity on click; requireActivity throws if the
 * fragment is no longer attached.
 */
package app.ui.home.listener

import android.content.Intent
import android.view.View
import com.dorverio.tt.ui.host.home.HomeFragment
import com.dorverio.tt.ui.recipe.category.NewCategoryActivity

class NewCategoryClickListener(private val fragment: HomeFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.requireActivity().startActivity(Intent(fragment.requireActivity(), NewCategoryActivity::class.java))
    }
}
