package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.AesUtil
import com.dorverio.worklibrary.bean.DevicesBean

suspend fun queryDevicesImpl():List<DevicesBean>{
    // Uses aesData rather than aesDataList, although the result is a list.
    return AesUtil.aesData(RecipeRepo.api.queryDevices())
}
