package com.dorverio.worklibrary.bean

/**
 * 视频实例
 * t_video
 */
data class VideoBean (
        var id: String? = null,         // id
        var mediaName: String? = null,  // 视频名称
        var mediaUrl: String? = null,   // 视频Url
        var coverUrl: String? = null,   // 封面URL
        var author: String? = null,     // 作者
        var describe: String? = null,   // 文字描述
        var typeName: String? = null,   // 类型命名
        var userId: String? = null,     // 用户ID
        var createTime: String? = null, // 创建时间
        var introduce: String? = null,  // 主要是用来存动作分解的时间点
        var content: String? = null,    // 简介

        var collectState: Boolean = false,  // 收藏状态
        var collectCount: Int = 0,          // 收藏数量
        var likeState: Boolean = false,     // 点赞状态
        var likeCount: Int = 0,             // 点赞数量
)
