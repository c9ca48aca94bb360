/*
 * Turns broadcasts from a scale into callbacks for one bound device and user. onReceive first
 * drops the broadcast if the intent is null, no device is bound or the user is null, then switches
 * on the intent action. Each case reads the device MAC and a result extra, looks the MAC up in the
 * devices map, and maps the outcome to an integer event code passed to callback.onEvent. Some
 * cases also call extra methods when the callback is a LockClickListener or
 * RegisterResultListener. A successful registration also writes the scale's user index into the
 * shared user object.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import app.ble.log.LogUtil;

import base.scale.api.listener.EnhancedBroadcastConfig;
import base.scale.api.listener.LockClickListener;
import app.scale.api.listener.RegisterResultListener;

import com.qingniu.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.qingniu.scale.wsp.model.recieve.UserDeleteResult;
import com.qingniu.scale.wsp.model.recieve.UserRegisterResult;
import com.qingniu.scale.wsp.model.recieve.UserVisitResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 完整广播监听
 */
public class ScaleEventReceiver extends BroadcastReceiver {
    /**
     * Maps a MAC address to its bound device. Each dispatch looks up the broadcast's address extra
     * here, so a broadcast from an address not in the map is logged but produces no callback. The
     * constructor adds at most one entry.
     */
    public Map<String, QNBleDevice> devices = new HashMap<>();
    /**
     * The bound user; a successful registration broadcast overwrites its index field in place, so
     * the caller's object changes.
     */
    public QNUser user;
    /**
     * May be null; every dispatch below checks it before calling.
     */
    public EnhancedBroadcastConfig callback;

