/*
 * Supplies the tab strip for the trend screen, with one title per entry in
 * ChangeTrendActivity.indicators. Each title is gray when idle and the primary colour when
 * selected, and a line indicator in the primary colour sits under the tabs. Clicking a title moves
 * the detail pager to that title's index through PageSelectClickListener.
 */
package app.health.info.view

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.health.info.ChangeTrendActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class ChartIndicatorAdapter(val activity: ChangeTrendActivity):CommonNavigatorAdapter() {
    override fun getCount(): Int {
        // A null indicators list gives zero tabs instead of failing.
        return ChangeTrendActivity.indicators?.size ?: 0
    }

    override fun getIndicator(context: Context?): IPagerIndicator? {
        return LinePagerIndicator(context).apply {
            setColors(ContextCompat.getColor(activity, R.color.color_opPrimary))
            mode = 1
        }
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView? {
        return ColorTransitionPagerTitleView(context).apply {
            normalColor = Color.GRAY
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            selectedColor = ContextCompat.getColor(activity, R.color.color_opPrimary)
            // This reads the shared static list again, so when the title is built the list must
            // still be non-null and must still hold this index.
            text = ChangeTrendActivity.indicators!![index].name
            setOnClickListener(PageSelectClickListener(activity, index))
        }
    }

}
