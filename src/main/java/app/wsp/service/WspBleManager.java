/*
 * Manages one BLE GATT connection. After service discovery it resolves characteristics from
 * several services into fields and builds the queue of setup requests, then holds back outgoing
 * command frames and OTA chunks while an earlier one is still marked in flight. Commands enter
 * through sendCommand and either start at once or wait in requestQueue. OTA chunks wait in
 * otaQueue and are started one per call by sendNextOtaData. The overrides in WspGattCallback
 * release the next queued command first and turn to OTA data only when no command is marked in
 * flight. sendCommand, sendNextRequest and sendNextOtaData all lock on the manager instance
 * itself, so they exclude one another.
 */
package app.wsp.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import app.ble.log.LogUtil;
import app.ble.profile.BleProfileCallback;
import app.ble.payload.CharacteristicData;
import app.ble.payload.ResponseFrame;
import app.scale.ble.ExtraUuids;
import app.util.ByteUtils;
import com.dorverio.dove.utils.AppUtils;
import com.qingniu.qnble.blemanage.profile.BleManager;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The ScaleCallback type parameter is the listener type that the overrides below and
 * writeCharacteristic report to through b_4.
 */
public class WspBleManager extends BleManager<WspBleManager.ScaleCallback> implements WspChannel {

    /**
     * Who fires each method: onServicesReady from b, onMtuUpdated from onMtuChanged,
     * onWriteSuccess from g, and onCharacteristicData from e, d and f. The last two are fired only
     * by writeCharacteristic, for the 00002aff and 00002a9d cases.
     */
    public interface ScaleCallback extends BleProfileCallback {
        void onServicesReady(boolean ready);

        void onWriteResult(boolean success);

        void onMtuUpdated(int mtu);

        void onCharacteristicData(BluetoothGattCharacteristic bluetoothGattCharacteristic, int writeType);

        void onWriteSuccess(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic);

        void onSyncDone();
    }
    /**
     * In-flight mark for OTA data. It is set in sendNextOtaData when a chunk with non-null data is
     * taken. g() and i() clear it, and so does a chunk that fails to start.
     */
    public byte[] pendingOtaValue;
    /**
     * In-flight mark for command frames. It is set by writeCharacteristic from a non-null payload
     * and cleared on a failed start or by sendNextRequest once the queue is empty. It is not
     * cleared on success, so it keeps the last payload until the queue drains.
     */
    public byte[] pendingWriteValue;
    /**
     * Starts the next queued frame, moving past any frame that fails to start. When the queue is
     * empty it clears pendingWriteValue, so the next sendCommand call writes at once instead of queueing.
     */
    public static void sendNextRequest(WspBleManager wspBleManager) {
        synchronized (wspBleManager) {
            // The loop moves past frames whose start failed, because writeCharacteristic clears
            // the mark on failure. Example: with frames A and B queued, if A fails the mark is
            // null, so B is polled and tried in the same call.
            while (!wspBleManager.requestQueue.isEmpty()) {
                ResponseFrame frame = wspBleManager.requestQueue.poll();
                wspBleManager.writeCharacteristic(frame.name, frame.payload, frame.index);
                // A frame with a null payload that starts still leaves the mark as it was before
                // the call, so the loop stops only if an earlier payload is still held.
                if (wspBleManager.pendingWriteValue != null) {
                    return;
                }
            }
            wspBleManager.pendingWriteValue = null;
        }
    }

    /**
     * Bridges the framework's GATT callbacks to this manager. It keeps an explicit reference to
     * the manager in outer and reads and writes its fields directly.
     */
    public class WspGattCallback extends BleManager<ScaleCallback>.d_2 {
        public final WspBleManager outer;
        public WspGattCallback(WspBleManager weakReference) {
            this.outer = weakReference;
        }

