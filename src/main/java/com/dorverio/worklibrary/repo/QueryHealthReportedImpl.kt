package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.AesUtil
import com.dorverio.worklibrary.bean.dto.HealthReportedDto

suspend fun queryHealthReportedImpl(): HealthReportedDto {
    // Single-object response; this request sends no query parameters.
    return AesUtil.aesData(RecipeRepo.api.queryHealthReported())
}
