/*
 * Routes connection-lifecycle broadcasts for bound scale devices to one BleConnectListener. Each
 * broadcast's address extra is looked up in a mac-keyed map that addDevice fills. Until at least
 * one device has been added, every broadcast is ignored. On the connected state, a job is also
 * scheduled two seconds later on the main looper. It takes the pending wifiConfig and the global
 * session, checks the byte lengths, and either gives the chunked SSID and key to the session's
 * decoder and posts its retry task, or sets an error state on it.
 */
package app.ble.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dorverio.dove.utils.AppUtils;
import com.qn.device.constant.CheckStatus;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNWiFiConfig;

import app.scale.state.Session;
import app.scale.state.SessionHolder;
import app.ble.log.LogUtil;
import app.ble.listener.BleConnectListener;
import ble.scale.decoder.DoubleDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 蓝牙连接事件广播接收者
 */

public class BleEventReceiver extends BroadcastReceiver {

    /**
     * Every listener call below first checks this for null and skips silently when it is unset.
     */
    public BleConnectListener mCallback;
    /**
     * Bound to the main looper, so the delayed Wi-Fi job posted from the connected branch runs on
     * the UI thread whichever thread delivered the broadcast.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Read by the delayed job two seconds after a connect. The disconnected branch clears it, so a
     * job still pending at that point finds nothing to send.
     */
    public QNWiFiConfig wifiConfig;


    public BleEventReceiver() {
    }

    /**
     * 多链接回调区分设备
     * key是mac地址，value是绑定和连接的设备
     */
    public Map<String, QNBleDevice> mDeviceMap = new HashMap<>();

    /**
     * 添加绑定或已连接的设备
     *
     * @param device 设备
     */
    public void addDevice(QNBleDevice device) {
        // Null devices are dropped. A device whose mac is already a key replaces the earlier
        // entry, because HashMap.put overwrites by key.
        if (device != null) {
            mDeviceMap.put(device.mac, device);
        }
    }


