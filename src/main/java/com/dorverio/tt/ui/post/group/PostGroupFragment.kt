/*
 * Hosts a pull-to-refresh post list and wires its adapter, swipe, click, load-more and
 * scroll-to-top listeners to helper classes that receive this fragment. User intents reach the
 * view model as a flow backed by intentChannel, and the base class feeds state into render and
 * effects into handleEffect. View model LiveData updates the list through observers. A global
 * EventBus message can also queue a refresh while the fragment is registered.
 */
package com.dorverio.tt.ui.post.group

import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.mvi.ViewEffect
import app.mvi.ViewState
import app.post.group.listeners.AddDataObserver
import app.post.group.listeners.CreatePostClickListener
import app.post.group.listeners.LoadStateObserver
import app.post.group.listeners.PostChildClickListener
import app.post.group.listeners.PostGroupEvent
import app.post.group.listeners.PostGroupState
import app.post.group.listeners.PostItemClickListener
import app.post.group.listeners.RefreshListener
import app.post.group.listeners.ScrollToTopListener
import app.post.group.listeners.SetListObserver
import app.post.group.listeners.ToastEvent
import app.util.ToastHelper
import com.dorverio.tt.R
import com.dorverio.tt.mvi.BaseMviFragment
import com.dorverio.tt.ui.post.NewPostAdapter
import com.dorverio.worklibrary.bean.MsgEvent
import com.dorverio.worklibrary.widgets.RvEmptyView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.reflect.Method

class PostGroupFragment : BaseMviFragment<PostGroupEvent, PostGroupState, ToastEvent, PostGroupVM>() {

  /**
   * Unlimited capacity means trySend succeeds for any open channel, so events posted before
   * intents() is collected wait in the buffer.
   */
  val intentChannel = Channel<PostGroupEvent>(Channel.UNLIMITED)

  override val viewModel by viewModels<PostGroupVM>()

  /**
   * Created once and kept for the fragment's life; the listeners, including PostLikeListener,
   * reach it through the fragment reference.
   */
  val postAdapter by lazy { NewPostAdapter() }

  private lateinit var mCheckForGapMethod: Method
  private lateinit var mMarkItemDecorInsetsDirtyMethod: Method

  override fun initView(view: View) {
    super.initView(view)
    view.findViewById<SwipeRefreshLayout>(R.id.srl_post)?.setOnRefreshListener(RefreshListener(this))
    view.findViewById<RecyclerView>(R.id.rv_post)?.run {
      // Without an item animator, notifyItemChanged redraws a row at once, with no change
      // animation.
      itemAnimator = null
      layoutManager = LinearLayoutManager(requireContext())
      postAdapter.run {
        setEmptyView(RvEmptyView(requireContext()).apply { tag = 4 })
        addChildClickViewIds(R.id.view_like)
        setOnItemChildClickListener(PostChildClickListener(this@PostGroupFragment))
        setOnItemClickListener(PostItemClickListener(this@PostGroupFragment))
        // Reaching the end of the list invokes CreatePostClickListener, which receives this
        // fragment.
        loadMoreModule.setOnLoadMoreListener(CreatePostClickListener(this@PostGroupFragment))
      }
      adapter = postAdapter
    }
    // Observed with the fragment as lifecycle owner, so updates are delivered only while it is at
    // least started.
    viewModel.posts.observe(this, SetListObserver(this))
    viewModel.morePosts.observe(this, AddDataObserver(this))
    viewModel.loadState.observe(this, LoadStateObserver(this))

    view.findViewById<FloatingActionButton>(R.id.fab_top)?.setOnClickListener(ScrollToTopListener(this))
  }

  override fun render(viewState: PostGroupState) {
    // The only state field applied here is isRefreshing. When the view is null, nothing happens.
    viewState as PostGroupState
    view?.findViewById<SwipeRefreshLayout>(R.id.srl_post)?.isRefreshing = viewState.isRefreshing
  }

  override fun getLayoutId() = R.layout.fragment_post_group

  override fun onStart() {
    super.onStart()
    // onStart runs on every return to the foreground, so the check prevents a second registration.
    // Unregistering happens only in onDestroy.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
    // Private RecyclerView internals, looked up by reflection and made accessible
    mCheckForGapMethod =
      StaggeredGridLayoutManager::class.java.getDeclaredMethod("checkForGaps").apply {
        isAccessible = true
      }
    mMarkItemDecorInsetsDirtyMethod =
      RecyclerView::class.java.getDeclaredMethod("markItemDecorInsetsDirty").apply {
        isAccessible = true
      }
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }

  /**
   * ThreadMode.MAIN delivers the event on the main thread, whichever thread posted it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMsgEvent(event: MsgEvent) {
    when (event.what) {
      // Only code 4370 is handled, and every other code is ignored. For example, a 4370 message
      // queues one RefreshEvent.
      4370 -> {
        intentChannel.trySend(PostGroupEvent.RefreshEvent)
      }
    }
  }

  override fun intents(): Flow<PostGroupEvent> {
    // IdleEvent is emitted first, ahead of any buffered events. receiveAsFlow hands each event to
    // a single collector.
    return intentChannel.receiveAsFlow().onStart { emit(PostGroupEvent.IdleEvent) }
  }

  override fun handleEffect(event: ToastEvent) {
    event as ToastEvent
    when (event) {
      is ToastEvent.Toast -> ToastHelper.showToastText(event.toast ?: "")
    }
  }

  companion object {
    const val DEFAULT_INDEX = 0
  }
}
