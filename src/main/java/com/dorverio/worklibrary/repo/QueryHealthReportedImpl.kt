/*
 * Fetches the reported health data as a single HealthReportedDto unwrapped from the API response.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.dto.HealthReportedDto

suspend fun queryHealthReportedImpl(): HealthReportedDto {
    return AppUtils.unwrapData(RecipeRepo.api.queryHealthReported())
}
