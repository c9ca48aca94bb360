/*
 * Supplies the category tab strip, with one title per second-level category from the category view
 * model and a rounded line indicator under the selected tab. Each title sends its clicks to the
 * activity through a TabClickListener that holds its index, so selection stays in the activity.
 */
package app.ui.recipe.list.listeners

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.function.recipe.FunctionRecipeListActivity
import sdk.config.AppContextHolder
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

internal class TabNavigatorAdapter(private val activity: FunctionRecipeListActivity) : CommonNavigatorAdapter() {
    /**
     * The count is read from the view model each time, so calling notifyDataSetChanged on the
     * navigator picks up newly loaded categories.
     */
    override fun getCount(): Int = activity.getCategoryViewModel().secondCategories.size

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView = ColorTransitionPagerTitleView(context).apply {
        // Title text changes from gray to black as a tab becomes selected.
        normalColor = Color.GRAY
        selectedColor = Color.BLACK
        textSize = 24F
        // This index must lie between 0 and getCount() minus one, so secondCategories must not
        // shrink between counting and building the titles.
        text = activity.getCategoryViewModel().secondCategories[index].name
        setOnClickListener(TabClickListener(activity, index))
    }

    override fun getIndicator(context: Context?): IPagerIndicator? = LinePagerIndicator(context).apply {
        // The 40 dp width and 3 dp height are converted to pixels for the current screen density.
        lineWidth = AppContextHolder.dp2px(40F).toFloat()
        lineHeight = AppContextHolder.dp2px(3F).toFloat()
        setColors(ContextCompat.getColor(activity, R.color.blue_tab_indicator))
        roundRadius = 5f
        mode = 2
    }
}
