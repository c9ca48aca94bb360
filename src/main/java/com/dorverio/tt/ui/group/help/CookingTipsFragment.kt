/*
 * Shows a pull-to-refresh, load-more list of cooking tips, using NewsAdapter for the rows and
 * NewsViewModel for the data. onCreateView inflates the layout. onActivityCreated then sets up the
 * adapter, the list and the refresh layout, and hands this fragment to the listener and observer
 * objects that react to load-more, item clicks, pull-to-refresh and the three LiveData streams.
 * Observers are registered before the first query starts. The refresh spinner is switched on by
 * hand, because starting the load in code does not trigger the swipe gesture.
 */
package com.dorverio.tt.ui.group.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.group.help.listeners.CookingTipsItemClickListener
import app.group.help.listeners.CookingTipsListObserver
import app.group.help.listeners.CookingTipsLoadStateObserver
import app.group.help.listeners.CookingTipsMoreDataObserver
import app.group.help.listeners.CookingTipsRefreshListener
import app.group.help.listeners.CookingTipsRetryListener
import com.jaldetra.common.base.BaseFragment
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.news.NewsAdapter
import com.dorverio.tt.ui.group.news.NewsViewModel
import com.dorverio.worklibrary.widgets.RvLoadingView
import com.dorverio.worklibrary.widgets.decoration.BottomOffsetDecoration

class CookingTipsFragment : BaseFragment() {

    companion object {
        const val defaultType = 0
    }

    private val newsAdapterLazy = lazy { NewsAdapter() }
    /**
     * Left public, so the listener and observer objects that receive this fragment can reach the
     * adapter.
     */
    val newsAdapter: NewsAdapter by newsAdapterLazy
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news, container, false)
    }
    /**
     * Scoped to this fragment through viewModels(), so it outlives configuration changes and is
     * not shared with other fragments.
     */
    val viewModel: NewsViewModel by viewModels()

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // init recyclerview and other views
        newsAdapter.apply {
            // Set as the adapter's empty view, so it shows while the list has no items.
            setEmptyView(RvLoadingView(this@CookingTipsFragment.requireActivity()).apply {
                tag = 3
            })
            animationEnable = true
            loadMoreModule.setOnLoadMoreListener(CookingTipsRetryListener(this@CookingTipsFragment))
            setOnItemClickListener(CookingTipsItemClickListener(this@CookingTipsFragment))
        }
        view?.findViewById<RecyclerView>(R.id.rv_news)?.apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(
                BottomOffsetDecoration(55)
            )
            adapter = newsAdapter
        }
        view?.findViewById<SwipeRefreshLayout>(R.id.srl_news)?.apply {
            setOnRefreshListener(CookingTipsRefreshListener(this@CookingTipsFragment))
        }

        // This is where it checks if LiveData is updated
        viewModel.newsList.observe(viewLifecycleOwner, CookingTipsListObserver(this))
        viewModel.moreNewsList.observe(viewLifecycleOwner, CookingTipsMoreDataObserver(this))
        viewModel.loadState.observe(viewLifecycleOwner, CookingTipsLoadStateObserver(this))
        // Shows the spinner for the first load, which starts in code rather than from a swipe.
        view?.findViewById<SwipeRefreshLayout>(R.id.srl_news)?.isRefreshing = true
        // Starts the first load of cooking tips once every listener and observer is in place.
        viewModel.queryCookingTips(true)
    }
}
