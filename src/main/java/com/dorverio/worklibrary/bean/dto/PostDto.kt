package com.dorverio.worklibrary.bean.dto

data class PostDto(
    val id : String = "0",
    val userId : String = "0",//用户id
    var likeNum : Int = 0,//点赞数
    val commentNum : Int = 0,//评论数
    val title : String = "",//标题
    val content : String? = null, //内容
    var isLike : Boolean = false,//是否喜欢
    val userName : String? = null,//昵称
    val avatarUrl : String? = null,//头像
    val coverUrl : String? = null, //封面
    val pictureUrl : List<String>?= null, // 图片
    val pushTime : String? = null,//发布时间
    val showType : Int = 0

){
    /**
     * Null, empty or whitespace names fall back to one placeholder nickname.
     */
    fun showNickname() :String {
        return (if (userName.isNullOrBlank()) "示例用户" else userName)
    }
    /**
     * title cannot be null, so only empty or whitespace titles get the placeholder text.
     */
    fun titleShow() :String {
        return (if (title.isNullOrBlank()) "作品名称未填写" else title.toString())
    }
    /**
     * Null content and publish time become "" and null pictures an empty list, so the detail never holds nulls;
     * blank names get the placeholder.
     */
    fun toDetail() : PostDetailDto{
        return PostDetailDto(
            id = id,
            likeNum = likeNum,
            title = title,
            userId = userId,
            isLike = isLike,
            content = content?:"",
            pushTime = pushTime ?: "",
            pictureUrl = pictureUrl?: emptyList(),
            userName = showNickname(),
            avatarUrl = avatarUrl,
            coverUrl = coverUrl
        )
    }

    companion object{
        const val POST_STATUS_DRAFT : Int = 0  /** @草稿 */
        const val POST_STATUS_REJECT : Int = 1 /**  @被驳回 */
        const val POST_STATUS_EXAMINE : Int = 2  /** @审核中 */
        const val POST_STATUS_ONLINE : Int = 3 /** @在线 */
    }
}
