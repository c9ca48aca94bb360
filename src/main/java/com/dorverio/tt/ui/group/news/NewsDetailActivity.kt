/*
 * Shows one news item, received as JSON in the "newsBean" intent extra, with its HTML body in a
 * WebView and a paged comment list below. onCreate parses and binds the bean first and finishes
 * early if that fails. Only after that does it wire the listeners and LiveData observers and
 * request the detail and comments. Two CommentViewModel instances, keyed "1" and "2", keep
 * top-level comments apart from those loaded for the second-level popup. The public getters and
 * fields let the listener and callback classes reach these models, the adapter and the popup.
 */
package com.dorverio.tt.ui.group.news

import android.content.res.Resources
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.news.listener.CollectClickListener
import app.news.listener.CommentCollectClickListener
import app.news.listener.CommentDataObserver
import app.news.listener.CommentItemClickListener
import app.news.listener.CommentListObserver
import app.news.listener.CommentListObserver2
import app.news.listener.CommentLoadStateObserver
import app.news.listener.CommentLongClickListener
import app.news.listener.NewsDetailCollectObserver
import app.news.listener.NewsDetailListObserver
import app.news.listener.NewsDetailRefreshListener
import app.news.listener.NewsDetailStateObserver
import app.news.listener.ReplyClickListener
import app.news.listener.ShareClickListener

import app.util.KvStore
import app.util.StringResolver
import app.util.ToastHelper

import app.belremex.ui.SafeWebViewClient

import com.blankj.utilcode.util.LogUtils

import com.alibaba.fastjson.JSON
import com.google.android.material.button.MaterialButton
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseAppActivity
import com.dorverio.tt.ui.comment.CommentAdapter
import com.dorverio.tt.ui.comment.CommentPopup
import com.dorverio.tt.ui.comment.CommentViewModel
import com.dorverio.worklibrary.bean.CommentBean
import com.dorverio.worklibrary.bean.NewsBean
import com.dorverio.worklibrary.widgets.TitleView

import me.jessyan.autosize.AutoSizeCompat

/**
 * 功能描述：新闻详情
 */
class NewsDetailActivity : BaseAppActivity() {

    /**
     * Created by the activity's viewModels delegate; it is asked for the detail by id, and its
     * newsDetail is observed in onCreate.
     */
    val newsVm by viewModels<NewsViewModel>()

    /**
     * The key "1" makes it a separate instance from mSecondVm in the same store; it holds the
     * top-level list and runs the confirm, reply-dialog and like requests.
     */
    val mCommentVm by lazy {
        ViewModelProvider(this)["1", CommentViewModel::class.java]
    }

    /**
     * The key "2" keeps it apart from mCommentVm; the popup callbacks query it with a parent
     * comment's id, and its own three LiveData are observed in onCreate.
     */
    val mSecondVm by lazy {
        ViewModelProvider(this)["2", CommentViewModel::class.java]
    }

    val mCommentAdapter by lazy {
        CommentAdapter()
    }

    /**
     * Set only in onCreate after a successful parse; while it or its id is null, reportComment
     * does not requery the top-level list.
     */
    var newsBean: NewsBean? = null

    /**
     * This must be assigned, directly or through commentPopup, before reportComment handles a
     * second-level comment or a popup callback runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCommentPopup: CommentPopup //二级弹框

    /** The names the listeners in app.news.listener use for the view models, adapter and popup. */
    val newsViewModel get() = newsVm
    val commentViewModel get() = mCommentVm
    val secondCommentViewModel get() = mSecondVm
    val commentAdapter get() = mCommentAdapter
    /**
     * Both the getter and the setter go to mCommentPopup, so setting this property is one way to
     * initialize that lateinit field.
     */
    var commentPopup: CommentPopup
        get() = mCommentPopup
        set(value) {
            mCommentPopup = value
        }

