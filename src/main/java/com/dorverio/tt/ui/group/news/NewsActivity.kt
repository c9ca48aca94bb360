/*
 * Shows a news list for the group id passed in the "newsGroupId" intent extra, and closes itself
 * if the extra is missing or blank. onCreate sets up a NewsAdapter on the RecyclerView with an
 * empty view, a load-more listener and a click listener. It hooks the swipe layout to a refresh
 * listener and subscribes observers to the view model's newsList, moreNewsList and loadState.
 * Every listener and observer is given the activity itself. Only after this wiring does it show
 * the refresh spinner and run the first query, so results reach observers that are already
 * registered.
 */
package com.dorverio.tt.ui.group.news

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.news.listener.NewsAddDataObserver
import app.news.listener.NewsItemClickListener
import app.news.listener.NewsLoadMoreListener
import app.news.listener.NewsListObserver
import app.news.listener.NewsLoadStateObserver
import app.news.listener.NewsRefreshListener
import app.util.StringResolver

import com.dorverio.tt.R
import com.dorverio.tt.base.BaseAppActivity
import com.dorverio.worklibrary.widgets.RvLoadingView
import com.dorverio.worklibrary.widgets.TitleView
import com.dorverio.worklibrary.widgets.decoration.BottomOffsetDecoration

/**
 * Description:新闻动态
 */
class NewsActivity : BaseAppActivity() {
    /**
     * Set only after the extra check in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceModelId: String
    val newsViewModel by viewModels<NewsViewModel>()
    /**
     * Created on first access, which is the newsAdapter.run block in onCreate.
     */
    val newsAdapter by lazy { NewsAdapter() }

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)
        val tvNews = findViewById<TitleView>(R.id.ll_news)
        tvNews?.init(StringResolver.getStringSafe(R.string.work_group_msg)) { finish() }

        // The extra is read as a String, so an id stored under another type comes back null and
        // closes the screen.
        val getNewsGroupId = intent?.getStringExtra("newsGroupId")
        if (getNewsGroupId.isNullOrBlank()) {
            // finish() does not stop onCreate, so the return is what keeps the list, observers and
            // query from being set up without an id.
            finish()
            return
        } else {
            this.deviceModelId = getNewsGroupId
        }

        // IRV
        newsAdapter.run {
            // 设置列表指示
            val view =
                    RvLoadingView(this@NewsActivity).apply { tag = 3 }
            // RvLoadingView is the view the adapter shows while its list is empty.
            setEmptyView(view)
            // 设置动画
            animationEnable = true
            // 设置分页监听
            loadMoreModule.setOnLoadMoreListener(NewsLoadMoreListener(this@NewsActivity))
            // 设置点击监听
            setOnItemClickListener(NewsItemClickListener(this@NewsActivity))
        }
        val rvNews = findViewById<RecyclerView>(R.id.rv_news)
        rvNews?.run {
            layoutManager = LinearLayoutManager(this@NewsActivity)
            // 55 is passed to the decoration for the list's bottom offset.
            addItemDecoration(BottomOffsetDecoration(55))
            adapter = newsAdapter
        }

        findViewById<SwipeRefreshLayout>(R.id.srl_news)?.setOnRefreshListener(NewsRefreshListener(this))

        // 绑定 VM
        newsViewModel.run {
            // Tied to the activity lifecycle, so updates arrive only while it is at least started
            // and stop once it is destroyed.
            newsList.observe(this@NewsActivity, NewsListObserver(this@NewsActivity))
            moreNewsList.observe(this@NewsActivity, NewsAddDataObserver(this@NewsActivity))
            loadState.observe(this@NewsActivity, NewsLoadStateObserver(this@NewsActivity))
        }

        findViewById<SwipeRefreshLayout>(R.id.srl_news)?.isRefreshing = true
        // Runs last, after the observers above are attached.
        newsViewModel.queryNewsDeviceModelId(true, deviceModelId)
    }
}
