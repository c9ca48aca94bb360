/*
 * Wraps a message type and an optional payload for sending through the socket library. toString
 * turns the whole object into fastjson JSON, which parse then frames.
 */
package com.dorverio.dove.bean

import com.alibaba.fastjson.JSON
import com.xuhao.didi.core.iocore.interfaces.ISendable
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset

data class DoveMsg(val what: Int, val msg: Any? = null) : ISendable {
    // Frame: 4-byte big-endian length followed by the JSON payload
    override fun parse(): ByteArray {
        val jsonMsg = toString()
        // Counts encoded bytes, not characters: 10 bytes of JSON give a 14-byte array beginning
        // 0,0,0,10.
        val maxLen = jsonMsg.toByteArray(Charset.defaultCharset()).size
        val size = maxLen + 4
        val buffer = ByteBuffer.allocate(size)
        buffer.order(ByteOrder.BIG_ENDIAN)
        buffer.putInt(maxLen)
        buffer.put(jsonMsg.toByteArray(Charset.defaultCharset()))
        return buffer.array()
    }

    override fun toString(): String {
        return JSON.toJSONString(this)
    }
}
