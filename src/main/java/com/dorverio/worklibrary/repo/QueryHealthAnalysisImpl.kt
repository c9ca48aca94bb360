package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.HealthAnalysis

suspend fun queryHealthAnalysisImpl(): HealthAnalysis {
    // Single-object response, so this uses unwrapData, not resultList.
    return AppUtils.unwrapData(RecipeRepo.api.queryHealthAnalysis())
}
