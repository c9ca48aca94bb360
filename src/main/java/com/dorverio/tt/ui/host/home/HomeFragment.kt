/*
 * Builds the home screen and wires it to three view models. onActivityCreated seeds the banner
 * list, binds each RecyclerView to an adapter owned by a view model, attaches click, scroll and
 * refresh listener classes, observes LiveData and starts the first loads. Two dropdown panels,
 * cuisine and sort, share the include_menu overlay and are toggled through selectMenu, with
 * selectedIndex recording which panel is open. The fragment subscribes to EventBus in onStart and
 * unsubscribes in onDestroy; a MSG_UPDATE_RECOMMEND_RECIPE event refreshes the recommended
 * recipes.
 */
package com.dorverio.tt.ui.host.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.widget.ImageView
import com.dorverio.worklibrary.widgets.GlideRecycleView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.content.ContentStore
import app.ui.home.listener.HealthReportClickListener
import app.ui.home.listener.HomeBackToTopClickListener
import app.ui.home.listener.HomeCategoryClickListener
import app.ui.home.listener.HomeHealthClickListener
import app.ui.home.listener.HomeHealthPlanClickListener
import app.ui.home.listener.HomeItemClickListener
import app.ui.home.listener.HomeLoadStateObserver
import app.ui.home.listener.HomeMenuListObserver
import app.ui.home.listener.HomeRefreshClickListener
import app.ui.home.listener.HomeRefreshListener
import app.ui.home.listener.HomeScrollFabListener
import app.ui.home.listener.HomeScrollListener
import app.ui.home.listener.HomeScrollTopClickListener
import app.ui.home.listener.NewCategoryClickListener
import app.ui.home.listener.RecipeItemClickListener
import app.ui.home.listener.ScoreObserver
import app.ui.home.listener.SearchClickListener
import app.ui.home.listener.SortItemClickListener
import com.jaldetra.common.base.ComConst
import sdk.config.AppContextHolder
import com.jaldetra.common.base.BaseFragment
import com.jaldetra.common.util.grid.TwoGridDecoration
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.function.RowFunctionCategoryAdapter
import com.dorverio.tt.viewmodel.CategoryViewModel
import com.dorverio.tt.viewmodel.HomeViewModel
import com.dorverio.tt.viewmodel.RecipeViewModel
import com.dorverio.worklibrary.bean.MsgEvent
import com.dorverio.worklibrary.bean.ZoneBean
import com.dorverio.worklibrary.repo.RecipeRepo
import com.dorverio.worklibrary.widgets.RvEmptyView
import com.dorverio.worklibrary.widgets.RvLoadingView
import com.dorverio.worklibrary.widgets.decoration.HostOffsetDecoration
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment() {

    /**
     * viewModels() scopes these to this fragment, so their lists and adapters outlive a rebuilt
     * view; they are public, and every listener class is handed this fragment.
     */
    val homeViewModel by viewModels<HomeViewModel>()
    val recipeViewModel by viewModels<RecipeViewModel>()
    val categoryViewModel by viewModels<CategoryViewModel>()
    /**
     * Unlike the other adapters, this one belongs to the fragment itself; it feeds sort_recycler.
     */
    val categoryAdapter = RowFunctionCategoryAdapter()


    //0不是，1菜系，2排行
    private var selectedIndex = SELECT_NONE

    /**
     * The field lives on the fragment instance, not the view, so it stays false when the view is
     * rebuilt and blocks a second initial recommend load.
     */
    private var firstLoad = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Every lookup here goes through view?, so a missing id or a null view skips that step instead
     * of throwing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // zoneList lives in the view model, so without this check a rebuilt view would add the two
        // banners again, giving 4, then 6.
        if (homeViewModel.zoneList.isEmpty()) {
            homeViewModel.zoneList.add(ZoneBean().apply {
                this.imageResId = R.drawable.banner_recipe_list
            })
            homeViewModel.zoneList.add(ZoneBean().apply {
                this.imageResId = R.drawable.banner_schedule_list
            })
        }
        view?.findViewById<RecyclerView>(R.id.home_zone_recycler)?.run {
            this.layoutManager = LinearLayoutManager(this@HomeFragment.context).apply {
                this.orientation = LinearLayoutManager.HORIZONTAL
            }
            this.itemAnimator = null
            this.adapter = homeViewModel.zoneAdapter
            this.addItemDecoration(HostOffsetDecoration(0, 0, homeViewModel.zoneAdapter))
        }
        homeViewModel.zoneAdapter.setOnItemClickListener(HomeItemClickListener(this))
        view?.findViewById<View>(R.id.cl_like)?.setOnClickListener(HomeRefreshClickListener(this))
        view?.findViewById<View>(R.id.ll_more)?.setOnClickListener(NewCategoryClickListener(this))
        view?.findViewById<View>(R.id.iv_search_home)?.setOnClickListener(SearchClickListener(this))
        view?.findViewById<View>(R.id.linear_health_report)?.setOnClickListener(HomeHealthClickListener(this))
        view?.findViewById<View>(R.id.linear_health_trend)?.setOnClickListener(HealthReportClickListener(this))
        view?.findViewById<View>(R.id.linear_private_recipe)?.setOnClickListener(HomeHealthPlanClickListener(this))
        view?.findViewById<View>(R.id.home_menu_list_layout)?.setOnClickListener(HomeBackToTopClickListener(this))
        // Both titles go through selectMenu, so tapping a title that is already open closes its
        // panel.
        view?.findViewById<View>(R.id.home_cuisine_title)?.setOnClickListener { selectMenu(1) }
        view?.findViewById<View>(R.id.home_sort_title)?.setOnClickListener { selectMenu(2) }

        view?.findViewById<GlideRecycleView>(R.id.rv_recommend_recipe_home)?.run {
            val gridLayoutManager = GridLayoutManager(this.context, 2)
            // 13 dp spacing between the two grid columns
            this.addItemDecoration(TwoGridDecoration(AppContextHolder.dp2px(13f)))
            this.layoutManager = gridLayoutManager
            this.itemAnimator = null
            this.adapter = recipeViewModel.getRecommendAdapter()
            this.setOnScrollFastListener(HomeScrollListener(this@HomeFragment))
        }
        // The recommend list shows this loading view while it has no items, which covers the time
        // before the first load returns.
        recipeViewModel.getRecommendAdapter().setEmptyView(RvLoadingView(requireActivity()).apply {
            this.tag = 3
        })
        recipeViewModel.getRecommendAdapter().setOnItemClickListener(RecipeItemClickListener(this))

        view?.findViewById<SwipeRefreshLayout>(R.id.home_swipe)?.setOnRefreshListener(HomeRefreshListener(this))

        // Binding to viewLifecycleOwner removes these observers when the view is destroyed, so a
        // rebuilt view does not collect duplicates.
        recipeViewModel.freeRecipesLoaded.observe(viewLifecycleOwner, HomeLoadStateObserver(this))
        homeViewModel.healthScore.observe(viewLifecycleOwner, ScoreObserver(this))
        categoryViewModel.nutritionCategories.observe(
            viewLifecycleOwner,
            HomeMenuListObserver(this)
        )

        //加载适配
        view?.findViewById<RecyclerView>(R.id.sort_recycler)?.run {
            this.layoutManager = GridLayoutManager(requireActivity(), 1)
            categoryAdapter.setEmptyView(RvEmptyView(requireActivity()))
            categoryAdapter.setOnItemClickListener(SortItemClickListener(this@HomeFragment))
            this.adapter = categoryAdapter
        }

        homeViewModel.menuAdapter.setEmptyView(RvEmptyView(requireActivity()))
        view?.findViewById<RecyclerView>(R.id.menu_recycler)?.run {
            this.layoutManager = GridLayoutManager(requireActivity(), 1)
            this.adapter = homeViewModel.menuAdapter
        }
        homeViewModel.menuAdapter.setOnItemClickListener(HomeCategoryClickListener(this))

        // These loads run on every view creation, unlike the recommend list below, which only
        // loads once per fragment instance.
        homeViewModel.loadCategories()
        homeViewModel.loadHealthScore()
        categoryViewModel.loadNutritionCategories()

        view?.findViewById<NestedScrollView>(R.id.home_nested_scroll)?.setOnScrollChangeListener(HomeScrollFabListener(this))
        view?.findViewById<FloatingActionButton>(R.id.fab_top)?.setOnClickListener(HomeScrollTopClickListener(this))

        // On later view creations, recommendations come from refreshRecommendRecipes via EventBus,
        // not from this call.
        if (firstLoad)
            recipeViewModel.getRecommendRecipesList()

        firstLoad = false
    }

    /**
     * Registration happens in onStart, which can run many times; unregistering only here keeps the
     * subscription through onStop.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * When the fragment is hidden, for example by a show/hide tab switch, both panels are closed,
     * so it never comes back with a dropdown open.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            selectMenu(SELECT_NONE)
        }
    }

    /**
     * 0 closes both panels. 1 or 2 closes the other panel and opens the one asked for, or closes
     * it if it is already open. Example: with selectedIndex 1, selectMenu(2) hides cuisine, shows
     * sort and stores 2; a second selectMenu(2) hides sort and stores 0. Any other value matches
     * no branch but is still stored.
     */
    fun selectMenu(selectIndex: Int) {
        when (selectIndex) {
            0 -> {
                hideCuisineMenu()
                hideSortMenu()
            }
            1 -> {
                if (selectedIndex == selectIndex) {
                    hideCuisineMenu()
                    selectedIndex = 0
                    return
                }
                // hideSortMenu also hides include_menu, so it has to run before include_menu is
                // made visible again below.
                hideSortMenu()

                // 180 degrees flips the triangle to mark the panel as open; the hide helpers set
                // it back to 0.
                view?.findViewById<ImageView>(R.id.home_cuisine_triangle)?.rotation = 180f
                view?.findViewById<RecyclerView>(R.id.menu_recycler)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.include_menu)?.visibility = View.VISIBLE
            }
            2 -> {
                if (selectedIndex == selectIndex) {
                    hideSortMenu()
                    selectedIndex = 0
                    return
                }
                hideCuisineMenu()
                view?.findViewById<ImageView>(R.id.home_sort_triangle)?.rotation = 180f
                view?.findViewById<RecyclerView>(R.id.sort_recycler)?.visibility = View.VISIBLE
                view?.findViewById<View>(R.id.include_menu)?.visibility = View.VISIBLE
            }
        }
        // Only the close-all and open paths reach this; the toggle-off paths have already stored 0
        // and returned.
        selectedIndex = selectIndex
    }

    private fun hideCuisineMenu() {
        view?.findViewById<ImageView>(R.id.home_cuisine_triangle)?.rotation = 0f
        view?.findViewById<RecyclerView>(R.id.menu_recycler)?.visibility = View.GONE
        view?.findViewById<View>(R.id.include_menu)?.visibility = View.GONE
    }

    private fun hideSortMenu() {
        view?.findViewById<ImageView>(R.id.home_sort_triangle)?.rotation = 0f
        view?.findViewById<RecyclerView>(R.id.sort_recycler)?.visibility = View.GONE
        view?.findViewById<View>(R.id.include_menu)?.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check stops EventBus from throwing on a repeat registration when
        // onStart runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * MAIN delivery keeps the adapter refresh on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: MsgEvent) {
        if (event.what == ComConst.MSG_UPDATE_RECOMMEND_RECIPE) {
            recipeViewModel.refreshRecommendRecipes()
        }
    }

    /**
     * Because onResume follows onActivityCreated, these two loads run twice the first time the
     * screen appears, and again on every resume.
     */
    override fun onResume() {
        super.onResume()
        categoryViewModel.loadNutritionCategories()
        homeViewModel.loadHealthScore()

        // lifecycleScope cancels this coroutine when the fragment is destroyed; the query only
        // runs while ContentStore reports no health report.
        lifecycleScope.launch {
            if (!ContentStore.isHealthReported()) {
                RecipeRepo.queryHealthReported()
            }
        }
    }

    companion object {
        /**
         * Equal to the close-all branch of selectMenu and to the value selectedIndex takes when a
         * panel is toggled off.
         */
        const val SELECT_NONE = 0
    }
}
