/*
 * Holds one cell of a post's media grid: an add button, a local image or video, or a remote image
 * or video. The factories build the add cell and the remote cases, and the two checks classify a
 * cell for display.
 */
package com.dorverio.worklibrary.bean.item

import java.io.File

class ItemPostImage(
    val type: Int = TYPE_ADD,   //类型
    val imageFile: File? = null,    //选中的图片
    val videoFile: File? = null,    //选中的视频
    val imageUrl: String? = null,   //网络图片
    val imageHeight: Int = 0,       //图片高度
    val imageWidth: Int = 0,        //图片宽
    val isVideo:Boolean=false,  //是否是视频
) {

    fun isVideoItem():Boolean{
        // A cell counts as video by its type or by the flag, so remote videos from httpVideo,
        // typed TYPE_HTTP, still answer true.
        return type == TYPE_VIDEO || isVideo
    }


    fun isHttpItem(): Boolean {
        return type == TYPE_HTTP
    }

    companion object {

        //类型：0-新增按钮，1-图片，2-视频,3-网络图片
        const val TYPE_ADD = 0
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2
        const val TYPE_HTTP = 3


        fun add(): ItemPostImage {
            return ItemPostImage(type = TYPE_ADD)
        }

        fun httpVideo(coverUrl:String): ItemPostImage {
            return ItemPostImage(type = TYPE_HTTP, imageUrl = coverUrl, isVideo = true)
        }


        fun httpImage(imageUrl: String): ItemPostImage {
            return ItemPostImage(type = TYPE_HTTP, imageUrl = imageUrl, isVideo = false)
        }


    }

}
