/*
 * Stops the pull-to-refresh spinner whenever the observed integer changes, and ignores the value.
 * It does nothing once the fragment's view is gone.
 */
package app.host.function.listeners

import androidx.lifecycle.Observer
import com.jaldetra.common.widgets.VpSwipeRefreshLayout
import com.dorverio.tt.R
import com.dorverio.tt.ui.host.function.FunctionRecipeFragment

/**
 * 功能：刷新动画停止观察者
 */
class RefreshStopObserver(private val fragment: FunctionRecipeFragment) : Observer<Int?> {

    override fun onChanged(integer: Int?) {
        val refreshLayout = fragment.view?.findViewById<VpSwipeRefreshLayout>(R.id.srl_function_recipe)
        refreshLayout?.isRefreshing = false
    }
}
