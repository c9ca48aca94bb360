/*
 * Decodes notifications from a weighing scale, with the first byte selecting the frame type. Type
 * 16 is a weight frame, decoded into flags, capabilities and a scaled weight, then sent as a local
 * broadcast. Types 20 and 24 are setting replies that are only logged. Type 21 is a scale-side
 * peel notice that is rebroadcast. The listener must be a ScaleFoodManager, whose deviceAddress
 * and context feed the broadcasts. Fields keep the latest frame's values between calls.
 */
package ble.scale.decoder;

import android.content.Intent;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ble.log.LogUtil;
import app.ble.profile.BleProfileService;
import app.scale.device.ExtendedScaleCallback;
import app.scale.device.ScaleDecoder;
import app.ble.payload.ProtocolState;
import app.scale.food.ScaleFoodManager;

import com.dorverio.dove.utils.AppUtils;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;

import java.util.ArrayList;
import java.util.UUID;

public class FoodDecoder extends ScaleDecoder {

    public ProtocolState infoParser;

    public ExtendedScaleCallback listener;

    public int version;

    /**
     * Either 1.0 or 0.1, chosen for each frame by bit 4 of the flags byte.
     */
    public double weightRatio;

    public boolean hasPeel;

    /**
     * app是否支持切换重量单位
     */
    public boolean hasUnitSwitch;

    /**
     * App是否支持去皮
     */
    public boolean hasAppPeel;

    /**
     * 秤支持的重量单位
     */
    public final ArrayList<Integer> supportedUnits = new ArrayList<>();

    /**
     * bleScale and bleUser are not stored, and the base class gets null for both. Only the
     * callback is kept, both as callback and as listener.
     */
    public FoodDecoder(BleScale bleScale, BleUser bleUser, ExtendedScaleCallback scaleCallback) {
        super(null, null, scaleCallback);
        this.listener = scaleCallback;
        this.infoParser = new ProtocolState();
    }

