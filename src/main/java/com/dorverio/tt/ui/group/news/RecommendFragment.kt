/*
 * Hosts a list of news recommendations that can be filtered by second-level category tabs,
 * refreshed by swipe and extended by load-more. The list, tab, refresh and click callbacks are
 * handed to listener and observer classes that receive this fragment, so they work against its
 * public adapter and view model. The view model's four LiveData streams feed those observers, and
 * a first full query is started once everything is wired.
 */
package com.dorverio.tt.ui.group.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.popup.TabSelectionListener
import app.news.listener.RecommendAddDataObserver
import app.news.listener.RecommendItemClickListener
import app.news.listener.RecommendListObserver
import app.news.listener.RecommendLoadMoreListener
import app.news.listener.RecommendLoadStateObserver
import app.news.listener.RecommendRefreshListener
import app.news.listener.RecommendTabObserver
import app.news.listener.TabKeyListener
import com.jaldetra.common.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.dto.NewsSecondDto
import com.dorverio.worklibrary.widgets.RvLoadingView
import com.dorverio.worklibrary.widgets.decoration.BottomOffsetDecoration

class RecommendFragment : BaseFragment() {
    var pageIndex = 0
    val newsAdapter by lazy { NewsAdapter() }
    val newsViewModel by viewModels<NewsViewModel>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.news_fragment_recommend, container, false)

    /**
     * By this callback the view is inflated, so each lookup below finds its widget; if the view is
     * null, that block is skipped silently.
     */
    @Suppress("DEPRECATION")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.findViewById<TabLayout>(R.id.tab_recommend)?.also { tab ->
            tab.addOnTabSelectedListener(TabSelectionListener {
                (it.tag as NewsSecondDto?)?.also { second ->
                    // Only reload when another second-level category is picked
                    if (second.secondId != newsViewModel.currentSecond?.secondId) {
                        // Stored before the query so that reselecting the same category later
                        // matches this id and is ignored.
                        newsViewModel.currentSecond = second
                        newsViewModel.queryRecommend(true)
                    }
                }
            })
            tab.setOnKeyListener(TabKeyListener)
        }
        newsAdapter.also { adapter ->
            adapter.setEmptyView(RvLoadingView(requireActivity()).also { view ->
                view.tag = 3
            })
            adapter.animationEnable = true
            // Load-more and item clicks get the fragment itself, so they can reach newsAdapter and
            // newsViewModel.
            adapter.loadMoreModule.setOnLoadMoreListener(RecommendLoadMoreListener(this))
            adapter.setOnItemClickListener(RecommendItemClickListener(this))
        }
        view?.findViewById<RecyclerView?>(R.id.rv_recommend)?.also { rv ->
            rv.layoutManager = LinearLayoutManager(this.activity)
            rv.addItemDecoration(BottomOffsetDecoration(55))
            rv.adapter = newsAdapter
        }
        view?.findViewById<SwipeRefreshLayout?>(R.id.srl_recommend)?.also { srl ->
            srl.setOnRefreshListener(RecommendRefreshListener(this))
        }

        // Bound to viewLifecycleOwner, so the observers detach when the view is destroyed and are
        // not stacked up when it is recreated.
        newsViewModel.secondNewsList.observe(viewLifecycleOwner, RecommendTabObserver(this))
        newsViewModel.newsList.observe(viewLifecycleOwner, RecommendListObserver(this))
        newsViewModel.moreNewsList.observe(viewLifecycleOwner, RecommendAddDataObserver(this))
        newsViewModel.loadState.observe(viewLifecycleOwner, RecommendLoadStateObserver(this))
        // The spinner is turned on by hand because the first load starts in code, not from a
        // swipe.
        view?.findViewById<SwipeRefreshLayout?>(R.id.srl_recommend)?.also { srl ->
            srl.isRefreshing = true
        }
        newsViewModel.queryAllRecommend()
    }

    companion object {
        private const val defaultPosition = 0
    }
}
