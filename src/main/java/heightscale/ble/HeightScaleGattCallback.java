/*
 * Fills in and clears the manager's characteristics and forwards GATT events for the height scale.
 * b looks up the notify and write characteristics in the CP30A or legacy service, chosen by
 * isCp30a, and i sets both to null. d, e and f pass the characteristic to the manager's b_4
 * listener. f and onCharacteristicWrite each call writeNextPacket, so the write queue advances
 * after every write. a returns a single request for the notify characteristic.
 */
package heightscale.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import app.ble.log.LogUtil;

import com.qingniu.qnble.blemanage.profile.BleManager;

import heightscale.ble.uuid.BleUuids;

import java.util.LinkedList;
import java.util.Queue;

public class HeightScaleGattCallback extends BleManager<HeightScaleBleManager.CharacteristicListener>.d_2 {
    private final HeightScaleBleManager manager;

    public HeightScaleGattCallback(HeightScaleBleManager manager) {
        // The qualified superclass call binds this d_2 inner-class instance to the given manager,
        // as Java requires for subclasses of inner classes.
        manager.super();
        this.manager = manager;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean b(BluetoothGatt gatt) {
        // The isCp30a flag must be set on the manager before this runs, since it decides which
        // service is searched.
        if (manager.isCp30a) {
            if (gatt.getService(BleUuids.cp30aServiceUuid) != null) {
                manager.notifyCharacteristic = manager.e(gatt, BleUuids.cp30aServiceUuid, BleUuids.cp30aNotifyUuid);
                manager.writeCharacteristic = manager.e(gatt, BleUuids.cp30aServiceUuid, BleUuids.cp30aWriteUuid);
            }
            String message = LogUtil.format(new Object[]{"HeightScaleBleManager", "走CP30A逻辑"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
        } else{
            if (gatt.getService(BleUuids.legacyServiceUuid) != null) {
                manager.notifyCharacteristic = manager.e(gatt, BleUuids.legacyServiceUuid, BleUuids.legacyNotifyUuid);
                manager.writeCharacteristic = manager.e(gatt, BleUuids.legacyServiceUuid, BleUuids.legacyWriteUuid);
            }
        }
        // The result is true only when both characteristics are non-null. For example, a manager
        // flagged CP30A on a device with only the legacy service returns false.
        return manager.notifyCharacteristic != null && manager.writeCharacteristic != null;
    }

    @Override
    public void i() {
        manager.notifyCharacteristic = null;
        manager.writeCharacteristic = null;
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
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        HeightScaleBleManager.writeNextPacket(manager);
    }

    @Override
    public void f(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        manager.b_4.onCharacteristic(characteristic);
        HeightScaleBleManager.writeNextPacket(manager);
    }

    @Override
    public Queue<BleManager.Request> a(BluetoothGatt gatt) {
        LinkedList<BleManager.Request> requests = new LinkedList<>();
        // The notify characteristic set in b is used here, so this must follow a successful b.
        // CP30A uses Request.a and the legacy device uses Request.b.
        requests.add(manager.isCp30a ? BleManager.Request.a(manager.notifyCharacteristic) : BleManager.Request.b(manager.notifyCharacteristic));
        return requests;
    }
}
