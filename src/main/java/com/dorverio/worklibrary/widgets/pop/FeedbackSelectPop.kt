/*
 * Shows a bottom sheet with a LoopView wheel for choosing one string from a list, starting at a
 * given value. Building the popup copies the list and works out the start index. onCreate then
 * fills the wheel and wires the buttons. Confirm reports the wheel's selected index to
 * OnChangeListener and cancel only closes. The copied list is emptied on dismiss.
 */
package com.dorverio.worklibrary.widgets.pop

import android.annotation.SuppressLint
import android.content.Context
import com.jaldetra.common.widgets.MultiTextView
import com.jaldetra.common.widgets.pop.BaseBottomPopup
import com.dorverio.worklibrary.R
import com.urkay.loopview.LoopView

@SuppressLint("ViewConstructor")
class FeedbackSelectPop(
    context: Context,
    startValue: String? = null,
    mList: List<String>,
    private val listener: OnChangeListener? = null
) : BaseBottomPopup(context) {
    private val list = ArrayList<String>()

    var isDoubleModel = false
    private var selectPosition = 0

    interface OnChangeListener {
        /**
         * position is the wheel's selected index into the list passed at construction.
         */
        fun onChange( position: Int)
    }

    init {
        list.clear()
        list.addAll(mList)

        startValue?.apply {
            // indexOf returns the first match, or -1 when the value is absent, and -1 is reset to
            // the first item. A null startValue also leaves position 0.
            this@FeedbackSelectPop.selectPosition = list.indexOf(this)
            if (selectPosition < 0) {
                this@FeedbackSelectPop.selectPosition = 0
            }
        }
    }

    private fun initView() {
        findViewById<MultiTextView>(R.id.tv_pop_cancel)?.setOnClickListener {
            dialog?.dismiss()
        }
        findViewById<MultiTextView>(R.id.tv_pop_sure)?.setOnClickListener {
            listener?.onChange(findViewById<LoopView>(R.id.lv_pop_feedback).selectedItem)
            dialog?.dismiss()
        }
        findViewById<LoopView>(R.id.lv_pop_feedback)?.setTextSize(20f)
        findViewById<LoopView>(R.id.lv_pop_feedback)?.setItems(list)
        findViewById<LoopView>(R.id.lv_pop_feedback)?.setCurrentPosition(selectPosition)
    }


    override fun getImplLayoutId(): Int {
        return R.layout.pop_feedback_select
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    override fun onDismiss() {
        super.onDismiss()
        list.clear()
    }

}
