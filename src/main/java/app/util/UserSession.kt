/*
 * Keeps login state in KvStore under fixed keys. saveSession writes the token fields, user id,
 * name and serialized bean; the getters read them back; clearSession removes most of them.
 */
package app.util

import android.util.Log

import com.alibaba.fastjson.JSON
import com.jaldetra.common.bean.TokenBean

object UserSession {

    fun clearSession() {
        KvStore.remove("token")
        KvStore.remove("tokenType")
        KvStore.remove("refreshToken")
        KvStore.remove("userId")
        KvStore.remove("userName")
        KvStore.remove("expiresTime")
        KvStore.remove("user_info")  // 删除用户信息
    }

    fun getToken(): String {
        // The stored value already carries the "bearer " prefix added in saveSession.
        return KvStore.getString("token", "").toString()
    }


    fun getUserId(): String {
        return KvStore.getString("userId", "") ?: ""
    }

    fun isLoggedIn(): Boolean {
        return getToken().isNotEmpty() && getUserId().isNotEmpty()
    }

    fun saveSession(sessionId: String?, tokenBean: TokenBean) {
        Log.d("LogX", "saveToken userId=${tokenBean.user_id}")
        // Stored as "bearer <access_token>"; a null access token still yields "bearer ".
        KvStore.putString("token", "bearer ${tokenBean.access_token ?: ""}")
        KvStore.putString("tokenType", tokenBean.token_type)
        KvStore.putString("refreshToken", tokenBean.refresh_token)
        KvStore.putString("userId", tokenBean.user_id)
        KvStore.putString("userId", tokenBean.user_id)
        KvStore.putString("userName", tokenBean.showNickname())
        KvStore.putString("user_info", JSON.toJSONString(tokenBean))
        KvStore.putString("user_email", tokenBean.account)

        KvStore.putString("KV_PASSWORD", null)
        // expires_in is treated as seconds. For example, 7200 at now = 1,000,000 ms gives
        // 1,000,000 + 7,200,000 = 8,200,000 ms.
        val expiresTime = System.currentTimeMillis() + (tokenBean.expires_in * 1000)
        LogUtil.log(Log.DEBUG, "isLogin", "expiresTime=$expiresTime")
        KvStore.putLong("expiresTime", expiresTime)
    }

    fun getUserBean(): TokenBean? {
        return try {
            // Reads back the JSON written by saveSession; parse failures are logged and return
            // null.
            JSON.parseObject(KvStore.getString("user_info"), TokenBean::class.java)
        } catch (e: Exception) {
            LogUtil.log(Log.ERROR, "用户信息解析出错", e.message ?: "")
            null
        }
    }
}
