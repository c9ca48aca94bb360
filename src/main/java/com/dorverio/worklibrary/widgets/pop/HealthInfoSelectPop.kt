/*
 * Shows a centered popup with a wheel picker over a copied list of strings, preselects the entry
 * that matches a start value, and reports the picked string through OnChangeListener when the
 * confirm button is pressed. The title, unit and isDoubleModel values are read only in onCreate,
 * so they must be set before the popup is created. onDismiss then empties the list.
 */
package com.dorverio.worklibrary.widgets.pop

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaldetra.common.widgets.MultiButtonView
import com.jaldetra.common.widgets.MultiTextView
import com.jaldetra.common.widgets.pop.BaseCenterPopup
import com.dorverio.worklibrary.R
import com.urkay.loopview.LoopView
import sdk.config.AppContextHolder

@SuppressLint("ViewConstructor")
class HealthInfoSelectPop(
    context: Context,
    startValue: String,
    mList: MutableList<String>,
    private val listener: OnChangeListener? = null,
) :
    BaseCenterPopup(context) {
    private val list: MutableList<String> = mutableListOf()
    private var selectPosition: Int = 0
    private var mTitleName = ""
    private var mUnitName = ""
    var isDoubleModel = false

    /**
     * Copies mList so that later changes to the caller's list do not reach the wheel. A value with
     * a two-digit fraction loses its last digit, so "36.50" becomes "36.5" while "120" and "36.5"
     * stay as they are. A value that is not in the list falls back to position 0.
     */
    init {
        list.clear()
        list.addAll(mList)
        // 如果小数部分是两位，去掉最后一位
        val selectValueNew =
            if (startValue.split(".").size == 2 && startValue.split(".")[1].length == 2) {
                startValue.substring(0, startValue.length - 1)
            } else {
                startValue
            }
        selectPosition = list.indexOf(selectValueNew)
        if (selectPosition < 0) {
            selectPosition = 0
        }
    }

    interface OnChangeListener {
        /**
         * 通知监听调用者
         * @param value 当前选中项的值
         */
        fun onChange(value: String)
    }

    private fun initView() {
        findViewById<MultiTextView>(R.id.tv_dialog_health_info_title)?.text = mTitleName
        findViewById<MultiTextView>(R.id.tv_dialog_health_info_unit)?.text = mUnitName
        val lp = findViewById<LoopView>(R.id.lv_dialog_health_info)?.layoutParams
                as ConstraintLayout.LayoutParams
        // Only the wheel width depends on isDoubleModel: it is 160 dp when true and 150 dp
        // otherwise.
        if (isDoubleModel) {
            lp.width = AppContextHolder.dpToPx(160f)//dp转 px
        } else {
            lp.width = AppContextHolder.dpToPx(150f)//dp转 px
        }
        findViewById<LoopView>(R.id.lv_dialog_health_info)?.layoutParams = lp

        findViewById<AppCompatImageView>(R.id.iv_dialog_health_info_close)?.setOnClickListener { dialog?.dismiss() }
        findViewById<MultiButtonView>(R.id.btn_dialog_health_info_sure)?.setOnClickListener {
            // The wheel's selectedItem is used as an index into list, so the items passed to
            // setItems must stay in the same order as list.
            listener?.onChange(list[findViewById<LoopView>(R.id.lv_dialog_health_info).selectedItem])
            dialog?.dismiss()
        }
        findViewById<LoopView>(R.id.lv_dialog_health_info)?.setHasLine(true)
        findViewById<LoopView>(R.id.lv_dialog_health_info)?.setCenterTextColor(0xff2cced1.toInt())
        findViewById<LoopView>(R.id.lv_dialog_health_info)?.setOuterTextColor(0xff999999.toInt())
        findViewById<LoopView>(R.id.lv_dialog_health_info)?.setItems(list)
        findViewById<LoopView>(R.id.lv_dialog_health_info)?.setCurrentPosition(selectPosition)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_health_info_select
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    override fun onDismiss() {
        super.onDismiss()
        list.clear()
    }

    fun setTitle(title: String?) {
        mTitleName = title ?: ""
    }

    fun setUnit(sUnit: String?) {
        mUnitName = sUnit ?: ""
    }
}
