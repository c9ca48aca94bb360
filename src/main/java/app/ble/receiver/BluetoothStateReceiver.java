/*
 * Reads the adapter state extra from a Bluetooth broadcast, defaulting to -1, and takes no action
 * for any state.
 */
package app.ble.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 蓝牙广播
 */

public class BluetoothStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
        // 蓝牙状态变化暂不处理
        if (state != BluetoothAdapter.STATE_OFF) {
        }
    }
}
