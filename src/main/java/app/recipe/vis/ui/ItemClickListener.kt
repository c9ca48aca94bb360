package app.recipe.vis.ui

import android.view.View
import b.a.a.a.a.n.d_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.dove.utils.AesUtil
import com.dorverio.tt.ui.recipe.vis.VisSearchActivity

class ItemClickListener(private val activity: VisSearchActivity) : d_2 {

    override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item comes from the activity's adapter by position, not from the adapter argument.
        AesUtil.toMenuDetail(activity, activity.recipeAdapter.getItem(position))
    }

}
