package com.jaldetra.common.http

import com.jaldetra.common.bean.CodeException
import kotlinx.coroutines.CoroutineScope

/**
 * HttpRequest.doRequest on this scope: start, the request, the error handler and the final block,
 * in that order.
 */
fun CoroutineScope.doRequest(
    start: (() -> Unit)? = null,
    request: suspend () -> Unit,
    error: ((CodeException) -> Unit)? = null,
    onFinally: (() -> Unit)? = null
) = HttpRequest.doRequest(this, start, request, error, onFinally)
