/*
 * Opens RecipeListActivity for a tapped home menu category after resetting the menu selection to 0
 * and hiding include_menu.
 */
package app.ui.home.listener

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.home.HomeFragment
import com.dorverio.tt.ui.recipe.list.RecipeListActivity
import com.dorverio.worklibrary.bean.MultiCategory
import com.chad.library.adapter.base.listener.OnItemClickListener

class HomeCategoryClickListener(private val fragment: HomeFragment) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        fragment.selectMenu(0)
        // The !! throws unless the fragment's view exists and holds include_menu.
        fragment.view?.findViewById<View>(R.id.include_menu)!!.visibility = View.GONE
        fragment.requireActivity().startActivity(Intent(fragment.requireActivity(), RecipeListActivity::class.java).apply {
            // The item comes from homeViewModel.menuAdapter rather than the adapter argument, and
            // it must be a MultiCategory or the cast throws.
            putExtra("intent_title_name", (fragment.homeViewModel.menuAdapter.getItem(position) as MultiCategory).name)
            putExtra("intent_cuisine_ids", (fragment.homeViewModel.menuAdapter.getItem(position) as MultiCategory).id)
        })
    }

}
