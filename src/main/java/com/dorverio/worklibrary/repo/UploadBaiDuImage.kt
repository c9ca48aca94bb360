/*
 * Sends an image, by URL or image data, for recognition using a stored token.
 */
package com.dorverio.worklibrary.repo

import app.util.KvStore
import com.dorverio.worklibrary.bean.dto.VisResult
import com.dorverio.worklibrary.bean.vo.BaiDuImageVo
import com.dorverio.worklibrary.bean.vo.VisBean

/**
 * 百度-- 上传图片
 */
suspend fun RecipeRepo.uploadBaiDuImage(vo: BaiDuImageVo): VisResult {
    // A null token becomes an empty string, and the response is returned without unwrapping.
    return api.recognizeImage(VisBean(vo.url, vo.image), KvStore.getString("baiDuToken", "") ?: "")
}
