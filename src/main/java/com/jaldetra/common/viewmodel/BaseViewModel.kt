package com.jaldetra.common.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import app.coroutine.scope.ErrorHandler

import g.a.d2.m_2

import kotlin.coroutines.CoroutineContext

/**
 * Coroutines here use ErrorHandler combined with m_2.c. With +, an element of m_2.c replaces one
 * of the same key.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    val coroutineContext: CoroutineContext = ErrorHandler() + m_2.c

}
