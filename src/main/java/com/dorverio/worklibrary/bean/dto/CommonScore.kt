/*
 * Pairs a nullable name with a float score that defaults to zero.
 */
package com.dorverio.worklibrary.bean.dto

data class CommonScore(val score: Float = 0F, val name: String?)
