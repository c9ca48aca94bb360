/*
 * Runs one shared BLE scan on behalf of any number of request keys, and decides which found
 * devices count as targets. startScan records a key and calls doScan, which hands resultListener
 * to the shared BleScanController. It then posts timeoutTask and, when configured, restartTask on
 * the main-looper handler. restartTask stops the scan and can post startTask, which calls doScan
 * again. Each result is checked against per-name advertising rules to set the static targetFound
 * flag, then goes to the static scanListener on the executor or, if none is set, out as a local
 * broadcast; any failure clears all keys, stops the scan and broadcasts the fail type.
 */
package app.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ble.log.LogUtil;

import com.dorverio.dove.utils.AppUtils;
import com.qingniu.qnble.scanner.ScanConfig;

import com.qingniu.qnble.scanner.ScanResult;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫描类
 */
public class BleScanner {
    /**
     * Read from executor threads and cleared by stopScanInternal; volatile so those threads see
     * the latest value. While it is null, found devices are sent as local broadcasts instead.
     */
    public volatile static  ScanListener scanListener;
    /**
     * Filled lazily by getInstance; the constructor does not set it, so objects built directly are
     * not the shared instance.
     */
    public static BleScanner instance;
    /**
     * Taken from BleScanController.instance, so every BleScanner drives the same controller; a
     * MarshmallowScanner is created only when none exists yet.
     */
    public BleScanController scanManager;
    public Context context;
    /**
     * Timeout, restart and start tasks all run on the main thread through this handler, which is
     * also what lets removeCallbacks cancel them.
     */
    public Handler handler;
    /**
     * Set by doScan and cleared by stopScanInternal, restartTask or a state change without a
     * rescan; while true, startScan and doScan start nothing.
     */
    public boolean scanning = false;
    // 请求扫描的标识集合
    public Set<String> pendingRequests = new HashSet<>();

