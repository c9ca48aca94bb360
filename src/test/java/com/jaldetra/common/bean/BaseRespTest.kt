/*
 * Checks BaseResp.result(): codes 200 and 20001 return the data (null when none is given), while
 * code 401 throws a CodeException that carries the code and the msg argument, not the message one.
 */
package com.jaldetra.common.bean

import com.jaldetra.common.http.CodeException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test

class BaseRespTest {

    @Test
    fun successCodesGiveTheData() {
        assertEquals("recipes", BaseResp(200, data = "recipes").result())
        assertNull(BaseResp<String>(20001).result())
    }

    @Test
    fun otherCodesThrowWithTheServerMessage() {
        try {
            BaseResp<String>(401, msg = "not logged in", message = "ignored").result()
            fail()
        } catch (e: CodeException) {
            assertEquals(401, e.code)
            assertEquals("not logged in", e.msg)
        }
    }
}
