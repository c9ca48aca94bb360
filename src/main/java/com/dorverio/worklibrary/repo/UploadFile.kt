/*
 * Uploads one multipart file and returns the link field of the unwrapped PutImgBean response.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrap
import com.dorverio.worklibrary.bean.PutImgBean
import okhttp3.MultipartBody

/**
 * 上传文件
 */
suspend fun RecipeRepo.uploadFile(part: MultipartBody.Part): String {
    return api.uploadImage(part).unwrap<PutImgBean>().link
}
