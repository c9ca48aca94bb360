/*
 * Fetches one page of K29 custom recipes for the stored user and this device.
 */
package com.dorverio.worklibrary.repo

import com.jaldetra.common.bean.InnerPage
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.dorverio.worklibrary.bean.vo.QueryK29CustomVo
import app.util.KvStore
import app.util.LocaleUtils

suspend fun queryK29CustomListImpl(vo: QueryK29CustomVo): InnerPage<CloudMenuBean> {
    val pageNo = vo.currentPageNo
    val pageSize = 10
    // A missing or null userId falls back to an empty string.
    return AppUtils.unwrapData(RecipeRepo.api.queryK29CustomList(KvStore.getString("userId", "") ?: "", pageNo, pageSize, LocaleUtils.getDeviceSn()))
}
