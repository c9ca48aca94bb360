/*
 * Tapping refresh shows the home swipe spinner and asks the recipe view model to reload the
 * recommended recipes. The spinner is cleared elsewhere, for example by HomeLoadStateObserver when
 * its data emits.
 */
package app.ui.home.listener

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.home.HomeFragment

class HomeRefreshClickListener(val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.view?.findViewById<SwipeRefreshLayout>(R.id.home_swipe)?.isRefreshing = true
        fragment.recipeViewModel.refreshRecommendRecipes()
    }
}
