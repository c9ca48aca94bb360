package com.dorverio.tt.base

import android.content.Intent
import android.os.Bundle

import app.util.UserSession

import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.util.DeviceManager

abstract class BaseLoginActivity : BaseAppActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // If UserSession.isLoggedIn() is false, log out and open login; super.onCreate still runs.
        if (!UserSession.isLoggedIn()) {
            DeviceManager.INSTANCE.logout()
            AppUtils.goLogin(this)
            finish()
        }
        super.onCreate(savedInstanceState)
    }

}
