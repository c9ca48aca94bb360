/*
 * Boolean callback that, only when passed true, shows an error popup for the code given at
 * construction. The code is matched against a fixed set of codes to pick a localized message, and
 * the popup gets an ErrorDialogCallback, whose onStart sends "00" through DoveSender.
 */
package com.dorverio.tt.base

import app.popup.PopupDialogs
import app.util.StringResolver
import com.jaldetra.common.R

class ErrorHandler(private val errorCode: String, private val activity: BaseAppActivity) : Function1<Boolean, Unit> {
    override fun invoke(param: Boolean) {
        if (!param) {
            return
        }
        val dialogs = PopupDialogs
        // Matching is exact and case-sensitive; E06, E10 and E14 are not listed, so, like "e01" or
        // any unknown code, they reach else, e.g. "E06" becomes its own message text.
        val errorMessage = when (errorCode) {
            "E01" -> StringResolver.getStringSafe(R.string.tr_run_error_e01)
            "E02" -> StringResolver.getStringSafe(R.string.tr_run_error_e02)
            "E03" -> StringResolver.getStringSafe(R.string.tr_run_error_e03)
            "E04" -> StringResolver.getStringSafe(R.string.tr_run_error_e04)
            "E05" -> StringResolver.getStringSafe(R.string.tr_run_error_e05)
            "E07" -> StringResolver.getStringSafe(R.string.tr_run_error_e07)
            "E08" -> StringResolver.getStringSafe(R.string.tr_run_error_e08)
            "E09" -> StringResolver.getStringSafe(R.string.tr_run_error_e09)
            "E11" -> StringResolver.getStringSafe(R.string.tr_run_error_e11)
            "E12" -> StringResolver.getStringSafe(R.string.tr_run_error_e12)
            "E13" -> StringResolver.getStringSafe(R.string.tr_run_error_e13)
            "E15" -> StringResolver.getStringSafe(R.string.tr_run_error_e15)
            "E16" -> StringResolver.getStringSafe(R.string.tr_run_error_e16)
            "E17" -> StringResolver.getStringSafe(R.string.tr_run_error_e17)
            "E18" -> StringResolver.getStringSafe(R.string.tr_run_error_e18)
            "E19" -> StringResolver.getStringSafe(R.string.tr_run_error_e19)
            "E20" -> StringResolver.getStringSafe(R.string.tr_run_error_e20)
            "E21" -> StringResolver.getStringSafe(R.string.tr_run_error_e21)
            "E22" -> StringResolver.getStringSafe(R.string.tr_run_error_e22)
            "E23" -> StringResolver.getStringSafe(R.string.tr_run_error_e23)
            // Unknown codes are shown as they are
            else -> errorCode
        }
        // After the activity come type 5, the string "popError", the raw code and the resolved
        // message, so the code is passed alongside its message.
        dialogs.show(
            activity,
            5,
            "popError",
            errorCode,
            errorMessage,
            listener = ErrorDialogCallback(activity)
        )
    }
}
