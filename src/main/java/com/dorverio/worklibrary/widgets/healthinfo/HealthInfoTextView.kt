/*
 * Shows a name, value and unit row for one of four measurement types. Calling init(type) stores
 * the type, writes that type's labels and default value, and fills listNum with the allowed picker
 * values. It also sets isDoubleModel to whether those values use half steps.
 */
package com.dorverio.worklibrary.widgets.healthinfo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.util.StringResolver
import com.dorverio.worklibrary.R

/**
 * @ClassName HealthInfoTextView
 * @Description 身高、年龄、体重等的通用布局
 */
class HealthInfoTextView : FrameLayout {

    /**
     * Indices into nameArray, unitArray and valueArray, and the accepted range 0..3 for init.
     */
    companion object {
        val TYPE_AGE = 0
        val TYPE_HEIGHT = 1
        val TYPE_WEIGHT = 2
        val TYPE_WAIST = 3
    }

    private val nameArray = arrayOf(
        StringResolver.getStringSafe(R.string.tr_health_report_age)
        , StringResolver.getStringSafe(R.string.tr_health_report_height)
        , StringResolver.getStringSafe(R.string.tr_health_report_weight)
        , StringResolver.getStringSafe(R.string.tr_health_report_Waist)
    )
    private val unitArray = arrayOf(
        StringResolver.getStringSafe(R.string.tr_health_report_age_unit)
        , StringResolver.getStringSafe(R.string.tr_health_report_height_unit)
        , StringResolver.getStringSafe(R.string.tr_health_report_weight_unit)
        , StringResolver.getStringSafe(R.string.tr_health_report_Waist_unit)
    )
    // These are the default values shown per type, in the same order as the TYPE_ constants; the
    // waist shows "none" until it is picked.
    private val valueArray = arrayOf("25", "170", "60.0", StringResolver.getStringSafe(R.string.tr_noun_naught))


    private val listNum = mutableListOf<String>()  // 弹窗的数值

    /**
     * Starts true, but init overwrites it: false for the whole-number types, true for the
     * half-step ones.
     */
    var isDoubleModel = true

    private val tv_health_name by lazy { findViewById<TextView>(R.id.tv_health_name) }
    private val tv_health_value by lazy { findViewById<TextView>(R.id.tv_health_value) }
    private val tv_health_unit by lazy { findViewById<TextView>(R.id.tv_health_unit) }

    /**
     * Stays 0 (age) until init gets a valid type, so getTitleName and getUnitName return the age
     * strings before then.
     */
    private var initPosition = 0

    private fun getListNum() {
        listNum.clear()
        if (initPosition == TYPE_AGE) {
            isDoubleModel = false
            // 90 entries, "10" to "99".
            for (i in 10..99) {
                listNum.add(i.toString())
            }
        } else if (initPosition == TYPE_HEIGHT) {
            isDoubleModel = false
            for (i in 120..220) {
                listNum.add(i.toString())
            }
        } else if (initPosition == TYPE_WEIGHT) { // 步长是0.5
            isDoubleModel = true
            // Each i is halved: i = 60 gives "30.0", i = 61 gives "30.5", up to "200.0", for 341
            // entries. The default "60.0" comes from i = 120.
            for (i in 60..400) {
                listNum.add((i.toDouble() / 2).toString())
            }
        } else if (initPosition == TYPE_WAIST) { // 50.0 to 150.0 cm in 0.5 steps
            isDoubleModel = true
            for (i in 100..300) {
                listNum.add((i.toDouble() / 2).toString())
            }
        }
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Only inflates the layout. The labels stay unset and listNum stays empty until init(type) is
     * called.
     */
    private fun init() {
        View.inflate(context, R.layout.widgets_health_info_text, this)
    }

    /** initPosition 需要保存下来，初始化的时候需要传递进来哪个设置哪个 */
    public fun init(initPosition: Int) {
        // A value outside 0..3 is ignored and leaves the current type, labels and list unchanged.
        if (initPosition in 0..3) {
            this.initPosition = initPosition
            setLabel()
            getListNum()
        }
    }

    /** 当initPosition修改后需要更新 */
    private fun setLabel() {
        tv_health_name.text = nameArray[initPosition]
        tv_health_value.text = valueArray[initPosition]
        tv_health_unit.text = unitArray[initPosition]
    }

    /**
     * Returns listNum itself, not a copy, so a later init clears and refills a list already handed
     * out.
     */
    public fun getList(): List<String> {
        return listNum
    }

    /**
     * Exposes the value TextView that setLabel fills with the default.
     */
    val textView: TextView get() = tv_health_value

    public fun getTitleName(): String {
        return nameArray[initPosition]
    }

    public fun getUnitName(): String {
        return unitArray[initPosition]
    }

    public fun setOnCheckListen(onCheckListen: OnCheckListen) {
        listen = onCheckListen
    }

    private var listen: OnCheckListen? = null

    interface OnCheckListen {
        fun onCheckChanged(type: Boolean)
    }
}
