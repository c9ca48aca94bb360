/*
 * Read-only survey record whose fields are all nullable and default to null.
 */
package com.dorverio.worklibrary.bean

data class SurveysBean(
    val id: String? = null,
    val state: Int? = null,
    val surveysDescribe: String? = null,
    val surveysName: String? = null,
    val surveysType: String? = null
)
