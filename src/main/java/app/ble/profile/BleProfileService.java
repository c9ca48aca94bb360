/*
 * Runs one BLE connection through a BleManager and reports each step as a LocalBroadcastManager
 * intent that carries the device address. connect() checks the address, tries to remove an
 * existing bond, closes any earlier gatt, posts the manager's runnable j on c with the scan-config
 * timeout, and then opens a new GATT connection. The constructor hands this service to the
 * manager, and the callback methods turn connection, bond and discovery events into broadcasts
 * while updating the shared fields. The runnable j is removed when services are found, on failure,
 * on disconnect, on error and in cleanup(). cleanup() releases the manager and clears bleManager,
 * deviceAddress, deviceName and connected, so any broadcast that reads those fields has to be sent
 * before it runs. Subclasses supply the manager through createBleManager() and can override
 * onStart().
 */
package app.ble.profile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qingniu.qnble.blemanage.profile.BleManager;
import com.qingniu.qnble.scanner.ScanConfig;

import app.ble.log.LogUtil;
import app.ble.scan.ScanConfigProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class BleProfileService implements BleProfileCallback {
    public Context context;

    /**
     * Created in the constructor and set to null by cleanup(); nothing in this class creates it
     * again.
     */
    public BleManager<BleProfileCallback> bleManager;

    /**
     * Set by connect() before the address is checked, read by every broadcast, and cleared by
     * onDisconnected() and cleanup().
     */
    public String deviceAddress = null;

    public String deviceName;

    @RequiresApi(api = 18)
    @Override
    public void onError(String message, int code) {
        // The broadcast goes out first because cleanup() at the end clears deviceAddress. The
        // first argument is sent as the error message extra and the second as the error code.
        Intent broadcast = new Intent("com.qingniu.ble.BROADCAST_ERROR");
        broadcast.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", this.deviceAddress);
        broadcast.putExtra("com.qingniu.ble.EXTRA_ERROR_MESSAGE", message);
        broadcast.putExtra("com.qingniu.ble.EXTRA_ERROR_CODE", code);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(broadcast);
        // Removes the runnable that connect() posted with the timeout delay, so it does not run
        // after the error.
        this.bleManager.c.removeCallbacks(this.bleManager.j);
        this.bleManager.c();
        this.cleanup();
    }

    /**
     * True from onConnected() until onDisconnected(), onConnectionFailed() or cleanup() runs.
     */
    public boolean connected;

    /**
     * Uses the main looper; in this class it is only checked for null, in cleanup().
     */
    public Handler handler;

    /**
     * Called once, from the constructor. Its result must not be null, because b_4 is set on it
     * right away.
     */
    public abstract BleManager createBleManager();

    /**
     * Runs at the start of every connect(), before anything is sent; a service sets up its decoder
     * here.
     */
    public void onStart() {
    }

    public BleProfileService(final Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        // This runs before the subclass's own field initializers and constructor body, so an
        // implementation of createBleManager() cannot rely on subclass fields.
        this.bleManager = this.createBleManager();
        this.bleManager.b_4 = this;
    }

    public void connect(String address) {
        // Runs before any checks, so it runs even when connect() returns early because of a bad
        // address.
        onStart();
        this.deviceAddress = address;
        // The state-2 broadcast goes out before the address is checked, so an invalid address
        // still produces it, and this call sends no later state broadcast.
        Intent broadcast = new Intent("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        broadcast.putExtra("com.qingniu.ble.EXTRA_CONNECTION_STATE", 2);
        broadcast.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", address);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(broadcast);
        BluetoothManager bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetoothManager.getAdapter();

        // checkBluetoothAddress accepts only six uppercase hex pairs joined by colons, so an
        // address with lowercase hex is rejected here and connect() returns after logging.
        if (address == null || TextUtils.isEmpty(address) || !BluetoothAdapter.checkBluetoothAddress(address)) {
            String invalidAddressLog = LogUtil.formatMessage(new Object[]{"BleProfileServiceManager",
                    "开始连接设备时，设备蓝牙地址异常:" + address});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", invalidAddressLog);
            }
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        if (device == null) {
            String noDeviceLog = LogUtil.formatMessage(new Object[]{"BleProfileServiceManager",
                    "通过蓝牙地址获取蓝牙设备失败:" + address});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", noDeviceLog);
            }
            return;
        }
        // getName() can return null. The name is only passed on to manager.i and in the
        // onConnected() broadcast.
        this.deviceName = device.getName();
        LogUtil.d("BleProfileServiceManager", "开始连接设备时，设备绑定状态:" + device.getBondState());
        // Remove an existing bond through the hidden removeBond() before connecting
        if (device.getBondState() != BluetoothDevice.BOND_NONE) {
            Method removeBondMethod;
            // result stays false when removeBond is missing, throws, or returns false. In every
            // case the outcome is only logged, and connect() goes on to open the connection
            // anyway.
            boolean result = false;
            try {
                removeBondMethod = device.getClass().getMethod("removeBond");
                if (removeBondMethod != null) {
                    result = (boolean) removeBondMethod.invoke(device);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            String removeBondLog = LogUtil.formatMessage(new Object[]{"BleProfileServiceManager",
                    "开始连接设备时，设备是绑定状态:" + result});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", removeBondLog);
            }

        }
        BleManager<BleProfileCallback> manager = this.bleManager;
        if (manager != null) {
            BluetoothGatt gatt = manager.d;
            // Any gatt left from an earlier attempt is closed and cleared before connectGatt
            // replaces it, so the old one is not left open.
            if (gatt != null) {
                String closeLog = LogUtil.formatMessage(new Object[]{"gatt.close()"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", closeLog);
                }
                gatt.close();
                manager.d = null;
            }
            manager.h = device.getAddress();
            manager.i = device.getName();
            // Connection timeout, taken from the scan config when present
            long timeout = 15000L;
            // getConfig() builds a config whenever its field is null, so it does not return null,
            // and config.f (15000 by default) replaces the 15000 set above.
            ScanConfig config = ScanConfigProvider.Holder.instance.getConfig();
            if (config != null) {
                timeout = config.f;
            }
            // With f at 0 or below, no runnable is posted. With 15000, j runs on c 15 s after this
            // point unless one of onServicesDiscovered, onConnectionFailed, onDisconnected,
            // onError or cleanup removes it first.
            if (timeout > 0L) {
                manager.c.postDelayed(manager.j, timeout);
            }
            manager.f = true;
            String connectingLog = LogUtil.formatMessage(new Object[]{"Connecting..."});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", connectingLog);
            }
            String connectGattLog = LogUtil.formatMessage(new Object[]{"gatt = device.connectGatt(autoConnect = false)"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", connectGattLog);
            }
            // The API 23 overload of connectGatt adds a transport argument (2) and the API 26
            // overload also adds a PHY argument (1). Older versions use the three-argument call.
            int sdkInt = Build.VERSION.SDK_INT;
            manager.d = sdkInt >= 26 ? device.connectGatt(manager.e, false, manager.f(), 2, 1)
                    : sdkInt >= 23 ? device.connectGatt(manager.e, false, manager.f(), 2)
                    : device.connectGatt(manager.e, false, manager.f());
        } else {
            // Reached when bleManager is null, as it is after cleanup(); the state-2 broadcast has
            // already been sent.
            String notInitializedLog = LogUtil.formatMessage(new Object[]{"BleProfileServiceManager",
                    "mBleManager还未初始化"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", notInitializedLog);
            }
        }
    }

    @Override
    public void onConnected() {
        this.connected = true;
        // The state values sent are 2 from connect(), 1 here, 3 from onDisconnecting(), 0 from
        // onDisconnected() and -1 from onConnectionFailed(). Only this one also carries the device
        // name.
        Intent broadcast = new Intent("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        broadcast.putExtra("com.qingniu.ble.EXTRA_CONNECTION_STATE", 1);
        broadcast.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", this.deviceAddress);
        broadcast.putExtra("com.qingniu.ble.EXTRA_DEVICE_NAME", this.deviceName);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(broadcast);
    }

    @Override
    public void onDisconnecting() {
        Intent broadcast = new Intent("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        broadcast.putExtra("com.qingniu.ble.EXTRA_CONNECTION_STATE", 3);
        broadcast.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", this.deviceAddress);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(broadcast);
    }

    @Override
    public void onDeviceReady() {
        Intent broadcast = new Intent("com.qingniu.ble.DEVICE_READY");
        broadcast.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", this.deviceAddress);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(broadcast);
    }

    @Override
    public void onBonding() {
        Intent broadcast = new Intent("com.qingniu.ble.BROADCAST_BOND_STATE");
        broadcast.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", this.deviceAddress);
        // The bond values 11 here and 12 in onBonded() equal BluetoothDevice.BOND_BONDING and
        // BOND_BONDED.
        broadcast.putExtra("com.qingniu.ble.EXTRA_BOND_STATE", 11);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(broadcast);
    }

    @Override
    public void onServicesDiscovered(boolean optionalServicesFound) {
        // Discovery removes the runnable posted in connect(). The primary extra is always true
        // here, and only the secondary extra follows the argument.
        bleManager.c.removeCallbacks(bleManager.j);
        Intent broadcast = new Intent("com.qingniu.ble.BROADCAST_SERVICES_DISCOVERED");
        broadcast.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", this.deviceAddress);
        broadcast.putExtra("com.qingniu.ble.EXTRA_SERVICE_PRIMARY", true);
        broadcast.putExtra("com.qingniu.ble.EXTRA_SERVICE_SECONDARY", optionalServicesFound);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(broadcast);
    }

    @Override
    public void onDisconnected() {
        this.connected = false;
        this.deviceName = null;
        if (this.bleManager != null && this.bleManager.c != null) {
            bleManager.c.removeCallbacks(bleManager.j);
        }
        // The broadcast still carries deviceAddress, which is cleared only after it is sent;
        // cleanup() then releases the manager.
        Intent broadcast = new Intent("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        broadcast.putExtra("com.qingniu.ble.EXTRA_CONNECTION_STATE", 0);
        broadcast.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", this.deviceAddress);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(broadcast);
        this.deviceAddress = null;
        this.cleanup();
    }

    @Override
    public void onServicesNotFound() {
        // Unlike onServicesDiscovered(), this leaves the runnable from connect() pending.
        Intent broadcast = new Intent("com.qingniu.ble.BROADCAST_SERVICES_DISCOVERED");
        broadcast.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", this.deviceAddress);
        broadcast.putExtra("com.qingniu.ble.EXTRA_SERVICE_PRIMARY", false);
        broadcast.putExtra("com.qingniu.ble.EXTRA_SERVICE_SECONDARY", false);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(broadcast);
    }

    @Override
    public void onBonded() {
        Intent broadcast = new Intent("com.qingniu.ble.BROADCAST_BOND_STATE");
        broadcast.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", this.deviceAddress);
        broadcast.putExtra("com.qingniu.ble.EXTRA_BOND_STATE", 12);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(broadcast);
    }

    @Override
    public void onConnectionFailed() {
        // Unlike onDisconnected(), this keeps deviceAddress, deviceName and bleManager, so a later
        // connect() goes through the same manager.
        this.connected = false;
        if (this.bleManager != null && this.bleManager.c != null) {
            bleManager.c.removeCallbacks(bleManager.j);
        }
        Intent broadcast = new Intent("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        broadcast.putExtra("com.qingniu.ble.EXTRA_CONNECTION_STATE", -1);
        broadcast.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", this.deviceAddress);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(broadcast);
    }

    /**
     * Removes the pending runnable and calls a() on the manager only when both bleManager and
     * handler are non-null, then clears all four shared fields. Any exception is printed and
     * swallowed.
     */
    public void cleanup() {
        try {
            if (this.bleManager != null && this.handler != null) {
                bleManager.c.removeCallbacks(bleManager.j);
                bleManager.a();
            }

            this.bleManager = null;
            this.deviceAddress = null;
            this.deviceName = null;
            this.connected = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
