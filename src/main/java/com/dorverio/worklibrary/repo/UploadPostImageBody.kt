/*
 * Uploads one image and returns its link with width and height appended after "#_" separators,
 * e.g. link#_800#_600.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.PutImgBean
import okhttp3.MultipartBody

// 帖子 图片上传
suspend fun uploadPostImageBody(image: MultipartBody.Part, imageWidth:Int, imageHeight:Int): String {
    return "${AppUtils.unwrap<PutImgBean>(RecipeRepo.api.uploadImage(image)).link}#_${imageWidth}#_${imageHeight}"
}
