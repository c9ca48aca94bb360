/*
 * Opens a category picker popup anchored to the clicked view, giving it the activity's current
 * selected index, its radio list and a callback bound to the activity.
 */
package app.ui.recipe.list.listeners

import android.view.View
import com.jaldetra.common.util.PopupUtils
import com.dorverio.tt.ui.host.function.recipe.FunctionRecipeListActivity
import com.dorverio.tt.ui.host.function.recipe.ShowCategoryDialogCallback
import com.dorverio.tt.ui.host.function.tip.TipPopup
import com.lxj.xpopup.XPopup

internal class CategoryClickListener(private val activity: FunctionRecipeListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.apply {
            // The popup has a shaded background and is destroyed on dismiss, so each click builds
            // a new instance, which is passed to PopupUtils.show under the key "popPregnancy".
            PopupUtils.show(
                "popPregnancy", XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .atView(v)
                    .hasShadowBg(true)
                    .asCustom(TipPopup(this, selectedIndex, healthRadioList, ShowCategoryDialogCallback(this)))
            )
        }
    }
}
