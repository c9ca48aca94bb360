/*
 * Round-trips Packet frames through encode and decode for each data type, and pins the byte layout
 * and the refusals. roundTrip fixes device type 1, mode 0x10 and function 9, lets each case set a
 * value and declared length, then decodes into a fresh Packet. Other cases check the exact header
 * and checksum of a small frame, and reject a cut or altered frame or a text whose byte count
 * differs from its declared length.
 */
package app.dove.mqtt

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PacketTest {

    /** Encodes a frame of function 9 with the given data type, decodes it into a new Packet. */
    private fun roundTrip(type: Int, fill: Packet.() -> Unit): Packet {
        val packet = Packet()
        packet.deviceType = 1
        packet.mode = 0x10
        packet.subType = 9
        packet.dataType = type.toByte()
        packet.fill()
        val decoded = Packet()
        // decode reports success as 0, and the function and data type must come back from the
        // bytes alone, since decoded starts empty.
        assertEquals(0, decoded.decode(packet.encode()))
        assertEquals(9.toByte(), decoded.subType)
        assertEquals(type.toByte(), decoded.dataType)
        return decoded
    }

    @Test
    fun eachDataTypeSurvivesEncodeAndDecode() {
        assertEquals(0, roundTrip(0) { declaredLength = 0 }.declaredLength)
        assertEquals(5.toByte(), roundTrip(1) { setData(1, 5) }.byteValue)
        // Byte 200 is held as -56 in a Kotlin Byte, so reading 200 back shows type 2 is read
        // unsigned; type 6 below keeps the sign of -3.
        assertEquals(200, roundTrip(2) { setData(2, 200.toByte()) }.intValue)
        assertEquals(-3, roundTrip(6) { byteValue = -3; declaredLength = 1 }.intValue)
        assertEquals(0x12345678L, roundTrip(3) { longValue = 0x12345678L; declaredLength = 4 }.longValue)
        assertEquals(-2, roundTrip(7) { intValue = -2; declaredLength = 4 }.intValue)
        assertEquals(12.5, roundTrip(5) { stringValue = "12.5"; declaredLength = 4 }.doubleValue, 0.0)
        // The two characters take three UTF-8 bytes each, hence the declared length 6.
        assertEquals("火力", roundTrip(4) { stringValue = "火力"; declaredLength = 6 }.stringValue)
        // Declared lengths of 36 here and 256 below exceed the three bytes of text, yet the text
        // reads back as exactly "abc".
        assertEquals("abc", roundTrip(13) { stringValue = "abc"; declaredLength = 36 }.stringValue)
        assertEquals("abc", roundTrip(14) { stringValue = "abc"; declaredLength = 256 }.stringValue)
        assertArrayEquals(byteArrayOf(1, 2, 3), roundTrip(17) { bytesValue = byteArrayOf(1, 2, 3); declaredLength = 3 }.bytesValue)
        // The JSON text is nine characters, but "é" takes two UTF-8 bytes, so ten are declared.
        assertEquals("é", roundTrip(22) { stringValue = "{\"a\":\"é\"}"; declaredLength = 10 }.jsonValue.getString("a"))
        assertEquals(" text ", roundTrip(23) { stringValue = " text "; declaredLength = 6 }.stringValue)
    }

    @Test
    fun aType3ValueAbove2To31ReadsBackUnsigned() {
        // 0x89ABCDEF has its top bit set and would be negative as a signed 32-bit value, so the
        // Long must come back as 2309737967.
        assertEquals(0x89ABCDEFL, roundTrip(3) { longValue = 0x89ABCDEFL; declaredLength = 4 }.longValue)
    }

    @Test
    fun frameLayoutIsStartTypeVersionModeLengthThenData() {
        val packet = Packet()
        packet.deviceType = 1
        packet.mode = 0
        packet.setData(1, 1)
        val bytes = packet.encode()
        // 6 header + type + 2 declared length + 1 value + 4 timestamp + checksum
        assertEquals(15, bytes.size)
        // Start 0x55, device type 1, version 1, mode 0, then the length 0 4, matching the four
        // bytes that follow: data type 1, declared length 0 1 and value 1.
        assertArrayEquals(byteArrayOf(0x55, 1, 1, 0, 0, 4, 1, 0, 1, 1), bytes.copyOf(10))
        // The last byte is the low eight bits of the unsigned sum of all bytes before it.
        assertEquals(bytes.dropLast(1).sumOf { it.toInt() and 0xff }.toByte(), bytes.last())
    }

    @Test
    fun badFramesAreRefused() {
        val packet = Packet()
        packet.deviceType = 1
        packet.mode = 0x10
        packet.subType = 4
        packet.dataType = 4
        packet.stringValue = "abc"
        packet.declaredLength = 3
        val bytes = packet.encode()
        assertEquals(2, Packet().decode(bytes.copyOf(13)))
        bytes[9] = 'x'.code.toByte()
        // Changing one byte after encoding leaves the trailing sum stale, and decode answers 1. A
        // frame cut to 13 bytes gets 2 instead.
        assertEquals(1, Packet().decode(bytes))
        // a text whose length differs from the declared one is not sent
        packet.declaredLength = 2
        assertEquals("字符串的长度异常", runCatching { packet.encode() }.exceptionOrNull()?.message)
    }
}
