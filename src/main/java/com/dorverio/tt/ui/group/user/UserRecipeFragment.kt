/*
 * Shows a paged, pull-to-refresh list of recipes in RecipeViewModel, whose authorId is read from
 * the fragment arguments before the first query. onActivityCreated sets up the adapter,
 * RecyclerView, swipe layout and three LiveData observers, then starts the first refresh itself.
 * The listener and observer objects are handed the fragment, which exposes its view model and
 * adapter through read-only getters. EventBus messages on the main thread can set a new keyword or
 * just run the query again.
 */
package com.dorverio.tt.ui.group.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.group.user.listeners.UserRecipeAddDataObserver
import app.group.user.listeners.UserRecipeItemClickListener
import app.group.user.listeners.UserRecipeListObserver
import app.group.user.listeners.UserRecipeRefreshListener
import app.group.user.listeners.UserRecipeReloadListener
import app.group.user.listeners.UserRecipeStateObserver
import com.jaldetra.common.base.BaseFragment
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.MsgEvent
import com.dorverio.worklibrary.widgets.RvLoadingView
import com.dorverio.worklibrary.widgets.decoration.BottomOffsetDecoration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserRecipeFragment : BaseFragment() {

    companion object {
        const val initialPage = 0
    }

    /**
     * Scoped to this fragment by viewModels(), so it outlives configuration changes while the
     * fragment's view is rebuilt.
     */
    private val mRecipeViewModel: RecipeViewModel by viewModels()
    private val mRecipeAdapter: RecipeAdapter by lazy { RecipeAdapter() }

    /**
     * Read-only getters for the private view model and adapter, so holders of the fragment can use
     * them but not replace them.
     */
    val recipeViewModel: RecipeViewModel
        get() = mRecipeViewModel
    val recipeAdapter: RecipeAdapter
        get() = mRecipeAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The value is read under the "searchText" key but stored as authorId; with no arguments,
        // authorId keeps its current value.
        arguments?.also {
            mRecipeViewModel.authorId = it.getString("searchText")
        }
        return inflater.inflate(R.layout.fragment_user_recipe, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        recipeAdapter.apply {
            setEmptyView(RvLoadingView(requireActivity()).apply { tag = 3 })
            animationEnable = true
            loadMoreModule.setOnLoadMoreListener(UserRecipeReloadListener(this@UserRecipeFragment))
            setOnItemClickListener(UserRecipeItemClickListener(this@UserRecipeFragment))
        }

        view?.findViewById<RecyclerView>(R.id.rv_user_recipe)?.apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(BottomOffsetDecoration(55))
            adapter = recipeAdapter
        }

        view?.findViewById<SwipeRefreshLayout>(R.id.srl_user_recipe)?.apply {
            setOnRefreshListener(UserRecipeRefreshListener(this@UserRecipeFragment))
        }

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and not added twice when the view is recreated.
        recipeViewModel.refreshedRecipes.observe(viewLifecycleOwner, UserRecipeListObserver(this))
        recipeViewModel.moreRecipes.observe(viewLifecycleOwner, UserRecipeAddDataObserver(this))
        recipeViewModel.loadState.observe(viewLifecycleOwner, UserRecipeStateObserver(this))

        // Setting isRefreshing in code does not fire the refresh listener, so the spinner is
        // turned on by hand and the query is issued directly.
        view?.findViewById<SwipeRefreshLayout>(R.id.srl_user_recipe)?.isRefreshing = true
        recipeViewModel.queryRecipes(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(eventMsg: MsgEvent) {
        when (eventMsg.what) {
            // The payload is cast to a nullable String, so a non-String payload throws
            // ClassCastException. The keyword is set before queryRecipes so the new query uses it:
            // "-1" or null gives null, and "soup" gives "soup".
            131073 -> {
                view?.findViewById<SwipeRefreshLayout>(R.id.srl_user_recipe)?.isRefreshing = true
                val query = eventMsg.msg as String?
                // "-1" clears the keyword
                recipeViewModel.keyword = if (query == "-1") null else query
                recipeViewModel.queryRecipes(true)
            }
            // Runs the refresh query again with the keyword left as it is.
            131090 -> {
                view?.findViewById<SwipeRefreshLayout>(R.id.srl_user_recipe)?.isRefreshing = true
                recipeViewModel.queryRecipes(true)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart can run many times, and EventBus throws if an object is registered twice, hence
        // the check. Registration lasts until onDestroy, so events can arrive while view is null,
        // which is why the handlers use view?.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
