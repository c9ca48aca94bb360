/*
 * Read-only cookbook reference with nullable id, type and language; toString names each field.
 */
package com.dorverio.dove.bean

data class CloudBean(
    val CookbookId: String? = null,
    val CookbookType: String? = null,
    val language: String? = null,
){
    override fun toString(): String {
        return "CloudBean(CookbookId=$CookbookId, CookbookType=$CookbookType, language=$language)"
    }
}
