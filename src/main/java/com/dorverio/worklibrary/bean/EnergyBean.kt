/*
 * Carries ingested calories against a recommended intake, with optional warning details.
 */
package com.dorverio.worklibrary.bean

data class EnergyBean(
    val ingestedCalorie: Int,
    val recommendedIntakeCalorie: Int,
    val showWarning: Boolean?,
    val target: String?,
    val warningText: String?)
