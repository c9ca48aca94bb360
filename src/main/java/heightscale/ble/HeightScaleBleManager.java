/*
 * Holds the height scale's BLE link state. This includes the GATT callback bound to this manager
 * and the notify and write characteristics that callback fills in. The isCp30a flag selects which
 * UUID set the callback looks for. A packet queue is drained one entry per call by
 * writeNextPacket.
 */
package heightscale.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import app.ble.profile.BleProfileCallback;

import com.qingniu.qnble.blemanage.profile.BleManager;

import java.util.concurrent.ConcurrentLinkedQueue;

public class HeightScaleBleManager extends BleManager<HeightScaleBleManager.CharacteristicListener> {
    public final BleManager<CharacteristicListener>.d_2 gattCallback = new HeightScaleGattCallback(this);
    /** 通知特征 */
    public BluetoothGattCharacteristic notifyCharacteristic;
    /** 写特征 */
    public BluetoothGattCharacteristic writeCharacteristic;

    /**
     * Read by HeightScaleGattCallback both to pick the CP30A or legacy UUIDs and to choose
     * Request.a or Request.b for the notify characteristic.
     */
    public boolean isCp30a;

    /**
     * 写队列
     */
    public ConcurrentLinkedQueue<byte[]> writeQueue = new ConcurrentLinkedQueue<>();

    public HeightScaleBleManager(Context context) {
        super(context);
    }

    @Override
    public BleManager<CharacteristicListener>.d_2 f() {
        return gattCallback;
    }

    public interface CharacteristicListener extends BleProfileCallback {
        void onCharacteristic(BluetoothGattCharacteristic characteristic);
    }


    /**
     * 写队列中的下一个数据包
     */
    public static void writeNextPacket(HeightScaleBleManager manager) {
        // Each call sends at most one packet. The GATT callback calls this after each write, so
        // queued packets go out one after another rather than all at once.
        if (!manager.writeQueue.isEmpty()) {
            // The packet is polled before the null check, so it leaves the queue even when no
            // write characteristic is set.
            byte[] nextPacket = manager.writeQueue.poll();
            if (manager.writeCharacteristic != null) {
                manager.writeCharacteristic.setValue(nextPacket);
                manager.h(manager.writeCharacteristic);
            }
        }
    }


}
