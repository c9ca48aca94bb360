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
import kotlinx.android.synthetic.main.fragment_recommend.*

class RecommendRecipeFragment : BaseFragment() {

    private val viewModel: RecipeViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recommend, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.recommendAdapter.setEmptyView(RvLoadingView(requireActivity()).apply {
            tag = 3
        })
        //设置瀑布流布局
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // With GAP_HANDLING_NONE the grid does not move items between its two columns to close
        // gaps, so cards do not jump around while scrolling.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        rv_recommend_recipe?.layoutManager = layoutManager

        // A null animator makes adapter updates show at once, with no change animations.
        rv_recommend_recipe?.itemAnimator = null
        rv_recommend_recipe?.adapter = viewModel.recommendAdapter
        rv_recommend_recipe?.addItemDecoration(
            HostOffsetDecoration(55, 20, viewModel.recommendAdapter)
        )
        rv_recommend_recipe?.setOnScrollFastListener(RecommendScrollListener(this))
        viewModel.recommendAdapter.setOnItemClickListener(RecommendItemClickListener(this))
        srl_recommend_recipe?.setOnRefreshListener(RecommendRefreshListener(this))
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
        // The list reloads on every resume, including a return from another screen, not only when
        // the fragment is first created.
        viewModel.loadRecommendRecipes()
    }

}
