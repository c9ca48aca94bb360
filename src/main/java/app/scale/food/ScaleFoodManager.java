/*
 * Receives scale notifications through a BLE profile service and passes each non-empty
 * characteristic value to a food decoder, which is built with this object as its callback. The
 * decoder exists only between onConnected and cleanup, so data arriving outside that window is
 * ignored. createBleManager builds the ScaleBleManager once and reuses it. cleanup resets the
 * connection flag, address, decoder and static instance.
 */
package app.scale.food;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.util.Log;

import app.ble.log.LogUtil;
import app.ble.profile.BleProfileService;
import app.scale.device.ExtendedScaleCallback;
import ble.scale.decoder.FoodDecoder;
import app.util.ByteUtils;

import com.qingniu.qnble.blemanage.profile.BleManager;
import com.qingniu.scale.model.ScaleMeasuredBean;

public class ScaleFoodManager extends BleProfileService implements ScaleBleManager.ScaleListener, ExtendedScaleCallback {
    public ScaleBleManager foodBleManager;
    public FoodDecoder foodDecoder;

    public static ScaleFoodManager instance;

    public ScaleFoodManager(Context context) {
        super(context);
    }

    @Override
    public void onConnected() {
        super.onConnected();
        // A new decoder is made for each connection, with no scale or user and this object as its
        // callback; onCharacteristic drops data while it is null.
        foodDecoder = new FoodDecoder(null, null, this);
    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();
    }

    @Override
    public void onRealtimeWeight(double weight, double accuracyWeight) {

    }

    @Override
    public void onMeasured(ScaleMeasuredBean qnScaleData) {

    }

    @Override
    public void onMeasuredList(java.util.List<ScaleMeasuredBean> qnScaleDataList) {

    }

    @Override
    public void onStatusChanged(int status) {
        LogUtil.logDebug("ScaleFoodManager", ByteUtils.concatInt("onMeasureStateChange--newState:", status));
    }

    @Override
    public BleManager createBleManager() {
        // The manager is created lazily and kept in the field, so repeated calls return the same
        // instance and cleanup can reach it later.
        if (foodBleManager == null) {
            foodBleManager = new ScaleBleManager(context);
        }
        return foodBleManager;
    }

    @Override
    public void onCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) return;

        final byte[] value = characteristic.getValue();
        // Null or zero-length payloads are dropped before any logging or decoding.
        if (value == null || value.length == 0) return;

        if (foodDecoder == null) {
            return;
        }
        String str = LogUtil.buildMessage(new Object[]{"ScaleFoodManager",
                ByteUtils.newBuilder("收到秤数据:").append(LogUtil.toHexString(value)).toString()});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", str);
        }
        foodDecoder.onDataReceived2(characteristic.getUuid(), characteristic.getValue());
    }

    @Override
    public void cleanup() {
        // Local state is reset before super.cleanup() and instance is cleared last, so a later
        // onCharacteristic finds no decoder and returns.
        connected = false;
        if (foodBleManager != null) {
            foodBleManager.c();
        }
        deviceAddress = null;
        foodDecoder = null;
        super.cleanup();
        instance = null;
    }
}
