/*
 * A tappable row with an icon, a label and a selection indicator, inflated once by whichever
 * constructor runs. Tapping the row only ever selects it and reports true to the registered
 * OnCheckListen. Clearing the selection is left to the caller through selectRadioView, which does
 * not notify the listener. initGirl swaps the label and icon for the alternate choice.
 */
package com.dorverio.worklibrary.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.worklibrary.R

/**
 * 性别选择
 */
class SexCheckBoxView : FrameLayout {
    /**
     * Read when a tap happens, so a listener set after construction still receives later taps;
     * with none set, a tap still selects the row silently.
     */
    private var listen: OnCheckListen? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        View.inflate(context, R.layout.widgets_sex_checkbox, this)
        findViewById<LinearLayout>(R.id.ll_sex_checkbox).setOnClickListener {
            // A row that is already selected ignores taps, so the listener never hears of a
            // repeated selection.
            if (!findViewById<MultiTextView>(R.id.rb_tv_sex_checkbox).isSelected) {
                findViewById<MultiTextView>(R.id.rb_tv_sex_checkbox).isSelected = true
                listen?.onCheckChanged(true)
            }
        }
    }

    fun getImageView(): ImageView = findViewById<AppCompatImageView>(R.id.iv_sex_checkbox)

    fun isSelect(): Boolean {
        return findViewById<MultiTextView>(R.id.rb_tv_sex_checkbox).isSelected
    }

    fun selectRadioView(b: Boolean) {
        findViewById<MultiTextView>(R.id.rb_tv_sex_checkbox).isSelected = b
    }

    fun getTextView(): TextView = findViewById<MultiTextView>(R.id.tv_sex_checkbox)

    fun initGirl() {
        findViewById<MultiTextView>(R.id.tv_sex_checkbox).setText(R.string.tr_health_report_girl)
        findViewById<AppCompatImageView>(R.id.iv_sex_checkbox)
            .setImageResource(R.mipmap.ic_health_girl)

    }

    interface OnCheckListen {
        fun onCheckChanged(isChecked: Boolean)
    }

    fun setOnCheckListen(listen: OnCheckListen) {
        this.listen = listen
    }

}
