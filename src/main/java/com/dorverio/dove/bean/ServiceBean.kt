/*
 * Holds mutable service fields that default to zero, null or an empty string.
 */
package com.dorverio.dove.bean

data class ServiceBean(
    var encryptionType: Int = 0,
    var requesterUuid: String? = null,
    var serviceList: String? = null,
    var servicePort: String? = null,
    var serviceType: Int = 0,
    var snail: String? = null,
    var waiting: String = ""
)
