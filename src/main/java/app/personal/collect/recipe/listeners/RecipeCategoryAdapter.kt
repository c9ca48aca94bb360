/*
 * Supplies the MagicIndicator navigator with one title per recipe category from the activity's
 * category view model, plus a yellow wrap indicator behind the selected title. Each title is black
 * in both normal and selected states, so only the indicator marks the selection. Clicking a title
 * passes its index to RecipeCategoryClickListener.
 */
package app.personal.collect.recipe.listeners

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.collect.recipe.RecipeCollectActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class RecipeCategoryAdapter(val activity: RecipeCollectActivity) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        // The count is read from menuCategories on each call, so the index passed to getTitleView
        // runs from 0 to size minus 1.
        return activity.getCategoryViewModel().menuCategories.size
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = WrapPagerIndicator(context)
        indicator.fillColor = ContextCompat.getColor(activity, R.color.color_yellow)
        return indicator
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
        colorTransitionPagerTitleView.normalColor = Color.BLACK
        colorTransitionPagerTitleView.selectedColor = Color.BLACK
        colorTransitionPagerTitleView.textSize = 20f
        colorTransitionPagerTitleView.text = activity.getCategoryViewModel().menuCategories[index].recipeCategoryName
        colorTransitionPagerTitleView.setOnClickListener(RecipeCategoryClickListener(activity, index))
        return colorTransitionPagerTitleView
    }
}
