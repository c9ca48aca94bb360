package com.jaldetra.common.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import app.coroutine.scope.ErrorHandler

import kotlinx.coroutines.Dispatchers

import kotlin.coroutines.CoroutineContext

/**
 * Coroutines here use ErrorHandler combined with Dispatchers.Main. With +, an element of Dispatchers.Main replaces one
 * of the same key.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    val coroutineContext: CoroutineContext = ErrorHandler() + Dispatchers.Main

}
