/*
 * Shows recommended recipes in a two-column staggered grid. The adapter comes from
 * RecipeViewModel, and onActivityCreated wires the layout manager, decoration, scroll, click and
 * refresh listeners and an empty view once the fragment's view exists. Each listener is given this
 * fragment. onResume asks the view model to reload the list whenever the fragment returns to the
 * foreground, and freeRecipesLoaded is observed on the view lifecycle, so the observer is removed
 * along with the view.
 */
package com.dorverio.tt.ui.host.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jaldetra.common.base.BaseFragment
import com.dorverio.tt.R
import com.dorverio.tt.viewmodel.RecipeViewModel
import com.dorverio.worklibrary.widgets.RvLoadingView
import com.dorverio.worklibrary.widgets.decoration.HostOffsetDecoration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.worklibrary.widgets.GlideRecycleView
import app.ui.recommend.listeners.RecommendEmptyViewObserver
import app.ui.recommend.listeners.RecommendItemClickListener
import app.ui.recommend.listeners.RecommendRefreshListener
import app.ui.recommend.listeners.RecommendScrollListener

class RecommendRecipeFragment : BaseFragment() {

    /**
     * viewModels() scopes the model to this fragment and creates it lazily on first access.
     */
    val viewModel: RecipeViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recommend, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This loading view is what the adapter shows while it holds no items.
        viewModel.getRecommendAdapter().setEmptyView(RvLoadingView(requireActivity()).apply {
            tag = 3
        })
        //设置瀑布流布局
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // GAP_HANDLING_NONE stops the manager from moving items between columns to fill gaps, so
        // cards keep their column while the list scrolls.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        // Each of these lines looks the list up again and does nothing if the view is null.
        view?.findViewById<GlideRecycleView>(R.id.rv_recommend_recipe)?.layoutManager = layoutManager

        // Without an item animator, rebinding changed items does not play change animations.
        view?.findViewById<GlideRecycleView>(R.id.rv_recommend_recipe)?.itemAnimator = null
        view?.findViewById<GlideRecycleView>(R.id.rv_recommend_recipe)?.adapter = viewModel.getRecommendAdapter()
        view?.findViewById<GlideRecycleView>(R.id.rv_recommend_recipe)?.addItemDecoration(
            HostOffsetDecoration(55, 20, viewModel.getRecommendAdapter())
        )
        view?.findViewById<GlideRecycleView>(R.id.rv_recommend_recipe)?.setOnScrollFastListener(RecommendScrollListener(this))
        viewModel.getRecommendAdapter().setOnItemClickListener(RecommendItemClickListener(this))
        view?.findViewById<SwipeRefreshLayout>(R.id.srl_recommend_recipe)?.setOnRefreshListener(RecommendRefreshListener(this))
        // 设置观察食谱列表
        viewModel.freeRecipesLoaded.observe(
            viewLifecycleOwner,
            RecommendEmptyViewObserver(this)
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onResume() {
        super.onResume()
        viewModel.getRecommendRecipesList()
    }

}
