/*
 * Looks up the id of the first slideshow group listed for a device model.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrapPage
import com.dorverio.worklibrary.bean.HttpErr

internal suspend fun queryBannerIdRequest(deviceModelId: String): String {
    val vb = api.getSlideshowGroups(deviceModelId, 1, 1).unwrapPage()
    val id = if (vb.isEmpty()) "" else vb[0].id ?: ""
    // An empty page, a null id or a blank id all throw HttpErr(-10000).
    if (id.isBlank())
        throw HttpErr(-10000, "queryBanner null")
    return id
}
