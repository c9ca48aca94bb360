/*
 * Shows the app's version history as a paged list. UpdateViewModel supplies three LiveData
 * streams, refreshList, loadMoreList and statusLiveData, and each one goes to its own observer
 * object. UpdateInfoLoadMoreListener reacts to the adapter's load-more events. onCreate attaches
 * the adapter and the observers first, and only then starts the first page request.
 */
package com.dorverio.tt.ui.personal.about

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.personal.about.listeners.UpdateInfoAppendObserver
import app.personal.about.listeners.UpdateInfoBackClickListener
import app.personal.about.listeners.UpdateInfoListObserver
import app.personal.about.listeners.UpdateInfoLoadMoreListener
import app.personal.about.listeners.UpdateInfoStateObserver
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseAppActivity
import com.dorverio.tt.viewmodel.UpdateViewModel
import app.util.StatusBarHelper
import app.util.StringResolver

/**
 * 更新日志
 *
 */
class UpdateInfoActivity : BaseAppActivity() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * The viewModels delegate scopes this to the activity, so it outlives configuration changes.
     */
    val viewModel by viewModels<UpdateViewModel>()
    /**
     * Created lazily on first access, which happens when the RecyclerView is set up below.
     */
    val adapter by lazy { UpdateInfoAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_info)

        StatusBarHelper.Holder.instance.apply {
            activity = this@UpdateInfoActivity
            statusBarColor = ContextCompat.getColor(this@UpdateInfoActivity, R.color.white)
            setupTransparentStatusBar()

            activity = this@UpdateInfoActivity
            setStatusBarDarkMode(true)
        }
        
        findViewById<MultiTextView>(R.id.tv_title).text =
            StringResolver.getStringSafe(R.string.personal_btn_about_update_info)

        // If the layout has no such view, the adapter is never attached and no load-more listener
        // is registered.
        findViewById<RecyclerView>(R.id.rv_update_info)?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
            adapter.loadMoreModule.setOnLoadMoreListener(UpdateInfoLoadMoreListener(this))
        }

        //观察数据
        viewModel.refreshList.observe(this, UpdateInfoListObserver(this))
        viewModel.loadMoreList.observe(this, UpdateInfoAppendObserver(this))
        viewModel.statusLiveData.observe(this, UpdateInfoStateObserver(this))

        //观察 - 数据结束
        findViewById<AppCompatImageView>(R.id.iv_title_back).setOnClickListener(UpdateInfoBackClickListener(this))

        //请求数据
        viewModel.run {
            // Paging restarts at page 1 before the fetch. The call runs in lifecycleScope, so it
            // is cancelled if the activity is destroyed.
            pageNo = 1
            lifecycleScope.launch { getAppHistoryVersion(
                true
            ) }
        }
    }
}
