/*
 * Decodes packets from a height-and-weight scale by their first byte, drives a numeric state
 * machine through setState, and reports results to the listener held in device. A type-18 packet
 * opens each session. It records the session id, the capability bits and the weight divisor, then
 * replies with a settings command, a delayed time command and, when a positive count was reported,
 * a delayed command 34. Type-16 packets carry live readings whose subtype in byte 5 gives realtime
 * weight, a stable result, heart rate, realtime height or failure; type-35 packets carry records
 * collected into measuredList. The other types are success or failure replies in the scale's
 * network setup chain, each moving state or starting the next send step. Tasks on mainHandler read
 * the same fields as the packet handler, such as stableWeight, sessionId and expectedStoreCount,
 * at the time they run.
 */
package app.scale.heightdecoder;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.ByteUtils;
import app.ble.log.LogUtil;
import app.ble.profile.BleProfileService;
import heightscale.ble.HeightScaleServiceManager;
import app.scale.device.ScaleDecoder;
import app.ble.payload.ProtocolState;
import app.scale.state.ScaleConfigHolder;
import com.dorverio.dove.utils.AppUtils;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleConfig;
import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Each decoding step reads fields filled by earlier packets, so a type-18 packet has to arrive
 * before type-16 or type-35 packets for the divisor and capability flags to match the scale
 * instead of their defaults (divisor 100, all flags false).
 */
public class HeightScaleDecoder extends ScaleDecoder implements HeightDecoder {
    /**
     * Every send and broadcast casts this to HeightScaleServiceManager, so a listener of any other
     * type throws ClassCastException at the first such call.
     */
    public BaseDecodeListener device; // HeightScaleServiceManager
    public boolean charging;
    /**
     * Holds the raw 16-bit height value times 0.1, so a raw 1755 becomes 175.5; both type-16 and
     * type-35 packets write it, and it keeps whichever came last.
     */
    public double height;
    /**
     * Set from signed byte 13 of the type-18 packet; a type-35 packet whose byte 3 equals it hands
     * measuredList to the service, and a value of zero or below skips the delayed command 34.
     */
    public int expectedStoreCount;
    /**
     * Makes the move to state 5 happen at most once per decoder, on the first full type-18 packet
     * seen while in state 1.
     */
    public boolean started;
    /**
     * Weight from the latest type-16 subtype-0 packet; stable results compare against it exactly
     * to judge impedance completeness, and stableTimeoutTask does nothing while it is 0.0.
     */
    public double stableWeight;
    /**
     * These three flags and charging come from bits 1, 2, 5 and 4 of byte 10 in the type-18 packet
     * and stay false until one arrives.
     */
    public boolean resistanceSupported;
    public boolean impedanceSupported;
    public boolean heartRateSupported;
    /**
     * Divides raw weights; bit 0 of type-18 byte 10 picks 100 when set and 10 when clear, and 100
     * applies before any such packet.
     */
    public double divisor = 100;
    public ProtocolState settings;
    /**
     * Wall-clock milliseconds of the latest subtype-0 packet; a stable reading counts as having
     * full impedance only if it arrives at least 4500 ms later.
     */
    public long lastWeightTime;
    /**
     * Unix time in seconds, captured when the delayed time command runs.
     */
    public long serverTimestamp = 0L;
    /**
     * Unsigned byte 2 of the latest type-18 packet, placed in every command and ack built here;
     * 0xFF reads as 255, not -1.
     */
    public int sessionId;

    /**
     * Copies bleScale.a into settings.limit and the global config's a into settings.index; each
     * type-18 packet reads the config holder again, so a later config change affects the settings
     * command but not these two fields.
     */
    public HeightScaleDecoder(BleScale bleScale, BleUser bleUser, BaseDecodeListener bleProfileService) {
        super(bleScale, bleUser, bleProfileService);
        device = bleProfileService;
        settings = new ProtocolState();
        settings.limit = bleScale.a;
        BleScaleConfig config = ScaleConfigHolder.ScaleConfigInstance.INSTANCE.getConfig();
        settings.index = config.a;
    }

