package com.dorverio.dove.mqtt

import app.util.KvStore
import com.dorverio.dove.DoveDispatcher
import com.dorverio.dove.DoveSender
import com.dorverio.dove.DoveTestListener
import com.dorverio.dove.DoveTestListener.Companion.await
import com.dorverio.dove.bean.BookingBean
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.dorverio.tt.utils.mqtt.CustomUserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendStandIn
import stubs.appliance.Appliance
import stubs.appliance.MqttBroker
import java.net.URI

/** App -> broker -> appliance stand-in -> app: the service takes the broker settings from the backend and connects; each request changes the appliance. */
@RunWith(RobolectricTestRunner::class)
class ApplianceLinkTest : PersonalTestSupport() {
    private val recorder = DoveTestListener()
    private val dispatcher = DoveDispatcher.getInstance()
    private lateinit var broker: String

    @Before
    fun setUp() {
        broker = MqttBroker.shared()
        System.setProperty(BackendStandIn.MQTT_PORT_SETTING, URI.create(broker).port.toString())
        MqttManager.clearLastMqttConfig()
        // as the log-in and the device list leave the session
        logIn("13900000002")
        KvStore.putString("checkDeviceSn", Appliance.SN)
    }

    @After
    fun tearDown() {
        dispatcher.unregisterListener(recorder.listener)
        MqttManager.destroy()
    }

    @Test
    fun appAndApplianceTalkThroughTheBroker() {
        // use closes the appliance when the block ends, also when an await fails.
        Appliance.start(broker, Appliance.SN).use { appliance ->
            dispatcher.registerListener(recorder.listener)

            // the service fetches the broker settings and connects in app mode; on connect the app
            // asks for the status (31) and the appliance answers with all of it (160)
            Robolectric.buildService(CustomUserService::class.java).create().startCommand(0, 1)
            await("full status") { recorder.args("onStatus") != null }
            assertEquals(Appliance.STANDBY, dispatcher.status.runStatus)
            // The stored URL carries the broker's own port, so the app took its settings from the
            // backend.
            assertEquals("tcp://127.0.0.1:${URI.create(broker).port}", KvStore.getString("mqttUrl"))

            appliance.startCooking("1001", 2, 600)
            appliance.askForIngredients()
            // The app learns of the new status only through messages from the appliance, so it is
            // awaited rather than read at once.
            await("add ingredients") { dispatcher.status.runStatus == Appliance.ADD_INGREDIENTS }
            DoveSender.sendFeedConfirmOp()
            await("running again") { dispatcher.status.runStatus == Appliance.RUNNING }
            // The appliance's own status must agree with what the dispatcher holds.
            assertEquals(Appliance.RUNNING, appliance.runStatus())

            DoveSender.sendResetOp()
            await("reset") { recorder.args("onFill") != null && dispatcher.status.runStatus == Appliance.STANDBY }
            assertEquals(Appliance.STANDBY, appliance.runStatus())

            DoveSender.sendBookingOp(BookingBean(beginTime = 90000, cookbookId = "1001"))
            await("booked") { dispatcher.status.runStatus == Appliance.BOOKED }
            assertEquals("1001", (recorder.args("handleBooking")!![0] as BookingBean).cookbookId)
            DoveSender.sendCancelBooking()
            await("booking cancelled") { recorder.args("flushWater") != null && dispatcher.status.runStatus == Appliance.STANDBY }
        }
    }
}
