/*
 * Fetches a Baidu access token with the client credentials and returns it.
 */
package com.dorverio.worklibrary.repo

import app.util.KvStore
import app.util.KvStore as kv
import com.dorverio.worklibrary.bean.dto.BaiDuToken
import com.dorverio.worklibrary.bean.vo.RequestTokenVo

internal suspend fun baiDuTokenRequest(vo: RequestTokenVo): BaiDuToken {
    val vb = api.getBaiduToken(vo.clientId, vo.clientSecret, vo.grantType)
    // An empty token is still returned but not cached, so an earlier stored value stays.
    if (vb.access_token.isNotEmpty()) {
        KvStore.putString("baiDuToken", vb.access_token)
    }
    return vb
}
