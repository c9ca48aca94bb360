/*
 * Shows posts for one page status in a two-column staggered grid and drives an MVI view model
 * through a queue of intent events. onCreateView reads pageStatus from the arguments and builds
 * the adapter, then initView wires refresh, item click, delete and load-more listeners plus the
 * LiveData observers. initData queues the initial load, and intents() hands the queue to the base
 * class as a Flow. render mirrors the refreshing flag onto the swipe layout, handleEffect runs
 * one-off effects, and EventBus messages trigger a refresh on the fragment whose pageStatus
 * matches.
 */
package com.dorverio.tt.ui.post.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.post.listener.DetailEvent
import app.post.listener.PostEvent
import app.post.listener.PostStatusAppendObserver
import app.post.listener.PostStatusItemClickListener
import app.post.listener.PostStatusItemDeleteListener
import app.post.listener.PostStatusListObserver
import app.post.listener.PostStatusRefreshListener
import app.post.listener.PostStatusRetryListener
import app.post.listener.PostStatusState
import app.post.listener.PostStatusStateObserver
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.mvi.BaseMviFragment
import com.dorverio.tt.ui.post.post.PostActivity
import com.dorverio.worklibrary.bean.MsgEvent
import com.dorverio.worklibrary.bean.dto.PostDetailDto
import com.dorverio.worklibrary.bean.dto.PostDto
import com.dorverio.worklibrary.widgets.RvEmptyView
import com.jaldetra.common.util.PopupUtils
import com.jaldetra.common.util.grid.StaggeredGridDecoration
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import sdk.config.AppContextHolder
import app.util.JsonUtils
import app.util.ToastHelper
import java.lang.reflect.Method
import org.greenrobot.eventbus.ThreadMode

class PostStatusFragment : BaseMviFragment<PostEvent, PostStatusState, DetailEvent, PostStatusVM>() {
    override val viewModel: PostStatusVM by viewModels()
    override fun getLayoutId(): Int
        = R.layout.fragment_post_status

    /**
     * With UNLIMITED capacity, trySend only fails once the channel is closed. Events sent before
     * anything collects intents() wait in the buffer instead of being dropped.
     */
    val intentChannel: Channel<PostEvent> = Channel(UNLIMITED)
    /**
     * Stays 0 when the fragment has no arguments bundle.
     */
    var pageStatus: Int = defaultPageStatus
    lateinit var postAdapter: PostStatusAdapter
    private lateinit var checkForGapMethod: Method
    private lateinit var markItemDecorInsetsDirtyMethod: Method

