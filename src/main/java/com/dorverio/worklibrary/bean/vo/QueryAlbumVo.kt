/*
 * Paged album query for one device model; offset is a page number starting at 1, with limit
 * entries per page.
 */
package com.dorverio.worklibrary.bean.vo

data class QueryAlbumVo(val deviceModelId:String,
                        val deviceSn:String?=null,
                        val limit: Int = 10,    //10条每页
                        val offset: Int = 1,    //当前页
                        val online: Int = 1,     //在线
                        val type: Int = 2,      //类型

)
