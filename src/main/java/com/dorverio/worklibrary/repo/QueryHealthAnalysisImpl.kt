package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.AesUtil
import com.dorverio.worklibrary.bean.HealthAnalysis

suspend fun queryHealthAnalysisImpl(): HealthAnalysis {
    // Single-object response, so this uses aesData, not aesDataList.
    return AesUtil.aesData(RecipeRepo.api.queryHealthAnalysis())
}
