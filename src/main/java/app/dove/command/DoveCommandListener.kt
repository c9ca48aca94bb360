/*
 * Gathers both directions of Dove device traffic in one interface: incoming events and outgoing
 * commands. A single implementer can therefore handle both. No member is abstract, so adding a
 * member here never forces changes in existing implementers. Calling a member an implementer did
 * not override silently does nothing.
 */
package app.dove.command

import com.dorverio.dove.bean.BookingBean
import com.dorverio.dove.bean.StatusStore

/**
 * Methods named on... report device events to the implementer; the methods from handleBooking
 * onward send commands to the device. Each does nothing unless overridden: an implementer takes
 * only the events it handles (BaseAppActivity's listeners, BaseAppMqttControl, which also calls
 * super).
 */
interface DoveCommandListener {
    fun onReady() {}

    fun onIdle() {}

    fun onMessage(msg: String) {}

    fun onError(msg: String) {}

    fun onStart() {}

    fun onWarning(msg: String) {}

    fun onFinish() {}

    fun onPause2() {}

    fun onResume2() {}

    fun onCancel() {}

    fun onTimeout() {}

    fun onReset() {}

    fun onDoorOpen() {}

    fun onReport(type: Int, code: Int, value: String) {}

    fun onProgress(value: Int) {}

    fun onAlarm() {}

    fun onDoorClosed() {}

    fun onLock() {}

    fun onUnlock() {}

    fun onRange(start: Int, end: Int) {}

    fun onHeat() {}

    fun onCool() {}

    fun onPower() {}

    fun onSelect(key: String) {}

    fun onLevel(value: Int) {}

    fun onSync() {}

    /**
     * onStatus is the only event that delivers a StatusStore object; every other event carries
     * nothing, primitives or a string.
     */
    fun onStatus(status: StatusStore) {}

    fun onBoot() {}

    fun onShutdown() {}

    fun onTime(time: Long) {}

    fun onClean() {}

    fun onDrain() {}

    fun onFill() {}

    fun onRinse() {}

    fun onPair(type: Int, msg: Int) {}

    fun onNotify(msg: String) {}

    fun onCount(value: Int) {}

    fun onMode(key: Int, value: Int) {}

    fun onDelay(time: Long) {}

    /**
     * handleBooking takes a whole BookingBean, while bookSeat and sendSchedule below receive their
     * booking data as separate fields.
     */
    fun handleBooking(booking: BookingBean) {}

    fun stopHeating() {}
    fun resetDevice() {}
    fun cancelBooking() {}
    fun pauseWash() {}
    fun stopWash() {}
    fun lockDoor() {}
    fun unlockDoor() {}
    fun queryStatus() {}
    fun powerOff() {}
    fun powerOn() {}
    fun openDoor() {}
    fun closeDoor() {}
    fun startHeating() {}
    fun setSpeed(speed: Int) {}
    fun selectProgram(program: String) {}
    fun setLevel(level: Int) {}
    fun drainWater() {}
    fun flushWater() {}
    fun startWash() {}
    /**
     * led_time is nullable, so an implementation must handle a missing value before treating it as
     * a Long.
     */
    fun bookSeat(book_time: String, led_time: Long?, book_uuid: Int, gender: Int) {}
    fun setTemperature(temperature: Int) {}
    /**
     * bookTime may be null; start_time, action and mode are plain Ints with no range checked here.
     */
    fun sendSchedule(bookTime: String?, start_time: Int, action: Int, mode: Int) {}
    fun startTimer() {}
    /**
     * save is nullable, so callers may leave the flag out and each implementation decides what
     * null means.
     */
    fun setConfig(config: String, info: String, save: Int?) {}
    fun resetCounter() {}
}
