package app.dove.api

import com.jaldetra.common.bean.BaseResp
import com.dorverio.dove.bean.ServiceBean
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Service configuration API
 */
interface ServiceConfigApi {
    /**
     * 服务配置
     */
    @GET("blade-baseservice/serviceConfig/snailWaiting")
    suspend fun getServiceConfig(@Query("protocol") protocol: Int, @Query("serviceType") serviceType: Int): BaseResp<ServiceBean>
}
