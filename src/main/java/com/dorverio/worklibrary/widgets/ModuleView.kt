/*
 * A clickable tile that inflates a title-and-icon layout. After construction, callers pass the
 * title, drawable and click action through the public init overload. A null title is shown as
 * empty text, and each init call replaces the previous click listener.
 */
package com.dorverio.worklibrary.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dorverio.worklibrary.R

class ModuleView : FrameLayout{

    constructor(c: Context):this(c,null)
    constructor(c: Context,attrs: AttributeSet?):this(c,attrs,0)
    constructor(c: Context,attrs: AttributeSet?,defStyleAttr: Int):super(c,attrs,defStyleAttr){
        init()
    }

    private fun init(){
        inflate(context, R.layout.view_module,this)
    }

    fun init(title: String?,@DrawableRes srcId: Int, onClick: () -> Unit){
        findViewById<AppCompatTextView?>(R.id.tv_module)?.text = title?:""
        findViewById<AppCompatImageView?>(R.id.iv_module)?.setImageResource(srcId)
        this.setOnClickListener {
            onClick.invoke()
        }
    }

}
