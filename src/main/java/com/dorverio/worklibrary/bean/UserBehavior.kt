package com.dorverio.worklibrary.bean

/**
 * 用户行为，如点赞、收藏、分享
 */
data class UserBehavior(
    var deviceSn: String? = null,
    var recipeId: String? = null,   //菜谱或文章id
    var type: String? = null,       //行为类型：加收藏，0取消收藏，1增加，如点赞点踩
    var userId: String? = null,
    var value: String? = null,      // 日志内容
    var recipeType: String? = null, // 文章或视频：文章：0，视频：1, 调用app接口是4000,5000

    var isDevice: Int = 1,          //1设备接口，2app
    var appOrDevice: Int = 1        //区分只有设备上报，菜谱端调用用户行为（1是app，2设备）
)
