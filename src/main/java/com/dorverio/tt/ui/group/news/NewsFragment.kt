/*
 * Shows the same news list as the activity, but inside a fragment. onCreateView inflates
 * fragment_news_msg, and onActivityCreated, which runs after the view exists, does all the wiring.
 * It attaches the adapter, its empty view and listeners, the refresh listener and the view model
 * observers. Listeners and observers receive the fragment. Observers are bound to
 * viewLifecycleOwner, so they are removed when the view is destroyed even if the fragment lives
 * on. The first load calls queryNews with type 1 and passes loadMore as isCollected.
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

import app.news.listener.NewsDataObserver
import app.news.listener.NewsFragmentItemClickListener
import app.news.listener.NewsFragmentListObserver
import app.news.listener.NewsFragmentLoadMoreListener
import app.news.listener.NewsFragmentRefreshListener
import app.news.listener.NewsStateObserver

import com.jaldetra.common.base.BaseFragment
import com.dorverio.tt.R
import com.dorverio.worklibrary.widgets.RvLoadingView
import com.dorverio.worklibrary.widgets.decoration.BottomOffsetDecoration

class NewsFragment : BaseFragment() {
    val newsViewModel by viewModels<NewsViewModel>()
    val newsAdapter by lazy { NewsAdapter() }

    /**
     * Passed as isCollected in the first query; a change only affects that query if made before
     * onActivityCreated runs.
     */
    var loadMore: Boolean = false

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // IRV
        newsAdapter.run {
            // 设置列表指示
            val view =
                requireActivity().run {
                    // Built with the host activity as its context, since the fragment itself is
                    // not a Context.
                    RvLoadingView(this).apply { tag = 3 }
                }
            setEmptyView(view)
            // 设置动画
            animationEnable = true
            // 设置分页监听
            loadMoreModule.setOnLoadMoreListener(NewsFragmentLoadMoreListener(this@NewsFragment))
            // 设置点击监听
            setOnItemClickListener(NewsFragmentItemClickListener(this@NewsFragment))
        }
        // view is the layout inflated in onCreateView; if it were null, the list setup would be
        // skipped without error.
        val rvNews = view?.findViewById<RecyclerView>(R.id.rv_news)
        rvNews?.run {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(BottomOffsetDecoration(55))
            adapter = newsAdapter
        }

        view?.findViewById<SwipeRefreshLayout>(R.id.srl_news)?.setOnRefreshListener(NewsFragmentRefreshListener(this))

        // 绑定 VM
        newsViewModel.run {
            // viewLifecycleOwner stops a recreated view from gaining a second set of observers on
            // the same view model.
            newsList.observe(viewLifecycleOwner, NewsFragmentListObserver(this@NewsFragment))
            moreNewsList.observe(viewLifecycleOwner, NewsDataObserver(this@NewsFragment))
            loadState.observe(viewLifecycleOwner, NewsStateObserver(this@NewsFragment))
        }

        view?.findViewById<SwipeRefreshLayout>(R.id.srl_news)?.isRefreshing = true
        // The spinner is turned on just before this query.
        newsViewModel.queryNews(true, isCollected = loadMore, type = 1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_news_msg, container, false)
    }
}