    /**
     * Fills the header from the bean, using empty text for a null title or publisher; each view is
     * found by id and skipped if it is absent.
     */
    fun bindNews(bean: NewsBean) {
        findViewById<AppCompatTextView>(R.id.tv_title)?.text = bean.title ?: ""
        findViewById<AppCompatTextView>(R.id.tv_author)?.text = bean.publisher ?: ""
        findViewById<AppCompatTextView>(R.id.tv_time)?.text = AppUtils.formatTime(bean.createTime)
        findViewById<AppCompatTextView>(R.id.tv_collect_count)?.text = bean.collectCount.toString()
        updateCollectIcon(bean.collectState)
        findViewById<WebView>(R.id.wv_html)?.loadDataWithBaseURL(
            null,
            bean.content ?: "",
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * Runs mCommentVm's confirm flow and tells it whether the stored userId equals the comment's
     * author. A null on either side counts as an empty string, so two missing ids compare equal.
     * On success, the author's own reply is removed from the popup, while a top-level comment
     * causes the list to be requeried; other users only get a toast.
     */
    fun reportComment(item: CommentBean, isSecondComment: Boolean) {
        mCommentVm.confirmCommentAction(
            this@NewsDetailActivity,
            item.id ?: "",
            (KvStore.getString("userId", "") ?: "") == (item.userId ?: "")
        ){
            if (it){
                // The ownership test runs again with a new read of KvStore, so it uses the stored
                // userId at the time the result arrives.
                if ((KvStore.getString("userId", "") ?: "") == (item.userId ?: "")) {
                    if (isSecondComment) {
                        mCommentPopup.removeComment(item)
                    } else {
                        // These guards return only from the lambda, and they make sure the next
                        // line's !! sees a bean and an id.
                        newsBean ?: return@confirmCommentAction
                        newsBean?.id ?: return@confirmCommentAction
                        mCommentVm.queryComment(true, newsBean!!.id!!, 5)
                    }
                } else {
                    ToastHelper.showToastRes(R.string.str_can_not_delete_comment_of_other_people)
                }
            }else{
                ToastHelper.showToastText(StringResolver.getStringSafe(R.string.str_check_network_and_try_later))
            }
        }
    }

    /**
     * Besides swapping the drawable, it stores the state shown as the view's tag.
     */
    fun updateCollectIcon(collect: Boolean) {
        findViewById<AppCompatImageView>(R.id.iv_collect)?.apply {
            setImageResource(if (collect) R.drawable.ic_ask else R.drawable.ic_ask_not)
            tag = collect
        }
    }

    /**
     * Applies AutoSize's global density conversion every time resources are requested, before
     * returning them.
     */
    override fun getResources(): Resources {
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
        return super.getResources()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_detail)
        // This block runs immediately. It is true only when the extra parses to a non-null
        // NewsBean, which is also stored and bound. An exception or a null result gives false.
        val parseBean = run ready@{
            try {
                val bean = JSON.parseObject(
                    intent?.getStringExtra("newsBean"),
                    NewsBean::class.java
                )
                if (bean != null) {
                    newsBean = bean
                    bindNews(bean)
                    return@ready true
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                LogUtils.e("DetailActivity", "mRecipeBean error " + exception.message)
            }
            false
        }
        // Finishing and returning here stops the listeners, observers and queries below from being
        // set up without a bean.
        if (!parseBean!!) {
            ToastHelper.showToastRes(R.string.str_parse_info_error)
            finish()
            return
        }

        findViewById<TitleView>(R.id.tl_title)?.init(
            "详情"
        ) {
            finish()
        }

        // By this point bindNews has already called loadDataWithBaseURL on this WebView inside the
        // parse block.
        findViewById<WebView>(R.id.wv_html)?.apply {
            settings?.javaScriptEnabled = true
            webViewClient = SafeWebViewClient()
        }

        findViewById<LinearLayoutCompat>(R.id.ll_collect)?.setOnClickListener(
            CollectClickListener(this)
        )

        findViewById<MaterialButton>(R.id.bt_comment)?.setOnClickListener(
            ReplyClickListener(this)
        )

        // The activity is the lifecycle owner for each observer; the first four watch newsVm and
        // mCommentVm, and the last three watch mSecondVm.
        newsVm.newsDetail.observe(this, NewsDetailCollectObserver(this))
        mCommentVm.commentList.observe(this, NewsDetailListObserver(this))
        mCommentVm.moreCommentList.observe(this, CommentListObserver2(this))
        mCommentVm.loadStatus.observe(this, NewsDetailStateObserver(this))
        mSecondVm.commentList.observe(this, CommentDataObserver(this))
        mSecondVm.moreCommentList.observe(this, CommentListObserver(this))
        mSecondVm.loadStatus.observe(this, CommentLoadStateObserver(this))

        findViewById<RecyclerView>(R.id.rv_comment)?.apply {
            layoutManager = LinearLayoutManager(this@NewsDetailActivity)
            adapter = mCommentAdapter
        }
        mCommentAdapter.setEmptyView(R.layout.layout_comment_empty_view)
        mCommentAdapter.loadMoreModule.setOnLoadMoreListener(
            NewsDetailRefreshListener(this)
        )

        // ll_collect has to be registered as a child click id, or CommentCollectClickListener gets
        // no clicks from that view in each row.
        mCommentAdapter.addChildClickViewIds(R.id.ll_collect)
        mCommentAdapter.setOnItemChildClickListener(CommentCollectClickListener(this))
        mCommentAdapter.setOnItemClickListener(CommentItemClickListener(this))
        mCommentAdapter.setOnItemLongClickListener(CommentLongClickListener(this))

        // Requests are sent only when the bean has an id; a bean without one is still shown but
        // loads no detail or comments.
        newsBean?.id?.let { id ->
            newsVm.queryNewsDetail(id)
            mCommentVm.queryComment(true, id, 5)
        }

        findViewById<AppCompatImageView>(R.id.iv_share)?.setOnClickListener(
            ShareClickListener(this)
        )
    }

    /**
     * The home item finishes the activity, and the call still goes on to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
