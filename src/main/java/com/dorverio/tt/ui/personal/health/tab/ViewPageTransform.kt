/*
 * Gives ViewPager2 pages an offset and shrinking look. Each page is moved along the pager axis in
 * proportion to its position, and mirrored when the pager is horizontal and right-to-left. Its
 * scale shrinks as it moves away from the centre, and any page one full page or more away is held
 * at scaleFactor and shifted by translationOffset.
 */
package com.dorverio.tt.ui.personal.health.tab

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class ViewPageTransform(viewpae2: ViewPager2) : ViewPager2.PageTransformer {
    private val viewPager2 = viewpae2

    /**
     *
     *  position的绝对值的变化范围是0-1+pagemargin/width 越靠近-1或者1 position越大，
     *  越靠近0 则需要position越小。
     */
    override fun transformPage(page: View, position: Float) {
        // The offset is 40 pixels per page of position, so a page at position 0.5 gets 20.
        val pageWidth = 40 * position

        if (viewPager2.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            if (viewPager2.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                page.translationX = -pageWidth
            } else {
                page.translationX = pageWidth
            }
        } else {
            page.translationY = pageWidth
        }
        // Between -1 and 1 the scale drops by one fifteenth per page of distance. For example, at
        // 0.5 the scale is 1 - 0.5/15 ≈ 0.967, and translationX moves from 20 by -0.5 ×
        // scaleFactor ≈ -0.47.
        if (position <= -1) {
            page.scaleX = scaleFactor
            page.scaleY = scaleFactor
            page.translationX += translationOffset
        } else if (position <= 0) {
            // 向右移动
            val scale = (position / 15 + 1)
            page.scaleX = scale
            page.scaleY = scale
            page.translationX += 0 - position * scaleFactor
        } else if (position <= 1) {
            // 向左移动
            val scale = (1 - position / 15)
            page.scaleX = scale
            page.scaleY = scale
            page.translationX += 0 - position * scaleFactor
        } else {
            page.scaleX = scaleFactor
            page.scaleY = scaleFactor
            page.translationX += translationOffset
        }
    }


    private val scaleFactor = 0.93333334f

    private val translationOffset: Float = 3.6f
}
