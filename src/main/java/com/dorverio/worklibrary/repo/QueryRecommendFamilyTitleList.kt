/*
 * Fetches the family combo names as a list of strings that may be null.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrapList

suspend fun queryRecommendFamilyTitleList(): List<String>? {
    return RecipeRepo.api.getFamilyComboNames().unwrapList()
}
