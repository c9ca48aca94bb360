/*
 * Pushes encoded frames through DoveMqttCallback.messageArrived, as the broker delivers them, and
 * checks which DoveCommandListener method the singleton DoveDispatcher calls and how its status
 * changes. receive builds each frame with device type 1 and the given mode, function and data
 * type. Type 3 goes in as a four-byte long; any other type goes in as text, declared by its UTF-8
 * byte count.
 */
package com.dorverio.dove

import app.dove.mqtt.DoveMqttCallback
import app.dove.mqtt.Packet
import com.dorverio.dove.DoveTestListener.Companion.await
import com.dorverio.dove.bean.BookingBean
import org.eclipse.paho.mqttv5.common.MqttMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Frames as they come from the broker, through DoveMqttCallback, to DoveDispatcher's handlers. */
@RunWith(RobolectricTestRunner::class)
class DoveDispatcherTest {
    private val recorder = DoveTestListener()
    private val dispatcher = DoveDispatcher.getInstance()
    private val callback = DoveMqttCallback()

    @Before
    fun register() {
        // The dispatcher is a process-wide singleton, so its status is reset to keep one test's
        // state out of the next.
        dispatcher.status.reset()
        dispatcher.registerListener(recorder.listener)
    }

    @After
    fun unregister() {
        dispatcher.unregisterListener(recorder.listener)
    }

    /**
     * The default topic has four slash-separated parts; shortTopicsAreDropped sends one with
     * three.
     */
    private fun receive(mode: Int, func: Int, type: Int, text: String, topic: String = "examplebrand/D/U/SN1") {
        val packet = Packet()
        packet.deviceType = 1
        packet.mode = mode.toByte()
        packet.subType = func.toByte()
        packet.dataType = type.toByte()
        if (type == 3) {
            packet.longValue = text.toLong()
            packet.declaredLength = 4
        } else {
            packet.stringValue = text
            packet.declaredLength = text.toByteArray().size
        }
        callback.messageArrived(topic, MqttMessage(packet.encode()))
    }

    @Test
    fun functionCodeChoosesTheHandler() {
        receive(0x10, 4, 5, "3.0")
        // Each frame's effect is awaited through the listener call it triggers before the status
        // is read.
        await("work status") { recorder.args("resetCounter") != null }
        assertEquals(3, dispatcher.status.runStatus)

        receive(0x10, 17, 22, "{\"beginTime\":90000,\"cookbookId\":\"1001\"}")
        await("booking") { recorder.args("handleBooking") != null }
        assertEquals("1001", (recorder.args("handleBooking")!![0] as BookingBean).cookbookId)

        // 2 = cooking control; 2 is reset, which clears the status back to standby
        receive(0x10, 2, 5, "2.0")
        await("reset") { recorder.args("onFill") != null }
        assertEquals(1, dispatcher.status.runStatus)
    }

    @Test
    fun workStatus4IsKeptAfterItClearsTheStatus() {
        receive(0x10, 4, 5, "4.0")
        await("boot") { recorder.args("onBoot") != null }
        assertEquals(4, dispatcher.status.runStatus)
    }

    @Test
    fun otherModesDispatchAsModePlus256() {
        // mode 8 (the time) carries a type 3 value: it reaches listeners of 264 as its number
        receive(8, 0, 3, "1700000000")
        await("mode 8") { recorder.args("onSelect") != null }
        // The value reaches onSelect as its decimal text, not as a number.
        assertEquals(listOf("1700000000"), recorder.args("onSelect"))
    }

    @Test
    fun shortTopicsAreDropped() {
        receive(0x10, 4, 5, "3.0", topic = "examplebrand/D/SN1")
        receive(0x10, 11, 4, "5", topic = "examplebrand/D/U/SN1")
        await("speed") { recorder.args("onMessage") != null }
        // Awaiting the second frame first gives the dropped one time to act, had it been handled.
        assertEquals(null, recorder.args("resetCounter"))
        assertEquals("5", dispatcher.status.speed)
    }
}
