/*
 * Shows a pull-to-refresh, load-more list of help entries, with NewsAdapter rows fed by a
 * NewsViewModel. The layout is inflated in onCreateView. onActivityCreated then configures the
 * adapter, the list and the refresh layout, and passes this fragment to the Help listener and
 * observer objects, which handle load-more, item clicks, refresh and the list, more-data and
 * load-state LiveData. The observers are attached before queryHelps starts the first load. The
 * spinner is turned on by hand for that load.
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
import app.group.help.listeners.HelpItemClickListener
import app.group.help.listeners.HelpListObserver
import app.group.help.listeners.HelpLoadStateObserver
import app.group.help.listeners.HelpMoreDataObserver
import app.group.help.listeners.HelpRefreshListener
import app.group.help.listeners.HelpRetryListener
import com.jaldetra.common.base.BaseFragment
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.news.NewsAdapter
import com.dorverio.tt.ui.group.news.NewsViewModel
import com.dorverio.worklibrary.widgets.RvLoadingView
import com.dorverio.worklibrary.widgets.decoration.BottomOffsetDecoration

class HelpFragment : BaseFragment() {

    companion object {
        const val defaultType = 0
    }

    private val newsAdapterLazy = lazy { NewsAdapter() }
    /**
     * Public, so the Help listener and observer objects that are given this fragment can reach the
     * adapter.
     */
    val newsAdapter: NewsAdapter by newsAdapterLazy
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news, container, false)
    }
    /**
     * viewModels() gives this fragment its own NewsViewModel, which survives configuration
     * changes.
     */
    val viewModel: NewsViewModel by viewModels()

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // init recyclerview and other views
        newsAdapter.apply {
            // The adapter's empty view, shown whenever the list holds no items.
            setEmptyView(RvLoadingView(this@HelpFragment.requireActivity()).apply {
                tag = 3
            })
            animationEnable = true
            // Loading more items is delegated to HelpRetryListener.
            loadMoreModule.setOnLoadMoreListener(HelpRetryListener(this@HelpFragment))
            setOnItemClickListener(HelpItemClickListener(this@HelpFragment))
        }
        view?.findViewById<RecyclerView>(R.id.rv_news)?.apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(
                BottomOffsetDecoration(55)
            )
            adapter = newsAdapter
        }
        view?.findViewById<SwipeRefreshLayout>(R.id.srl_news)?.apply {
            setOnRefreshListener(HelpRefreshListener(this@HelpFragment))
        }

        // This is where it checks if LiveData is updated
        viewModel.newsList.observe(viewLifecycleOwner, HelpListObserver(this))
        viewModel.moreNewsList.observe(viewLifecycleOwner, HelpMoreDataObserver(this))
        viewModel.loadState.observe(viewLifecycleOwner, HelpLoadStateObserver(this))
        // The first load starts in code, not from a swipe, so the spinner is shown explicitly.
        view?.findViewById<SwipeRefreshLayout>(R.id.srl_news)?.isRefreshing = true
        // Starts the first help query only after all observers are attached.
        viewModel.queryHelps(true)
    }
}
