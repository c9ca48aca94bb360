/*
 * Shows the message list. onCreate styles the status bar, sets the title and back button, and
 * gives the RecyclerView the view model's adapter with an empty view. It also wires
 * pull-to-refresh and a load-state observer. Each time the screen resumes, it marks the view model
 * as refreshing, clears the stored "newMsg" flag and reloads the messages, so the list is loaded
 * on first display and again on every return.
 */
package com.dorverio.tt.ui.personal.msg

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.msg.listeners.MsgBackClickListener
import app.ui.msg.listeners.MsgLoadingObserver
import app.ui.msg.listeners.MsgRefreshListener
import app.util.KvStore
import app.util.StatusBarHelper
import app.util.StringResolver
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.viewmodel.MsgViewModel
import com.dorverio.worklibrary.widgets.RvEmptyView

class MsgActivity : BaseLoginActivity() {

    /**
     * The RecyclerView uses the adapter held by this view model rather than one created in this
     * activity.
     */
    val viewModel by viewModels<MsgViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_msg)
        // The chained apply calls act on the same singleton, so the colour is set before the
        // transparent bar is set up, and the activity is set again before dark mode.
        StatusBarHelper.Holder.instance.apply {
            activity = this@MsgActivity
            statusBarColor = ContextCompat.getColor(
                this@MsgActivity,
                com.luck.picture.lib.R.color.white
            )
        }.apply { setupTransparentStatusBar() }.apply {
            activity = this@MsgActivity
        }.setStatusBarDarkMode(true)
        findViewById<MultiTextView>(R.id.tv_title).text =
            StringResolver.getStringSafe(R.string.msg_title_string)
        findViewById<AppCompatImageView>(R.id.iv_title_back).setOnClickListener(
            MsgBackClickListener(
                activity = this@MsgActivity
            )
        )
        // The empty view is set before the adapter is attached, so an empty result shows it rather
        // than a blank list.
        viewModel.adapter.setEmptyView(RvEmptyView(this@MsgActivity))
        findViewById<RecyclerView>(R.id.rv_msg).run {
            layoutManager = LinearLayoutManager(this@MsgActivity)
            adapter = viewModel.adapter
        }
        findViewById<SwipeRefreshLayout>(R.id.srl_msg).setOnRefreshListener(MsgRefreshListener(activity = this@MsgActivity))
        // The observer uses this activity as its lifecycle owner, so load-state updates only reach
        // it while the activity is active.
        viewModel.loadState.observe(this, MsgLoadingObserver(activity = this@MsgActivity))

    }

    override fun onResume() {
        super.onResume()
        viewModel.apply {
            // refreshing is set to true before loadMessage is called, so the flag is already set
            // when the load starts.
            refreshing = true
            // The "newMsg" flag is cleared in KvStore on every resume, before the messages are
            // reloaded.
            KvStore.putBoolean("newMsg", false)
            loadMessage()
        }
    }
}
