package com.dorverio.dove.utils

import android.content.Context
import com.dorverio.worklibrary.bean.CloudMenuBean

// Top-level forms of AesUtil members (kept apart from Extensions.kt, which needs no app screens).

// ---------------------------------------------------------------------------------------------
// navigation
// ---------------------------------------------------------------------------------------------

/** Opens the recipe detail screen for the recipe (AesUtil.openDetail). */
fun openRecipeDetail(context: Context, item: CloudMenuBean?) = AesUtil.openDetail(context, item)

// ---------------------------------------------------------------------------------------------
// views
// ---------------------------------------------------------------------------------------------

/** Shows the progress popup with the message; PopupUtils.cancelProgress() closes it. */
fun Context.showMessage(message: String?) = AesUtil.showLoading(this, message)
