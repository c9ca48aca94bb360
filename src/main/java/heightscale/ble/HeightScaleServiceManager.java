/*
 * Runs the height scale connection around one reused HeightScaleBleManager. onStart needs scale
 * and user set first; it chooses CP30ADecoder when scale.r is true and HeightScaleDecoder
 * otherwise, passing itself as the decoder's listener. onCharacteristic logs each incoming value
 * and hands it to the decoder. CP30ADecoder replies through sendData. The listener callbacks relay
 * weights, results and states to the MeasurePresenter while one is set. cleanup clears decoder,
 * listener and address, so data and callbacks arriving later are dropped.
 */
package heightscale.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ble.log.LogUtil;
import app.ble.profile.BleProfileService;
import app.scale.heightdecoder.BaseDecodeListener;
import app.scale.heightdecoder.CP30ADecoder;
import app.scale.heightdecoder.DecodeListener;
import app.scale.heightdecoder.HeightDecoder;
import app.scale.heightdecoder.HeightScaleDecoder;
import app.scale.service.MeasurePresenter;

import com.qingniu.qnble.blemanage.profile.BleManager;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;

import java.util.List;
import java.util.UUID;

public class HeightScaleServiceManager extends BleProfileService implements HeightScaleBleManager.CharacteristicListener, BaseDecodeListener, DecodeListener {
    public HeightScaleBleManager manager;
    public HeightDecoder decoder;
    public static HeightScaleServiceManager instance;

    /** 用户 */
    public BleUser user;
    /** 秤 */
    public BleScale scale;
    /** 数据监听者/接收者 */
    public MeasurePresenter listener;

    public HeightScaleServiceManager(Context context) {
        super(context);
    }

    @Override
    public BleManager createBleManager() {
        // Created lazily and then reused, so repeated calls return the same manager and its write
        // queue.
        if (manager == null) {
            manager = new HeightScaleBleManager(context);
        }
        return manager;
    }

    @Override
    public void cleanup() {
        decoder = null;

        // The manager's c is called only when a manager exists and connected is true. connected is
        // then forced to false so onStatusChanged stops relaying states.
        if (manager != null && connected) {
            manager.c();
        }
        connected = false;
        // The presenter receives state 0 before its reference is cleared below.
        if (listener != null) {
            listener.broadcastConnectionState(0);
        }
        deviceAddress = null;
        listener = null;
        String message = LogUtil.format(new Object[]{"身高一体机连接服务onDestroy"});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", message);
        }
        super.cleanup();
        instance = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (scale.r) {
            String message = LogUtil.format(new Object[]{"HeightScaleBleServiceManager", "CP30A逻辑解析器"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            // Passing this makes this service both the decoder's listener and the target of
            // CP30ADecoder's casts to HeightScaleServiceManager.
            decoder = new CP30ADecoder(scale, user, this);
        } else {
            String message = LogUtil.format(new Object[]{"HeightScaleBleServiceManager", "非CP30A逻辑解析器"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            decoder = new HeightScaleDecoder(scale, user, this);
        }
    }

    public void broadcastMeasureFail() {
        Intent intent = new Intent("com.qingniu.heightscale.ACTION_MEASURE_HEIGHT_FAIL");
        // deviceAddress is null after cleanup, so a failure broadcast sent then carries no
        // address.
        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", this.deviceAddress);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    @Override
    public void onRealtimeWeight(double weight, double btw) {
        if (listener != null) {
            listener.broadcastWeight(weight, btw);
        }
    }

    @Override
    public void onMeasured(ScaleMeasuredBean measuredBean) {
        if (listener != null) {
            listener.broadcastMeasured(measuredBean);
        }
    }

    @Override
    public void onMeasuredList(List<ScaleMeasuredBean> measuredBeanList) {
        if (listener != null) {
            listener.broadcastStoreData(measuredBeanList);
        }
    }

    @Override
    public void onStatusChanged(int newState) {
        LogUtil.logDebug("HeightScaleBleServiceManager","onMeasureStateChange--newState:"+newState);
        // States are logged but not relayed while connected is false, which includes every call
        // after cleanup.
        if (!connected) return;
        if (listener != null) {
            listener.broadcastConnectionState(newState);
        }
    }

    @Override
    @RequiresApi(api = 18)
    public void onCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Values arriving before onStart or after cleanup, while decoder is null, are discarded
        // without logging.
        if (decoder == null) return;
        String message = LogUtil.format(new Object[]{"收到 " + LogUtil.toHexString(characteristic.getValue())});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", message);
        }
        this.decoder.onDataReceived(characteristic.getUuid(), characteristic.getValue());
    }

    public void sendData(UUID uuid, byte[] data) {
        // The uuid argument is unused. The data goes straight to the manager's write
        // characteristic, bypassing writeQueue. Nothing is written when the manager or that
        // characteristic is null, for example after i has cleared it.
        if (this.manager != null && this.manager.writeCharacteristic != null) {
            this.manager.writeCharacteristic.setValue(data);
            manager.h(this.manager.writeCharacteristic);
        }
    }

}
