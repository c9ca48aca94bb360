/*
 * Holds one body measurement record, with every value, numbers and times included, kept as text.
 */
package com.dorverio.worklibrary.bean.dto

/**
 * All twenty-four properties are nullable String vars that default to null, so an instance can be
 * created empty and filled in field by field.
 */
data class HealthReportedDto(
    var age: String? = null,
    var basalMetabolicRate: String? = null,
    var bmi: String? = null,
    var bodyAge: String? = null,
    var bodyFatRatio: String? = null,
    var bodyMoisture: String? = null,
    var boneMass: String? = null,
    var cardiacIndex: String? = null,
    var createTime: String? = null,
    var fatFreeWeight: String? = null,
    var fatMass: String? = null,
    var heartRate: String? = null,
    var height: String? = null,
    var measurementScore: String? = null,
    var measurementTime: String? = null,
    var muscleMass: String? = null,
    var protein: String? = null,
    var sex: String? = null,
    var skeletalMuscleRate: String? = null,
    var subcutaneousFatRate: String? = null,
    var target: String? = null,
    var visceralFatGrade: String? = null,
    var waistline: String? = null,
    var weight: String? = null
)
