/*
 * A RecyclerView that classifies each scroll step by its vertical distance and reports it to one
 * optional listener as fast or slow. It reports slow again when scrolling comes to rest. Listener
 * exceptions are caught and logged so they do not escape the scroll callbacks.
 */
package com.dorverio.worklibrary.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class GlideRecycleView: RecyclerView{

    /**
     * Threshold per onScrolled step: a dy of 149 or -149 counts as slow, while 150 or -150 counts
     * as fast.
     */
    private val limit = 150

    interface IScrollFastListener{
        fun onScrollFast()
        fun onScrollSlow()
    }

    constructor(context: Context): super(context)
    constructor(context: Context,attrs: AttributeSet?): super(context,attrs)
    constructor(context: Context,attrs: AttributeSet?,defStyle:Int): super(context,attrs,defStyle)

    private var listener : IScrollFastListener?= null

    override fun onScrolled(dx: Int, dy:Int) {
        //scrolling slowly
        if(abs(dy) < limit){
            try{
                listener?.onScrollSlow();
            }catch (e:Exception){
                e.printStackTrace()
                Log.e("LogX","GlideRecycleView onScrolled ${e.message}")
            }
        }else{ //scrolling fast
            try{
                listener?.onScrollFast();
            }catch (e:Exception){
                e.printStackTrace()
                Log.e("LogX","GlideRecycleView onScrolled ${e.message}")
            }
        }
        super.onScrolled(dx, dy)
    }

    /**
     * Reaching idle always reports slow, so a fast final step is still followed by a slow report
     * once the list stops.
     */
    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        //SCROLL_STATE_IDLE
        if (state == 0) {
            try{
                listener?.onScrollSlow();
            }catch (e:Exception){
                e.printStackTrace()
                Log.e("LogX","GlideRecycleView onScrollSlow ${e.message}")
            }
        }
    }

    /**
     * Only one listener is held. A new call replaces it, and null detaches it.
     */
    fun setOnScrollFastListener(l: IScrollFastListener?){
        listener = l
    }

}
