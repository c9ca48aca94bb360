/*
 * Boolean callback that, only on true, shows the high speed warning; it behaves exactly like
 * FourthGearDialogHandler.
 */
package com.dorverio.tt.base

class HighSpeedWarningHandler(private val activity: BaseAppActivity) : Function1<Boolean, Unit> {
    override fun invoke(param: Boolean) {
        if (param) {
            BaseAppActivity.showHighSpeedWarning(activity)
        }
    }
}
