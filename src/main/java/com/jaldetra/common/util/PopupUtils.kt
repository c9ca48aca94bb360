/*
 * Keeps at most one popup per string key, so showing a new popup under a key first closes the one
 * already showing there. Popups shown with no key are not tracked. show registers and displays a
 * popup, dismiss and cancelProgress close one key or all, isShowPop queries, and removeTag drops
 * an entry. Entries sit in a WeakHashMap, so one can vanish once its key string is no longer
 * strongly reachable.
 */
package com.jaldetra.common.util

import android.util.Log
import app.util.LogUtil

import com.lxj.xpopup.core.BasePopupView

import java.util.WeakHashMap

/**
 * Single instance, so every caller shares one map of popups by key.
 */
object PopupUtils {
    val INSTANCE get() = this

    private val popups = WeakHashMap<String, BasePopupView>()



    fun show(key: String?, popup: BasePopupView) {
        if (key.isNullOrEmpty()) {
            popup.show()
        } else {
            popup.tag = key
            popups[key]?.let {
                if (!it.isDismiss) {
                    try {
                        // The new popup is stored and shown only in this callback, after the old
                        // one has finished dismissing, so two popups under one key never overlap.
                        it.dismissWith {
                            popups[key] = popup
                            popup.show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        popups[key] = popup
                        popup.show()
                    }

                } else {
                    popups[key] = popup
                    popup.show()
                }
            } ?: run {
                popups[key] = popup
                popup.show()
            }
        }
    }

    fun dismiss(key: String?) {
        try {
            // A null or empty key closes every tracked popup that is showing, not just one.
            if (key.isNullOrEmpty()) {
                popups.forEach {
                    if (it.value.isShow) {
                        it.value.dismiss()
                    }
                }
                return
            }
            popups[key]?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
            popups.clear()
        }
    }

    fun removeTag(key: String?) {
        popups.remove(key)
    }

    fun isShowPop(tag: String?): Boolean {
        try {
            popups.forEach {
                // A null tag asks whether any tracked popup is showing; otherwise only the entry
                // under that exact key counts.
                if (tag != null) {
                    if (tag == it.key && it.value?.isShow == true) {
                        return true
                    }
                } else {
                    if (it.value?.isShow == true) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.log(Log.ERROR, "PopupUtils", "isShowPop" + (e.message ?: "error"))
            return false
        }
        return false
    }

    fun cancelProgress() {
        dismiss("progress")
    }
}
