/*
 * Back-press callback that starts disabled, intercepting nothing until enabled.
 */
package com.dorverio.tt.mvi

import androidx.activity.OnBackPressedCallback

class BackPressedCallback() : OnBackPressedCallback(false) {

    override fun handleOnBackPressed() {
        throw NullPointerException()
    }
}
