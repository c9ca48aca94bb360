/*
 * Drives a VA-protocol scale connection. connect stores the user and scale, points the measurement
 * notifier at the device address and opens the link, and onConnected then builds a VADecoderImpl
 * from them with this object as its ScaleDecoderApi. Incoming characteristic values from
 * VaBleManager go to that decoder, and the weight, measurement, stored-data and status callbacks
 * are forwarded to the notifier as local broadcasts. Outgoing commands are queued on
 * VaBleManager's write characteristic and written one at a time. A static instance from
 * getInstance is shared until cleanup clears it.
 */
package app.scale.va;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ble.log.LogUtil;
import app.ble.profile.BleProfileService;
import app.ble.scale.decode.api.BroadcastScaleDecoderApi;
import app.ble.scale.decode.api.ScaleDecoderApi;
import app.ble.scale.decode.api.VADecoderImpl;
import app.ble.payload.CharacteristicData;
import app.util.ByteUtils;

import com.qingniu.qnble.blemanage.profile.BleManager;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;

import java.util.UUID;

public class ScaleBleVaManager extends BleProfileService implements VaBleManager.CharacteristicCallback, ScaleDecoderApi {
    public BleUser user;
    public BleScale scale;
    public VaBleManager vaBleManager;
    public BroadcastScaleDecoderApi decoder;
    public VaMeasurementNotifier notifier;

    public static ScaleBleVaManager instance;

    public ScaleBleVaManager(Context context) {
        super(context);
    }

    /**
     * The context from the first call after each cleanup is the one kept; later calls ignore their
     * argument.
     */
    public static ScaleBleVaManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleBleVaManager(context);
        }
        return instance;
    }

    @Override
    public void onConnected() {
        super.onConnected();
        // The decoder is built from the scale and user saved by connect, so connect must run
        // before the link comes up.
        decoder = new VADecoderImpl(scale, user, this);
    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();
    }

    public void writeBleData(UUID characterUuid, byte[] data) {
        String str = LogUtil.buildMessage(new Object[]{"发送 " + LogUtil.toHexString(data)});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", str);
        }
        // writeCharacteristic is set only once service discovery finds it and is cleared again on
        // disconnect, so commands sent outside that window are logged and dropped rather than
        // queued.
        if (vaBleManager.writeCharacteristic != null) {
            CharacteristicData cData = new CharacteristicData();
            cData.characteristic = vaBleManager.writeCharacteristic;
            cData.data = data;
            // writeNext starts this write at once when nothing is pending; otherwise the item
            // waits in the queue until a write callback drains it.
            vaBleManager.writeQueue.add(cData);
            vaBleManager.writeNext();
        } else {
            str = LogUtil.buildMessage(new Object[]{"ScaleVAManager", "writeBleData发送命令时yolandaWriteBgc为null"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", str);
            }
        }
    }

    public void broadcastStableWeight(double weight) {
        // Returns unless user.j is true, and then sends only when a notifier exists.
        if (!user.j)
            return;
        if (notifier != null) {
            // Sent boxed, so the extra is stored as a Serializable
            Double stableWeight = weight;
            Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
            intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", notifier.mac);
            intent.putExtra("com.qingniu.scale.constant.STABLE_WEIGHT", stableWeight);
            LocalBroadcastManager.getInstance(notifier.context).sendBroadcast(intent);
        }
    }

    public void connect(Context context, BleScale scale, BleUser user) {
        String str = LogUtil.buildMessage(new Object[]{"ScaleBleVAManagerService", "VA秤连接的信息 bleUser=" + user});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", str);
        }
        str = LogUtil.buildMessage(new Object[]{"ScaleBleVAManagerService", "VA秤连接的信息 bleScale=" + scale});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", str);
        }
        this.user = user;
        this.scale = scale;
        deviceAddress = scale.b_4;
        // The notifier is kept across connects and only retargeted to the new address, so its
        // broadcasts carry the current device's address.
        if (notifier == null) {
            notifier = new VaMeasurementNotifier(deviceAddress, this.context);
        } else {
            notifier.mac = deviceAddress;
        }
        connect(scale.b_4);
    }

    @Override
    public void onRealtimeWeight(double weight, double accuracyWeight) {
        if (notifier != null) {
            notifier.broadcastWeight(weight, accuracyWeight);
        }
    }

    @Override
    public void onMeasured(ScaleMeasuredBean qnScaleData) {
        if (notifier != null) {
            notifier.broadcastMeasured(qnScaleData);
        }
    }

    @Override
    public void onMeasuredList(java.util.List<ScaleMeasuredBean> qnScaleDataList) {
        if (notifier != null) {
            notifier.broadcastStoreData(qnScaleDataList);
        }
    }

    @Override
    public void onStatusChanged(int status) {
        LogUtil.logDebug("ScaleBleVAManagerService", ByteUtils.concatInt("onMeasureStateChange--newState:", status));
        // The state is logged on every change but broadcast only while connected.
        if (!connected)
            return;
        if (notifier != null) {
            notifier.broadcastConnectionState(status);
        }
    }

    @Override
    public BleManager createBleManager() {
        if (vaBleManager == null) {
            vaBleManager = new VaBleManager(context);
        }
        return vaBleManager;
    }

    @Override
    public void onCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Data that arrives before onConnected has created the decoder is logged and discarded.
        if (decoder == null) {
            String str = LogUtil.buildMessage(new Object[]{"mDecoder为null 无法解析数据"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", str);
            }
            return;
        }
        String str = LogUtil.buildMessage(new Object[]{"收到 " + LogUtil.toHexString(characteristic.getValue())});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", str);
        }
        ((VADecoderImpl) decoder).onDataReceived(characteristic.getUuid(), characteristic.getValue());
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // connected is read here before this method resets it, so the manager call runs only when
        // the link was flagged as up.
        if (vaBleManager != null && connected) {
            vaBleManager.c();
        }
        connected = false;
        if (notifier != null) {
            // Listeners receive state 0 on each cleanup whenever a notifier exists, whether or not
            // a connection was made.
            notifier.broadcastConnectionState(0);
        }
        instance = null;
    }
}