        @Override
        public boolean b(BluetoothGatt bluetoothGatt) {
            // Each service is looked up by its fixed UUID, and its characteristics are resolved
            // only if that service exists. Otherwise those fields keep whatever values they had
            // before.
            outer.currentTimeService = bluetoothGatt.getService(UUID.fromString("00001805-0000-1000-8000-00805f9b34fb"));
            if (outer.currentTimeService != null) {
                outer.currentTimeChar = outer.currentTimeService.getCharacteristic(UUID.fromString("00002a2b-0000-1000-8000-00805f9b34fb"));
                outer.vendorReadChar = outer.currentTimeService.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                outer.vendorNotifyChar = outer.currentTimeService.getCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));
            }
            outer.userDataService = bluetoothGatt.getService(UUID.fromString("0000181c-0000-1000-8000-00805f9b34fb"));
            if (outer.userDataService != null) {
                outer.userControlChar = outer.userDataService.getCharacteristic(UUID.fromString("00002a9f-0000-1000-8000-00805f9b34fb"));
                outer.genderChar = outer.userDataService.getCharacteristic(UUID.fromString("00002a8c-0000-1000-8000-00805f9b34fb"));
                outer.userAgeChar = outer.userDataService.getCharacteristic(UUID.fromString("00002a8e-0000-1000-8000-00805f9b34fb"));
                outer.userHeightChar = outer.userDataService.getCharacteristic(UUID.fromString("00002a85-0000-1000-8000-00805f9b34fb"));
                outer.userWeightChar = outer.userDataService.getCharacteristic(UUID.fromString("00002a80-0000-1000-8000-00805f9b34fb"));
                outer.userGoalChar = outer.userDataService.getCharacteristic(UUID.fromString("00002aff-0000-1000-8000-00805f9b34fb"));
            }
            outer.weightScaleService = bluetoothGatt.getService(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb"));
            if (outer.weightScaleService != null) {
                outer.weightChar = outer.weightScaleService.getCharacteristic(UUID.fromString("00002a9d-0000-1000-8000-00805f9b34fb"));
                outer.weightFeatureChar = outer.weightScaleService.getCharacteristic(UUID.fromString("00002a9e-0000-1000-8000-00805f9b34fb"));
            }
            outer.bodyCompService = bluetoothGatt.getService(UUID.fromString("0000181b-0000-1000-8000-00805f9b34fb"));
            if (outer.bodyCompService != null) {
                outer.bodyCompNotifyChar = outer.bodyCompService.getCharacteristic(UUID.fromString("00002a9c-0000-1000-8000-00805f9b34fb"));
                outer.bodyCompFeatureChar = outer.bodyCompService.getCharacteristic(UUID.fromString("00002a9b-0000-1000-8000-00805f9b34fb"));
                // vendorWriteChar and vendorIndicateChar are first taken from this service. The
                // 0xFFE0 block below runs later and overwrites them, even with null, whenever that
                // service exists.
                outer.vendorWriteChar = outer.bodyCompService.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
                outer.vendorIndicateChar = outer.bodyCompService.getCharacteristic(UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb"));
            }
            outer.deviceInfoService = bluetoothGatt.getService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"));
            if (outer.deviceInfoService != null) {
                outer.deviceNameChar = outer.deviceInfoService.getCharacteristic(UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb"));
            }
            // When the 0xFFE0 service exists, its two characteristics replace the vendor read/notify ones
            outer.vendorService = bluetoothGatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
            if (outer.vendorService != null) {
                outer.vendorWriteChar = outer.vendorService.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
                outer.vendorIndicateChar = outer.vendorService.getCharacteristic(UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb"));
                // Both pairs point at the same objects here, which is why a() queues only one
                // entry in this case.
                outer.vendorReadChar = outer.vendorWriteChar;
                outer.vendorNotifyChar = outer.vendorIndicateChar;
            }
            // gatt is stored only after the lookups and before the four characteristics below are
            // resolved through e.
            outer.gatt = bluetoothGatt;

            UUID serviceUuid = ExtraUuids.UUID_8018;
            bluetoothGatt.getService(serviceUuid);
            outer.commandChar = outer.e(bluetoothGatt, serviceUuid, ExtraUuids.UUID_8020);
            outer.statusChar = outer.e(bluetoothGatt, serviceUuid, ExtraUuids.UUID_8021);
            outer.indicateChar = outer.e(bluetoothGatt, serviceUuid, ExtraUuids.UUID_8022);
            outer.configChar = outer.e(bluetoothGatt, serviceUuid, ExtraUuids.UUID_8023);
            // onServicesReady reports only whether all four characteristics from ExtraUuids were
            // found. It is separate from the return value below.
            ScaleCallback scaleCallback = outer.b_4;
            boolean allFound = false;
            scaleCallback.onServicesReady(outer.commandChar != null && outer.statusChar != null && outer.indicateChar != null && outer.configChar != null);
            // Returns true only when these 14 fields are all non-null. userGoalChar,
            // deviceNameChar and the four ExtraUuids characteristics are not required.
            if (outer.currentTimeChar != null && outer.userControlChar != null && outer.genderChar != null && outer.userAgeChar != null && outer.userHeightChar != null && outer.userWeightChar != null && outer.weightChar != null && outer.weightFeatureChar != null && outer.bodyCompNotifyChar != null && outer.bodyCompFeatureChar != null && outer.vendorNotifyChar != null && outer.vendorReadChar != null && outer.vendorWriteChar != null && outer.vendorIndicateChar != null) {
                allFound = true;
            }
            return allFound;
        }

        @Override
        public Queue<Request> a(BluetoothGatt bluetoothGatt) {
            LinkedList<Request> linkedList = new LinkedList<>();
            if (outer.currentTimeChar != null) {
                linkedList.add(Request.b(outer.currentTimeChar));
            }
            if (outer.userControlChar != null) {
                linkedList.add(Request.a(outer.userControlChar));
            }
            // vendorReadChar is the same object as vendorWriteChar when vendorService exists, so
            // only one entry is added to avoid queueing it twice. Otherwise both are queued, read
            // first.
            if (outer.vendorService != null) {
                if (outer.vendorWriteChar != null) {
                    linkedList.add(Request.b(outer.vendorWriteChar));
                }
            } else {
                if (outer.vendorReadChar != null) {
                    linkedList.add(Request.b(outer.vendorReadChar));
                }
                if (outer.vendorWriteChar != null) {
                    linkedList.add(Request.b(outer.vendorWriteChar));
                }
            }
            if (outer.commandChar != null) {
                linkedList.add(Request.b(outer.commandChar));
            }
            if (outer.statusChar != null) {
                linkedList.add(Request.b(outer.statusChar));
            }
            if (outer.indicateChar != null) {
                linkedList.add(Request.b(outer.indicateChar));
            }
            if (outer.configChar != null) {
                linkedList.add(Request.b(outer.configChar));
            }
            return linkedList;
        }

        @Override
        public void e(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
            // Passes the characteristic on with the writeType last stored by writeCharacteristic,
            // not a type carried by the event.
            outer.b_4.onCharacteristicData(bluetoothGattCharacteristic, outer.writeType);
        }

        @Override
        public void d(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
            // Same forwarding as e, with the current writeType.
            outer.b_4.onCharacteristicData(bluetoothGattCharacteristic, outer.writeType);
        }

        /**
         * Completion of a descriptor operation releases the next queued write frame, or, if none is
         * in flight, an OTA chunk held back by g().
         */
        @Override
        public void h(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor) {
            WspBleManager.sendNextRequest(outer);
            // OTA data only moves when sendNextRequest left no command in flight. pendingOtaValue
            // is not cleared here, so a chunk still out keeps sendNextOtaData from doing anything.
            if (outer.pendingWriteValue == null) {
                outer.sendNextOtaData();
            }
        }

        /**
         * Order: the queued write frame is released first, then listeners are told, then, if no
         * queued frame is in flight, at most one OTA chunk is sent.
         */
        @Override
        public void g(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
            WspBleManager.sendNextRequest(outer);
            outer.b_4.onWriteSuccess(bluetoothGatt, bluetoothGattCharacteristic);
            // The OTA guard is released only here, so among the callbacks only g() lets a further
            // chunk follow one that started.
            outer.pendingOtaValue = null;
            if (outer.pendingWriteValue == null) {
                outer.sendNextOtaData();
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt bluetoothGatt, int mtu, int status) {
            // A status of 0 (success) gives the ATT payload size, which is the MTU minus the
            // 3-byte ATT header. For example, 247 gives 244. Any other status falls back to 20,
            // the same value as the default.
            outer.mtuSize = status == 0 ? mtu - 3 : 20;
            ScaleCallback scaleCallback = outer.b_4;
            scaleCallback.onMtuUpdated(outer.mtuSize);
        }

        /**
         * A read result is passed on with the current writeType, logged, and then the next queued
         * frame is released, or, if none is in flight, an OTA chunk held back by g().
         */
        @Override
        public void f(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
            outer.b_4.onCharacteristicData(bluetoothGattCharacteristic, outer.writeType);

            // The value is logged after listeners have seen it, and only when LogUtil.enabled is
            // set.
            String message = LogUtil.format(new Object[]{outer.logTag, ByteUtils.builder("onCharacteristicRead,").append(AppUtils.bytesToString(bluetoothGattCharacteristic.getValue())).toString()});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            WspBleManager.sendNextRequest(outer);
            if (outer.pendingWriteValue == null) {
                outer.sendNextOtaData();
            }
        }

        @Override
        public void i() {
            outer.currentTimeChar = null;
            outer.userControlChar = null;
            outer.genderChar = null;
            outer.userAgeChar = null;
            outer.userHeightChar = null;
            outer.userWeightChar = null;
            outer.userGoalChar = null;
            outer.weightChar = null;
            outer.weightFeatureChar = null;
            outer.bodyCompNotifyChar = null;
            outer.bodyCompFeatureChar = null;
            outer.vendorNotifyChar = null;
            outer.vendorReadChar = null;
            outer.vendorWriteChar = null;
            outer.vendorIndicateChar = null;
            outer.deviceNameChar = null;
            outer.configChar = null;
            outer.indicateChar = null;
            outer.statusChar = null;
            outer.commandChar = null;
            outer.gatt = null;
            outer.pendingOtaValue = null;
        }
    }

    /**
     * Command frames that wait while pendingWriteValue is non-null. They are drained in FIFO order
     * by sendNextRequest.
     */
    public ConcurrentLinkedQueue<ResponseFrame> requestQueue = new ConcurrentLinkedQueue<>();
    /**
     * OTA chunks, each pairing a target characteristic with its bytes. A chunk is removed only
     * after its start succeeds.
     */
    public ConcurrentLinkedQueue<CharacteristicData> otaQueue = new ConcurrentLinkedQueue<>();
    /**
     * Last write type passed to writeCharacteristic other than -1. It is handed to every
     * onCharacteristicData call.
     */
    public int writeType;
    public WspBleManager(Context context) {
        super(context);
    }

    /**
     * Payload size reported to listeners. It starts at 20 and is updated by onMtuChanged.
     */
    public int mtuSize = 20;
    public String logTag = "ScaleWspBleManager";
    @Override
    public BleManager<ScaleCallback>.d_2 f() {
        return gattCallback;
    }
    public BleManager<ScaleCallback>.d_2 gattCallback = new WspGattCallback(this);

    public BluetoothGatt gatt;
    public BluetoothGattCharacteristic weightChar;
    public BluetoothGattCharacteristic weightFeatureChar;
    public BluetoothGattCharacteristic bodyCompNotifyChar;
    public BluetoothGattCharacteristic bodyCompFeatureChar;
    public BluetoothGattCharacteristic vendorNotifyChar;
    public BluetoothGattCharacteristic vendorReadChar;
    public BluetoothGattCharacteristic vendorWriteChar;
    public BluetoothGattCharacteristic vendorIndicateChar;

    public BluetoothGattCharacteristic deviceNameChar;

    public BluetoothGattCharacteristic configChar;
    public BluetoothGattCharacteristic indicateChar;
    public BluetoothGattCharacteristic statusChar;
    public BluetoothGattCharacteristic commandChar;
    public BluetoothGattCharacteristic currentTimeChar;
    public BluetoothGattService currentTimeService;
    public BluetoothGattCharacteristic userControlChar;
    public BluetoothGattCharacteristic genderChar;
    public BluetoothGattCharacteristic userAgeChar;
    public BluetoothGattCharacteristic userHeightChar;
    public BluetoothGattCharacteristic userWeightChar;
    public BluetoothGattCharacteristic userGoalChar;
    public BluetoothGattService deviceInfoService;
    public BluetoothGattService userDataService;
    public BluetoothGattService weightScaleService;
    public BluetoothGattService bodyCompService;
    public BluetoothGattService vendorService;
    /**
     * Sends at most one OTA chunk per call. The next chunk goes out from the write callback g().
     * Nothing happens while pendingOtaValue is non-null. A chunk leaves the queue only once its
     * write has started.
     */
    public final synchronized void sendNextOtaData() {
        if (this.pendingOtaValue == null) {
            if (!this.otaQueue.isEmpty()) {
                // The chunk is only peeked, so if its start fails it stays at the head and is
                // retried by the next call.
                CharacteristicData characteristicData = this.otaQueue.peek();
                BluetoothGattCharacteristic bluetoothGattCharacteristic = characteristicData.characteristic;
                byte[] data = characteristicData.data;
                // With null data the guard is not taken. Example: a chunk {char, null} starts with
                // no guard set, so the next call may send the following chunk before any callback.
                if (data != null) {
                    this.pendingOtaValue = data;
                }
                bluetoothGattCharacteristic.setValue(data);
                // The result of h decides the branch. Only true removes the chunk from the queue.
                boolean written = h(bluetoothGattCharacteristic);
                if (!written) {
                    // No callback follows a chunk that failed to start, so the guard is released here.
                    this.pendingOtaValue = null;
                    // Only a failed send is logged, with the chunk's bytes. The chunk stays first in
                    // the queue and goes out again from the next GATT callback.
                    String message = LogUtil.format(new Object[]{this.logTag, ByteUtils.appendBytes(data, ByteUtils.builder("sendOTAData发送命令时失败 -> "))});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                } else {
                    this.otaQueue.poll();
                }
            } else {
                this.pendingOtaValue = null;
            }
        }
    }


    /**
     * Starts the frame at once when nothing is marked in flight, otherwise appends it to
     * requestQueue. Holding the manager's lock keeps this check from racing with sendNextRequest
     * draining the queue.
     */
    public void sendCommand(ResponseFrame responseFrame) {
        synchronized (this) {
            if (this.pendingWriteValue == null) {
                writeCharacteristic(responseFrame.name, responseFrame.payload, responseFrame.index);
            } else {
                this.requestQueue.offer(responseFrame);
            }
        }
    }
    /**
     * Routes a write by the characteristic UUID string. A UUID with no matching case leaves result
     * false. A null uuid makes the String switch throw NullPointerException.
     */
    public final void writeCharacteristic(String uuid, byte[] data, int newWriteType) {
        if (data != null) {
            // A non-null payload marks a write as in flight, which sends later sendCommand calls
            // into the queue.
            this.pendingWriteValue = data;
        }
        boolean result = false;
        // Cases that call setValue pass the payload along. The cases for 00002a9c, 00002a25,
        // 00002a9e, 00002a9b and 00002a9d never use data, yet a non-null data still set the
        // in-flight mark above.
        switch (uuid) {
            case "00002a8c-0000-1000-8000-00805f9b34fb":
                if (this.genderChar != null) {
                    this.genderChar.setValue(data);
                    result = h(this.genderChar);
                    break;
                }
                break;
            case "00002a9c-0000-1000-8000-00805f9b34fb":
                if (this.bodyCompNotifyChar != null) {
                    result = d(this.bodyCompNotifyChar);
                    break;
                }
                break;
            case "0000fff2-0000-1000-8000-00805f9b34fb":
                if (this.vendorNotifyChar != null) {
                    this.vendorNotifyChar.setValue(data);
                    result = h(this.vendorNotifyChar);
                    break;
                }
                break;
            case "00002a25-0000-1000-8000-00805f9b34fb":
                if (this.deviceNameChar != null) {
                    result = g(this.deviceNameChar);
                    break;
                }
                break;
            case "00002a8e-0000-1000-8000-00805f9b34fb":
                if (this.userAgeChar != null) {
                    this.userAgeChar.setValue(data);
                    result = h(this.userAgeChar);
                    break;
                }
                break;
            case "00002a9d-0000-1000-8000-00805f9b34fb":
                // Unlike the other cases, onSyncDone fires here whatever result d returns.
                result = d(this.weightChar);
                this.b_4.onSyncDone();
                break;
            case "00002a85-0000-1000-8000-00805f9b34fb":
                if (this.userHeightChar != null) {
                    this.userHeightChar.setValue(data);
                    result = h(this.userHeightChar);
                    break;
                }
                break;
            case "00002a9e-0000-1000-8000-00805f9b34fb":
                if (this.weightFeatureChar != null) {
                    result = g(this.weightFeatureChar);
                    break;
                }
                break;
            case "00002a9f-0000-1000-8000-00805f9b34fb":
                if (this.userControlChar != null) {
                    this.userControlChar.setValue(data);
                    result = h(this.userControlChar);
                    break;
                }
                break;
            case "00002a80-0000-1000-8000-00805f9b34fb":
                if (this.userWeightChar != null) {
                    this.userWeightChar.setValue(data);
                    result = h(this.userWeightChar);
                    break;
                }
                break;
            case "00002aff-0000-1000-8000-00805f9b34fb":
                if (this.userGoalChar != null) {
                    this.userGoalChar.setValue(data);
                    result = h(this.userGoalChar);
                    // Only this case reports its outcome to listeners, and only when userGoalChar
                    // was resolved.
                    this.b_4.onWriteResult(result);
                    break;
                }
                break;
            case "0000ffe2-0000-1000-8000-00805f9b34fb":
                if (this.vendorIndicateChar != null) {
                    this.vendorIndicateChar.setValue(data);
                    result = h(this.vendorIndicateChar);
                    break;
                }
                break;
            case "00002a2b-0000-1000-8000-00805f9b34fb":
                if (this.currentTimeChar != null) {
                    this.currentTimeChar.setValue(data);
                    result = h(this.currentTimeChar);
                    break;
                }
                break;
            case "00002a9b-0000-1000-8000-00805f9b34fb":
                if (this.bodyCompFeatureChar != null) {
                    result = g(this.bodyCompFeatureChar);
                    break;
                }
                break;
        }
        // The outcome is logged for every call, matched or not, when logging is enabled.
        String message = LogUtil.format(new Object[]{this.logTag, ByteUtils.concat("sendResult=", result)});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", message);
        }
        // On failure no callback will arrive to advance the queue, so the in-flight mark is
        // cleared here. The next sendCommand then writes directly.
        if (!result) {
            this.pendingWriteValue = null;
        }
        // -1 keeps the previous write type
        if (-1 != newWriteType) {
            this.writeType = newWriteType;
        }
    }
}