    companion object {
        private const val defaultPageStatus = 0

        /**
         * Stores pageStatus under the same "pageStatus" key that onCreateView reads back.
         */
        fun newInstance(pageStatus: Int): PostStatusFragment {
            val fragment = PostStatusFragment()
            val bundle = Bundle()
            bundle.putInt("pageStatus", pageStatus)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initData(context: Context) {
        super.initData(context)
        // Queued with pageStatus, which onCreateView has already set from the arguments.
        intentChannel.trySend(PostEvent.InitialEvent(pageStatus))
    }

    override fun initView(view: View) {
        super.initView(view)

        //设置刷新事件
        this.view?.findViewById<SwipeRefreshLayout>(R.id.srl_post)
            ?.setOnRefreshListener(PostStatusRefreshListener(this))

        //recyclerView
        this.view?.findViewById<RecyclerView>(R.id.rv_post)?.apply rv@{
            // 13 dp is converted to pixels, so the gap scales with screen density.
            var spaceDivider = 13f
            val lm = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(
                StaggeredGridDecoration(AppContextHolder.dpToPx(spaceDivider))
            )
            // With no animator, item changes are applied without animation.
            itemAnimator = null
            layoutManager = lm
            postAdapter.apply {
                setEmptyView(RvEmptyView(requireContext()).apply { this.tag = 4 })
                // Clicks on the delete icon only reach the child click listener because its id is
                // registered here.
                addChildClickViewIds(R.id.iv_post_delete)
                setOnItemClickListener(PostStatusItemClickListener(this@PostStatusFragment))
                setOnItemChildClickListener(PostStatusItemDeleteListener(this@PostStatusFragment))
                loadMoreModule.setOnLoadMoreListener(PostStatusRetryListener(this@PostStatusFragment))
            }
            adapter = postAdapter
        }

        // Each observer receives this fragment and is tied to its lifecycle, so updates stop once
        // it is destroyed.
        viewModel.posts.observe(this, PostStatusListObserver(this))

        viewModel.drafts.observe(this, PostStatusAppendObserver(this))

        viewModel.pageCount.observe(this, PostStatusStateObserver(this))
    }

    override fun render(viewState: PostStatusState) {
        view?.findViewById<SwipeRefreshLayout>(R.id.srl_post)?.isRefreshing = viewState.isRefreshing
    }

    override fun handleEffect(event: DetailEvent) {
        // Runs in lifecycleScope, so the launched block is cancelled if the fragment is destroyed
        // first.
        lifecycleScope.launch {
            when (event) {
                is DetailEvent.ToastEvent -> {
                    ToastHelper.showToastText(event.toast)
                }
                is DetailEvent.CloseEvent -> {
                    PopupUtils.cancelProgress()
                }
                is DetailEvent.ToEditPageEvent -> {
                    // Opens the edit screen through action, which serializes the detail object.
                    action(event.detailDto)
                }
                is DetailEvent.ReturnEvent -> {
                    context?.let { AppUtils.navigateBack(it) }
                }
                else -> {
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            // Must happen before postAdapter is built, because the adapter takes pageStatus at
            // construction.
            pageStatus = it.getInt("pageStatus")
        }
        // initView reads this lateinit adapter, so the assignment has to come before initView
        // runs.
        postAdapter = PostStatusAdapter(pageStatus)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: MsgEvent) {
        when (event.what) {
            // Each message code matches exactly one pageStatus. For example, 4372 refreshes only
            // the fragment with pageStatus 1, and every other instance ignores it.
            4370 -> if (pageStatus == 3) {
                intentChannel.trySend(PostEvent.RefreshEvent)
            }
            4371 -> if (pageStatus == 2) {
                intentChannel.trySend(PostEvent.RefreshEvent)
            }
            4372 -> if (pageStatus == 1) {
                intentChannel.trySend(PostEvent.RefreshEvent)
            }
            4373 -> if (pageStatus == 0) {
                intentChannel.trySend(PostEvent.RefreshEvent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration lasts from the first onStart until destroy, so messages still arrive while
        // the fragment is stopped.
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        // onStart can run many times, and the guard stops a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // getDeclaredMethod throws NoSuchMethodException if the layout manager has no method with
        // this name. The lookup is repeated on every onStart.
        checkForGapMethod = StaggeredGridLayoutManager::class.java.getDeclaredMethod("checkForGaps")
        checkForGapMethod.isAccessible = true
        markItemDecorInsetsDirtyMethod = RecyclerView::class.java.getDeclaredMethod("markItemDecorInsetsDirty")
        markItemDecorInsetsDirtyMethod.isAccessible = true
    }

    /**
     * As a Function0, this can be passed as a plain callback. Calling it queues a delete event for
     * the captured post.
     */
    class DeletePostAction(private val fragment: PostStatusFragment, private val post: PostDto) : Function0<Unit> {
        override fun invoke() {
            fragment.intentChannel.trySend(PostEvent.DeletePostEvent(post))
        }
    }

    private fun action(item: PostDetailDto) {
        activity?.let { acy ->
            val intent = Intent(acy, PostActivity::class.java)
            // The detail travels as a JSON string under "INTENT_POST_DETAIL", so the receiving
            // activity has to parse it back.
            intent.putExtra("INTENT_POST_DETAIL", JsonUtils.toJsonString(item))
            startActivity(intent)
        }
    }

    /**
     * receiveAsFlow delivers each queued event to only one collector, even if the flow is
     * collected more than once.
     */
    override fun intents(): Flow<PostEvent> = intentChannel.receiveAsFlow()

}
