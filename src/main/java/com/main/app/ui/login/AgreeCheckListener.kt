package com.main.app.ui.login

import android.widget.CompoundButton
import app.util.KvStore

/**
 * The log-in agreement checkbox: keeps its state under KV_AGREE, which LoginActivity restores the
 * box from and LoginViewModel.isAgreed reads before every log-in.
 */
object AgreeCheckListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        KvStore.putBoolean("KV_AGREE", isChecked)
    }
}
