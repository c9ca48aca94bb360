/*
 * Submits a health report: it returns true when the unwrapped response is true, and otherwise
 * throws HttpErr with code -1000, so it never returns false.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrap
import com.dorverio.worklibrary.bean.HttpErr
import com.dorverio.worklibrary.bean.dto.HealthReportedDto

/**
 * 报告条目
 */
suspend fun RecipeRepo.reportedHealth(dto: HealthReportedDto): Boolean {
    return if (api.reportHealth(dto).unwrap()) {
        true
    } else {
        throw HttpErr(-1000, "报告失败！")
    }
}
