/*
 * Carries a numeric error code and an optional message as a throwable.
 */
package com.jaldetra.common.http

data class CodeException (val code : Int ,val msg : String?) : Exception(){
}
