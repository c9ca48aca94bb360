package com.dorverio.tt.base

import android.content.Intent
import android.os.Bundle

import app.util.r

import com.dorverio.tt.ui.login.LoginActivity
import com.dorverio.worklibrary.util.DeviceManager

abstract class BaseLoginActivity : BaseAppActivity() {

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        // If r.e() is false, log out and open login; super.onCreate still runs.
        if (!r.e()) {
            DeviceManager.getInstance().logout()
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        super.onCreate(savedInstanceState)
    }

}