    /**
     * Ten worker threads deliver results to scanListener off the main thread, so that listener may
     * be called concurrently and out of arrival order.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(10);

    /**
     * Registering here means Bluetooth state changes are watched from construction onward, even
     * before any scan is requested.
     */
    public BleScanner(Context context) {
        this.context = context;
        if (BleScanController.instance == null) {
            BleScanController.instance = new MarshmallowScanner(context);
        }
        scanManager = BleScanController.instance;
        handler = new Handler(Looper.getMainLooper());
        context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * 蓝牙状态变化的广播接收器：蓝牙已开启且有扫描请求时，延迟后重新执行 doScan(false)，否则标记为未在扫描。
     */
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // 检查蓝牙是否开启以及是否有扫描请求
                    if (AppUtils.isBluetoothEnabled(BleScanner.this.context) && !pendingRequests.isEmpty()) {
                        // 添加延迟再次扫描
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The withoutName flag given to startScan is not stored, so a scan
                                // restarted here always passes false.
                                doScan(false);
                            }
                        }, 1500);
                    }
                    else {
                        // Any other state change, including Bluetooth coming on with no pending
                        // key, only clears the flag so a later startScan can begin a fresh scan.
                        BleScanner.this.scanning = false;
                    }
                    break;
            }
        }
    };

    /**
     *获取 BleScanner 实例
     *如果实例不存在，创建一个新的 BleScanner 实例并返回
     */
    public static BleScanner getInstance(Context context) {
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new BleScanner(context);
        }

        return instance;
    }

    /**
     * 登记一个扫描请求，必要时启动扫描.
     */
    public void startScan(String key, boolean withoutName) {
        // Both flags are static, so a new request resets them for every instance and forgets an
        // earlier match.
        targetFound = false;
        anyResultReceived = false;
        // Set.add returns false for a key already pending; isNew only feeds the log line.
        boolean isNew = pendingRequests.add(key);
        String message = LogUtil.joinArgs("c", "广播启动扫描：" + key + " --isNew：" + isNew
                + " --listener.size: " + pendingRequests.size() + " --isScanning: " + scanning);
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", message);
        }
        // A scan starts whenever none is running, for a new key or one still pending. For example,
        // a repeat of the same key while scanning does nothing, and a second distinct key leaves
        // the current scan as it is.
        if (!scanning) {
            doScan(withoutName);
        }
    }

    // 是否已扫描到目标设备
    public static boolean targetFound = false;
    // 是否收到过任何扫描结果
    public static boolean anyResultReceived = false;

    /**
     * One callback serves failures and found devices; doScan and timeoutTask also call it directly
     * to report their own failures.
     */
    public BleEventListener resultListener = new BleEventListener() {
        /**
         * 扫描失败回调.
         * @param failType
         */
        @Override
        public void onScanFail(int failType) {
            String message = LogUtil.joinArgs("c", "扫描失败:" + failType);
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            // Types without a case, for example 3, report no error code but still clear the
            // requests, stop the scan and broadcast.
            switch (failType) {
                case 1:
                    AppUtils.reportErrorCode(context, 1200);
                    break;
                case 2:
                case 4:
                    AppUtils.reportErrorCode(context, 1203);
                    break;
                case 5:
                    AppUtils.reportErrorCode(context, 1202);
                    break;
                case 6:
                    AppUtils.reportErrorCode(context, 1210);
                    break;
                case 7:
                    AppUtils.reportErrorCode(context, 1201);
                    break;
            }
            // With no key left, a later Bluetooth-on event will not rescan; callers must call
            // startScan again.
            pendingRequests.clear();
            // This also nulls scanListener, so later results go out as local broadcasts.
            stopScanInternal();

            //广播扫描失败
            Intent intent = new Intent("action_scan_fail");
            intent.putExtra("extra_scan_fail_type", failType);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

        /**
         * 扫描到设备的回调.
         * @param result
         */
        @Override
        public void onDeviceFound(ScanResult result) {
            String message = LogUtil.joinArgs("c", "扫描到设备" + result);
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }

            boolean scannedInfo = false;

            // 尚未识别到目标设备时检查广播数据
            if (!targetFound) {
                scannedInfo = false;
                // An empty or null name fails every name check and falls to the final service-UUID
                // branch.
                String name = result.d();
                if (!TextUtils.isEmpty(name) && name.equals("QN-S3")) {
                    if (result.b.c != null
                            && result.b.c.size() > 0
                            && AppUtils.isValidDevice(result)) {
                        // %02X prints each byte as two uppercase hex digits, negative ones
                        // included (a byte of -1 prints FF), so equals compares the first five
                        // bytes exactly; more than 30 bytes are required.
                        if (result.b.g != null
                                && result.b.g.length > 30
                                && String.format("%02X%02X%02X%02X%02X", result.b.g[0], result.b.g[1], result.b.g[2], result.b.g[3], result.b.g[4]).equals("0201060609")) {
                            scannedInfo = true;
                        }
                    }
                } else if (!TextUtils.isEmpty(name) && "QS1".equals(name)) {
                    if (result.b.c != null
                            && result.b.c.size() > 0
                            && AppUtils.isValidDevice(result)) {

                        // Index 8 is read, so at least nine bytes are needed; bytes 0 to 4 and
                        // bytes 7 and 8 must all match.
                        if (result.b.g != null
                                && result.b.g.length > 8
                                && String.format("%02X%02X%02X%02X%02X"
                                        , result.b.g[0]
                                        , result.b.g[1]
                                        , result.b.g[2]
                                        , result.b.g[3]
                                        , result.b.g[4]).equals("0201061BFF")
                                && String.format("%02X%02X"
                                , result.b.g[7]
                                , result.b.g[8]).equals("AABB")) {
                            scannedInfo = true;
                        }

                    }
                } else if (!TextUtils.isEmpty(name) && "OKOK".equals(name)) {
                    // 检查广播数据下标2、3的两个字节
                    byte[] bytes = result.b.g;
                    // Only bytes 2 and 3 are compared, ignoring case, yet the array must be longer
                    // than 16 bytes.
                    if (bytes != null && bytes.length > 16) {
                        String data = String.format("%02X%02X", bytes[2], bytes[3]);
                        if ("AA75".equalsIgnoreCase(data)) {
                            scannedInfo = true;
                        }
                    }
                } else if (!TextUtils.isEmpty(name) && "KitchenScale".equals(name)) {
                    // 检查广播数据下标2、3的两个字节
                    byte[] bytes = result.b.g;
                    // Same rule as the previous branch, with a different expected byte pair.
                    if (bytes != null && bytes.length > 16) {
                        String data = String.format("%02X%02X", bytes[2], bytes[3]);
                        if ("7A5F".equalsIgnoreCase(data)) {
                            scannedInfo = true;
                        }
                    }
                } else {
                    // For any other name, the device qualifies when result.b.b_4 holds one of the
                    // four listed service UUIDs and the validity check passes.
                    if (result.b.b_4 != null) {
                        if (result.b.b_4.contains(new ParcelUuid(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")))
                                || result.b.b_4.contains(new ParcelUuid(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")))
                                || result.b.b_4.contains(new ParcelUuid(UUID.fromString("0000feb3-0000-1000-8000-00805f9b34fb")))
                                || result.b.b_4.contains(new ParcelUuid(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb")))) { //广播包里有此uuid的设备

                            if (result.b.c != null && result.b.c.size() > 0) {

                                if (result.b.c != null
                                        && result.b.c.size() > 0
                                        && AppUtils.isValidDevice(result)) {
                                    scannedInfo = true;
                                }

                            }

                        }
                    }

                }
                // 检测到广播数据，更新标志位
                if (scannedInfo) {
                    // Once set, targetFound stays true until the next startScan, so later results
                    // skip every check but are still forwarded.
                    targetFound = true;
                }
            }

            // Set for every result, whether or not it matched.
            anyResultReceived = true;

            // Any result, even a non-target one, cancels the timeout for the rest of this scan, so
            // timeoutTask fires only when nothing at all was heard.
            handler.removeCallbacks(timeoutTask);
            if (scanListener != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the worker thread because stopScanInternal can null the
                        // field between posting and running.
                        if (BleScanner.scanListener != null) {
                            BleScanner.scanListener.onDeviceFound(result);
                        }
                    }
                });
            } else {
                //广播设备出现
                Intent intent = new Intent("action_device_appear");
                // Fallback outlet, used when no scanListener is set as the result arrives.
                intent.putExtra("extra_device_appear", result);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    };

    /**
     * 处理触发重启扫描
     */
    public Runnable restartTask = new Runnable() {
        @Override
        public void run() {
            String message = LogUtil.joinArgs("c", "重启扫描");
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            // Stops the controller but leaves pendingRequests and timeoutTask as they are;
            // scanning is cleared so the next doScan can start.
            scanManager.stopScan(resultListener);
            scanning = false;
            // Uses the same fallback as doScan; its b is 0, so with the fallback no start is
            // posted and the scan stays stopped.
            ScanConfig config = ScanConfigProvider.Holder.instance.getConfig();
            if (config == null) {
                config = new ScanConfig((ScanConfig.a) null);
                config.a = 0;
                config.g = false;
                config.b = 0;
                // 最长扫描6秒停止
                config.c = 6000L;
                config.f = 15000L;
                config.e = false;
                config.d = null;
            }

            if (config.b > 0) {
                // Together with doScan posting this task after config.a ms, this gives a cycle:
                // for example a = 10000 and b = 2000 scan 10 s, pause 2 s, repeat while keys
                // remain.
                handler.postDelayed(startTask, config.b);
            }

        }
    };

    public Runnable startTask = new Runnable() {
        @Override
        public void run() {
            // 开始扫描逻辑
            doScan(false);
        }
    };

    /**
     * Fails with type 6, which clears every request and stops the scan.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            String message = LogUtil.joinArgs("c", "不能扫描到任何设备");
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            BleEventListener listener = resultListener;
            if (null != listener) {
                listener.onScanFail(6);
            }
        }
    };
    /**
     * Pending timeout, restart and start tasks are cancelled before the controller stops, so none
     * can later fail or restart this scan; pendingRequests are left untouched.
     */
    public final void stopScanInternal() {
        // 取消扫描超时任务
        handler.removeCallbacks(timeoutTask);
        // 关闭周期性扫描任务
        handler.removeCallbacks(restartTask);
        handler.removeCallbacks(startTask);

        // 关闭扫描
        scanManager.stopScan(resultListener);

        scanning = false;
        // Later results are routed to local broadcasts until a caller sets a listener again.
        scanListener = null;
    }

    /**
     * 扫描结果回调.
     */
    public interface ScanListener {
        /**
         * Called on an executor thread, not the main thread.
         */
        void onDeviceFound(ScanResult result);
    }
    /**
     * With Bluetooth off it fails with type 1, which also clears every pending key; otherwise it
     * starts only when idle and at least one key is pending.
     */
    public final void doScan(boolean withoutName) {
        if (!AppUtils.isBluetoothEnabled(context)) { // 蓝牙未开启
            resultListener.onScanFail(1);
            return;
        }
        if (!scanning && !pendingRequests.isEmpty()) {
            scanning = true;

            scanManager.setListenerWithFlag(resultListener, withoutName);
            // 开启延时关闭扫描
            ScanConfig config = ScanConfigProvider.Holder.instance.getConfig();
            if (config == null) {
                config = new ScanConfig((ScanConfig.a) null);
                config.a = 0;
                config.g = false;
                config.b = 0;
                // 最长扫描6秒停止
                config.c = 6000L;
                config.f = 15000L;
                config.e = false;
                config.d = null;
            }
            // A config.c of zero or less posts no timeout, so the scan runs until stopped.
            if (config.c > 0) {
                handler.postDelayed(timeoutTask, config.c);
            }

            // 关闭周期性扫描任务
            handler.removeCallbacks(restartTask);
            // Removing before posting keeps at most one restart or start pending on the handler.
            handler.removeCallbacks(startTask);

            // A config.a of zero, as in the fallback, means one scan with no periodic restart.
            if (config.a > 0) {
                // 周期性开启
                handler.postDelayed(restartTask, config.a);
            }
        }
    }
}
