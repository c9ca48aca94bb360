/*
 * Supplies tabs for the group fragment's indicator: one title per entry in tabTitles and a single
 * line indicator. Clicking a title moves the fragment's ViewPager2 to that tab's index, so tab
 * order and page order are tied together.
 */
package app.group.listeners

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.GroupFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import me.jessyan.autosize.utils.AutoSizeUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Navigator adapter for the group fragment's tab indicator.
 */
class GroupPagerAdapter(private val fragment: GroupFragment) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        // The tab count follows tabTitles, so every index passed to getTitleView stays within tabTitles.
        return fragment.tabTitles.size
    }

    /**
     * Builds the indicator line, with all sizes given in dp and turned into pixels through
     * AutoSizeUtils.
     */
    override fun getIndicator(context: Context): IPagerIndicator {
        return LinePagerIndicator(context).apply {
            mode = 2
            roundRadius = AutoSizeUtils.dp2px(fragment.activity, 20f).toFloat()
            lineHeight = AutoSizeUtils.dp2px(fragment.activity, 3f).toFloat()
            lineWidth = AutoSizeUtils.dp2px(fragment.activity, 38f).toFloat()
            // The line uses one color, taken from resources with the given context.
            setColors(ContextCompat.getColor(context, R.color.colorWhite1))
        }
    }

    /**
     * Each call creates a fresh title view for one tab.
     */
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return ColorTransitionPagerTitleView(context).apply {
            // Text size is set in dip units, so it scales with screen density and not with the
            // user's font scale.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            normalColor = -6710887
            selectedColor = -13421773
            // The text is tabTitles at this index; the index is valid only while it stays below
            // getCount().
            text = fragment.tabTitles[index]
            // Every tab is at least 120 dp wide in pixels; requireContext throws if the fragment
            // is not attached.
            minWidth = AutoSizeUtils.dp2px(fragment.requireContext(), 120f)
            gravity = Gravity.CENTER
            // A click switches the pager to this same index through GroupPageSwitchClickListener.
            setOnClickListener(GroupPageSwitchClickListener(fragment, index))
        }
    }

}
