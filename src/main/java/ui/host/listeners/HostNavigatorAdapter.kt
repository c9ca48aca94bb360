/*
 * Supplies the host page's tab indicator. The tab count and every title come from
 * HostViewModel.tabTitles. The indicator is a fixed-size rounded underline. Each title view gets a
 * HostTabClickListener that holds its index, so tapping a title calls the fragment's selectTab for
 * that position.
 */
package ui.host.listeners

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.dorverio.tt.ui.host.HostFragment
import com.dorverio.tt.viewmodel.HostViewModel
import com.dorverio.worklibrary.widgets.ScaleTransitionPagerTitleView
import sdk.config.AppContextHolder
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class HostNavigatorAdapter(private val fragment: HostFragment) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        // getTitleView indexes the same tabTitles list with every index below this count, so the
        // two methods must read one list for the indexes to line up.
        return (fragment.viewModel.value as HostViewModel).tabTitles.size
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        return LinePagerIndicator(context).apply {
            lineWidth = AppContextHolder.dp2px(40f).toFloat()
            lineHeight = AppContextHolder.dp2px(3f).toFloat()
            setColors(ContextCompat.getColor(fragment.requireContext(), 2131099857))
            roundRadius = 5F
            // MODE_EXACTLY makes the line use lineWidth, 40dp converted to pixels, instead of the
            // title's text width. It is 3dp high, and its ends are rounded with a radius of 5
            // pixels.
            mode = LinePagerIndicator.MODE_EXACTLY
        }
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        return ScaleTransitionPagerTitleView(context).apply {
            normalColor = Color.GRAY
            selectedColor = Color.BLACK
            textSize = 24f
            text = (fragment.viewModel.value as HostViewModel).tabTitles[index]
            // Every title view gets its own listener built with its index, so a tap selects the
            // matching tab without reading anything from the clicked view.
            setOnClickListener(HostTabClickListener(fragment, index))
        }
    }
}
