package com.dorverio.tt.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.PersonalAdapter
import com.dorverio.worklibrary.bean.PersonalBean
import app.util.StringResolver.toSafeString

/**
 * 个人模型
 */
class PersonalViewModel(application: Application) : AndroidViewModel(application) {

    private val menuKeys = arrayOf("wdsc","yhq","jkbg","phsz","yjfk","kfzx","bbzx")

    /**
     * Item order here is the order the adapter shows; each item's key is picked from menuKeys by
     * index, so reordering menuKeys changes the keys.
     */
    private val items = mutableListOf(
        PersonalBean(
            R.drawable.personal_my_collection,
            R.string.personal_my_collection.toSafeString(),
            menuKeys[0]
        ),
        PersonalBean(
            R.drawable.personal_coupon_verification,
            R.string.personal_health_report.toSafeString(),
            menuKeys[2]
        ),
        PersonalBean(
            R.drawable.personal_setting,
            R.string.personal_preferences.toSafeString(),
            menuKeys[3]
        ),
        PersonalBean(
            R.drawable.personal_feedback,
            R.string.personal_feedback.toSafeString(),
            menuKeys[4]
        )

    )

    /**
     * Built once on first access, wrapping this same items list.
     */
    val adapter by lazy { PersonalAdapter(items) }

}
