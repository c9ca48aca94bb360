// Stand-in for the MagicIndicator library's IPagerNavigator (net.lucode.hackware.magicindicator.abs),
// written from this app's calls: what a MagicIndicator shows and passes the pager's moves to.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called when the indicator starts showing this navigator. */
    void onAttachToMagicIndicator();

    /** Called when the indicator stops showing this navigator. */
    void onDetachFromMagicIndicator();
}
