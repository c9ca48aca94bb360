// Stand-in for the vendor scale SDK's disconnect completion task (the app names it
// app.ble.api.core.DisconnectTask; not served by any registry): posted after the connection
// services have been told to disconnect, it forgets the connected device and reports success.
package app.ble.api.core;

import app.ble.api.BleApi;

import com.qn.device.constant.CheckStatus;

import scalelib.sdk.api.callback.ResultCallback;

public class DisconnectTask implements Runnable {
    private final BleApi api;
    private final ResultCallback callback;

    public DisconnectTask(BleApi api, ResultCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void run() {
        api.connectedDevice = null;
        BleApi.lastStatus = CheckStatus.OK;
        if (callback != null) {
            callback.onResult(BleApi.lastStatus.getCode(), BleApi.lastStatus.getMsg());
        }
    }
}
