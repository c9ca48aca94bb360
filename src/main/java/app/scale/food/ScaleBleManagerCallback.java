/*
 * Binds the FFF0 service of a basic scale to ScaleBleManager. b looks up the data and control
 * characteristics, a queues a single request for the data characteristic, and d, e and f forward
 * characteristic values to the listener unchanged. g writes the next queued entry, and i clears
 * the two characteristics.
 */
package app.scale.food;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import app.scale.ble.BleUuids;
import app.ble.payload.CharacteristicData;

import com.qingniu.qnble.blemanage.profile.BleManager;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

public class ScaleBleManagerCallback extends BleManager<ScaleBleManager.ScaleListener>.d_2 {

    private final ScaleBleManager manager;

    @Override
    public Queue<BleManager.Request> a(BluetoothGatt gatt) {
        final Queue<BleManager.Request> requests = new LinkedList<>();
        BluetoothGattCharacteristic characteristic;
        // 启用 数据 的通知
        characteristic = manager.dataCharacteristic;
        requests.add(BleManager.Request.b(characteristic));
        return requests;
    }

    @Override
    public boolean b(BluetoothGatt gatt) {
        UUID uuid;
        // The service is stored even when null, so measureService always reflects the latest
        // lookup.
        BluetoothGattService service = gatt.getService(uuid = BleUuids.SERVICE_FFF0);
        manager.measureService = service;

        if (service != null) {
            manager.dataCharacteristic = manager.e(gatt, uuid, BleUuids.CHARACTERISTIC_FFF1);
            manager.controlCharacteristic = manager.e(gatt, uuid, BleUuids.CHARACTERISTIC_FFF2);
        }

        // Both characteristics are required. Without FFF0 neither is assigned here, so they keep
        // their previous values, which are null after i.
        return manager.dataCharacteristic != null && manager.controlCharacteristic != null;
    }

    @Override
    public void d(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        manager.b_4.onCharacteristic(characteristic);
    }

    @Override
    public void e(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        manager.b_4.onCharacteristic(characteristic);
    }

    @Override
    public void f(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        manager.b_4.onCharacteristic(characteristic);
    }

    @Override
    public void g(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Unlike the full-scale callback, no pending flag is tracked: each entry is written by
        // setting its value and calling h, and nothing happens when the queue is empty.
        if (!manager.writeQueue.isEmpty()) {
            CharacteristicData poll = manager.writeQueue.poll();
            BluetoothGattCharacteristic writeCharacteristic = poll.characteristic;
            writeCharacteristic.setValue(poll.data);
            manager.h(writeCharacteristic);
        }
    }

    @Override
    public void i() {
        // measureService is left as is; the next b overwrites it.
        manager.dataCharacteristic = null;
        manager.controlCharacteristic = null;
    }

    public ScaleBleManagerCallback(ScaleBleManager manager) {
        manager.super();
        this.manager = manager;
    }
}
