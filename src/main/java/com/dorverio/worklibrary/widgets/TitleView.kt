/*
 * A header bar inflated from its own layout. Its title and back-button action are supplied after
 * construction through init, and updateTitle changes only the title later.
 */
package com.dorverio.worklibrary.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dorverio.dove.utils.b2
import com.dorverio.worklibrary.R

/**
 * @describe:基本头部
 */
class TitleView : FrameLayout {

    /**
     * Passes null attributes on to the other constructor, so both paths inflate the layout exactly
     * once, with a default style of 0.
     */
    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }


    private fun init() {
        View.inflate(context, R.layout.view_title, this)
    }

    /**
     * 更新标题
     */
    fun updateTitle(title: String?){
        findViewById<AppCompatTextView?>(R.id.tv_top_title)?.b2(title)
    }
    /**
     * 初始化
     */
    fun init(title: String?, onClick: () -> Unit) {
        // A null title is shown as empty text.
        findViewById<AppCompatTextView>(R.id.tv_top_title)?.text = title ?: ""
        findViewById<AppCompatImageView?>(R.id.iv_top_back)?.apply {
            setOnClickListener {
                onClick.invoke()
            }
        }
    }
}
