package app.scale.va;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import app.ble.profile.BleProfileCallback;
import app.scale.ble.BleUuids;
import app.ble.payload.CharacteristicData;

import com.qingniu.qnble.blemanage.profile.BleManager;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * GATT manager for the VA scale. It looks up one notify and one write characteristic, sends every
 * characteristic event to a single callback, and writes queued values one at a time.
 */
public class VaBleManager extends BleManager<VaBleManager.CharacteristicCallback> {

    public BluetoothGattCharacteristic notifyCharacteristic, writeCharacteristic;
    /**
     * Filled by callers and emptied by writeNext(). writeNext() runs both when a value is added
     * and when a write completes, so the queue is concurrent.
     */
    public ConcurrentLinkedQueue<CharacteristicData> writeQueue = new ConcurrentLinkedQueue<CharacteristicData>();

    public byte[] pendingValue;

    public VaBleManager(final Context context) {
        super(context);
    }

    @Override
    public d_2 f() {
        return mGattCallback;
    }

    // Writes the next queued value unless a write is still pending
    public final void writeNext() {
        // Each call sends at most one queued item. pendingValue holds it until its write completes,
        // or is cleared at once when the write does not start. An empty queue leaves it null.
        if (pendingValue == null) {
            if (!writeQueue.isEmpty()) {
                CharacteristicData cData = writeQueue.poll();
                final BluetoothGattCharacteristic bluetoothGattCharacteristic = cData.characteristic;
                final byte[] data = cData.data;
                if (data != null) {
                    pendingValue = data;
                }
                // An entry with null data is still passed to setValue and written. pendingValue is
                // not set for it.
                bluetoothGattCharacteristic.setValue(data);
                if (!h(bluetoothGattCharacteristic)) {
                    pendingValue = null;
                }
            } else {
                pendingValue = null;
            }
        }
    }

    /**
     * BluetoothGatt callbacks object.
     */
    public d_2 mGattCallback = new d_2() {

        @Override
        public Queue<Request> a(final BluetoothGatt gatt) {
            final LinkedList<Request> requests = new LinkedList<>();
            // The setup queue holds a single request, built from the notify characteristic.
            requests.add(Request.b(notifyCharacteristic));
            return requests;
        }

        @Override
        public boolean b(final BluetoothGatt gatt) {
            gatt.getService(BleUuids.SERVICE_FFF0);
            notifyCharacteristic = VaBleManager.this.e(gatt, BleUuids.SERVICE_FFF0, BleUuids.CHARACTERISTIC_FFF1);
            writeCharacteristic = VaBleManager.this.e(gatt, BleUuids.SERVICE_FFF0, BleUuids.CHARACTERISTIC_FFF2);
            // The device counts as supported only when both the notify and the write
            // characteristic are found.
            return (notifyCharacteristic != null) && (writeCharacteristic != null);
        }

        @Override
        public void f(final BluetoothGatt gatt,
                             final BluetoothGattCharacteristic characteristic) {
            // f, e and d all send to the same onCharacteristic, so the receiver cannot tell which
            // event delivered the value.
            b_4.onCharacteristic(characteristic);
        }

        @Override
        public void e(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            b_4.onCharacteristic(characteristic);
        }

        @Override
        public void d(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            b_4.onCharacteristic(characteristic);
        }

        @Override
        public void g(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Each write callback ends the pending write and sends the next queued item, so the
            // queue drains one write per callback.
            pendingValue = null;
            writeNext();
        }

        @Override
        public void i() {
            // With writeCharacteristic null, writeBleData logs the data and does not queue it.
            notifyCharacteristic = null;
            writeCharacteristic = null;
        }
    };

    public interface CharacteristicCallback extends BleProfileCallback {

        /**
         * Receives a characteristic reported by the GATT callback.
         * @param characteristic the characteristic carrying the received value
         */
        void onCharacteristic(BluetoothGattCharacteristic characteristic);
    }
}
