package app.net.core.api

import com.dorverio.worklibrary.bean.OtherDeviceBean
import com.jaldetra.common.bean.BaseResp
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The backend's third-party devices (the Bluetooth body-fat scale) and the reports they measure.
 */
interface DeviceApi {

    @GET("third-device/list")
    suspend fun getBoundThirdDevices(): BaseResp<List<OtherDeviceBean>>

    /** deviceMacAddr, deviceName, deviceCompany, deviceType. */
    @POST("third-device/bind")
    suspend fun bindThirdDevice(@Body map: HashMap<String, Any>): BaseResp<Any>

    @POST("third-device/unbind")
    suspend fun unbindThirdDevice(@Body map: HashMap<String, Any>): BaseResp<Any>

    /** One measurement: weight, bmi, bodyFatRatio ... */
    @POST("health/body-fat")
    suspend fun reportBodyFatScale(@Body body: HashMap<String, Any>): BaseResp<Any>
}
