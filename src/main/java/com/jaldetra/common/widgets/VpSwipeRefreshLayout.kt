/*
 * Lets a SwipeRefreshLayout work with horizontally scrolling children. It records where each
 * gesture starts. Once a move passes the touch slop horizontally and is more horizontal than
 * vertical, it marks the gesture as a drag and stops intercepting until up or cancel clears the
 * flag. Every other event goes to the normal refresh interception.
 */
package com.jaldetra.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

class VpSwipeRefreshLayout: SwipeRefreshLayout {


    /**
     * True once the current gesture has been judged horizontal; from then on this layout returns
     * false for it, leaving it to the child.
     */
    private var isBeingDragged// 是否正在拖动
            = false

    private var lastTouchX = 0f// 上次ACTION_DOWN时的X坐标
    private var lastTouchY = 0f// 上次ACTION_DOWN时的Y坐标
    /**
     * The system touch slop in pixels, read on the first move that needs it.
     */
    private val mTouchSlop by lazy { ViewConfiguration.get(context).scaledTouchSlop }


    constructor(context: Context) : this(context, null)
    /**
     * A null context fails here at the !! check.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)


    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchY = ev.y
                    lastTouchX = ev.x
                    isBeingDragged =false
                }
                MotionEvent.ACTION_MOVE -> {
                    //正在拖动直接返回false
                    if (isBeingDragged) {
                        return false
                    } else {
                        val eventY = ev.y
                        val eventX = ev.x
                        val xDiff = abs(eventX - lastTouchX)
                        val yDiff = abs(eventY - lastTouchY)
                        // 判断触发条件，这里主要判断X轴的偏移量和Y轴的偏移量，及触发判断条件是X轴偏移量大于Y轴才触发。
                         if (xDiff > mTouchSlop && xDiff > yDiff) {
                            isBeingDragged = true
                            return false
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    isBeingDragged = false
                }
                MotionEvent.ACTION_CANCEL -> {
                    isBeingDragged = false
                }

            }
        }


        // Down, up, cancel and undecided moves still reach the parent's interception, so
        // pull-to-refresh sees the start of every gesture.
        return  super.onInterceptTouchEvent(ev)
    }
}
