/*
 * Shows a dropdown popup attached to its anchor that lists categories in a three-column grid, with
 * an extra "uncategorized" entry (id "-1") placed ahead of the caller's list. onCreate builds that
 * list, hands it to a SimpleCategoryAdapter and marks the entry whose id equals currId, or "-1"
 * when currId is null, as selected. Tapping an entry passes it to onSelect and then dismisses the
 * popup. If that step throws, the popup shows an error toast and logs the message instead. On
 * dismiss, a tag set on the popup is removed through PopupUtils.
 */
package com.dorverio.tt.ui.group.category

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.LogUtil
import app.util.StringResolver
import app.util.ToastHelper
import com.jaldetra.common.util.PopupUtils
import com.jaldetra.common.util.grid.ThreeGridDecoration
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.UserCategory
import com.lxj.xpopup.core.AttachPopupView
import me.jessyan.autosize.utils.AutoSizeUtils

@SuppressLint("ViewConstructor")
class CategoryPopup(
    context: Context,
    val currId: String?,
    val categoryList: List<UserCategory>,
    val onSelect: (UserCategory) -> Unit
) : AttachPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_simple_category_dropdown_list

    /**
     * Cleared and refilled on every onCreate, so the entries are not appended twice if onCreate
     * runs again for the same popup.
     */
    private val displayedCategories = mutableListOf<UserCategory>()

    private val adapterLazy  = lazy { SimpleCategoryAdapter() }
    private val mAdapter: SimpleCategoryAdapter by adapterLazy

    override fun getMaxWidth(): Int {
        // Caps the popup width at 450 dp, converted to pixels for the current screen.
        return AutoSizeUtils.dp2px(context, 450f)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val topCategory = UserCategory().apply {
            // "-1" is also the adapter's default selectedId and the fallback for a null currId, so
            // with no current id this entry is the highlighted one.
            id = "-1"
            recipeCategoryName = StringResolver.getStringSafe(R.string.category_uncategorized)
        }

        val dataSet = displayedCategories.apply {
            clear()
            add(topCategory)
            addAll(categoryList)
        }

        // If the layout has no recyclerView, nothing is bound and no item can be picked.
        findViewById<RecyclerView>(R.id.recyclerView)?.also {
            it.adapter = mAdapter
            mAdapter.setList(dataSet)
            val layoutManager = GridLayoutManager(it.context, 3)
            it.addItemDecoration(ThreeGridDecoration(AutoSizeUtils.dp2px(it.context, 15f)))
            it.layoutManager = layoutManager
            mAdapter.setOnItemClickListener { adapter, view, position ->
                try {
                    // The cast holds because the list contains only UserCategory. onSelect runs
                    // before dismiss, so the caller receives the choice while the popup is still
                    // showing.
                    onSelect(mAdapter.getItem(position) as UserCategory)
                    dismiss()
                }catch (e: Exception){
                    ToastHelper.showToastRes(R.string.unknown_error)
                    LogUtil.log(Log.ERROR, "SimpleCategoryAdapter", "item click error ${e.message}")
                }
            }
            // setSelectedId only stores the id, so notifyDataSetChanged is chained to redraw the
            // rows with the highlight.
            mAdapter.setSelectedId(currId ?: "-1").notifyDataSetChanged()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // With no tag there is nothing to remove from PopupUtils.
        val tag = tag ?: return
        PopupUtils.removeTag(tag.toString())
    }


}
