// Stand-in for the MagicIndicator library's IPagerIndicator
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs), written from this app's calls:
// the mark CommonNavigator draws under (or behind) the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The title views, in tab order, whose places the indicator follows. */
    void onTitleViewsProvide(List<View> titleViews);
}
