/*
 * Wires up a floating window's view: when invoked with that view, it logs, attaches click handlers
 * to a linear layout and an image view, then refreshes the BelreMexView UI for the held activity.
 * Each click reads the DeviceManager cook state and posts a MsgEvent on the default EventBus. The
 * event code differs by which view was tapped and by which state matched.
 */
package com.dorverio.tt.utils

import android.util.Log
import com.dorverio.worklibrary.bean.MsgEvent
import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.belremex.ui.BelreMexView
import app.util.LogUtil
import com.dorverio.tt.R
import com.dorverio.worklibrary.util.DeviceManager
import org.greenrobot.eventbus.EventBus

class BelreMexViewInitializer(private val act: Activity) : (View) -> Unit {
  override fun invoke(view: View) {
    val a = act
    val ins = BelreMexView
    LogUtil.log(Log.DEBUG, "BelreMexViewUtil", "浮窗初始化")
    val firstIv = view.findViewById<LinearLayout>(R.id.linearLayout)
    firstIv.setOnClickListener { onFirstClick(it) }
    val secondIv = view.findViewById<AppCompatImageView>(R.id.imageView)
    secondIv.setOnClickListener { onSecondClick(it) }
    // 刷新浮窗UI
    ins.updateUI(a)
  }
  private fun onFirstClick(it: View) {
    when {
      // Active-cook status is checked first, so if both checks are true only that event is posted.
      // If neither is true, the tap does nothing.
      DeviceManager.getInstance().isActiveCookStatus(false)  -> {
        EventBus.getDefault().post(MsgEvent(131075))
      }
      DeviceManager.getInstance().isCookingStatus(false)  -> {
        EventBus.getDefault().post(MsgEvent(131076))
      }
    }
  }
  private fun onSecondClick(it: View) {
    when {
      // Same precedence as the first view, but with its own pair of event codes.
      DeviceManager.getInstance().isActiveCookStatus(false)  -> {
        EventBus.getDefault().post(MsgEvent(131077))
      }
      DeviceManager.getInstance().isCookingStatus(false)  -> {
        EventBus.getDefault().post(MsgEvent(131078))
      }
    }
  }
}
