/*
 * Shows function tips as a row of tabs above a paged news list with swipe-to-refresh and
 * load-more. onCreate binds the views and hands this activity to separate listener and observer
 * classes, then starts the tip request. Tab changes go through selectTab, which stores
 * currentTipId and reloads news. loadNews reads that shared id, so an id must be chosen before
 * news for a tip can load.
 */
package com.dorverio.tt.ui.host.function.tip

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.StringResolver
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseAppActivity
import com.dorverio.tt.ui.group.news.NewsAdapter
import com.dorverio.tt.ui.group.news.NewsViewModel
import com.dorverio.tt.viewmodel.TipViewModel
import com.dorverio.worklibrary.widgets.RvLoadingView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.ui.tip.listener.ItemClickListener
import app.ui.tip.listener.LoadMoreListener
import app.ui.tip.listener.TipAddDataObserver
import app.ui.tip.listener.TipCloseClickListener
import app.ui.tip.listener.TipLoadStateObserver
import app.ui.tip.listener.TipRefreshDoneObserver
import app.ui.tip.listener.TipRefreshListener
import app.ui.tip.listener.TipSetListObserver
import app.ui.tip.listener.TipTabAdapter

class FunctionTipActivity : BaseAppActivity() {

    /**
     * Private; its newsList, moreNewsList and loadState LiveData feed the list observers
     * registered in onCreate.
     */
    private val newsViewModel: NewsViewModel by viewModels()

    /**
     * Public, like the next three fields, so the listener classes built with this activity can
     * reach them; selectTab reads tips from here by index.
     */
    val tipViewModel: TipViewModel           by viewModels()
    val commonNavigator: CommonNavigator by lazy { CommonNavigator(this) }
    val newsAdapter: NewsAdapter by lazy { NewsAdapter() }
    /**
     * Stays null until selectTab picks a tab, and loadNews passes it through unchanged.
     */
    var currentTipId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_function_tip_list)

        val backView: AppCompatImageView? = findViewById(R.id.iv_title_back)
        backView?.run {
            setOnClickListener(
                TipCloseClickListener(
                    this@FunctionTipActivity
                )
            )
        }

        val titleView: MultiTextView? = findViewById(R.id.tv_title)
        titleView?.run { text = StringResolver.getStringSafe(R.string.function_tip) }


        // The tab adapter is set on the navigator before the navigator is attached to the
        // indicator.
        commonNavigator.adapter = TipTabAdapter(this)
        val viewPagerIndicator: MagicIndicator? =
            findViewById(R.id.tab_function_tip_list)
        viewPagerIndicator?.run { navigator = commonNavigator }

        newsAdapter.run {
            // This loading view takes the list's place while it has no items.
            setEmptyView(RvLoadingView(this@FunctionTipActivity).apply {
                tag = 3
            })
            animationEnable = true
            // Load-more paging and item taps are both handed to helper classes that receive this
            // activity.
            loadMoreModule.setOnLoadMoreListener(LoadMoreListener(this@FunctionTipActivity))
            setOnItemClickListener(ItemClickListener(this@FunctionTipActivity))
        }
        val recyclerView: RecyclerView? =
            findViewById(R.id.rv_function_tip_list)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(this@FunctionTipActivity)
            adapter = newsAdapter
        }
        val refreshLayout: SwipeRefreshLayout? =
            findViewById(R.id.srl_function_tip_list)
        refreshLayout?.run {
            setOnRefreshListener(TipRefreshListener(this@FunctionTipActivity))
        }

        // Each observer is bound to this activity's lifecycle, so updates stop when the activity
        // is destroyed.
        tipViewModel.loadResult.observe(this, TipRefreshDoneObserver(this))
        newsViewModel.newsList.observe(this, TipSetListObserver(this))
        newsViewModel.moreNewsList.observe(this, TipAddDataObserver(this))
        newsViewModel.loadState.observe(this, TipLoadStateObserver(this))

        // The tip request is sent only after every observer above is registered.
        tipViewModel.getFunctionTip()
    }

    /**
     * Always queries with type 1 and the current tip id; isRefresh is passed through to queryNews.
     */
    fun loadNews(isRefresh: Boolean) {
        newsViewModel.queryNews(isRefresh, currentTipId, type = 1)
    }

    /**
     * An index at or past tips.size is ignored, and so is re-selecting the current tip. With three
     * tips, index 3 does nothing, while index 1 with a new id stores that id, reloads and moves
     * the indicator.
     */
    fun selectTab(index: Int) {
        if (index < tipViewModel.tips.size) {
            if (currentTipId != tipViewModel.tips[index].id) {
                currentTipId = tipViewModel.tips[index].id
                loadNews(true)
                val viewPagerIndicator: MagicIndicator? =
                    findViewById(R.id.tab_function_tip_list)
                viewPagerIndicator?.run {
                    // With no ViewPager, the indicator is driven by hand: select the page, then a
                    // zero-offset scroll so it settles on that tab.
                    onPageSelected(index)
                    onPageScrolled(index, 0f, 0)
                }
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
