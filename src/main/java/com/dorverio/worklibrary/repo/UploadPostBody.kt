/*
 * Creates the post when vo.id is null or empty, otherwise updates it, and returns the unwrapped
 * API response.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.vo.UploadPostVo

//发帖 修改帖子
suspend fun uploadPostBody(vo:UploadPostVo):Any? {
    if (vo.id.isNullOrEmpty()){
        return AppUtils.unwrap(RecipeRepo.api.createCircle(vo))
    }
    return AppUtils.unwrap(RecipeRepo.api.updateCircle(vo))
}