    // 监听
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }

        // Nothing is dispatched until addDevice has stored a device; even the adapter on/off log
        // below is skipped while the map is empty.
        if (mDeviceMap.isEmpty()) {
            String emptyMsg = LogUtil.buildMessage(new Object[]{"BleEventReceiver", "当前绑定的设备为null"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", emptyMsg);
            }
            return;
        }

        String action = intent.getAction();
        // Branches that read an address call the listener only when a listener is set and the
        // address maps to a bound device. Broadcasts for other macs are at most logged.
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                LogUtil.logDebug("BleEventReceiver", "蓝牙开关状态发生变化");
                break;
            // 连接超时
            case "com.qingniu.ble.BROADCAST_CONNECT_OUTTIME":
                LogUtil.logDebug("BleEventReceiver", "出现连接超时错误");

                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (mCallback != null && mDeviceMap.get(address) != null) {
                    // The error code comes from CheckStatus here, not from the intent, unlike the
                    // generic error branch below.
                    mCallback.onConnectError(mDeviceMap.get(address), CheckStatus.ERROR_BLE_CONNECT_OVERTIME.getCode());
                }
                break;
            // 服务发现完成
            case "com.qingniu.ble.BROADCAST_SERVICES_DISCOVERED":
                String address2 = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (mCallback != null && mDeviceMap.get(address2) != null) {
                    mCallback.onServiceSearchComplete(mDeviceMap.get(address2));
                }
                LogUtil.logDebug("BleEventReceiver", "启动扫描服务搜索完成");
                break;
            // 连接状态
            case "com.qingniu.ble.BROADCAST_CONNECTION_STATE":
                // A missing extra defaults to 0, so it is handled as a disconnect by the inner
                // switch.
                int type = intent.getIntExtra("com.qingniu.ble.EXTRA_CONNECTION_STATE", 0);
                String address3 = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                switch (type) {
                    case -1:
                        // State -1 is reported through the same onDisconnecting call as state 3.
                        if (mCallback != null && mDeviceMap.get(address3) != null) {
                            mCallback.onDisconnecting(mDeviceMap.get(address3));
                        }
                        break;
                    //正在断开连接
                    case 3:
                        if (mCallback != null && mDeviceMap.get(address3) != null) {
                            mCallback.onDisconnecting(mDeviceMap.get(address3));
                        }
                        LogUtil.logDebug("BleEventReceiver", "蓝牙秤正在断开连接");
                        break;
                    // 断开连接
                    case 0:
                        if (mCallback != null && mDeviceMap.get(address3) != null) {
                            mCallback.onDisconnected(mDeviceMap.get(address3));
                            // Cleared only inside the guard, so a disconnect for an unbound mac
                            // leaves the pending Wi-Fi settings in place.
                            wifiConfig = null;
                        }
                        LogUtil.logDebug("BleEventReceiver", "蓝牙秤已断开连接");
                        break;
                    case 2:
                        if (mCallback != null && mDeviceMap.get(address3) != null) {
                            mCallback.onConnecting(mDeviceMap.get(address3));
                        }
                        LogUtil.logDebug("BleEventReceiver", "蓝牙秤正在连接");
                        break;
                    // 已经连接
                    case 1:
                        // 回调
                        if (mCallback != null && mDeviceMap.get(address3) != null) {
                            // The Wi-Fi job below is posted on every connected broadcast, whether
                            // or not the listener or device was found.
                            mCallback.onConnected(mDeviceMap.get(address3));
                        }

                        // 延时把wifi配置下发给秤
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The session singleton is cast to DoubleDecoder below. Nothing
                                // happens when either the session or the pending settings are null
                                // at the moment the job runs.
                                Session session = SessionHolder.SessionInstance.INSTANCE.session;
                                if (session != null && wifiConfig != null) {
                                    {
                                        DoubleDecoder doudecoder = (DoubleDecoder) session;
                                        String ssid = wifiConfig.a;
                                        String password = wifiConfig.b;
                                        if (ssid != null) {
                                            // A null or empty password is replaced by "12345678",
                                            // which passes the 8-byte minimum below. So only a
                                            // non-empty short password, e.g. "abc", reaches state
                                            // 202.
                                            if (TextUtils.isEmpty(password)) {
                                                password = "12345678";
                                            }
                                            // getBytes uses the platform default charset, so the
                                            // limits count encoded bytes, not characters. For
                                            // example, an 11-character SSID of three-byte
                                            // characters is 33 bytes and gets state 201.
                                            byte[] bs_wifi_ssid = ssid.getBytes();
                                            byte[] bs_wifi_password = password.getBytes();
                                            if (bs_wifi_ssid.length <= 32) {
                                                if (bs_wifi_password.length >= 8 && bs_wifi_password.length <= 64) {
                                                    //16字节一组
                                                    doudecoder. wifiSsidChunks = AppUtils.splitBytes(bs_wifi_ssid, 16, 16);
                                                    // All four decoder fields are assigned before
                                                    // setState(20) and before the retry post, so the
                                                    // retry task sees a complete configuration when it
                                                    // runs.
                                                    doudecoder. wifiKeyChunks = AppUtils.splitBytes(bs_wifi_password, 16, 16);
                                                    doudecoder. securityType = 3;
                                                    doudecoder. securityFlag = 4;
                                                    doudecoder. setState(20);
                                                    // Runs the decoder's own retryTask through its
                                                    // mainHandler rather than this receiver's handler.
                                                    doudecoder. mainHandler.post(((DoubleDecoder) session).retryTask);
                                                } else {
                                                    ((DoubleDecoder) session).setState(202);// 密码不符合长度
                                                }
                                            } else {
                                                ((DoubleDecoder) session).setState(201);// SSID过长
                                            }
                                        } else {
                                            ((DoubleDecoder) session).setState(201);// SSID为空
                                        }

                                    }
                                }
                            }
                        }, 2000);

                        LogUtil.logDebug("BleEventReceiver", "蓝牙秤已连接");
                        break;
                }
                break;
            // 开始交互
            case "com.qingniu.ble.BROADCAST_ON_START_INTERACTING":
                String address4 = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (mCallback != null && mDeviceMap.get(address4) != null) {
                    mCallback.onStartInteracting(mDeviceMap.get(address4));
                }
                LogUtil.logDebug("BleEventReceiver", "设备开始交互");
                break;
            // 蓝牙错误
            case "com.qingniu.ble.BROADCAST_ERROR":
                // A missing code arrives as 0 and is passed to onConnectError unchanged.
                int errorCode = intent.getIntExtra("com.qingniu.ble.EXTRA_ERROR_CODE", 0);
                String msg = intent.getStringExtra("com.qingniu.ble.EXTRA_ERROR_MESSAGE");
                String address5 = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                LogUtil.logDebug("BleEventReceiver", "出现蓝牙错误: " + errorCode + ";msg:" + msg);
                if (mCallback != null && mDeviceMap.get(address5) != null) {
                    mCallback.onConnectError(mDeviceMap.get(address5), errorCode);
                }
                break;
        }
    }

}
