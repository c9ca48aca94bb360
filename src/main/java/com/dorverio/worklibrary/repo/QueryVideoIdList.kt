/*
 * Fetches one page of video categories for a device model, passing the query's paging values
 * through and returning only the unwrapped list.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrapPage
import com.dorverio.worklibrary.bean.dto.VideoIdDto
import com.dorverio.worklibrary.bean.vo.QueryVideoIdVo

/**
 * 获取 视频分类列表
 */
suspend fun RecipeRepo.queryVideoIdList(vo: QueryVideoIdVo): List<VideoIdDto> {
    return api.getVideoTypes(
        deviceModelId = vo.deviceModelId,
        pageNum = vo.pageNum,
        pageSize = vo.pageSize
    ).unwrapPage()
}
