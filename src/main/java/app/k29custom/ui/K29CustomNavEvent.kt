/*
 * One-off effects for the K29Custom screen: a no-op event, a toast whose message may be null, and
 * navigation to a detail page for one CloudMenuBean.
 */
package app.k29custom.ui

import app.mvi.ViewEffect
import com.dorverio.worklibrary.bean.CloudMenuBean

sealed interface K29CustomNavEvent : ViewEffect {
    object EmptyEvent : K29CustomNavEvent
    data class ToastEvent(val msg: String? = null) : K29CustomNavEvent
    data class ToDetailPageEvent(val item: CloudMenuBean) : K29CustomNavEvent
}
