/*
 * Holds the FFF0 service of a basic scale, its data and control characteristics, and the queue of
 * writes that ScaleBleManagerCallback drains. The callback is bound to this manager when the field
 * is initialised and is returned from f.
 */
package app.scale.food;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import app.ble.profile.BleProfileCallback;
import app.ble.payload.CharacteristicData;

import com.qingniu.qnble.blemanage.profile.BleManager;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ScaleBleManager extends BleManager<ScaleBleManager.ScaleListener> {

    public interface ScaleListener extends BleProfileCallback {

        void onCharacteristic(BluetoothGattCharacteristic characteristic);
    }

    /**
     * The same callback instance is returned from every call to f.
     */
    public final BleManager<ScaleListener>.d_2 callback = new ScaleBleManagerCallback(this);
    //蓝牙服务
    public BluetoothGattService measureService;
    //测量值回调Characteristic
    public BluetoothGattCharacteristic dataCharacteristic;
    //测量控制Characteristic
    public BluetoothGattCharacteristic controlCharacteristic;
    //写队列
    public ConcurrentLinkedQueue<CharacteristicData> writeQueue = new ConcurrentLinkedQueue<>();

    @Override
    public BleManager<ScaleListener>.d_2 f() {
        return callback;
    }

    public ScaleBleManager(Context context) {
        super(context);
    }
}
