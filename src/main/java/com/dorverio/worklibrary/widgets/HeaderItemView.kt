/*
 * A header row that inflates a name-and-avatar layout. Constructors call the private no-argument
 * init to inflate. Callers set content through the public init(name, defaultImage) overload, which
 * fills the name text and avatar image. The avatarView and textView getters look up their child on
 * every access and throw if the layout lacks it.
 */
package com.dorverio.worklibrary.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.worklibrary.R

class HeaderItemView : FrameLayout {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context,attrs:AttributeSet?,defStyle:Int): super(context,attrs,defStyle){
        init()
    }

    constructor(context: Context,attrs:AttributeSet?): super(context,attrs){
        init()
    }

    private fun init(){
        inflate(context,R.layout.widgets_header_item,this)
    }

    private fun setContent(name:String,defaultImage:Int){
        findViewById<MultiTextView>(R.id.tv_header_name)?.text = name
        findViewById<ImageView>(R.id.tv_header_avatar)?.setImageResource(defaultImage)
    }

    val avatarView : ImageView
        get()  { return findViewById<ImageView>(R.id.tv_header_avatar)!! }

    val textView : TextView
        get()  { return findViewById<MultiTextView>(R.id.tv_header_name)!! }


    fun init(name:String,defaultImage:Int){
        setContent(name,defaultImage)
    }

}
