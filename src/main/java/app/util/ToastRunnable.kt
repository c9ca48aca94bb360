/*
 * Shows the message with ToastHelper's single shared Toast, creating it on first use and otherwise
 * replacing its text, so quick calls update one toast.
 */
package app.util

import android.widget.Toast

class ToastRunnable(private val message: CharSequence) : Runnable {
    override fun run() {
        if (null == ToastHelper.toast) {
            ToastHelper.toast = Toast.makeText(ToastHelper.app, message, Toast.LENGTH_SHORT)
        } else {
            ToastHelper.toast?.let { it.setText(message) }
        }
        ToastHelper.toast!!.show()
    }
}
