/*
 * For a non-null intent, ignores its action and extras and only writes a fixed error message under
 * "qn-ble-log" when LogUtil.enabled is set.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.ble.log.LogUtil;

public class KitchenEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }

        String s = LogUtil.buildMessage(new Object[]{"KitchenEventReceiver", "当前device为null"});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", s);
        }
    }
}
