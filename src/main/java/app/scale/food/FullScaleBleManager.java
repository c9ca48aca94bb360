/*
 * Holds the GATT characteristics found for a full-featured scale and sends writes to them one
 * after another. A write goes out at once when pendingData is null; otherwise it is queued in
 * writeQueue for FullScaleBleManagerCallback to drain. The callback is created with this manager
 * and returned from f, and it fills the characteristic fields from the connected gatt. Each write
 * to the OTA characteristic that starts is also reported through onOtaProgress on b_4.
 */
package app.scale.food;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import app.ble.profile.BleProfileCallback;
import app.scale.ble.BleUuids;
import app.ble.payload.CharacteristicData;

import com.qingniu.qnble.blemanage.profile.BleManager;

import java.util.concurrent.ConcurrentLinkedQueue;

public class FullScaleBleManager extends BleManager<FullScaleBleManager.FullScaleListener> {

    public interface FullScaleListener extends BleProfileCallback {

        void onBleReady();

        void onScaleReady();

        void onOtaProgress();

        void onCharacteristic(BluetoothGattCharacteristic characteristic);
    }

    /**
     * Created when the field is initialised, with this manager as its enclosing instance; f
     * returns this same object on every call.
     */
    public final BleManager<FullScaleListener>.d_2 callback = new FullScaleBleManagerCallback(this);

    //测量值回调Characteristic
    public BluetoothGattCharacteristic measureCharacteristic;
    //测量控制Characteristic
    public BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * Unit, command, read and write characteristics are assigned only on the FFE0 layout, while
     * statusCharacteristic is looked up on either layout.
     */
    public BluetoothGattCharacteristic unitCharacteristic;
    public BluetoothGattCharacteristic commandCharacteristic;
    public BluetoothGattCharacteristic readCharacteristic;
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothGattCharacteristic statusCharacteristic;
    //ota
    public BluetoothGattCharacteristic otaCharacteristic;
    //写队列
    public ConcurrentLinkedQueue<CharacteristicData> writeQueue = new ConcurrentLinkedQueue<>();
    //正在写入的数据，为空时可直接写入
    public byte[] pendingData;

    /**
     * 向OTA Characteristic写入数据
     *
     * @param data       数据内容 [实际字节数组内容]
     */
    public void sendData(byte[] data) {
        // When the OTA characteristic was not found, the data is dropped rather than queued.
        BluetoothGattCharacteristic characteristic = otaCharacteristic;
        if (characteristic != null) {
            if (pendingData == null) {
                //当pendingData为空的时候才可以直接进行[主动]写入
                writeCharacteristic(characteristic, data);
            } else {
                //写入写队列
                CharacteristicData entity = new CharacteristicData();
                entity.characteristic = characteristic;
                entity.data = data;
                writeQueue.add(entity);
            }
        }
    }

    /**
     * Sets pendingData before the write so that later calls to sendData or the service's write
     * methods queue instead of writing. An empty array is non-null, so it blocks direct writes
     * too, while null leaves pendingData unchanged.
     */
    public final void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (data != null) {
            pendingData = data;
        }
        characteristic.setValue(data);
        boolean writeStart = h(characteristic);
        // When h reports false, pendingData is cleared so the next send writes directly instead of
        // waiting on a write that never started.
        if (!writeStart) {
            // 写入未开始，清除待写数据
            pendingData = null;
        }
        // OTA: only a chunk whose write started counts as progress
        if (writeStart && characteristic.getUuid().toString().equals(BleUuids.CUSTOM_CHARACTERISTIC_2B12.toString())) {
            b_4.onOtaProgress();
        }
    }

    @Override
    public BleManager<FullScaleListener>.d_2 f() {
        return callback;
    }

    public FullScaleBleManager(Context context) {
        super(context);
    }
}
