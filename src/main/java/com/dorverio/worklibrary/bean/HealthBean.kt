/*
 * Holds one set of body readings as an immutable value with no logic of its own; bmi, height,
 * waistline, weight, createTime and measurementTime are Strings, all others Ints.
 */
package com.dorverio.worklibrary.bean

/**
 * Every parameter is non-null and has no default, so each of the 24 values must be given to
 * construct it; equality and copy() cover all of them.
 */
data class HealthBean(
    val age: Int,
    val basalMetabolicRate: Int,
    val bmi: String,
    val bodyAge: Int,
    val bodyFatRatio: Int,
    val bodyMoisture: Int,
    val boneMass: Int,
    val cardiacIndex: Int,
    val createTime: String,
    val fatFreeWeight: Int,
    val fatMass: Int,
    val heartRate: Int,
    val height: String,
    val measurementScore: Int,
    val measurementTime: String,
    val muscleMass: Int,
    val protein: Int,
    val sex: Int,
    val skeletalMuscleRate: Int,
    val subcutaneousFatRate: Int,
    val target: Int,
    val visceralFatGrade: Int,
    val waistline: String,
    val weight: String
)
