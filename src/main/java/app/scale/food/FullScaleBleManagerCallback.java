/*
 * Maps the services of the connected gatt onto the characteristic fields of FullScaleBleManager,
 * builds the setup requests from those fields, forwards characteristic values to the listener and
 * drains the manager's write queue. b picks one of two layouts, FFF0 or FFE0, and also looks for a
 * separate OTA service; a then builds requests from the fields b filled. g keeps pendingData in
 * step with writeQueue so that queued writes go out one after another, and i clears the fields
 * again.
 */
package app.scale.food;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.scale.ble.BleUuids;
import app.ble.payload.CharacteristicData;

import com.qingniu.qnble.blemanage.profile.BleManager;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

public class FullScaleBleManagerCallback extends BleManager<FullScaleBleManager.FullScaleListener>.d_2 {

    private final FullScaleBleManager manager;

    @Override
    public Queue<BleManager.Request> a(BluetoothGatt gatt) {
        // Requests are queued in a fixed order: measure, unit, device-name read, then an
        // empty-value write, with each optional one skipped when its field is null.
        final Queue<BleManager.Request> requests = new LinkedList<>();
        BluetoothGattCharacteristic characteristic;
        // 启用 数据 的通知
        characteristic = manager.measureCharacteristic;
        // measureCharacteristic is added without a null check; b returns false when it is missing.
        requests.add(BleManager.Request.b(characteristic));
        characteristic = manager.unitCharacteristic;
        if (characteristic != null) {
            requests.add(BleManager.Request.a(characteristic));
        }
        // On the FFF0 layout b leaves unit, read and write unassigned, so after i has cleared them
        // only the measure request is built.
        characteristic = manager.readCharacteristic;
        if (characteristic != null) {
            requests.add(new BleManager.Request(BleManager.Request.Type.READ, characteristic));
        }

        characteristic = manager.writeCharacteristic;
        if (characteristic != null) {
            requests.add(new BleManager.Request(BleManager.Request.Type.WRITE, characteristic, new byte[]{}));
        }
        return requests;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public boolean b(BluetoothGatt gatt) {
        UUID targetService;
        // targetService is assigned inside the call so the FFF0 UUID is reused for the lookups
        // below.
        final BluetoothGattService fffService = gatt.getService(targetService = BleUuids.SERVICE_FFF0);

        // 获取电池电量
        manager.statusCharacteristic = manager.e(gatt, BleUuids.SERVICE_BATTERY, BleUuids.CHARACTERISTIC_BATTERY_LEVEL);

        if (fffService != null) {
            // onBleReady fires only on the FFF0 layout, before its characteristics are looked up.
            manager.b_4.onBleReady();
            manager.measureCharacteristic = manager.e(gatt, targetService, BleUuids.CHARACTERISTIC_FFF1);
            manager.notifyCharacteristic = manager.e(gatt, targetService, BleUuids.CHARACTERISTIC_FFF2);
        } else {
            // On the FFE0 layout the service is not checked for presence; missing characteristics
            // stay null, and only a missing measure or notify characteristic makes b return false.
            targetService = BleUuids.SERVICE_FFE0;
            // 获取测量数据
            manager.measureCharacteristic = manager.e(gatt, targetService, BleUuids.CHARACTERISTIC_FFE1);
            manager.notifyCharacteristic = manager.e(gatt, targetService, BleUuids.CHARACTERISTIC_FFE3);
            manager.unitCharacteristic = manager.e(gatt, targetService, BleUuids.CHARACTERISTIC_FFE2);
            manager.commandCharacteristic = manager.e(gatt, targetService, BleUuids.CHARACTERISTIC_FFE4);
            //读取设备名称
            manager.readCharacteristic = manager.e(gatt, BleUuids.SERVICE_GENERIC_ACCESS, BleUuids.CHARACTERISTIC_DEVICE_NAME);
            manager.writeCharacteristic = manager.e(gatt, targetService, BleUuids.CHARACTERISTIC_FFE5);
        }

        // OTA 服务
        targetService = BleUuids.CUSTOM_CHARACTERISTIC_1912;
        // otaCharacteristic is set and onScaleReady raised only when this service exists;
        // ScaleBleService turns OTA on from that call.
        if (gatt.getService(targetService) != null) {
            manager.otaCharacteristic = manager.e(gatt, targetService, BleUuids.CUSTOM_CHARACTERISTIC_2B12);
            manager.b_4.onScaleReady();
        }

        // Unit, command, read, write, status and OTA characteristics are optional; success needs
        // just measure and notify.
        return manager.measureCharacteristic != null && manager.notifyCharacteristic != null;
    }

    @Override
    public void d(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // d, e and f all pass the characteristic unchanged to onCharacteristic, so the listener
        // sees the same call whichever of them runs.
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
        // Sends the next queued entry through writeCharacteristic, which sets pendingData again;
        // with the queue empty, pendingData is cleared so the next send writes directly. Example:
        // three packets sent back to back become one direct write plus two queued ones, each
        // released here in turn.
        if (!manager.writeQueue.isEmpty()) {
            CharacteristicData poll = manager.writeQueue.poll();
            manager.writeCharacteristic(poll.characteristic, poll.data);
        } else {
            manager.pendingData = null;
        }
    }

    @Override
    public void i() {
        // otaCharacteristic is not cleared here, so it keeps the value from the last b.
        manager.measureCharacteristic = null;
        manager.notifyCharacteristic = null;
        manager.unitCharacteristic = null;
        manager.commandCharacteristic = null;
        manager.readCharacteristic = null;
        manager.writeCharacteristic = null;
        manager.statusCharacteristic = null;
    }

    public FullScaleBleManagerCallback(FullScaleBleManager manager) {
        // d_2 is an inner class of BleManager, so the superclass constructor needs the manager as
        // its enclosing instance.
        manager.super();
        this.manager = manager;
    }
}
