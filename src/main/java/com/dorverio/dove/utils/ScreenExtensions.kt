package com.dorverio.dove.utils

import android.content.Context
import com.dorverio.worklibrary.bean.CloudMenuBean

// Top-level forms of AppUtils members (kept apart from Extensions.kt, which needs no app screens).

// ---------------------------------------------------------------------------------------------
// navigation
// ---------------------------------------------------------------------------------------------

/** Opens the recipe detail screen for the recipe (AppUtils.openDetail). */
fun openRecipeDetail(context: Context, item: CloudMenuBean?) = AppUtils.openDetail(context, item)

// ---------------------------------------------------------------------------------------------
// views
// ---------------------------------------------------------------------------------------------

/** Shows the progress popup with the message; PopupUtils.cancelProgress() closes it. */
fun Context.showMessage(message: String?) = AppUtils.showLoading(this, message)
