package com.dorverio.worklibrary.base

/**
 * WeChat open-platform credentials used for sign-in, sharing and pay. The tree carries no real
 * values, so these stay placeholders like the other keys of the app (YOUR_APP_ID, ...).
 */
object WorkConstant {
    const val appId = "YOUR_WECHAT_APP_ID"
    const val appSecret = "YOUR_WECHAT_APP_SECRET"
}
