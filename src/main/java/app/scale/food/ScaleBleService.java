/*
 * Runs the scale connection as a profile service. It creates a FullScaleBleManager, picks a
 * decoder by scale type in onStart, feeds each characteristic value from the manager into that
 * decoder, and passes the decoder's results to MeasurePresenter as local broadcasts. Outgoing
 * commands and OTA packets share the manager's pendingData and writeQueue, so they go out one
 * after another. OTA becomes possible only after onScaleReady has loaded the firmware bytes and a
 * CrcCalculator; broadcastOtaInfo then splits the firmware into 20-byte packets, and onOtaProgress
 * turns started writes into a percentage.
 */
package app.scale.food;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ble.log.LogUtil;
import app.ble.profile.BleProfileService;
import app.ble.crc.CrcCalculator;
import ble.scale.decoder.DoubleDecoder;
import ble.scale.decoder.ScaleDecoderImpl;
import ble.scale.decoder.YolandaDecoderImpl;
import ble.scale.decoder.WifiDecoderListener;
import ble.scale.decoder.WifiScaleCallback;
import app.ble.payload.CharacteristicData;
import app.scale.service.MeasurePresenter;
import app.scale.state.SessionHolder;

import com.qingniu.qnble.blemanage.profile.BleManager;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;

import java.util.Formatter;
import java.util.List;
import java.util.UUID;

/**
 * [智能体脂秤 蓝牙管理器]
 */
public class ScaleBleService extends BleProfileService implements FullScaleBleManager.FullScaleListener, WifiScaleCallback {

    /**
     * Created lazily by createBleManager and reused afterwards.
     */
    public FullScaleBleManager bleManager3;
    //当前用户
    public BleUser user;
    //蓝牙准备里面标志位
    public boolean ready;
    //蓝牙协议处理类
    public WifiDecoderListener dataHandler;
    //测量数据发送实体类
    public MeasurePresenter presenter;
    //是否支持ota
    public boolean otaSupported;
    /**
     * Serves as both CRC helper and transfer cursor: position holds the packet count, and crc
     * holds the index of the last packet built, starting at -1.
     */
    public CrcCalculator otaTransfer;
    public byte[] firmwareData;
    //OTA 进度计数
    public int progressCount = 0;
    /**
     * Must be set before onStart and onScaleReady, since both dereference it.
     */
    public BleScale scale;

    public static ScaleBleService instance;

