/*
 * Runs a network call in a coroutine and reports any failure through one error callback as a bean
 * CodeException. doRequest launches in the given scope and calls start and then the suspending
 * request. On failure it logs the exception and maps its type to a code and a localized message.
 * onFinally runs last in every case. A null scope launches nothing and returns null.
 */
package com.jaldetra.common.http

import android.util.Log
import app.util.LogUtil
import app.util.StringResolver
import com.jaldetra.common.R
import com.jaldetra.common.bean.CodeException
import com.google.gson.JsonSyntaxException
import com.dorverio.dove.utils.AppUtils
import java.io.IOException
import java.net.ConnectException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import retrofit2.HttpException

object HttpRequest {

    //接口请求
    fun doRequest(
        scope: CoroutineScope? = AppUtils.defaultScope(),
        start: (() -> Unit)? = null,
        request: suspend () -> Unit,
        error: ((CodeException) -> Unit)? = null,
        onFinally: (() -> Unit)? = null
    ) = scope?.launch {
            try {
                // start runs inside the try, so an exception it throws also reaches error and
                // skips request.
                start?.invoke()
                request()
            } catch (e: CancellationException) {
                // Rethrowing keeps scope cancellation working; the catch below would otherwise
                // report a cancelled call as an error.
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                // 6 is the error log priority
                LogUtil.log(Log.ERROR, "OkHttp", "Exception: ${e.message}")
                // Branch order matters because ConnectException is an IOException, so it must be
                // tested first to get code 0 rather than 20001. The http CodeException is copied
                // field by field into the bean type. Unmatched exceptions give code 20004 with a
                // null message.
                when (e) {
                    is CodeException -> error?.invoke(e)
                    is com.jaldetra.common.http.CodeException -> error?.invoke(
                            CodeException(
                                    e.code,
                                    e.msg
                            )
                    )
                    is ConnectException -> error?.invoke(
                            CodeException(
                                    0,
                                    StringResolver.getStringSafe(
                                            R.string.tr_net_error_connect_failed
                                    )
                            )
                    )
                    is HttpException -> error?.invoke(
                            CodeException(
                                    e.code(),
                                    StringResolver.getStringSafe(
                                            R.string.tr_http_error_failed_code
                                    )
                            )
                    )
                    is IOException -> error?.invoke(
                            CodeException(
                                    20001,
                                    StringResolver.getStringSafe(
                                            R.string.tr_http_error_failed_code
                                    )
                            )
                    )
                    is JSONException, is JsonSyntaxException -> error?.invoke(
                            CodeException(
                                    20002,
                                    StringResolver.getStringSafe(
                                            R.string.tr_http_error_failed_code
                                    )
                            )
                    )
                    else -> error?.invoke(CodeException(20004, null))
                }
            } finally {
                // Runs after success, after error handling, and when the coroutine is cancelled.
                onFinally?.invoke()
            }
        }
}
