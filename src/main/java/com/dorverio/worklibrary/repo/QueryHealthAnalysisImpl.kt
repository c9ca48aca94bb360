package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.HealthAnalysis

suspend fun queryHealthAnalysisImpl(): HealthAnalysis {
    // Single-object response, so this uses aesData, not aesDataList.
    return AppUtils.aesData(RecipeRepo.api.queryHealthAnalysis())
}
