/*
 * A floating status panel that inflates its layout and shows the device's current run as a
 * formatted time, a status label and a run name. Callers drive it through updateAllUI, which
 * decides visibility from DeviceManager and DoveDispatcher state and then calls updateState to
 * fill both labels. setTime and clear are called separately from that path. Each child lookup
 * tolerates a missing view by skipping the write.
 */
package com.dorverio.worklibrary.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.util.StringResolver
import com.jaldetra.common.widgets.MultiTextView
import com.dorverio.dove.DoveDispatcher
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.R
import com.dorverio.worklibrary.util.DeviceManager

class BelreMexView  : FrameLayout {
    constructor(context: Context): super(context){
        init()
    }

    constructor(context: Context,attrs: AttributeSet?): super(context,attrs){
        init()
    }

    constructor(context: Context,attrs: AttributeSet?,defStyle:Int): super(context,attrs,defStyle ){
        init()
    }

    private fun init(){
        inflate(context,R.layout.pop_float_run_view,this)
    }

    /**
     * A null booking time is shown as zero. If the tv_run_time child is absent, the method returns
     * before formatting anything.
     */
    fun setTime(bookingTime:Long?){

        (findViewById<AppCompatTextView>(R.id.tv_run_time)?:return).text = AppUtils.formatTime(bookingTime?:0L)

    }


    /**
     * Passing isGone = true hides the view unconditionally and skips every device check.
     * Visibility is written only when it actually changes.
     */
    fun updateAllUI(isGone : Boolean = false){

        if(isGone){
            if(visibility == VISIBLE){
                visibility = GONE
            }
            return
        }

        val userDevice = DeviceManager.instance
        // hidden while offline or while an idle DIY cook has nothing running
        if(!userDevice.isOnline()
            || (DoveDispatcher.instance.status.speed.toInt() == 0
                    &&  DoveDispatcher.instance.status.firepower == 0
                    &&  DoveDispatcher.instance.status.temperature == 0
                    && userDevice.isDiyCook)){
            if(visibility == VISIBLE){
                visibility = GONE;
            }
            return
        }

        // Reaching here means the device is online and either speed, firepower or temperature is
        // non-zero, or the cook is not DIY.
        if(visibility != VISIBLE) visibility = VISIBLE


        updateState();

    }


    /**
     * 更新状态
     */
    fun updateState(){
        val userDevice = DeviceManager.instance
        // A busy device shows the booking label as its status and the booking's cook name, falling
        // back to the booking label when there is no booking or no name. Otherwise the name is the
        // DIY label or runName, and the status is cooking or paused per isWorking.
        if(userDevice.isBusy()){
            setRunStateText(StringResolver.getStringSafe(R.string.tr_float_booking))
            setRunName(userDevice.booking?.cookName?: StringResolver.getStringSafe(R.string.tr_float_booking))
        } else {
            if(userDevice.isDiyCook){
                setRunName(StringResolver.getStringSafe(R.string.tr_float_diy))
            } else {
                setRunName(userDevice.runName)
            }
            setRunStateText(StringResolver.getStringSafe(if(userDevice.isWorking) R.string.tr_float_cooking else R.string.tr_float_paused))
        }
    }

    private fun setRunStateText( text: String){
        findViewById<MultiTextView?>(R.id.tv_run_status)?.apply {
            this.text = text
        }
    }



    fun setRunName(text: String){
        findViewById<MultiTextView?>(R.id.tv_run_name)?.apply {
            this.text= text
        }
    }

    /**
     * Resets the time to zero and hides the panel, leaving the name and status labels as they
     * were.
     */
    fun clear(){
        setTime(0L)
        visibility = GONE
    }
}
