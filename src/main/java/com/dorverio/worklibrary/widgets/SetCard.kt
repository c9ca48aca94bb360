/*
 * A rounded, slightly raised card that inflates its own content on construction, with a 10 dp
 * corner radius and 2 dp elevation; init then supplies the title, the tip and the click action.
 */
package com.dorverio.worklibrary.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.card.MaterialCardView
import com.dorverio.dove.utils.b2
import com.dorverio.worklibrary.R
import sdk.config.AppContextHolder

/**
 * @describe:设置卡片
 */
class SetCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) :
    MaterialCardView(context, attrs, defStyleAttr) {

    init {
        radius = AppContextHolder.dpToPx(10f).toFloat()
        elevation = AppContextHolder.dpToPx(2f).toFloat()
        inflate(context, R.layout.card_set, this)
    }

    fun init(title: String, tip: String, onClick: () -> Unit) {
        // Calling init again replaces the earlier click action rather than adding a second one.
        setOnClickListener { onClick.invoke() }
        findViewById<AppCompatTextView>(R.id.tv_title)?.b2(title)
        findViewById<AppCompatTextView>(R.id.tv_tip)?.b2(tip)
    }
}
