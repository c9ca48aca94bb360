package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.DevicesBean

suspend fun queryDevicesImpl():List<DevicesBean>{
    // Uses unwrapData rather than resultList, although the result is a list.
    return AppUtils.unwrapData(RecipeRepo.api.queryDevices())
}
