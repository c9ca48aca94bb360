/*
 * Supplies the tip activity's tab strip: one tab per entry in tipViewModel.tips, a rounded line
 * indicator under the selected tab, and titles that select their tab when tapped. Count and titles
 * are read from the list on each call, so notifyDataSetChanged must follow any change to it.
 */
package app.ui.tip.listener

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import sdk.config.AppContextHolder
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.function.tip.FunctionTipActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class TipTabAdapter(private val activity: FunctionTipActivity) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        // Read on each call rather than cached, so a front insert such as the all tab appears once
        // the adapter is notified.
        return activity.tipViewModel.tips.size
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context).apply {
            setLineWidth(AppContextHolder.dp2pxF(40f));
            setLineHeight(AppContextHolder.dp2pxF(3f))
            setColors(ContextCompat.getColor(activity, R.color.adjust_primary_index));
            setRoundRadius(5f)
            // MODE_EXACTLY makes the line use the 40 dp width set above instead of the title
            // width.
            mode = LinePagerIndicator.MODE_EXACTLY;
        }
        return indicator;
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val text = ColorTransitionPagerTitleView(context);
        text.normalColor = Color.GRAY;
        text.selectedColor = Color.BLACK;
        text.textSize = 24f
        text.text = activity.tipViewModel.tips[index].dictValue
        // Each title gets its own listener holding its index, so a tap selects that exact tab.
        text.setOnClickListener(TipTabClickListener(activity, index));
        return text;
    }
}
