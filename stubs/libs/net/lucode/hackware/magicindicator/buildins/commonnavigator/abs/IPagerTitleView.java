// Stand-in for the MagicIndicator library's IPagerTitleView
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs), written from this app's calls:
// a tab title that CommonNavigator tells how far it is entering or leaving the selection.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    /** The title at index is becoming the selected one; enterPercent runs from 0 to 1 (selected). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    /** The title at index is ceasing to be the selected one; leavePercent runs from 0 to 1 (not selected). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
}