    /**
     * Posted 1500 ms after a type-16 subtype-4 packet with byte 15 equal to 1 and a positive
     * weight; each such packet removes the pending copy first, so the task runs only after 1500 ms
     * pass without another one.
     */
    public Runnable stableTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Moves from 6 to 7 only if a subtype-0 weight was recorded and no other step changed
            // the state meanwhile; a result that already reached state 9 is left as it is.
            if (stableWeight == 0.0 || device == null || state != 6) return;
            setState(7);
        }
    };
    /**
     * Gathers type-35 records across packets; the shown code only adds to it, and the whole list
     * goes to the service each time byte 3 matches expectedStoreCount.
     */
    public List<ScaleMeasuredBean> measuredList = new ArrayList<>();
    public int retryCount;
    /**
     * Reset to 3 by every type-97 reply; while it is positive the task takes its first branch, so
     * the state-21 path runs only once it is zero or below.
     */
    public int wifiRetryLimit = 3;
    public Runnable wifiTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (wifiRetryLimit > 0) {
                retryCount = 0;
                // No retry command is sent; this always ends in a NullPointerException
                Objects.requireNonNull(HeightScaleDecoder.this);
                throw null;
            }
            LogUtil.e("HeightScaleDecoderImpl", "已经发送了三次启动wifi配网的命令了");
            setState(21);
        }
    };

    /**
     * Receives 0 after a successful type-105 reply and 1 after a successful type-111 reply; any
     * non-zero value selects the second log message.
     */
    public final void sendServerUrlCommand(int type) {
        String logMessage;
        if (type == 0) {
            logMessage = LogUtil.joinArgs("HeightScaleDecoderImpl", "发送设置server URL命令");
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", logMessage);
            }
        } else {
            logMessage = LogUtil.joinArgs("HeightScaleDecoderImpl", "发送设置fota lUrl命令");
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", logMessage);
            }
        }

        // No command payload is built, so the build failure is always reported
        logMessage = LogUtil.joinArgs("HeightScaleDecoderImpl", "构建配置服务器命令数据异常");
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", logMessage);
        }
    }


    /**
     * Builds a separate BleUser from six fields of user, so beans made from type-16 results hold
     * their own object; type-35 records pass user itself.
     */
    public final BleUser copyUser() {
        BleUser copyUser = new BleUser();
        copyUser.athleteType = this.user.athleteType;
        copyUser.birthday = this.user.birthday;
        copyUser.height = this.user.height;
        copyUser.gender = this.user.gender;
        copyUser.userId = this.user.userId;
        copyUser.clothesWeight = this.user.clothesWeight;
        return copyUser;
    }


    /**
     * Receives true after a successful type-97 reply and false after a successful type-101 reply,
     * so the name step comes before the password step.
     */
    public final void sendWifiCommand(boolean wifiName) {
        String logMessage;
        if (wifiName) {
            logMessage = LogUtil.joinArgs("HeightScaleDecoderImpl", "发送设置wifi名称命令");
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", logMessage);
            }
        } else {
            logMessage = LogUtil.joinArgs("HeightScaleDecoderImpl", "发送设置wifi密码命令");
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", logMessage);
            }
        }

        // No command payload is built, so the build failure is always reported
        logMessage = LogUtil.joinArgs("HeightScaleDecoderImpl", "构建WIFI配网命令数据异常");
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", logMessage);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onDataReceived(UUID uuid, byte[] dataBuffer) {
        if (dataBuffer == null) return;
        onDataReceived2(uuid, dataBuffer);
    }

    /**
     * Dispatches on byte 0, read as a signed byte, and ignores types without a case.
     */
    @Override
    public void onDataReceived2(UUID uuid, final byte[] dataBuffer) {
        if (dataBuffer == null) {
            return;
        }
        String messageStr;

        // Branches that end in break fall through to the shared Log.e after the switch, which is
        // why each of them assigns messageStr first; branches that return skip that log.
        switch (dataBuffer[0]) {
            case 18: {
                // Read before the length check, so even a short type-18 packet updates sessionId.
                this.sessionId = dataBuffer[2] & 255;
                // Packets under 15 bytes stop here, before any flag or command work.
                if (dataBuffer.length < 15) {
                    return;
                }

                this.expectedStoreCount = dataBuffer[13];
                if (!this.started && this.state == 1) {
                    this.started = true;
                    this.setState(5);
                }

                // packetIndex and packetCount come from positions 9 and 11 as signed bytes.
                this.packetIndex = dataBuffer[9];
                this.packetCount = dataBuffer[11];
                Objects.requireNonNull(this.settings);
                Objects.requireNonNull(this.settings);
                // Byte 10 is a bit field: for 0x23 (binary 0010 0011), bit 0 gives divisor 100,
                // bit 1 resistance support and bit 5 heart-rate support, while charging (bit 4)
                // and impedance (bit 2) stay false.
                this.divisor = ((dataBuffer[10] & 1) == 1) ? 100.0D : 10.0D;
                this.charging = ((dataBuffer[10] >> 4 & 1) == 1);
                this.heartRateSupported = ((dataBuffer[10] >> 5 & 1) == 1);
                this.resistanceSupported = ((dataBuffer[10] >> 1 & 1) == 1);
                this.impedanceSupported = ((dataBuffer[10] >> 2 & 1) == 1);
                BleScaleConfig scaleConfig = ScaleConfigHolder.ScaleConfigInstance.INSTANCE.getConfig();
                int configMode;
                // With no config object the mode defaults to 1 and the length to 16.
                if (scaleConfig == null) {
                    configMode = 1;
                } else {
                    configMode = scaleConfig.a;
                }

                int length;
                if (scaleConfig == null) {
                    length = 16;
                } else {
                    length = scaleConfig.b;
                }
                // sendCmd starts at 1, so an unlisted mode, or mode 4 on a scale without
                // resistance support, sends 1; mode 8 drops to 2, not 1, when impedance is
                // unsupported.
                int sendCmd = 1;
                switch (configMode) {
                    case 2:
                        sendCmd = 2;
                        break;
                    case 4:
                        if (this.resistanceSupported) {
                            sendCmd = 4;
                        }
                        break;
                    case 8:
                        // Mode 8 is kept only when the scale reports impedance support
                        sendCmd = this.impedanceSupported ? 8 : 2;
                        break;
                }

                BleUser bleUser = this.user;
                // Parameter order is sendCmd, length, user height, user.d(), then a gender value
                // that is 0 when gender is 1 and 1 for any other value.
                int[] paramsSettings = new int[]{sendCmd, length, bleUser.height, bleUser.d(), this.user.gender == 1 ? 0 : 1};

                // Command 19 goes out at once; the time command at 300 ms and command 34 at 600 ms
                // are posted on mainHandler so they follow it in that order.
                byte[] data = AppUtils.buildCommand(19, this.sessionId, paramsSettings);
                ((HeightScaleServiceManager) this.device).sendData(uuid, data);
                this.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Seconds since the epoch, read when the task runs rather than when the
                        // packet arrived.
                        serverTimestamp = System.currentTimeMillis() / 1000L;
                        int[] cmdIndex = new int[4];

                        // Splits the low 32 bits least significant first: 0x65A1B2C3 gives 0xC3,
                        // 0xB2, 0xA1, 0x65.
                        for (int i = 0; i < 4; ++i) {
                            cmdIndex[i] = (int) (serverTimestamp >> i * 8) & 255;
                        }

                        // sessionId is read at run time, so a newer type-18 packet that arrives
                        // within 300 ms changes the id this command carries.
                        byte[] data = AppUtils.buildCommand(32, sessionId, cmdIndex);
                        ((HeightScaleServiceManager) device).sendData(uuid, data);
                    }
                }, 300L);
                this.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped when expectedStoreCount is zero or negative; because byte 13 is
                        // read signed, values of 0x80 and above also skip it.
                        if (expectedStoreCount > 0) {
                            byte[] data = AppUtils.buildCommand(34, sessionId);
                            ((HeightScaleServiceManager) device).sendData(uuid, data);
                        }

                    }
                }, 600L);
                BleProfileService supportService = (HeightScaleServiceManager) this.device;
                // Heart-rate support is broadcast on every full type-18 packet, whether the scale
                // is charging or not.
                Intent supportIntent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_IS_SUPPORT_DATA");
                supportIntent.putExtra("com.qingniu.scale.constant.IS_SUPPORT_HEART_DATA", this.heartRateSupported);
                LocalBroadcastManager.getInstance(supportService.context).sendBroadcast(supportIntent);
                // A charging scale returns after posting the 100 ms task, so the battery broadcast
                // below goes out only for scales that are not charging.
                if (this.charging) {
                    LogUtil.logDebug("HeightScaleDecoderImpl", "充电款秤");
                    this.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.logDebug("HeightScaleDecoderImpl", "发送读取命令");
                            // Only checks the service; no read command is sent
                            Objects.requireNonNull((HeightScaleServiceManager) device);
                        }
                    }, 100L);
                    return;
                }
                BleProfileService batteryService = (HeightScaleServiceManager) this.device;
                Intent batteryIntent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_BATTERY_DATA");
                // -1 is sent as the battery value, along with the device address.
                batteryIntent.putExtra("com.qingniu.scale.constant.EXTRA_BATTERY_DATA", -1);
                batteryIntent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", batteryService.deviceAddress);
                LocalBroadcastManager.getInstance(batteryService.context).sendBroadcast(batteryIntent);
                return;
            }

            case 35: {
                // Weight comes from bytes 8 and 9 scaled by the divisor from the last type-18
                // packet; a zero weight drops the packet below, after height has already been
                // updated.
                double weight = this.divideToRange(AppUtils.shiftAndMask(dataBuffer[8], dataBuffer[9]), this.divisor);
                double weightScaler = (double) AppUtils.shiftAndMask(dataBuffer[15], dataBuffer[16]);
                this.height = weightScaler * 0.1D;
                int heightMode = dataBuffer[17] & 255;
                if (weight == 0.0D) return;

                // Bytes 4 to 7 form a little-endian count of seconds, converted to milliseconds:
                // bytes 0x10, 0x00, 0x00, 0x00 give 16 seconds, so 16000 ms.
                long timestamp = (long) ((dataBuffer[7] << 24 & 0xFF000000) | (dataBuffer[6] << 16 & 0x00FF0000) | (dataBuffer[5] << 8 & 0x0000FF00) | (dataBuffer[4] & 0x000000FF)) * 1000L;
                messageStr = LogUtil.joinArgs("HeightScaleDecoderImpl", ByteUtils.withTimestamp("测量时间戳为：", timestamp));
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", messageStr);
                }

                int limitValue = AppUtils.shiftAndMask(dataBuffer[10], dataBuffer[11]);
                int limitValue1 = AppUtils.shiftAndMask(dataBuffer[12], dataBuffer[13]);
                // Readings of 60000 or more are stored as 0, the same cutoff the type-16 path
                // uses.
                int resistance50 = limitValue >= 60000 ? 0 : limitValue;
                int resistance500 = limitValue1 >= 60000 ? 0 : limitValue1;
                BleScaleData scaleData = this.buildScaleData(weight, new Date(timestamp), resistance50, resistance500, false);
                scaleData.setHeight(this.height);
                scaleData.setHeightMode(heightMode);
                // Heart rate is unsigned byte 14, set only when the last type-18 packet reported
                // support.
                if (this.heartRateSupported) {
                    scaleData.setHeartRate(dataBuffer[14] & 255);
                }

                ScaleMeasuredBean scaleMeasuredBean = this.createMeasuredBean(scaleData, this.user);
                this.measuredList.add(scaleMeasuredBean);
                LogUtil.logDebug("HeightScaleDecoderImpl", ByteUtils.builderWith("storeList:").append(this.measuredList.size()).toString());
                // Byte 3 is compared with the count from the last type-18 packet, and records only
                // accumulate until they match; the size test always passes because a bean was just
                // added.
                if (dataBuffer[3] == this.expectedStoreCount && this.measuredList.size() > 0) {
                    ((HeightScaleServiceManager) this.device).onMeasuredList(this.measuredList);
                }
                return;
            }
            // Setup replies carry their result in byte 2, where 1 means success; on failure 105,
            // 111 and 115 go to state 31, while 97, 101 and 116 go to 21.
            case 105:
                if (dataBuffer[2] != 1) {
                    messageStr = LogUtil.joinArgs("HeightScaleDecoderImpl", "server ip设置失败");
                    // setState(31) runs on both paths; logging only decides whether the message is
                    // written first.
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", messageStr);
                        this.setState(31);
                        return;
                    }

                    this.setState(31);
                    return;
                }

                this.sendServerUrlCommand(0);
                return;
            case 115:
                if (dataBuffer[2] != 1) {
                    messageStr = LogUtil.joinArgs("HeightScaleDecoderImpl", "加密密钥设置失败");
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", messageStr);
                        this.setState(31);
                        return;
                    }

                    this.setState(31);
                    return;
                }

                // On success the state passes through 32 and then 22, in that order, before the
                // three messages.
                this.setState(32);
                this.setState(22);
                messageStr = LogUtil.joinArgs("HeightScaleDecoderImpl", "加密密钥设置成功");
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", messageStr);
                }

                messageStr = LogUtil.joinArgs("HeightScaleDecoderImpl", "WIFI服务器配置完成");
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", messageStr);
                }

                messageStr = LogUtil.joinArgs("HeightScaleDecoderImpl", "秤端配网成功，流程完成");
                // With logging on, break sends the last message to the shared Log.e after the
                // switch; with it off, that message is never written.
                if (LogUtil.enabled) {
                    break;
                }

                return;
            case 101:
                if (dataBuffer[2] != 1) {
                    this.setState(21);
                    return;
                }

                // Success here starts the second send step, with false.
                sendWifiCommand(false);
                return;
            case 111:
                if (dataBuffer[2] != 1) {
                    messageStr = LogUtil.joinArgs("HeightScaleDecoderImpl", "启动fotaurl设置失败");
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", messageStr);
                        this.setState(31);
                        return;
                    }

                    this.setState(31);
                    return;
                }

                sendServerUrlCommand(1);
                return;
            case 116: {
                if (dataBuffer[2] != 1) {
                    this.setState(21);
                    messageStr = LogUtil.joinArgs("HeightScaleDecoderImpl", "秤端连接网络失败");
                    if (LogUtil.enabled) {
                        break;
                    }

                    return;
                }

                messageStr = LogUtil.joinArgs("HeightScaleDecoderImpl", "秤端连接网络成功");
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", messageStr);
                }

                // A successful network connection is answered with command 117 carrying 1.
                byte[] data = AppUtils.buildCommand(117, 1);
                ((HeightScaleServiceManager) this.device).sendData(uuid, data);
                this.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing further is sent; this always ends in a NullPointerException
                        Objects.requireNonNull(HeightScaleDecoder.this);
                        throw null;
                    }
                }, 100L);
                return;
            }
            // Unlike the other replies, 119 maps failure to state 35 and success to 34.
            case 119:
                if (dataBuffer[2] != 1) {
                    this.setState(35);
                    messageStr = LogUtil.joinArgs("HeightScaleDecoderImpl", "wifi未连接");
                    if (LogUtil.enabled) {
                        break;
                    }

                    return;
                }

                this.setState(34);
                messageStr = LogUtil.joinArgs("HeightScaleDecoderImpl", "wifi已成功");
                if (LogUtil.enabled) {
                    break;
                }

                return;
            case 97:
                // Any reply to 97 resets the retry budget and cancels the pending timeout,
                // whatever byte 2 holds.
                this.wifiRetryLimit = 3;
                this.mainHandler.removeCallbacks(this.wifiTimeoutTask);
                if (dataBuffer[2] != 1) {
                    this.setState(21);
                    return;
                }

                sendWifiCommand(true);
                return;
            case 16: {
                if (dataBuffer.length < 16) {
                    return;
                }

                int limitValue2;
                int limitValue3;
                // Weight from bytes 3-4 and height from bytes 11-12 are decoded before byte 5 is
                // checked, so height changes even for subtypes that return early.
                double encryptedWeightKg = this.divideToRange(AppUtils.shiftAndMask(dataBuffer[3], dataBuffer[4]), this.divisor);
                double encryptedWeightKg2 = (double) AppUtils.shiftAndMask(dataBuffer[11], dataBuffer[12]);
                this.height = encryptedWeightKg2 * 0.1D;
                // The two resistance readings come from bytes 6-7 and 8-9.
                limitValue2 = AppUtils.shiftAndMask(dataBuffer[6], dataBuffer[7]);
                limitValue3 = AppUtils.shiftAndMask(dataBuffer[8], dataBuffer[9]);

                // Subtype 0 is a live weight: it sets state 6, and each such packet refreshes both
                // stableWeight and lastWeightTime, so the 4500 ms window counts from the most
                // recent one.
                if (dataBuffer[5] == 0) {
                    this.setState(6);
                    this.stableWeight = encryptedWeightKg;
                    this.lastWeightTime = System.currentTimeMillis();
                    ((HeightScaleServiceManager) this.device).onRealtimeWeight(encryptedWeightKg, 0.0D);
                    return;
                }

                byte[] data;
                BleScaleData scaleData;
                ScaleMeasuredBean scaleMeasuredBean2;
                if (dataBuffer[5] == 1) {
                    // The ack goes out before decoding, so it is sent even when the result is
                    // dropped later.
                    data = AppUtils.buildAck(this.sessionId, 16);
                    ((HeightScaleServiceManager) this.device).sendData(uuid, data);
                    boolean impedanceMeasured = false;
                    if (limitValue2 >= '\uea60') {
                        limitValue2 = 0;
                    }

                    if (limitValue3 >= '\uea60') {
                        limitValue3 = 0;
                    }

                    // Example: a live 62.5 at 0 ms and a stable 62.5 at 5000 ms give true; a
                    // stable 62.4, or 62.5 at 3000 ms, gives false. Exact equality works because
                    // both values come from the same raw integer and divisor.
                    if (this.stableWeight == encryptedWeightKg && System.currentTimeMillis() - this.lastWeightTime >= 4500L) {
                        impedanceMeasured = true;
                    }

                    messageStr = LogUtil.joinArgs("HeightScaleDecoderImpl", ByteUtils.withFlag("本次测量时是否有完整的阻抗测量：", impedanceMeasured));
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", messageStr);
                    }

                    messageStr = LogUtil.joinArgs("HeightScaleDecoderImpl", ByteUtils.withResistance("本次01测量时的阻抗：resistance50：", limitValue2, "  resistance500：", limitValue3));
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", messageStr);
                    }

                    scaleData = this.buildScaleData(encryptedWeightKg, Calendar.getInstance().getTime(), limitValue2, limitValue3, impedanceMeasured);
                    scaleData.setHeight(this.height);
                    // Height mode 2 is set only for a positive height.
                    if (this.height > 0.0D) {
                        scaleData.setHeightMode(2);
                    }

                    scaleMeasuredBean2 = createMeasuredBean(scaleData, this.copyUser());
                    // Without heart-rate support the result is final: it goes to state 9 and
                    // onMeasured once, and a repeated subtype 1 in state 9 is not delivered again.
                    // With support it waits in state 8 for subtype 2.
                    if (!this.heartRateSupported) {
                        if (this.state != 9) {
                            this.setState(9);
                            BaseDecodeListener listener = this.device;
                            if (listener != null) {
                                listener.onMeasured(scaleMeasuredBean2);
                            }
                        }
                    } else {
                        this.setState(8);
                    }
                    // The stable-weight broadcast is sent on both branches.
                    BleProfileService stableService = (HeightScaleServiceManager) this.device;
                    Intent stableIntent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
                    stableIntent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", stableService.deviceAddress);
                    LocalBroadcastManager.getInstance(stableService.context).sendBroadcast(stableIntent);
                    return;
                }

                if (dataBuffer[5] == 2) {
                    data = AppUtils.buildAck(this.sessionId, 16);
                    ((HeightScaleServiceManager) this.device).sendData(uuid, data);
                    if (limitValue2 >= '\uea60') {
                        limitValue2 = 0;
                    }

                    if (limitValue3 >= '\uea60') {
                        limitValue3 = 0;
                    }

                    boolean impedanceComplete = this.stableWeight == encryptedWeightKg && System.currentTimeMillis() - this.lastWeightTime >= 4500L;
                    messageStr = LogUtil.joinArgs("HeightScaleDecoderImpl", ByteUtils.withFlag("本次测量时是否有完整的阻抗测量：", impedanceComplete));
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", messageStr);
                    }

                    scaleData = this.buildScaleData(encryptedWeightKg, Calendar.getInstance().getTime(), limitValue2, limitValue3, impedanceComplete);
                    scaleData.setHeight(this.height);
                    // Heart rate is unsigned byte 10 here and in subtype 4.
                    scaleData.setHeartRate(dataBuffer[10] & 255);
                    scaleMeasuredBean2 = createMeasuredBean(scaleData, this.copyUser());
                    // A result already delivered in state 9 stops here; otherwise control leaves
                    // the if-else and reaches the shared delivery after it.
                    if (this.state == 9) {
                        return;
                    }
                } else {
                    if (dataBuffer[5] == 3) {
                        // Realtime height is broadcast as the raw integer, without the 0.1 scaling
                        // applied to height.
                        int realTimeHeight = AppUtils.shiftAndMask(dataBuffer[11], dataBuffer[12]);
                        messageStr = LogUtil.joinArgs("HeightScaleDecoderImpl", ByteUtils.withHeight("实时身高为：", realTimeHeight));
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", messageStr);
                        }

                        BleProfileService heightService = (HeightScaleServiceManager) this.device;
                        Intent heightIntent = new Intent("com.qingniu.heightscale.ACTION_REAL_TIME_HEIGHT");
                        heightIntent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", heightService.deviceAddress);
                        heightIntent.putExtra("com.qingniu.heightscale.EXTRA_REAL_TIME_HEIGHT", (double) realTimeHeight);
                        LocalBroadcastManager.getInstance(heightService.context).sendBroadcast(heightIntent);
                        return;
                    }

                    // Subtype 5 reports failure; any subtype above 5, or negative, is ignored.
                    if (dataBuffer[5] != 4) {
                        if (dataBuffer[5] == 5) {
                            ((HeightScaleServiceManager) this.device).broadcastMeasureFail();
                            messageStr = LogUtil.joinArgs("HeightScaleDecoderImpl", "身高一体机测量失败");
                            if (LogUtil.enabled) {
                                break;
                            }
                        }

                        return;
                    }

                    // Only a byte 15 value of 0 goes on to build a result, so mode is always 1
                    // where it is used.
                    int mode = (dataBuffer[15] & 255) + 1;
                    if (dataBuffer[15] != 0) {
                        // A byte 15 value of 1 restarts the stable timeout; a zero weight cancels
                        // it without posting it again.
                        if (dataBuffer[15] == 1) {
                            this.mainHandler.removeCallbacks(this.stableTimeoutTask);
                            if (encryptedWeightKg > 0.0D) {
                                this.mainHandler.postDelayed(this.stableTimeoutTask, 1500L);
                            }
                        }

                        return;
                    }

                    data = AppUtils.buildAck(this.sessionId, 16);
                    ((HeightScaleServiceManager) this.device).sendData(uuid, data);
                    if (limitValue2 >= 60000) {
                        limitValue2 = 0;
                    }

                    if (limitValue3 >= 60000) {
                        limitValue3 = 0;
                    }

                    messageStr = LogUtil.joinArgs("HeightScaleDecoderImpl", "本次身高体重测量没有完整的阻抗测量");
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", messageStr);
                    }

                    messageStr = LogUtil.joinArgs("HeightScaleDecoderImpl", ByteUtils.withResistance("本次04测量时的阻抗：resistance50：", limitValue2, "  resistance500：", limitValue3));
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", messageStr);
                    }

                    scaleData = this.buildScaleData(encryptedWeightKg, Calendar.getInstance().getTime(), limitValue2, limitValue3, false);
                    scaleData.setHeight(this.height);
                    scaleData.setHeightMode(mode);
                    scaleData.setHeartRate(dataBuffer[10] & 255);
                    scaleMeasuredBean2 = createMeasuredBean(scaleData, this.copyUser());
                    if (this.state == 9) {
                        return;
                    }

                    // A height of zero or below ends in the failure broadcast instead of delivery.
                    if (!(this.height > 0.0D)) {
                        ((HeightScaleServiceManager) this.device).broadcastMeasureFail();
                        messageStr = LogUtil.joinArgs("HeightScaleDecoderImpl", "身高为0，身高一体机测量失败");
                        if (LogUtil.enabled) {
                            break;
                        }

                        return;
                    }
                }

                // Shared delivery for subtypes 2 and 4: state 9 marks the result as delivered, so
                // later packets of either subtype are dropped.
                this.setState(9);
                BaseDecodeListener measureListener = this.device;
                if (measureListener != null) {
                    measureListener.onMeasured(scaleMeasuredBean2);
                }
                return;
            }
            default:
                return;
        }

        // Reached only through break, with messageStr set by the branch that broke out.
        Log.e("qn-ble-log", messageStr);
    }


}
