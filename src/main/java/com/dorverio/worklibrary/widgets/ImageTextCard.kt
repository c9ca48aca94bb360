/*
 * A selectable card showing a title and an icon whose border, title colour and background follow
 * its selected state. Constructors set the radius, elevation and stroke colour, then inflate the
 * layout. Callers then call the public init to bind content and a click handler. Assignments to
 * isSelected go through the overridden setSelected, which restyles the card via updateView.
 */
package com.dorverio.worklibrary.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.card.MaterialCardView
import com.dorverio.worklibrary.R
import sdk.config.AppContextHolder
import me.jessyan.autosize.utils.AutoSizeUtils

class ImageTextCard: MaterialCardView{

    constructor(c: Context):this(c,null)
    constructor(c: Context,attrs: AttributeSet?):this(c,attrs,-1)
    constructor(c: Context,attrs: AttributeSet?,defStyleAttr: Int):super(c,attrs,defStyleAttr){
        init()
    }

    private fun init(){
        this.apply {
            radius = AppContextHolder.dpToPx(15f).toFloat()
            elevation = AppContextHolder.dpToPx(2f).toFloat()
            strokeColor = 0xFF5BC6A2.toInt()
        }
        inflate(context, R.layout.card_text_image,this)
    }

    /**
     * Setting isSelected here restyles the card without invoking onSelect. A click on an
     * unselected card selects it and fires onSelect. A click on an already selected card does
     * nothing, so deselecting is left to callers.
     */
    fun init(title: String?,@DrawableRes srcId: Int,isSelected:Boolean, onSelect: () -> Unit){
        findViewById<AppCompatTextView?>(R.id.tv_card_title)?.text = title?:""
        findViewById<AppCompatImageView?>(R.id.iv_icon)?.setImageResource(srcId)
        this.isSelected = isSelected
        setOnClickListener {
            if(!this.isSelected){
                this.isSelected = true
                onSelect.invoke()
            }
        }
    }

    /**
     * The icon mirrors the card's selection so its own drawable state can follow. Selected cards
     * get a 2dp stroke and the selected text and background colours. Unselected cards get no
     * stroke and the plain colours.
     */
    private fun updateView(){
        findViewById<AppCompatImageView?>(R.id.iv_icon)?.apply {
            this.isSelected = this@ImageTextCard.isSelected
        }
        if(this.isSelected){
            this.strokeWidth = AutoSizeUtils.dp2px(context,2f)
            findViewById<AppCompatTextView>(R.id.tv_card_title).setTextColor(0xFF19B984.toInt())
            this.setCardBackgroundColor(0xFFF1FDF9.toInt())
        }else{
            this.strokeWidth = 0
            findViewById<AppCompatTextView>(R.id.tv_card_title).setTextColor(0xFF333333.toInt())
            this.setCardBackgroundColor(0xFFFFFFFF.toInt())
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateView()
    }

}
