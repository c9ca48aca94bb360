/*
 * Decodes scale notifications and answers them through the callback, which must be a
 * ScaleBleService. onDataReceived branches on the first byte. Packets starting with 18 record the
 * device's sequence number and get a reply with user settings. Packets starting with 16 carry a
 * weight, with byte 5 marking it as live, stable or final. Packets starting with 20 get a plain
 * reply. The sequence from the last 18 packet is echoed in every reply, and the resistance stored
 * on a stable reading feeds the final measured result. onMeasure sends computed weight, BMI and
 * BMR back to the scale.
 */
package ble.scale.decoder;

import android.util.Log;

import androidx.annotation.RequiresApi;

import com.dorverio.dove.utils.AppUtils;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleConfig;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;

import app.ble.log.LogUtil;
import app.scale.device.ScaleDecoder;
import app.ble.payload.ProtocolState;
import app.scale.service.MeasurePresenter;
import app.scale.food.ScaleBleService;
import app.scale.state.ScaleConfigHolder;

import java.util.Calendar;
import java.util.UUID;

public class YolandaDecoderImpl extends ScaleDecoder implements WifiDecoderListener {
    public ProtocolState protocolState;
    public int resistance;
    public int peakResistance;
    /**
     * The divisor handed to divideToRange along with the raw weight.
     */
    public double scaleFactor = 10.0d;
    public boolean hasResistance = false;
    /**
     * Set by the first full-length 18 packet seen in state 1, so the move to state 5 happens only
     * once.
     */
    public boolean started;
    /**
     * The last sequence byte (0-255) taken from an 18 packet and echoed in every reply and
     * command; it is 0 until one arrives.
     */
    public int sequence;
    public WifiScaleCallback callback3;

    public YolandaDecoderImpl(BleScale bleScale, BleUser bleUser, WifiScaleCallback callback) {
        super(bleScale, bleUser, callback);
        this.callback3 = callback;
        this.protocolState = new ProtocolState();
        this.protocolState.limit = bleScale.a;
        BleScaleConfig config = ScaleConfigHolder.ScaleConfigInstance.INSTANCE.getConfig();
        this.protocolState.index = config.a;
    }

    @Override
    public void onDataReceived(UUID characteristicUUID, byte[] data) {
        // Null packets are ignored. A non-null packet needs bytes up to index 7 for a 16 packet
        // and up to index 2 for an 18 packet.
        if (data != null) {
            switch (data[0]) {
                case (byte) 16:
                    // Bytes 3-4 form the raw weight, scaled through divideToRange with
                    // scaleFactor.
                    double weight = divideToRange(AppUtils.bytesToInt(data[3], data[4]), this.scaleFactor);
                    switch (data[5]) {
                        // Status 0 is a live reading: state 6 and a realtime weight with 0.0 as
                        // its second value.
                        case (byte) 0:
                            setState(6);
                            ((ScaleBleService) callback3).onRealtimeWeight(weight, 0.0d);
                            return;
                        // Status 1 is the stable reading: it is acked, its resistance is stored,
                        // the user settings go out as command 17 and the stable weight is
                        // broadcast.
                        case (byte) 1:
                            ((ScaleBleService) callback3).writeMeasureCommand(characteristicUUID, AppUtils.buildReply(this.sequence, 16));
                            // Bytes 6 and 7 hold the resistance. hasResistance records whether this
                            // measurement's resistance is above zero.
                            this.resistance = AppUtils.bytesToInt(data[6], data[7]);
                            this.peakResistance = this.resistance;
                            this.hasResistance = this.resistance > 0;
                            String resistanceLog = LogUtil.format(new Object[]{"YolandaDecoderImpl",
                                    "本次测量时是否有完整的阻抗测量：" + this.hasResistance + ",阻抗值为：" + this.resistance});
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", resistanceLog);
                            }
                            // clamp the user values to the ranges the scale accepts
                            int height = this.user.height;
                            if (height < 60) {
                                height = 60;
                            } else if (height > 220) {
                                height = 220;
                            }
                            int userAge = this.user.d();
                            // userAge is clamped the same way to 6..80, so 3 becomes 6, 85 becomes
                            // 80 and 40 stays 40; a height of 50 likewise becomes 60.
                            int age = userAge >= 6 ? (userAge > 80 ? 80 : userAge) : 6;
                            ((ScaleBleService) callback3).writeMeasureCommand(characteristicUUID, AppUtils.buildCommand(17, this.sequence, height, age, this.user.gender, 1));
                            ((ScaleBleService) callback3).broadcastStableWeight(weight);
                            return;
                        // Status 2 is the final reading, built with the current time and the
                        // resistance from the last stable reading. It is always acked, but only
                        // the first such packet is broadcast, because state 9 turns repeats into
                        // no-ops.
                        case (byte) 2:
                            ((ScaleBleService) callback3).writeMeasureCommand(characteristicUUID, AppUtils.buildReply(this.sequence, 16));
                            ScaleMeasuredBean data2 = createMeasuredBean(buildScaleData(weight, Calendar.getInstance().getTime(), this.resistance, this.peakResistance, this.hasResistance), user);
                            if (state != 9) {
                                setState(9);
                                MeasurePresenter broadcaster = ((ScaleBleService) this.callback3).presenter;
                                if (broadcaster != null) {
                                    broadcaster.broadcastMeasured(data2);
                                }
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                case (byte) 18:
                    // The sequence is read before the length check, so 18 packets shorter than 10
                    // bytes still update it.
                    this.sequence = data[2] & 255;
                    if (data.length >= 10) {
                        if (!this.started && state == 1) {
                            this.started = true;
                            setState(5);
                        }

                        // The last argument of command 19 is 2 only for deviceType 2 or 8 and 1
                        // otherwise, so 4 or 1 give 1. Gender 1 is sent as 0 and any other value
                        // as 1, and height and user.d() go unclamped.
                        BleScaleConfig config = ScaleConfigHolder.ScaleConfigInstance.INSTANCE.getConfig();
                        int deviceType;
                        if (config == null) {
                            deviceType = 1;
                        } else {
                            deviceType = config.a;
                        }
                        ((ScaleBleService) callback3).writeMeasureCommand(characteristicUUID, AppUtils.buildCommand(19, this.sequence, this.user.height, this.user.d(), this.user.gender != 1 ? 1 : 0, deviceType != 2 && (deviceType == 4 || deviceType != 8) ? 1 : 2));
                        return;
                    }
                    return;
                case (byte) 20:
                    ((ScaleBleService) callback3).writeMeasureCommand(characteristicUUID, AppUtils.buildReply(this.sequence, 20));
                    return;
            }
        }
    }

    @Override
    public void onMeasure(UUID uuid, double weight, int status, double bmi, int bmr) {

        // Weight and BMI are sent as tenths truncated to int and split into high and low bytes, so
        // 72.5 gives 725, sent as 2 and 213. bmr is passed as it is.
        int weightMeasure = (int) (weight * 10.0);
        int bmiMeasure = (int) (bmi * 10.0);
        ((ScaleBleService) callback3).writeMeasureCommand(uuid, AppUtils.buildCommand(31, this.sequence, 16, (weightMeasure >> 8), (weightMeasure & 255), status, (bmiMeasure >> 8), (bmiMeasure & 255), bmr));
    }

    @Override
    @RequiresApi(api = 18)
    public void onDataReceived2(UUID uuid, byte[] data) {
        if (data == null) {
            return;
        }
        onDataReceived(uuid, data);
    }

}
