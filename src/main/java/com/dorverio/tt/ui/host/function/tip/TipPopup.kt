/*
 * A popup attached to an anchor view that lists HealthRadioBean options in a HealthInfoRadioView,
 * with the entry at selectedId marked. A tap calls onSelect with the item and its parent position,
 * then closes the popup. On dismiss, the popup's tag is removed from PopupUtils.
 */
package com.dorverio.tt.ui.host.function.tip

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import app.util.LogUtil
import com.jaldetra.common.util.PopupUtils
import app.util.ToastHelper
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.HealthRadioBean
import com.dorverio.worklibrary.widgets.healthinfo.HealthInfoRadioView
import com.lxj.xpopup.core.AttachPopupView
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 单选子项popview
 */
@SuppressLint("ViewConstructor")
class TipPopup(
    context: Context,
    private val selectedId: Int,
    private val categoryList: List<HealthRadioBean>,
    private val onSelect: (HealthRadioBean, Int) -> Unit
) : AttachPopupView(context) {

    override fun getImplLayoutId() = R.layout.popup_tag_list

    /**
     * Width is capped at 450 dp, converted to pixels for the current screen.
     */
    override fun getMaxWidth(): Int = AutoSizeUtils.dp2px(context, 450f)

    override fun onCreate() {
        super.onCreate()
        val rvChildGroupTypes: HealthInfoRadioView? = findViewById(R.id.rv_child_group_types)
        rvChildGroupTypes?.apply {
            setNewList(categoryList)
            setOnItemClickListener(object : HealthInfoRadioView.IHealthInfoRadioClick {
                override fun onClick(data: HealthRadioBean, parentPosition: Int) {
                    // dismiss runs only if onSelect returns normally. If it throws, the popup
                    // stays open, an error toast is shown and the message is logged.
                    try {
                        onSelect(data, parentPosition)
                        this@TipPopup.dismiss()
                    } catch (e: Exception) {
                        ToastHelper.showToastRes(R.string.common_error)
                        LogUtil.log(Log.ERROR, "SimpleCategoryAdapter", "item click error ${e.message}")
                    }
                }
            })
            // Runs after the list and click listener are set, and selectedId is used as a position
            // index.
            setSelectPosition(selectedId)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // When tag is null, nothing is removed.
        tag?.let { PopupUtils.removeTag(it.toString()) }
    }
}
