/*
 * Keeps a TabLayout and a RecyclerView in step in both directions. Tabs are built from a
 * TabConfigurationStrategy, each tagged with a TabData whose position is the adapter position to
 * jump to and whose viewType is matched against the item at the tab offset. A tab tap goes through
 * TabSelectListener to scrollToTab, which silences ScrollTabSyncListener until the user drags
 * again; list scrolling flows the other way through ScrollTabSyncListener, and adapter changes
 * rebuild the tabs via AdapterChangeObserver and populateTabs. The scroll listener's
 * selectedPosition is the shared record of the highlighted tab.
 */
package app.belremex.ui

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.util.LogUtil
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.TabData
import java.lang.ref.WeakReference

/**
 * TabLayout和RecyclerView数据关联类
 */
class TabRecyclerBinder(
    val tabLayout: TabLayout,
    val recyclerView: RecyclerView,
    val appBarLayout: AppBarLayout?,
    val tabOffset: Int,
    val smoothScroll: Boolean,
    val tabStrategy: TabConfigurationStrategy
) {
    /**
     * populateTabs reads this adapter; while it is null, a rebuild clears every tab and adds none.
     */
    var adapter: RecyclerView.Adapter<*>? = null
    var adapterObserving: Boolean = false
    var scrollListener: ScrollTabSyncListener? = null
    var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    var adapterObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * Every kind of adapter change, payload-only updates included, rebuilds all tabs from scratch
     * rather than patching the affected range.
     */
    inner class AdapterChangeObserver : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            LogUtil.log(Log.DEBUG, "RecyclerView", "onChanged")
            populateTabs()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            LogUtil.log(Log.DEBUG, "RecyclerView", "onItemRangeChanged")
            populateTabs()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            LogUtil.log(Log.DEBUG, "RecyclerView", "onItemRangeInserted")
            populateTabs()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            LogUtil.log(Log.DEBUG, "RecyclerView", "onItemRangeMoved")
            populateTabs()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            LogUtil.log(Log.DEBUG, "RecyclerView", "onItemRangeRemoved")
            populateTabs()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            LogUtil.log(Log.DEBUG, "RecyclerView", "onItemRangeChanged")
            populateTabs()
        }
    }

    /**
     * Tab标签点击监听实现类
     * @param scrollTo (Int, Int) -> Unit recyclerview列表移动方法
     */
    class TabSelectListener(val scrollTo: (Int, Int) -> Unit) : TabLayout.OnTabSelectedListener {
        /**
         * Reselecting a tab scrolls again, so tapping the current tab returns the list to that
         * section's start.
         */
        override fun onTabReselected(tab: TabLayout.Tab) = notifyTabSelected(tab)
        override fun onTabSelected(tab: TabLayout.Tab) = notifyTabSelected(tab)
        override fun onTabUnselected(tab: TabLayout.Tab) {}

        fun notifyTabSelected(tab: TabLayout.Tab) {
            // A tab without a TabData tag yields -1, which scrollToTab treats as no scroll while
            // still collapsing the app bar.
            val tabPos = (tab.tag as? TabData)?.position ?: -1
            val tabIndex = tab.position
            scrollTo(tabPos, tabIndex)
        }
    }

    /**
     * 定义Tab配置策略接口
     * 核心逻辑：
     * 1. getTabCount()决定需要创建多少个Tab
     * 2. onConfigureTab()专注于单个Tab的配置
     */
    interface TabConfigurationStrategy {
        /**
         * 获取需要创建的Tab数量
         */
        fun getTabCount(): Int

        /**
         * 配置指定索引的Tab
         * @param tab 待配置的Tab实例
         * @param tabIndex Tab的索引（0到getTabCount()-1）
         * @return 用于存储Tab数据的TabData对象
         */
        fun onConfigureTab(tab: TabLayout.Tab, tabIndex: Int): TabData
    }

    fun scrollToTab(tabPos: Int, tabIndex: Int) {
        scrollListener?.apply {
            // Suppressing the scroll listener first stops the programmatic scroll from moving the
            // tabs mid-way; only a user drag clears it, in onScrollStateChanged.
            suppressed = true
        }
        // The tapped tab is recorded as selected up front so syncTabSelection and onScrolled treat
        // it as current.
        scrollListener?.selectedPosition = tabIndex

        val newFirstPos = AppUtils.firstVisiblePosition(recyclerView)
        val newLastPos = AppUtils.lastVisiblePosition(recyclerView)
        // Three cases by where tabPos lies against the visible range; with first 3 and last 8,
        // position 2 jumps directly, 5 scrolls by pixels, and 12 scrolls there and retries.
        if (tabPos <= newFirstPos) {
            // 目标在首个可见项之前：直接定位
            if (tabPos >= 0) {
                // 禁止滚动
                recyclerView.stopScroll()
                // Layout managers other than these two get no jump.
                val manager = recyclerView.layoutManager
                when (manager) {
                    is LinearLayoutManager -> {
                        manager.scrollToPositionWithOffset(tabPos, tabOffset)
                    }

                    is StaggeredGridLayoutManager -> {
                        manager.scrollToPositionWithOffset(tabPos, tabOffset)
                    }

                    else -> {}
                }
            }

        } else if (tabPos <= newLastPos) {
            // 目标在可见区域内：按偏移滚动
            val top = recyclerView.getChildAt(tabPos - newFirstPos).top
            // With first visible 3 and tabPos 5, child 2 is used; a top of 400 and tabOffset 100
            // scroll the list by 300 so the item ends tabOffset below the top.
            val offset = top - tabOffset
            recyclerView.scrollBy(0, offset)
        } else {
            // 滚动到指定位置，布局完成后再次定位
            recyclerView.scrollToPosition(tabPos)
            // After layout the target is on screen, so the posted retry lands in one of the first
            // two branches.
            recyclerView.post {
                scrollToTab(tabPos, tabIndex)
            }
        }
        // Only position 0 expands the app bar, without animation; any other target collapses it.
        if (tabPos == 0) {
            appBarLayout?.setExpanded(true, false)
        } else {
            appBarLayout?.setExpanded(false, false)
        }
    }

    fun populateTabs() { // 重建新的Tab
        // The tab count comes from the strategy, not the adapter's item count; the first added tab
        // is selected.
        val tabCount = tabStrategy.getTabCount()
        tabLayout.removeAllTabs()
        adapter?.apply {
            val itemCount = getItemCount()
            if (tabCount > 0) { // 创建Tab
                for (i in 0 until tabCount) {
                    val tab = tabLayout.newTab()
                    tab.tag = tabStrategy.onConfigureTab(tab, i)
                    tabLayout.addTab(tab, i == 0)
                }
            }
            // Syncing is skipped on an empty adapter, since no item can lie at the offset.
            if (itemCount > 0) { // 同步选中状态
                syncTabSelection()
            }
        }
    }

    /**
     * 同步Tab的选中状态
     */
    fun syncTabSelection() {
        // The item at tabOffset decides the tab; a negative position means no item there and
        // leaves the selection as is.
        val adapterTabPos = AppUtils.positionAtOffset(recyclerView, tabOffset)
        if (adapterTabPos < 0) {
            return
        }
        val adapter = recyclerView.adapter
        val adapterViewType = adapter?.getItemViewType(adapterTabPos) ?: -1
        val tabCount = tabLayout.tabCount
        if (tabCount > 0) { // 如果没有Tab，什么也不做
            for (tabIndex in 0 until tabCount) {
                val tab = tabLayout.getTabAt(tabIndex)
                val tabViewType = (tab?.tag as? TabData)?.viewType ?: -1
                // All tabs are scanned, so among tabs sharing a viewType the last one wins; with
                // no scroll listener this comparison is always true and each match moves the
                // strip.
                if (tabViewType == adapterViewType && scrollListener?.selectedPosition != tabIndex) {
                    scrollListener?.selectedPosition = tabIndex
                    tabLayout.setScrollPosition(tabIndex, 0F, true)
                }
            }
        }
    }

    /**
     * 添加关联监听
     */
    class ScrollTabSyncListener(tabLayout: TabLayout, val offset: Int) : RecyclerView.OnScrollListener() {
        /**
         * Set by scrollToTab and cleared only when a drag starts, so scrolls caused by a tab tap
         * do not move the tabs.
         */
        var suppressed = false
        var selectedPosition: Int = -1
        /**
         * The weak reference lets the TabLayout be collected while the RecyclerView still holds
         * this listener; once collected, onScrolled finds no tabs and does nothing.
         */
        val tabLayoutRef: WeakReference<TabLayout> = WeakReference(tabLayout)
        /**
         * The state before the latest change, used in onScrolled to tell a fling after a drag from
         * settling that began from idle.
         */
        var previousScrollState = 0
        var scrollState = 0
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            previousScrollState = scrollState
            scrollState = newState
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                suppressed = false
            }
        }

        /**
         * 根据当前位置对应的viewType同步选中Tab
         * @param recyclerView RecyclerView
         * @param dx Int
         * @param dy Int
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (suppressed) {
                return
            }
            // With dy 0, such as a callback after layout, the topmost item decides; otherwise the
            // item at offset does.
            val adapterTabPos = AppUtils.positionAtOffset(recyclerView, if (dy == 0) 0 else offset)
            // Lookup errors map to -1, which matches any tab whose tag is not a TabData.
            val adapterViewType = try {
                recyclerView.adapter?.getItemViewType(adapterTabPos) ?: -1
            } catch (ex: Exception) {
                // Adapter数据不一致的异常
                -1
            }
            val tabCount = tabLayoutRef.get()?.tabCount ?: 0
            if (tabCount > 0) { // 如果没有Tab，什么也不做
                for (tabIndex in 0 until tabCount) {
                    val tabViewType = tabLayoutRef.get()?.getTabAt(tabIndex)?.tag?.let { (it as? TabData)?.viewType } ?: -1
                    if (tabViewType == adapterViewType) {
                        // animate is false only while settling without a preceding drag; smooth is
                        // false only when settling began directly from idle.
                        val animate = scrollState != RecyclerView.SCROLL_STATE_SETTLING || previousScrollState == RecyclerView.SCROLL_STATE_DRAGGING
                        val smooth = !(scrollState == RecyclerView.SCROLL_STATE_SETTLING && previousScrollState == RecyclerView.SCROLL_STATE_IDLE)
                        if (selectedPosition != tabIndex) {
                            selectedPosition = tabIndex
                            // The first matching tab that differs from the current one is applied
                            // and the loop ends; setScrollPosition moves the strip without calling
                            // selectTab, so TabSelectListener does not fire.
                            val tab = tabLayoutRef.get() ?: return
                            tab.setScrollPosition(selectedPosition, 0F, animate, smooth)
                            return
                        }
                    }
                }
            }
        }

    }

}