    /**
     * Tagged with deviceAddress, which is null after cleanup.
     */
    public void broadcastStableWeight(double weight) {
        final Intent notWiFiBroadcast = new Intent("com.qingniu.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
        notWiFiBroadcast.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        notWiFiBroadcast.putExtra("com.qingniu.scale.constant.STABLE_WEIGHT", weight);
        LocalBroadcastManager.getInstance(context).sendBroadcast(notWiFiBroadcast);
    }

    public void broadcastBatteryData(int batteryData) {
        final Intent broadcast = new Intent("com.qingniu.scale.constant.BROADCAST_GET_BATTERY_DATA");
        broadcast.putExtra("com.qingniu.scale.constant.EXTRA_BATTERY_DATA", batteryData);
        broadcast.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeMeasureCommand(UUID characteristicUUID, byte[] data) {
        String message = LogUtil.buildMessage(new Object[]{"" + LogUtil.toHexString(data)});
        if (LogUtil.enabled) {
            Log.e("", message);
        }
        // Commands go to notifyCharacteristic and are dropped when it was not found. While a write
        // is pending they are queued and sent in order by the callback's g.
        BluetoothGattCharacteristic characteristic = bleManager3.notifyCharacteristic;
        if (characteristic != null) {
            if (bleManager3.pendingData == null) {
                bleManager3.writeCharacteristic(characteristic, data);
            } else {
                // The value set on the characteristic here is set again by writeCharacteristic
                // when g releases the entry, so the queued data is what gets written.
                characteristic.setValue(data);
                CharacteristicData entity = new CharacteristicData();
                entity.characteristic = bleManager3.notifyCharacteristic;
                entity.data = data;
                bleManager3.writeQueue.add(entity);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeOtaCommand(UUID characteristicUUID, byte[] data) {
        String message = LogUtil.buildMessage(new Object[]{"" + LogUtil.toHexString(data)});
        if (LogUtil.enabled) {
            Log.e("", message);
        }
        // Falls back to notifyCharacteristic on the FFF0 layout, where no command characteristic
        // is assigned.
        BluetoothGattCharacteristic characteristic = bleManager3.commandCharacteristic;
        if (characteristic == null)
            characteristic = bleManager3.notifyCharacteristic;

        if (characteristic != null) {
            if (bleManager3.pendingData == null) {
                //当pendingData为空的时候才可以直接进行[主动]写入
                bleManager3.writeCharacteristic(characteristic, data);
            } else {
                //写入写队列
                CharacteristicData entity = new CharacteristicData();
                entity.characteristic = characteristic;
                entity.data = data;
                bleManager3.writeQueue.add(entity);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Values that arrive before onStart or after cleanup have no decoder and are dropped.
        if (dataHandler == null)
            return;
        String message = LogUtil.buildMessage(new Object[]{"" + LogUtil.toHexString(characteristic.getValue())});
        if (LogUtil.enabled) {
            Log.e("", message);
        }
        dataHandler.onDataReceived(characteristic.getUuid(), characteristic.getValue());
    }

    @Override
    public void onStart() {
        super.onStart();
        final BleScale scale = this.scale;
        // Type 130 gets a DoubleDecoder, which is also stored in SessionHolder, and cleanup clears
        // it for the same type. Type 1 gets YolandaDecoderImpl, and any other type gets
        // ScaleDecoderImpl. Each decoder reports back through this service as its
        // WifiScaleCallback.
        final int type = scale.a;
        if (type == 130) {
            final DoubleDecoder impl = new DoubleDecoder(scale, user, this);
            dataHandler = impl;
            SessionHolder.SessionInstance.INSTANCE.session = impl;
        } else {
            dataHandler = type == 1 ? new YolandaDecoderImpl(scale, user, this) : new ScaleDecoderImpl(scale, user, this);
        }
    }

    public ScaleBleService(Context context) {
        super(context);
    }

    /**
     * Unlike the other broadcasts, this one carries the given mac rather than deviceAddress.
     */
    public void broadcastWriteScaleModel(String mac, String internalModel) {
        final Intent broadcast = new Intent("com.qingniu.scale.constant.BROADCAST_WRITE_SCALE_MODEL");
        broadcast.putExtra("com.qingniu.scale.constant.EXTRA_WRITE_SCALE_MODEL_MAC", mac);
        broadcast.putExtra("com.qingniu.scale.constant.EXTRA_WRITE_SCALE_MODEL_INTERNALMODEL", internalModel);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    public void broadcastOtaInfo(int scaleVersion, int bleVersion) {
        final Intent broadcast = new Intent("com.qingniu.scale.constant.BROADCAST_GET_SCALE_OTA_INFO");
        broadcast.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        broadcast.putExtra("com.qingniu.scale.constant.EXTRA_OTA_SCALE_VERSION", scaleVersion);
        broadcast.putExtra("com.qingniu.scale.constant.EXTRA_OTA_BLE_VERSION", bleVersion);
        broadcast.putExtra("com.qingniu.scale.constant.EXTRA_IS_SUPPORT_OTA", otaSupported);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
        // The transfer runs only when onScaleReady has marked OTA supported and the scale supplied
        // non-empty firmware; the info broadcast above goes out either way.
        if (firmwareData != null && otaSupported && firmwareData.length > 0) {
            final CrcCalculator calculator = otaTransfer;
            final byte[] originBuffer = firmwareData;
            /*
             * Reset calculator,load firmware content
             */
            calculator.position = 0;
            calculator.crc = -1;
            calculator.buffer = null;

            calculator.buffer = originBuffer;
            int length = originBuffer.length;
            // The packet count is the firmware length divided by 16, rounded up. Example: 40 bytes
            // gives 2 full packets and a remainder of 8, so position is 3; 32 bytes gives exactly
            // 2.
            int rest = length % 16;
            length /= 16;
            if (rest != 0)
                calculator.position = (int) Math.floor(length + 1);
            else
                calculator.position = length;
            /*
             * Start update
             */
            bleManager3.sendData(new byte[]{});
            // The empty start write above leaves pendingData set, unless that write failed to
            // start, so the packets built here are queued and released one at a time by the
            // callback's g. The loop itself never waits, and with crc starting at -1 it builds
            // packets 0 to position - 1.
            while (calculator.position > 0 && calculator.crc + 1 < calculator.position) {
                /*
                 * Packet a firmware item
                 */
                int offset = calculator.crc + 1;
                int dataSize = calculator.buffer.length;
                // Firmware of 16 bytes or less goes out whole in one packet. Otherwise each packet
                // carries 16 bytes except the last, which carries the remainder. Example: with 40
                // bytes, the packet at offset 2 gets 40 - 2 * 16 = 8 bytes.
                if (dataSize > 16) {
                    if (offset + 1 == calculator.position) {
                        dataSize -= offset * 16;
                    } else {
                        dataSize = 16;
                    }
                }
                // +2 包序号
                //+2 CRC校验位
                dataSize += 4;
                // Each packet is 20 bytes prefilled with 0xFF, so the bytes after a short payload
                // stay 0xFF; firmware is copied in starting at byte 2.
                byte[] one = new byte[20];
                for (int j = 0; j < one.length; j++) {
                    one[j] = (byte) 0xFF;
                }
                System.arraycopy(calculator.buffer, offset * 16, one, 2, dataSize - 4);
                //填充两个字节
                one[0] = (byte) (offset & 0xFF);
                one[1] = (byte) (offset >> 8 & 0xFF);
                // The CRC is computed over the filled packet and then stored into it by
                // writeCrc16.
                int iCrcCode = calculator.computeCrc16Reflected(one);
                calculator.writeCrc16(one, iCrcCode);
                StringBuilder content = new StringBuilder();
                Formatter formatter = new Formatter(content);
                formatter.format("", Byte.valueOf(one[0]));
                for (int j = 1; j < 20; j++) {
                    content.append(":");
                    formatter.format("", Byte.valueOf(one[j]));
                }
                formatter.flush();
                formatter.close();
                LogUtil.logDebug("ota packet ---> index : " + offset + " total : " + calculator.position + "" + iCrcCode + " content : "
                        + content.toString());
                // Advancing crc here is what ends the loop, and the check below uses the new value
                // to detect the last packet.
                calculator.crc = offset;//索引向下移
                /*
                 * Start send raw bytes
                 */
                //Send packet
                bleManager3.sendData(one);
                // After the last packet, an 8-byte finish command follows: 0x02, 0xFF, the last
                // index little-endian, then its bitwise complement little-endian, and finally
                // writeCrc16 stores a CRC computed over the array. Example: last index 2 gives
                // 0x02, 0xFF, 0x02, 0x00, 0xFD, 0xFF.
                if (calculator.crc + 1 == calculator.position) {
                    /*
                     * Send finish command
                     */
                    dataSize = 8;
                    byte[] mEnd = new byte[dataSize];
                    mEnd[0] = 0x02;
                    mEnd[1] = (byte) 0xFF;
                    mEnd[2] = (byte) (calculator.crc & 0xFF);
                    mEnd[3] = (byte) (calculator.crc >> 8 & 0xFF);
                    int xorValue = (~calculator.crc);
                    mEnd[4] = (byte) (xorValue & 0xFF);
                    mEnd[5] = (byte) (xorValue >> 8 & 0xFF);
                    iCrcCode = calculator.computeCrc16Reflected(mEnd);
                    calculator.writeCrc16(mEnd, iCrcCode);
                    bleManager3.sendData(mEnd);
                }
            }
        }
    }

    @Override
    public BleManager createBleManager() {
        // Later calls reuse the existing manager, so its characteristic fields and write queue
        // persist.
        if (bleManager3 == null) {
            bleManager3 = new FullScaleBleManager(context);
        }
        return bleManager3;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void cleanup() {
        /*
         * Clean up decoder
         */
        dataHandler = null;
        // Only the type 130 decoder was stored in SessionHolder by onStart, so only that case
        // clears it.
        if (scale != null && scale.a == 130) {
            SessionHolder.SessionInstance.INSTANCE.session = null;
        }
        /*
         * Disconnect bluetooth client if connected
         */
        if (bleManager3 != null) {
            if (connected)
                bleManager3.c();
        }
        // connected is reset only after the check above; from here on, onStatusChanged ignores
        // state changes.
        connected = false;
        // The presenter is told about the disconnect before it is dropped below.
        if (presenter != null) {
            presenter.broadcastConnectionState(BluetoothGatt.STATE_DISCONNECTED);
        }

        //Reset OTA data
        if (otaTransfer != null) {
            //reset
            otaTransfer.position = 0;
            otaTransfer.crc = -1;
            otaTransfer.buffer = null;
            // With otaTransfer null, onOtaProgress ignores any further started writes.
            otaTransfer = null;
        }
        deviceAddress = null;
        presenter = null;
        String message = LogUtil.buildMessage(new Object[]{""});
        if (LogUtil.enabled) {
            Log.e("", message);
        }
        // super.cleanup runs after the local teardown, and instance is cleared last.
        super.cleanup();
        instance = null;
    }

    @Override
    public void onScaleReady() {
        // Raised by the callback only when the OTA service exists; takes the firmware from the
        // scale and a fresh calculator for broadcastOtaInfo to use.
        otaSupported = true;
        firmwareData = scale.i;
        otaTransfer = new CrcCalculator();
    }

    @Override
    public void onStatusChanged(int newState) {
        LogUtil.logDebug("ScaleBleServiceManager", "onMeasureStateChange--newState:" + newState);
        // State changes are ignored while not connected, including after cleanup.
        if (!connected)
            return;
        if (presenter != null) {
            presenter.broadcastConnectionState(newState);
        }
    }

    @Override
    public void onOtaProgress() {
        final CrcCalculator calculator = otaTransfer;
        // Needs a transfer in progress, since position stays 0 until broadcastOtaInfo sets the
        // packet count.
        if (calculator != null && calculator.position > 0) {
            String message = LogUtil.buildMessage(new Object[]{"ScaleBleServiceManager",
                    "" + progressCount + "" + otaTransfer.position});
            if (LogUtil.enabled) {
                Log.e("", message);
            }
            progressCount++;
            final Intent broadcast = new Intent("com.qingniu.scale.constant.BROADCAST_GET_OTA_PROGRESS");
            broadcast.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
            // Each started write to the OTA characteristic counts one, and the percentage is
            // floored against the packet count. Example: 7 started writes with 20 packets gives
            // 35.
            broadcast.putExtra("com.qingniu.scale.constant.EXTRA_OTA_PROGRESS", (int) Math.floor(progressCount * 1.0 / otaTransfer.position * 100));
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
        }
    }

    @Override
    public void onBleReady() {
        // Set only on the FFF0 layout in FullScaleBleManagerCallback.b.
        ready = true;
    }

    @Override
    public void onRealtimeWeight(double weight, double leftWeight) {
        // Decoder results are dropped once cleanup has cleared presenter; the two methods below
        // follow the same rule.
        if (presenter != null) {
            presenter.broadcastWeight(weight, leftWeight);
        }
    }

    @Override
    public void onMeasured(ScaleMeasuredBean data) {
        if (presenter != null) {
            presenter.broadcastMeasured(data);
        }
    }

    @Override
    public void onMeasuredList(List<ScaleMeasuredBean> data) {
        if (presenter != null) {
            presenter.broadcastStoreData(data);
        }
    }
}
