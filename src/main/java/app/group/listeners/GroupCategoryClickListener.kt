/*
 * Opens the category popup when a view is clicked. The popup is built with the fragment's current
 * selection and categories, set up with display options, and handed to PopupUtils for showing.
 */
package app.group.listeners

import android.view.View
import com.lxj.xpopup.core.PopupInfo
import com.jaldetra.common.util.PopupUtils
import com.dorverio.tt.ui.group.GroupFragment
import com.dorverio.tt.ui.group.`GroupFragment$showCategoryDialog$1`
import com.dorverio.tt.ui.group.category.CategoryPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupType

/**
 * Listener that shows the category popup anchored at the clicked view.
 */
class GroupCategoryClickListener(private val fragment: GroupFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // The options make the popup destroyed on dismiss, anchored to the clicked view v, and
        // drawn over a shaded background.
        val popupInfo = PopupInfo()
        popupInfo.isDestroyOnDismiss = true
        popupInfo.atView = v
        popupInfo.hasShadowBg = true
        // The popup receives the host activity, the fragment's selectedCategoryId and
        // userCategories, and a callback built from the fragment; requireActivity throws if the
        // fragment is detached.
        val popupView: BasePopupView = CategoryPopup(
            fragment.requireActivity(),
            fragment.selectedCategoryId,
            fragment.userCategories,
            `GroupFragment$showCategoryDialog$1`(fragment)
        )
        val popupType = when (popupView) {
            is CenterPopupView -> PopupType.Center
            is BottomPopupView -> PopupType.Bottom
            else -> PopupType.AttachView
        }
        // The prepared options are attached to the popup view before it is passed to
        // PopupUtils.show under the key "category".
        popupView.popupInfo = popupInfo
        PopupUtils.show("category", popupView)
    }

}
