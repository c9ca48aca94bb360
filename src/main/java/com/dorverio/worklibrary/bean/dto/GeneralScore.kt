/*
 * Holds a keyword, a root string and a float score that defaults to zero.
 */
package com.dorverio.worklibrary.bean.dto

data class GeneralScore(val score: Float = 0F, val root: String?, val keyword: String?)
