package app.k28.easy

import android.view.View
import b.a.a.a.a.n.d_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.ui.k28.easy.EasyActivity

class ItemClickListener(
    private val activity: EasyActivity
) : d_2 {
    override fun a(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // trySend never suspends the click callback. When the channel is full or closed, the click
        // is dropped.
        activity.intentChannel.trySend(ClickRecipeItem(activity.recipeAdapter.getItem(position)))
    }
}