    @Override
    public void onDataReceived2(UUID uuid, byte[] data) {
        if (data == null) {
            return;
        }
        switch (data[0]) {
            // 秤数据
            case 16: {
                int scaleVersion = data[4] & 0xff;
                LogUtil.logError("QNFoodDecoderImpl",
                        "蓝牙方案类型为：" + (data[6] & 0xff) +
                                ",0x01-Nordic方案，0x02-TLRS8232方案，0x03-合泰BC7601方案，0x04-杰理AC6368A方案");
                version = data[7] & 0xff;
                int length = data.length;
                // Capability bits in data[11] arrive only in frames of 13 bytes or more; shorter
                // frames keep the previous values.
                if (length >= 13) {
                    hasPeel = (data[11] & 1) == 1;
                    hasUnitSwitch = (data[11] >> 1 & 1) == 1;
                    hasAppPeel = (data[11] >> 2 & 1) == 1;
                }
                // Only a 14-byte frame carries the unit mask in data[12]. Each set bit i adds the
                // value 1 << i, so mask 0x05 gives [1, 4]. Frames of other lengths leave the list
                // from the last 14-byte frame.
                if (length == 14) {
                    int units = data[12] & 0xff;
                    supportedUnits.clear();
                    if ((units & 1) == 1) {
                        supportedUnits.add(1);
                    }
                    if ((units >> 1 & 1) == 1) {
                        supportedUnits.add(2);
                    }
                    if ((units >> 2 & 1) == 1) {
                        supportedUnits.add(4);
                    }
                    if ((units >> 3 & 1) == 1) {
                        supportedUnits.add(8);
                    }
                    if ((units >> 4 & 1) == 1) {
                        supportedUnits.add(16);
                    }
                }
                // Flag byte layout: bit 0 peel, bit 1 negative, bit 2 overload, bit 3 steady, bit
                // 4 weight scale, bits 5-6 battery number, bit 7 range.
                int flags = data[8] & 0xff;
                boolean isPeel = (flags & 1) == 1;
                boolean isNegative = (flags >> 1 & 1) == 1;
                boolean isOverload = (flags >> 2 & 1) == 1;
                boolean isSteady = (flags >> 3 & 1) == 1;
                int batteryNumber = flags >> 5 & 3;
                int range = flags >> 7 & 1;
                // The 0.1 is the float value 0.1f widened to double.
                weightRatio = (flags >> 4 & 1) == 0 ? 1.0 : 0.10000000149011612;
                LogUtil.logError("QNFoodDecoderImpl",
                        "batteryNumber=" + batteryNumber + ",weightRadio=" + weightRatio + ",range=" + range);
                double rawWeight = AppUtils.combineBytes(data[9], data[10]);
                // Example: if combineBytes gives 1234 and bit 4 is set, the weight is about 123.4;
                // with bit 4 clear it stays 1234.
                double weight = rawWeight * weightRatio;

                // The cast requires the listener to be a ScaleFoodManager, which as a
                // BleProfileService supplies the address and context.
                BleProfileService service = (ScaleFoodManager) listener;
                Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA");
                intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", service.deviceAddress);
                intent.putExtra("com.qingniu.scale.constant.EXTRA_IS_WEIGHT_PEEL", isPeel);
                intent.putExtra("com.qingniu.scale.constant.EXTRA_IS_WEIGHT_NEGATIVE", isNegative);
                intent.putExtra("com.qingniu.scale.constant.EXTRA_IS_WEIGHT_OVERLOAD", isOverload);
                intent.putExtra("com.qingniu.scale.constant.EXTRA_WEIGHT", weight);
                intent.putExtra("com.qingniu.scale.constant.EXTRA_SCALE_VERSION", scaleVersion);
                intent.putExtra("com.qingniu.scale.constant.EXTRA_IS_STEADY", isSteady);
                intent.putExtra("com.qingniu.scale.constant.EXTRA_SCAN_RESULT_DATA", (Parcelable) null);
                intent.putExtra("com.qingniu.scale.constant.EXTRA_WEIGHTRADIO", weightRatio);
                intent.putExtra("com.qingniu.scale.constant.EXTRA_IS_STANDBY", hasPeel);
                intent.putExtra("com.qingniu.scale.constant.EXTRA_IS_SUPPORT_APP_SWITCH_UNIT", hasUnitSwitch);
                intent.putExtra("com.qingniu.scale.constant.EXTRA_IS_SUPPORT_APP_PEEL", hasAppPeel);
                intent.putIntegerArrayListExtra("com.qingniu.scale.constant.EXTRA_SUPPORT_UNIT_LIST", supportedUnits);
                // Sent as a local broadcast, so only receivers registered through
                // LocalBroadcastManager in this process get it.
                LocalBroadcastManager.getInstance(service.context).sendBroadcast(intent);
                break;
            }
            case 24: {
                LogUtil.logError("QNFoodDecoderImpl", "待机时间设置回复：" + (data[2] == 1));
                break;
            }
            case 20: {
                // data[2] is the reply code: 0 is failure, 1 is unit set and 2 is peel set. Other
                // values are not logged.
                if (data[2] == 0) {
                    LogUtil.logError("QNFoodDecoderImpl", "设置失败");
                } else if (data[2] == 1) {
                    LogUtil.logError("QNFoodDecoderImpl", "设置单位成功");
                } else if (data[2] == 2) {
                    LogUtil.logError("QNFoodDecoderImpl", "设置去皮成功");
                }
                break;
            }
            // 秤端通知APP去皮
            case 21: {
                AppUtils.buildCommand(22, data[2]);
                // Only the value 1 counts as a peel request; any other value is broadcast as
                // false.
                boolean isPeel = data[2] == 1;
                LogUtil.logError("QNFoodDecoderImpl", "秤端通知APP秤端启动去皮操作：" + isPeel);
                BleProfileService service = (ScaleFoodManager) listener;
                Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_FOODIET_BLE_PEEL");
                intent.putExtra("com.qingniu.scale.constant.EXTRA_IS_WEIGHT_PEEL", isPeel);
                LocalBroadcastManager.getInstance(service.context).sendBroadcast(intent);
                break;
            }
            default:
                break;
        }
    }
}
