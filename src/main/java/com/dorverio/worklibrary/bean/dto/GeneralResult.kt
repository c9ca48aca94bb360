/*
 * Wraps a nullable list of GeneralScore entries and, unlike the other results, has no log id.
 */
package com.dorverio.worklibrary.bean.dto

data class GeneralResult(val result: List<GeneralScore>?)
