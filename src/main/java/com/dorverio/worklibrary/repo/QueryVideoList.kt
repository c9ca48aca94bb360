/*
 * Fetches one page of videos for a content theme, passing the query's paging values through and
 * returning only the unwrapped list.
 */
package com.dorverio.worklibrary.repo

import com.dorverio.dove.utils.unwrapPage
import com.dorverio.worklibrary.bean.VideoBean
import com.dorverio.worklibrary.bean.vo.QueryVideoVo

/**
 * 获取 视频列表
 */
suspend fun RecipeRepo.queryVideoList(vo: QueryVideoVo): List<VideoBean> {
    return api.getVideos(
        contentTheme = vo.contentTheme,
        pageNum = vo.pageNum,
        pageSize = vo.pageSize
    ).unwrapPage()
}
