@file:JvmName("BaseRespKt")

package com.jaldetra.common.bean

import com.jaldetra.common.http.CodeException

/**
 * @description 异常处理
 */
fun <T> BaseResp<T>.result(): T? {
    // Only 200 and 20001 count as success, and data may still be null. Any other code throws with
    // msg; message is never passed on.
    if (this.code == 200 || this.code== 20001) {
        return this.data
    }

    throw CodeException(
        this.code,
        this.msg
    )
}

/**
 * The same check called as a plain function, `result(resp)`.
 */
@JvmName("resultOf")
fun <T> result(resp: BaseResp<T>): T? = resp.result()
