/*
 * Shared constants: server base addresses, request timeouts, request and HTTP error codes, intent
 * extra keys, handler message codes, tag strings and key-value storage keys. Everything is a
 * compile-time constant except isStopScreen, a mutable global flag that any caller can read and
 * write.
 */
package com.jaldetra.common.base

object ComConst {
    //默认请求地址
    const val BASE_SERVER_URL = "https://server.example/"
    const val BASE_URL = "https://server.example/api/"

    //默认登录类型（iOS）
    const val DEFAULT_LOGIN_TYPE = "iOS"
    const val DEFAULT_MODEL = "k25"

    //默认请求超时时间
    const val CONNECT_TIMEOUT = 20L
    /**
     * No unit is attached to these timeouts here; the unit is chosen where they are passed.
     */
    const val READ_TIMEOUT = 120L
    const val WRITE_TIMEOUT = 120L

    /**
     * LOCAL_CODE has the same value as HTTP_ERR_IO, so a check on the number alone cannot tell
     * them apart.
     */
    const val LOCAL_CODE = 20001
    /**
     * The photo and capture request codes differ, so a result callback can tell which request
     * returned.
     */
    const val CODE_REQUEST_PHOTO = 123
    const val CODE_REQUEST_CAPTURE = 124
    //   发帖从哪页面跳转过来
    const val INTENT_POST_FROM = "INTENT_POST_FROM"

    const val INTENT_POST = "postIntent"
    const val INTENT_POST_STATUS = "INTENT_POST_STATUS"
    //帖子详情
    const val INTENT_POST_DETAIL = "INTENT_POST_DETAIL"
    const val INTENT_PARENT_ID = "parentId"
    const val INTENT_CATEGORY_ID = "categoryId"
    //相机拍照通讯秘钥
    const val INTENT_IMAGE_FILE = "INTENT_IMAGE_FILE"
    const val INTENT_IMAGE_RESULT = "INTENT_IMAGE_RESULT"
    /**
     * The HTTP error codes skip 20003.
     */
    const val HTTP_ERR_IO = 20001
    const val HTTP_ERR_JSON = 20002
    const val HTTP_ERR_UNKNOWN = 20004
    const val HTTP_JOB_ERROR = 20005

    /**退出系统界面**/
    var isStopScreen = false

    // Session过期
	const val MSG_TOKEN_INVALID = 0x1000
    // 强制退出
	const val MSG_TOKEN_MANDATORY_INVALID = 0x1001

    /** 更新推荐食谱的菜名**/
	const val MSG_UPDATE_RECOMMEND_RECIPE = 0x1111
    /**跳转控制界面 **/
	const val MSG_JUMP_CONTROL = 0x1110
    /**跳转主tab **/
	const val MSG_JUMP_MAIN = 0x1109

	 const val MSG_JUMP_DIY = 0x1108

    // Wifi信号强度
	const val MSG_WIFI_RSSI = 0x1100

    // 搜索Wifi失败 ,超时
	const val MSG_WIFI_SCAN_FAIL = 0x1101
    /**搜索wifi完成**/
    const val MSG_WIFI_SCAN_END = 0x1102
    /**连接wifi失败 **/

	const val MSG_WIFI_CONNECT_FAIL = 0x1103
    /**连接wifi成功 **/
	const val MSG_WIFI_CONNECT = 0x1104
    /**断开wifi成功 **/
	const val MSG_WIFI_DISCONNECT = 0x1105
    /**
     * All MSG_ values differ from one another, so a when over the message code can separate every
     * event.
     */
    const val MSG_WAKE_UP = 0x1106
    /**返回键点击事件***/
    const val MSG_KEY_DOWN = 0x1107
    /**刷新菜谱列表事件***/
    const val MSG_REFRESH_POST = 0x1112
    /**刷新审核帖子列表事件***/
    const val MSG_REFRESH_EXAMINE_POST = 0x1113
    /**刷新拒绝帖子详情事件***/
    const val MSG_REFRESH_REJECT_POST = 0x1114
    /**刷新草稿箱帖子列表***/
    const val MSG_REFRESH_DRAFT_POST = 0x1115

	/**
	 * The TAG_ values are distinct strings, so lookups by tag do not collide.
	 */
	const val TAG_EDIT = "edit"
	const val TAG_WEIGH = "weight"
	const val TAG_ERROR = "error"
	const val TAG_PROGRESS = "progress"
	const val TAG_WEIGH_ALTER = "weightAlter"
	const val TAG_ALTER = "alter"
	const val TAG_SELECT_TIME = "selectTime"
	const val TAG_UPDATE = "update"
	const val TAG_PASSWORD = "password"
	const val TAG_STAR = "star"

    /**
     * KV_ values are the keys for key-value storage; changing one stops existing stored data from
     * being found under the new key.
     */
    const val KV_EXPIRES_TIME = "expiresTime"

    const val KV_TOKEN = "token"
    const val KV_TOKEN_TYPE = "tokenType"
    // 必要性Token  skToken
    const val KV_SK_TOKEN = "skToken"
    const val KV_REFRESH_TOKEN = "refreshToken"
    const val KV_USER_ID = "userId"
    const val KV_USER_NAME = "userName"
    const val KV_AVATAR = "KV_AVATAR"
    const val KV_PASSWORD = "KV_PASSWORD"

    const val KV_USER_EMAIL = "user_email"
    const val KV_USER_INFO = "user_info"
    const val KV_DEVICE_UUID = "uuid"
    const val KV_DEVICE_SN = "sn"
    const val KV_DEVICE_MODEL = "model"
    const val KV_MCU_VERSION = "mcuVersion"

    const val KV_MQTT_IS_PRODUCT = "mqttEnv"

    const val KV_LANGUAGE = "kv_language"
    const val KV_SYSTEM_SLEEP_TIME = "kv_system_sleep_time"




}
