/*
 * Builds the fixed list of personal-menu entries and hands it to a lazily created PersonalAdapter.
 * Each entry pairs an icon, a label resolved through StringResolver and a key taken from menuKeys
 * by index.
 */
package com.dorverio.tt.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.PersonalAdapter
import com.dorverio.worklibrary.bean.PersonalBean
import app.util.StringResolver

/**
 * 个人模型
 */
class PersonalViewModel(application: Application) : AndroidViewModel(application) {

    private val menuKeys = arrayOf("wdsc","yhq","jkbg","phsz","yjfk","kfzx","bbzx")

    /**
     * Four entries in display order. Their labels are resolved once, when the view model is
     * constructed.
     */
    private val items = mutableListOf(
        PersonalBean(
            R.drawable.personal_my_collection,
            StringResolver.getStringSafe(R.string.personal_my_collection),
            menuKeys[0]
        ),
        PersonalBean(
            R.drawable.personal_coupon_verification,
            StringResolver.getStringSafe(R.string.personal_health_report),
            menuKeys[2]
        ),
        PersonalBean(
            R.drawable.personal_setting,
            StringResolver.getStringSafe(R.string.personal_preferences),
            menuKeys[3]
        ),
        PersonalBean(
            R.drawable.personal_feedback,
            StringResolver.getStringSafe(R.string.personal_feedback),
            menuKeys[4]
        )

    )

    val adapter by lazy { PersonalAdapter(items) }

}
