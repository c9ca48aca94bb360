/*
 * Gives each cell of the recipe grid its span from the MultiBean at that position.
 */
package app.recipe.detail

import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.listener.GridSpanSizeLookup
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.worklibrary.bean.MultiBean

/**
 * DetailActivity 菜谱 grid 布局的 span-size-lookup
 */
internal class RecipeSpanSizeLookup(
    private val activity: DetailActivity,
) : GridSpanSizeLookup {
    override fun getSpanSize(
        gridLayoutManager: GridLayoutManager,
        viewType: Int,
        position: Int,
    ): Int {
        // While the adapter's data is null or empty, every cell takes 3 spans. Otherwise the item
        // must be a MultiBean, or the cast throws.
        return if (activity.adapter.data == null || activity.adapter.data.isEmpty()) 3 else (activity.adapter.data[position] as MultiBean).spanSize
    }
}
