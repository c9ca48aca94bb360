/*
 * Refreshes the list screen's image banner when a Boolean signal arrives, by copying the slideshow
 * view model's current slides into the banner adapter and asking it to redraw.
 */
package app.ui.recipe.list.listeners

import androidx.lifecycle.Observer
import com.dorverio.tt.ui.host.function.recipe.FunctionRecipeListActivity
import com.dorverio.tt.ui.host.function.recipe.ImgBannerAdapter
import com.dorverio.worklibrary.bean.SlideshowBean

internal class BannerDataObserver(private val activity: FunctionRecipeListActivity) : Observer<Boolean> {
    override fun onChanged(it: Boolean?) {
        activity.apply {
            // A null or false value leaves the banner untouched, and only an explicit true
            // triggers a reload.
            if (it == true) {
                val bannerAdapter: ImgBannerAdapter = imgBannerAdapter
                val slides: List<SlideshowBean>? = getSlideshowViewModel().slideshows
                // Replace the banner contents only when slides are available
                if (slides != null) {
                    // The slides are copied into a new ArrayList before they are handed over, so
                    // the adapter holds its own list rather than the view model's.
                    bannerAdapter.setDatas(ArrayList(slides))
                    bannerAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
