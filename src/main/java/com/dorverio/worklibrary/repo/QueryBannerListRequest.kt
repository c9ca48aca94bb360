/*
 * Fetches the banners of one banner group id, unwrapped as a list.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrapList

internal suspend fun queryBannerListRequest(bannerId: String) = api.getBanners(bannerId).unwrapList()