    /**
     * @param device   绑定的设备
     * @param user     绑定的用户，注册成功后会自动给 user 的 index 属性赋值
     * @param callback 广播派发的回调
     */
    public ScaleEventReceiver(@NonNull QNBleDevice device, @NonNull QNUser user, EnhancedBroadcastConfig callback) {
        // A null device leaves the map empty, and onReceive then discards every broadcast at the
        // emptiness check.
        if(device != null){
            devices.put(device.mac, device);
        }
        this.user = user;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Without a bound device no address lookup can succeed, so the broadcast is dropped with
        // an error log.
        if (devices.isEmpty()){
            String message = LogUtil.format(new Object[]{"ScaleEventReceiver", "当前绑定的设备为null"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            return;
        }
        // The user is needed by the registration cases, but this check drops every action, not
        // just those.
        if (user == null){
            String message = LogUtil.format(new Object[]{"ScaleEventReceiver", "当前绑定的用户为null"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            return;
        }
        String action = intent.getAction();
        String message;
        switch (action) {
            case "com.qingniu.ble.BROADCAST_CONNECTION_STATE":
                // A missing state extra defaults to 0, which matches no case below, so nothing is
                // dispatched.
                int connectionState = intent.getIntExtra("com.qingniu.ble.EXTRA_CONNECTION_STATE", 0);
                String mac = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                // Wi-Fi setup states map to event codes: 20 (setting up) gives 1, 21 (failed)
                // gives 3, 22 (succeeded) gives 2; any other state is ignored without a log.
                switch (connectionState) {
                    case 20:
                        if (callback != null && devices.get(mac) != null) {
                            callback.onEvent(devices.get(mac), 1);
                        }
                        message = LogUtil.format(new Object[]{"ScaleEventReceiver", "蓝牙秤正在设置WIFI"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", message);
                        }
                        break;
                    case 21:
                        if (callback != null && devices.get(mac) != null) {
                            callback.onEvent(devices.get(mac), 3);
                        }
                        message = LogUtil.format(new Object[]{"ScaleEventReceiver", "蓝牙秤设置WIFI失败"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", message);
                        }
                        break;
                    case 22:
                        if (callback != null && devices.get(mac) != null) {
                            callback.onEvent(devices.get(mac), 2);
                        }
                        message = LogUtil.format(new Object[]{"ScaleEventReceiver", "蓝牙秤设置WIFI成功"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", message);
                        }
                        break;
                }
                break;
            // Both register actions carry the same extras and are handled identically.
            case "com.qingniu.scale.constant.BROADCAST_VA_USER_REGISTER_DATA":
            case "com.qingniu.scale.constant.BROADCAST_GET_USER_REGISTER_DATA":
                String macAddr = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                UserRegisterResult userRegisterResult = intent.getParcelableExtra("com.qingniu.scale.constant.EXTRA_USER_REGISTER_DATA");
                // With no result object, no callback fires and the method returns before the debug
                // log at the end of this case.
                if (userRegisterResult == null){
                    message = LogUtil.format(new Object[]{"ScaleEventReceiver", "用户管理秤注册用户结果: userRegisterResult对象为null"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                    return;
                }
                // A general event is sent first: success gives 4, failure gives 5. The
                // listener-specific callback follows, so listeners see the generic event before
                // the user-bearing one.
                if (callback != null && devices.get(macAddr) != null) {
                    if (userRegisterResult.success) {
                        //注册成功
                        callback.onEvent(devices.get(macAddr), 4);
                    } else {
                        //注册失败
                        callback.onEvent(devices.get(macAddr), 5);
                    }
                    // LockClickListener is tested first, so a callback that is both listener types
                    // only receives onRegisterSuccess, never onUserRegistered.
                    if (callback instanceof LockClickListener) {
                        //秤内注册成功
                        if (userRegisterResult.success) {
                            if (devices != null && user != null) {
                                // 这一步是将下标赋值给用户
                                user.index = userRegisterResult.userIndex;
                                ((LockClickListener) callback).onRegisterSuccess(devices.get(macAddr), user);
                            }
                        }
                    } else if (callback instanceof RegisterResultListener) {
                        //秤内注册成功
                        if (userRegisterResult.success) {
                            if (devices != null && user != null) {
                                // The index is set before the callback so the listener receives
                                // the user already carrying the slot the scale assigned.
                                user.index = userRegisterResult.userIndex;
                                ((RegisterResultListener) callback).onUserRegistered(devices.get(macAddr), user);
                            }
                        }
                    }
                }
                // This log runs whether or not a callback was dispatched, e.g. for an unknown MAC.
                LogUtil.logDebug("ScaleEventReceiver", "用户管理秤注册用户结果: " + userRegisterResult.success);
                break;
            case "com.qingniu.scale.constant.BROADCAST_VA_USER_DELETE_DATA":
            // Success gives event 8, failure gives 9; the WSP delete case below reports through
            // the same two codes.
            case "com.qingniu.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA":
                String macAddress = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                UserDefinedDeleteResult userDefinedDeleteResult = intent.getParcelableExtra("com.qingniu.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA");
                if (userDefinedDeleteResult == null){
                    message = LogUtil.format(new Object[]{"ScaleEventReceiver", "用户管理秤自定义删除用户结果: UserDefinedDeleteResult 对象为null"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                    return;
                }
                if (callback != null && devices.get(macAddress) != null){
                    if (userDefinedDeleteResult.success){
                        callback.onEvent(devices.get(macAddress), 8);
                    }else {
                        callback.onEvent(devices.get(macAddress), 9);
                    }
                }
                // Logged even when the MAC is not bound.
                message = LogUtil.format(new Object[]{"ScaleEventReceiver", "用户管理秤自定义删除用户结果: " + userDefinedDeleteResult.success});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", message);
                }
                break;
            case "com.qingniu.scale.constant.BROADCAST_VA_USER_VISIT_DATA":
            case "com.qingniu.scale.constant.BROADCAST_GET_USER_VISIT_DATA":
                UserVisitResult userVisitResult = intent.getParcelableExtra("com.qingniu.scale.constant.EXTRA_USER_VISIT_DATA");
                String address = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (userVisitResult == null){
                    message = LogUtil.format(new Object[]{"ScaleEventReceiver", "用户管理秤访问用户结果: userVisitResult 对象为null"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                    return;
                }
                if (callback != null && devices.get(address) != null){
                    // Only a visit result of exactly 1 counts as success (event 6); any other
                    // value, such as 0 or 2, gives event 7.
                    if (userVisitResult.visitResult == 1){
                        callback.onEvent(devices.get(address), 6);
                    }else {
                        callback.onEvent(devices.get(address), 7);
                    }
                }
                message = LogUtil.format(new Object[]{"ScaleEventReceiver", "用户管理秤用户访问结果: " + userVisitResult.visitResult});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", message);
                }
                break;
            // Unlike the defined-delete case, success here is an int compared with 1:
            // deleteUserResult 1 gives event 8, any other value gives 9.
            case "com.qingniu.scale.constant.BROADCAST_GET_USER_DELETE_DATA":
                UserDeleteResult userDeleteResult = intent.getParcelableExtra("com.qingniu.scale.constant.EXTRA_USER_DELETE_DATA");
                String macaddr = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (userDeleteResult == null){
                    message = LogUtil.format(new Object[]{"ScaleEventReceiver", "WSP秤删除用户结果: UserDeleteResult 对象为null"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                    return;
                }
                if (callback != null && devices.get(macaddr) != null){
                    if (userDeleteResult.deleteUserResult == 1){
                        callback.onEvent(devices.get(macaddr), 8);
                    }else {
                        callback.onEvent(devices.get(macaddr), 9);
                    }
                }
                message = LogUtil.format(new Object[]{"ScaleEventReceiver", "WSP秤删除用户结果: " + userDeleteResult.deleteUserResult});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", message);
                }
                break;
            case "com.qingniu.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT":
                // 设置用户秤配置的结果
                boolean setUserScaleConfigResult = intent.getBooleanExtra("com.qingniu.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT", false);
                String addr = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                // Success gives event 14, failure gives 15; no log is written for this action.
                if (callback != null && devices.get(addr) != null){
                    if (setUserScaleConfigResult ){
                        callback.onEvent(devices.get(addr), 14);
                    }else {
                        callback.onEvent(devices.get(addr), 15);
                    }
                }
                break;
            case "com.qingniu.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE":
                // 用户信息同步结束的上报
                String macAddr1 = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (callback != null && devices.get(macAddr1) != null){
                    // The result extra is only read when there is a callback and a bound device;
                    // true gives event 10, false or missing gives 11.
                    boolean result = intent.getBooleanExtra("com.qingniu.scale.constant.EXTRA_ON_SYNC_USER_RESULT", false);
                    if (result){
                        callback.onEvent(devices.get(macAddr1), 10);
                    }else {
                        callback.onEvent(devices.get(macAddr1), 11);
                    }
                }
                break;
            case "com.qingniu.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT":
                // 更新识别体重的结果
                boolean result = intent.getBooleanExtra("com.qingniu.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT", false);
                String address1 = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (callback != null && devices.get(address1) != null){
                    if (result){
                        callback.onEvent(devices.get(address1), 12);
                    }else {
                        callback.onEvent(devices.get(address1), 13);
                    }
                }
                break;
            case "com.qingniu.scale.constant.BROADCAST_GET_WSP_RESET_RESULT":
                //是否初始化成功
                boolean resetResult = intent.getBooleanExtra("com.qingniu.scale.constant.EXTRA_GET_WSP_RESET_RESULT", false);
                String macAddress1 = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                // Reset results reach only a LockClickListener; other callbacks get no event code
                // for this action.
                if (callback != null && devices.get(macAddress1) != null) {
                    if (callback instanceof LockClickListener) {
                        //回调
                        ((LockClickListener) callback).onResetResult(devices.get(macAddress1), resetResult);
                    }
                }
                break;
            case "com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION":
                boolean bowLocation = intent.getBooleanExtra("com.qingniu.scale.constant.EXTRA_WSP_BOW_LOCATION", false);
                // The variable declared in the reset case is reassigned here because all cases of
                // a switch share one scope, and a second declaration would not compile.
                macAddress1 = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                if (callback != null && devices.get(macAddress1) != null) {
                    // As with reset, only a LockClickListener is told; the boolean defaults to
                    // false when the extra is absent.
                    if (callback instanceof LockClickListener) {
                        //回调
                        ((LockClickListener) callback).onBowLocation(devices.get(macAddress1), bowLocation);

                    }
                }
                LogUtil.logDebug("ScaleEventReceiver", "WSP秤同步地理位置结果: " + bowLocation);

                break;
            case "com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_SN":
                //SN
                String bowSN = intent.getStringExtra("com.qingniu.scale.constant.EXTRA_GET_WSP_BOW_SN");
                macAddress1 = intent.getStringExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS");
                // Only a bound device and a LockClickListener callback receive the SN; the debug
                // log below runs in every case.
                if (callback != null && devices.get(macAddress1) != null) {
                    if (callback instanceof LockClickListener) {
                        //回调
                        ((LockClickListener) callback).onBowSn(devices.get(macAddress1), bowSN);
                    }
                }
                LogUtil.logDebug("ScaleEventReceiver", "WSP秤获取SN结果: " + bowSN);
                break;
        }
    }
}
