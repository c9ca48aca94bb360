/*
 * Hosts the recipe screen: a video banner fed by videoViewModel on top and a three-column grid of
 * categories from categoryViewModel, with pull-to-refresh. onActivityCreated wires the adapters,
 * registers listeners and observers that each receive this fragment, and then starts both loads.
 * bannerPaused is shared by setBannerAutoLoop and onResume, so a banner switched off by a caller
 * stays still when the fragment returns. Pausing releases every GSY player and stops the banner.
 */
package com.dorverio.tt.ui.host.function

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaldetra.common.base.BaseFragment
import com.jaldetra.common.widgets.VpSwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.group.videos.VideoViewModel
import com.dorverio.tt.viewmodel.CategoryViewModel
import com.dorverio.worklibrary.widgets.RvLoadingView
import app.host.function.listeners.FunctionVideoCallback
import app.host.function.listeners.RecipeItemClickListener
import app.host.function.listeners.RecipeRefreshListener
import app.host.function.listeners.RecipeStateObserver
import app.host.function.listeners.RefreshStopObserver
import app.host.function.listeners.VideoListObserver
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.youth.banner.indicator.CircleIndicator

/**
 * 菜谱
 */
class FunctionRecipeFragment : BaseFragment() {

    val categoryViewModel by viewModels<CategoryViewModel>()

    val videoViewModel by viewModels<VideoViewModel>()

    /**
     * Set only by setBannerAutoLoop; true means onResume must not restart the banner.
     */
    var bannerPaused: Boolean = false
    val videoBannerAdapter by lazy { VideoBannerAdapter() }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_function_recipe, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The banner's adapter, indicator and gallery spacing are all set before any load is
        // started below.
        view?.findViewById<BannerVideo>(R.id.banner_function)
                ?.setAdapter(videoBannerAdapter)
        view?.findViewById<BannerVideo>(R.id.banner_function)
                ?.setIndicator(CircleIndicator(activity))
        view?.findViewById<BannerVideo>(R.id.banner_function)
                ?.setBannerGalleryEffect(10, 10)
        // The callback receives this fragment and becomes the adapter's VideoActionListener.
        videoBannerAdapter.listener = FunctionVideoCallback(this)

        // The adapter shows this loading view while it holds no categories.
        categoryViewModel.getFunctionCategoryAdapter().setEmptyView(RvLoadingView(requireActivity()).apply { tag = 3 })
        view?.findViewById<RecyclerView>(R.id.rv_function_recipe)?.layoutManager = GridLayoutManager(requireContext(), 3)
        view?.findViewById<RecyclerView>(R.id.rv_function_recipe)?.adapter = categoryViewModel.getFunctionCategoryAdapter()
        categoryViewModel.getFunctionCategoryAdapter().setOnItemClickListener(RecipeItemClickListener(this))
        view?.findViewById<VpSwipeRefreshLayout>(R.id.srl_function_recipe)?.setOnRefreshListener(
            RecipeRefreshListener(this)
        )
        // The observers are bound to viewLifecycleOwner, so they stop getting updates once the
        // fragment's view is destroyed.
        categoryViewModel.functionLoadState.observe(viewLifecycleOwner,
            RecipeStateObserver(this)
        )
        videoViewModel.loadState.observe(viewLifecycleOwner,
            RefreshStopObserver(this)
        )
        videoViewModel.videoList.observe(
            viewLifecycleOwner,
            VideoListObserver(this)
        )


        // Both requests are issued only after every observer is registered.
        categoryViewModel.loadFunctionCategories()
        videoViewModel.queryVideosByTop3()

    }

    /**
     * For example, setBannerAutoLoop(false) sets bannerPaused to true and turns auto loop off, so
     * the next onResume skips start().
     */
    fun setBannerAutoLoop(autoLoop: Boolean) {
        bannerPaused = !autoLoop
        view?.findViewById<BannerVideo>(R.id.banner_function)?.isAutoLoop(autoLoop)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<BannerVideo>(R.id.banner_function)?.destroy()
    }

    override fun onResume() {
        super.onResume()
        if (!bannerPaused)
            view?.findViewById<BannerVideo>(R.id.banner_function)?.start()
    }

    override fun onPause() {
        super.onPause()
        // Releasing all GSY players stops any banner video still playing when the fragment leaves
        // the foreground.
        GSYVideoManager.releaseAllVideos()
        view?.findViewById<BannerVideo>(R.id.banner_function)?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }
}
