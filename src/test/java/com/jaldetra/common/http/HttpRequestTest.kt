/*
 * Drives HttpRequest.doRequest and AppUtils.safeApiCall under Robolectric, giving AppContextHolder
 * the application before each test. failWith throws a chosen exception from the request and
 * returns what the error callback got and whether onFinally ran. A server CodeException must keep
 * its code and message, a ConnectException must become 0 with the connect-failed string, and JSON
 * and other exceptions must become 20002 and 20004. A cancelled request must finish without error,
 * and safeApiCall must give Right for a value and Left(HttpErr) for a bean CodeException.
 */
package com.jaldetra.common.http

import org.robolectric.RuntimeEnvironment
import sdk.config.AppContextHolder
import arrow.core.Either
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.HttpErr
import com.jaldetra.common.R
import com.jaldetra.common.bean.CodeException as BeanCodeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ConnectException

@RunWith(RobolectricTestRunner::class)
class HttpRequestTest {

    @Before
    fun holdTheApp() = AppContextHolder.init(RuntimeEnvironment.getApplication())

    private fun failWith(e: Exception): Pair<BeanCodeException?, Boolean> {
        var error: BeanCodeException? = null
        var finished = false
        // Dispatchers.Unconfined runs the coroutine in this thread up to its first suspension, so
        // a request that throws at once has already called error and onFinally when doRequest
        // returns, and the locals can be read straight away.
        HttpRequest.doRequest(
            CoroutineScope(Dispatchers.Unconfined),
            request = { throw e },
            error = { error = it },
            onFinally = { finished = true }
        )
        return error to finished
    }

    @Test
    fun doRequestTurnsEachFailureIntoTheCodeTheScreensShow() {
        val (server, finished) = failWith(CodeException(401, "not logged in"))
        assertEquals(BeanCodeException(401, "not logged in"), server)
        assertTrue(finished)
        val text = RuntimeEnvironment.getApplication()
            .getString(R.string.tr_net_error_connect_failed)
        assertEquals(BeanCodeException(0, text), failWith(ConnectException()).first)
        assertEquals(20002, failWith(JSONException("bad")).first?.code)
        assertEquals(20004, failWith(IllegalStateException()).first?.code)
    }

    @Test
    fun aCancelledRequestCallsNoErrorButStillFinishes() {
        var error: BeanCodeException? = null
        var finished = false
        val job = HttpRequest.doRequest(
            CoroutineScope(Dispatchers.Unconfined),
            request = { awaitCancellation() },
            error = { error = it },
            onFinally = { finished = true }
        )!!
        // awaitCancellation suspends until the job is cancelled, so the request cannot end by
        // itself; cancelAndJoin waits for the job to complete before the asserts read the two
        // flags.
        runBlocking { job.cancelAndJoin() }
        assertEquals(null, error)
        assertTrue(finished)
    }

    @Test
    fun safeApiCallGivesTheValueOrTheServerError() = runBlocking {
        assertEquals(Either.Right("recipes"), AppUtils.safeApiCall { "recipes" })
        assertEquals(
            Either.Left(HttpErr(403, "refused")),
            AppUtils.safeApiCall<String> { throw BeanCodeException(403, "refused") }
        )
    }
}
