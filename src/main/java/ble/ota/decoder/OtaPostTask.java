/*
 * Runs a firmware upload off the notification thread by calling OtaDecoderImpl.postSectors on the
 * held decoder, and logs any IOException instead of letting it escape the executor thread.
 */
package ble.ota.decoder;

import android.util.Log;

import app.ble.log.LogUtil;

import java.io.IOException;

public class OtaPostTask implements Runnable {
    public final OtaDecoderImpl ota;

    public OtaPostTask(OtaDecoderImpl ota) {
        this.ota = ota;
    }

    @Override
    public void run() {

        try {

            OtaDecoderImpl.postSectors(ota);

        } catch (IOException e) {

            e.printStackTrace();

            String message = LogUtil.format(new Object[]{"OTADecoderImpl", "receiveCommandStartAck IOException: " + e.toString()});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
        }
    }
}
