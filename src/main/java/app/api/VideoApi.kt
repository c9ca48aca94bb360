package app.api

import com.dorverio.worklibrary.base.WorkBaseListResp
import com.dorverio.worklibrary.bean.VideoBean
import com.jaldetra.common.bean.BasePage
import com.jaldetra.common.bean.BaseResp
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The backend's videos: all of them (or the user's collected ones), those of one video group, and
 * one video.
 */
interface VideoApi {

    @GET("video/page")
    suspend fun getVideoList(
        @Query("isCollected") isCollected: Boolean = false,
        @Query("page") page: Int,
        @Query("size") size: Int = 20
    ): BaseResp<WorkBaseListResp<VideoBean>>

    @GET("video/group")
    suspend fun getVideos(
        @Query("groupId") videoGroupId: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): BasePage<VideoBean>

    @GET("video/detail")
    suspend fun getVideoInfo(@Query("id") id: String): BaseResp<VideoBean>
}
