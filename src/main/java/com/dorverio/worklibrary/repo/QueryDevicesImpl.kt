package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.DevicesBean

suspend fun queryDevicesImpl():List<DevicesBean>{
    // Uses aesData rather than aesDataList, although the result is a list.
    return AppUtils.aesData(RecipeRepo.api.queryDevices())
}
