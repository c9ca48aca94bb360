/*
 * Fetches one page of easy recipes for this device's serial.
 */
package com.dorverio.worklibrary.repo

import com.jaldetra.common.bean.InnerPage
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.CloudMenuBean
import app.util.LocaleUtils

suspend fun queryEasyRecipeListImpl(pageNo: Int): InnerPage<CloudMenuBean> {
    // The page size is fixed at 20 here, not taken from the caller.
    val data = RecipeRepo.api.queryEasyRecipeList(pageNo, LocaleUtils.getDeviceSn(), 20)
    return AppUtils.unwrapData(data)
}
