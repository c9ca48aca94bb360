/*
 * Parses CP30A height scale frames into a ScaleHeightBean. onDataReceived drops null input and
 * passes the rest to onDataReceived2, which reads fixed byte offsets from frames that start with
 * 0x10. The bean is broadcast locally through the HeightScaleServiceManager given as the listener.
 * Each parsed frame is then answered through that same manager.
 */
package app.scale.heightdecoder;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ble.log.LogUtil;
import app.ble.profile.BleProfileService;
import app.scale.device.ScaleDecoder;

import com.dorverio.dove.utils.AppUtils;
import com.qingniu.heightscale.model.ScaleHeightBean;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;

import heightscale.ble.HeightScaleServiceManager;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;

public class CP30ADecoder extends ScaleDecoder implements HeightDecoder {

    public DecodeListener listener;

    public CP30ADecoder(BleScale scale, BleUser user, DecodeListener listener) {
        super(scale, user, listener);
        this.listener = listener;
    }

    @Override
    public void onDataReceived(UUID uuid, byte[] sourceData2) {
        if (sourceData2==null) return;
        onDataReceived2(uuid,sourceData2);
    }

    @Override
    public void onDataReceived2(UUID uuid, byte[] sourceData) {
        if (sourceData==null) return;
        // 数据长度是否异常
        if (sourceData.length < 12) {
            // Frames shorter than 12 bytes are logged and dropped here, before any offset up to
            // index 10 is read.
            String message = LogUtil.format(new Object[]{"HeightCP30ADecoderImpl", "数据长度异常，不进行测量数据的解析"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            return;
        }
        // Only frames whose first byte is 0x10 are parsed. Any other frame is ignored and gets no
        // reply.
        if (sourceData[0] == (byte) 0x10) {
            byte device = sourceData[2];
            byte handlerType = sourceData[3];
            // Height is the two-byte value at indices 4 and 5 times 0.1, so if bytesToInt yields
            // 1705 the height is 170.5. The BWS value at 7 and 8 is read only when byte 6 equals
            // 1; otherwise it is 0.
            double height = AppUtils.bytesToInt(sourceData[4], sourceData[5]) * 0.1; // 身高
            byte hasBWS = sourceData[6];
            double bws = hasBWS == 1 ? AppUtils.bytesToInt(sourceData[7], sourceData[8]) * 0.1 : 0;
            double weight = divideToRange(AppUtils.bytesToInt(sourceData[9], sourceData[10]), 0.01d);

            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime(); // 获取当前时间

            ScaleHeightBean heightBean = new ScaleHeightBean();
            heightBean.c = handlerType;
            heightBean.e = bws;
            heightBean.b = device;
            heightBean.d = height;
            heightBean.a = scale.b_4;
            heightBean.f = hasBWS;
            heightBean.h = this.user.userId;
            heightBean.g = weight;
            int status = scale.c;

            // A broadcast happens only while state is not 9, and setState(9) comes first. The
            // acknowledgement after this block is still written for every 0x10 frame.
            if (state != 9) {

                this.setState(9);
                // The listener passed to the constructor must be a HeightScaleServiceManager, or
                // these casts throw ClassCastException.
                BleProfileService service = (HeightScaleServiceManager) listener;
                Objects.requireNonNull(service);
                Intent intent = new Intent("com.qingniu.heightscale.ACTION_HEIGHT_RESULT");
                intent.putExtra("com.qingniu.heightscale.EXTRA_HEIGHT_RESULT", heightBean);
                LocalBroadcastManager.getInstance(service.context).sendBroadcast(intent);
            }

            //  当完成测量时，需要应答固件
            byte[] answerData = AppUtils.buildCommand(31, 1);
            ((HeightScaleServiceManager) listener).sendData(uuid, answerData);
        }
    }
}
