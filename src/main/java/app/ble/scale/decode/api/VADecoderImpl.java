/*
 * Decodes the notifications of a scale that uses a command-byte protocol, and drives the handshake
 * that follows a connection. Each packet enters through onDataReceived, which drops null, then
 * onDataReceived2, which switches on the first byte. Some replies trigger the next command: 18
 * leads to a 19 write, 20 to a one-time time sync, 33 to a one-time user sync or visit request,
 * and a successful visit to a 34 read. Other replies become broadcasts through the manager's
 * notifier. Settings learned from types 18 and 20 shape how later weight and metric packets are
 * parsed, and callback5 is cast to ScaleBleVaManager at every use, so the decoder needs that
 * manager as its callback.
 */
package app.ble.scale.decode.api;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ble.log.LogUtil;
import app.ble.payload.ProtocolState;
import app.util.ByteUtils;
import app.scale.device.ScaleDecoder;
import app.scale.service.MeasurePresenter;
import app.scale.state.ScaleConfigHolder;
import app.scale.state.VisitUserHolder;
import app.scale.va.ScaleBleVaManager;

import com.dorverio.dove.utils.AppUtils;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleConfig;
import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;
import com.qingniu.scale.model.VaCustomConfig;
import com.qingniu.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.qingniu.scale.wsp.model.recieve.UserRegisterResult;
import com.qingniu.scale.wsp.model.recieve.UserVisitResult;
import com.qingniu.scale.wsp.model.send.VisitUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VADecoderImpl extends ScaleDecoder implements BroadcastScaleDecoderApi {

    /**
     * Its limit comes from bleScale.a; a limit of 129 switches live and stored results to the
     * three-packet paths that start in cases 16 and 35.
     */
    public ProtocolState scaleSettings;

    /**
     * Index reported in byte 2 of a type 18 packet; it is the second argument of the 19, 34, ack
     * and time-sync commands built here, and stays 0 until that packet arrives.
     */
    public int userIndex;

    /**
     * These four flags are set from bits of byte 10 of a type 18 packet and limit which measure
     * mode is requested; hasHeartRate also adds a heart-rate byte to live packets and a heart
     * index to the extended metrics.
     */
    public boolean isDualFreq;
    public boolean isTripleFreq;
    public boolean isMultiFreq;
    public boolean hasHeartRate;

    /**
     * Scale factor for raw 16-bit weights passed to multiplyToRange: 0.1 until a type 18 packet
     * with bit 0 of its flag byte set makes it 0.01.
     */
    public double weightPrecision;
    /**
     * Bit 0 of byte 3 of a type 20 reply; when 1, muscle mass, bone and lean mass are read as
     * tenths of a percent of weight instead of raw times 0.01.
     */
    public int weightUnitFlag;
    public ScaleDecoderApi callback5;
    /**
     * lastWeight and lastMeasureTime are written by each realtime weight (state 0 in type 16);
     * decodeMeasurement compares against them and the stable-weight broadcast reports lastWeight.
     */
    public double lastWeight;
    /**
     * Set once the stable weight has been broadcast for the current weighing, so states 1 and 2
     * send it only once; a realtime weight packet clears it.
     */
    public boolean isFatStarted;

    /**
     * isUserListRequested and isTimeSynced make the time-sync command and the user step after it
     * run once per decoder instance; nothing shown resets them.
     */
    public boolean isUserListRequested;
    public boolean isTimeSynced;
    public long lastMeasureTime;


    /**
     * Stored records accumulated from types 35, 36 and 37 until the record whose current count
     * equals the total count arrives; the list is then copied, cleared and broadcast as one.
     */
    public List<ScaleMeasuredBean> storedMeasurements = new ArrayList<>();

    /**
     * pendingPackets holds a live result's parts (type 16, then 21 and 22) and storedPackets a
     * stored record's parts (type 35, then 36 and 37); each is cleared when a new first part
     * arrives and drained by polling three entries once it holds three.
     */
    public ConcurrentLinkedQueue<byte[]> pendingPackets = new ConcurrentLinkedQueue<>();
    public ConcurrentLinkedQueue<byte[]> storedPackets = new ConcurrentLinkedQueue<>();

    /**
     * Weight precision starts at 0.1 so weights can be parsed before a type 18 packet reports the
     * scale's real precision.
     */
    public VADecoderImpl(BleScale bleScale, BleUser bleUser, ScaleDecoderApi scaleDecoderApi) {
        super(bleScale, bleUser, scaleDecoderApi);
        this.weightPrecision = 0.1D;
        this.callback5 = scaleDecoderApi;
        this.scaleSettings = new ProtocolState();
        this.scaleSettings.limit = bleScale.a;
        BleScaleConfig config = ScaleConfigHolder.ScaleConfigInstance.INSTANCE.getConfig();
        this.scaleSettings.index = config.a;
    }

    /**
     * Builds a result from a live packet: weight from bytes 5-6 scaled by weightPrecision, two
     * resistances from 7-8 and 9-10, body fat from 11-12 in tenths and, when hasHeartRate, heart
     * rate from byte 13, so the packet needs the 13 or 14 bytes measurementPacketLength returns.
     * The result is timestamped now and attached to a clone of the current user.
     */
    public static ScaleMeasuredBean decodeMeasurement(VADecoderImpl decoder, byte[] packet) {
        double weight = decoder.multiplyToRange(AppUtils.readUInt16(packet[5], packet[6]), decoder.weightPrecision);
        int resistance = AppUtils.readUInt16(packet[7], packet[8]);
        int secondResistance = AppUtils.readUInt16(packet[9], packet[10]);
        // A resistance of 0xEA60 (60000) or more is stored as 0; the same rule applies to the
        // second reading.
        if (resistance >= '\uea60') {
            resistance = 0;
        }

        if (secondResistance >= '\uea60') {
            secondResistance = 0;
        }

        // Full impedance is assumed only if the final weight equals the last realtime weight and
        // at least 4500 ms passed since that realtime packet, e.g. realtime 72.3 at t=0 and final
        // 72.3 at t=5000 ms gives true, while t=3000 ms or a final of 72.4 gives false.
        boolean hasFullImpedance = decoder.lastWeight == weight && System.currentTimeMillis() - decoder.lastMeasureTime >= 4500L;
        String msg = LogUtil.joinArgs("VADecoderImpl", ByteUtils.appendBool("本次测量时是否有完整的阻抗测量：", hasFullImpedance));
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", msg);
        }
        double bodyfat = (double) AppUtils.readUInt16(packet[11], packet[12]) * 0.1D;
        int heartRate = 0;
        if (decoder.hasHeartRate) {
            heartRate = packet[13] & 255;
        }

        BleScaleData scaleData = decoder.buildScaleData(weight, Calendar.getInstance().getTime(), resistance, secondResistance, hasFullImpedance);
        scaleData.setMethod(decoder.scale.c);
        scaleData.setHeartRate(heartRate);
        scaleData.setBodyfat(bodyfat);
        return decoder.createMeasuredBean(scaleData, decoder.user.clone());
    }

    @Override
    public void onDataReceived2(UUID uuid, byte[] payload) {
        String msg;
        if (payload.length == 0) {
            return;
        }
        switch (payload[0]) {
            // Type -95 (0xA1) answers user commands: byte 2 picks register (1), visit (2) or, for
            // any other value, delete; byte 3 is the user index and byte 4 the outcome, so five
            // bytes are needed.
            case -95: {
                if (payload.length < 5) {
                    return;
                }
                int index = payload[3] & 255;
                byte resultType = payload[2];
                if (resultType == 1) {
                    UserRegisterResult registerResult = new UserRegisterResult();
                    boolean success;
                    if (payload[4] == 1) {
                        success = true;
                    } else {
                        success = false;
                    }

                    registerResult.success = success;
                    // On success the index the scale assigned is stored on the user and
                    // syncUserInfo runs again; because index is now above 0, it sends the type 2
                    // form with that slot instead of the slot-0 type 1 form.
                    if (success) {
                        registerResult.userIndex = index;
                        registerResult.userId = this.user.userId;
                        this.user.index = index;
                        this.user.i = true;
                        this.syncUserInfo();
                        msg = LogUtil.joinArgs("VADecoderImpl", ByteUtils.appendInt("注册用户成功,userIndex=", index));
                        if (LogUtil.enabled)
                            Log.e("qn-ble-log", msg);
                    } else {
                        // On failure userIndex keeps its default and only the user id is reported.
                        registerResult.userId = this.user.userId;
                        msg = LogUtil.joinArgs("VADecoderImpl", "注册用户失败，超过秤端最大用户");
                        if (LogUtil.enabled)
                            Log.e("qn-ble-log", msg);
                    }
                    // The notifier must be present here, since requireNonNull throws otherwise;
                    // the delayed final-result tasks instead skip a null notifier.
                    MeasurePresenter presenter = ((ScaleBleVaManager) this.callback5).notifier;
                    Objects.requireNonNull(presenter);
                    Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_VA_USER_REGISTER_DATA");
                    intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", presenter.mac);
                    intent.putExtra("com.qingniu.scale.constant.EXTRA_USER_REGISTER_DATA", registerResult);
                    LocalBroadcastManager.getInstance(presenter.context).sendBroadcast(intent);
                    return;
                }

                if (resultType == 2) {
                    int visitResult = payload[4] & 255;
                    UserVisitResult userVisitResult = new UserVisitResult();
                    userVisitResult.userIndex = index;
                    userVisitResult.visitResult = visitResult;
                    MeasurePresenter presenter = ((ScaleBleVaManager) this.callback5).notifier;
                    Objects.requireNonNull(presenter);
                    Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_VA_USER_VISIT_DATA");
                    intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", presenter.mac);
                    intent.putExtra("com.qingniu.scale.constant.EXTRA_USER_VISIT_DATA", userVisitResult);
                    LocalBroadcastManager.getInstance(presenter.context).sendBroadcast(intent);
                    msg = LogUtil.joinArgs("VADecoderImpl", "用户(" + index + ")访问结果：" + visitResult + "，1-访问成功 0-访问失败");
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", msg);
                    }
                    // A successful visit (byte 4 equal to 1) asks for stored data with command 34
                    // and a two-byte user mask: bit 0 is always set, plus bit index unless index
                    // is 254, e.g. index 3 gives 1 | 8 = 9 and index 254 gives 1.
                    if (visitResult == 1) {
                        int userMask;
                        if (index == 254) {
                            userMask = 1;
                        } else {
                            userMask = 1 | 1 << index;
                        }
                        byte[] maskBytes = AppUtils.intToBytes(userMask, 2);
                        byte[] command = AppUtils.buildCommand(34, this.userIndex, maskBytes[0], maskBytes[1]);
                        ((ScaleBleVaManager) this.callback5).writeBleData(uuid, command);
                        msg = LogUtil.joinArgs("VADecoderImpl", ByteUtils.appendHex(command, ByteUtils.newBuilder("发送读取用户存储数据指令：")));
                        if (LogUtil.enabled)
                            Log.e("qn-ble-log", msg);
                    }

                    return;
                }

                // Any result type other than 1 or 2 is taken as a delete reply; after the outcome
                // is broadcast the user info is synced again, whatever the outcome.
                boolean deleted;
                if (payload[4] == 1) {
                    deleted = true;
                } else {
                    deleted = false;
                }

                UserDefinedDeleteResult deleteResult = new UserDefinedDeleteResult();
                deleteResult.success = deleted;
                String userId = this.user.userId;
                MeasurePresenter presenter = ((ScaleBleVaManager) this.callback5).notifier;
                Objects.requireNonNull(presenter);
                Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_VA_USER_DELETE_DATA");
                intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", presenter.mac);
                intent.putExtra("com.qingniu.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA", deleteResult);
                LocalBroadcastManager.getInstance(presenter.context).sendBroadcast(intent);
                msg = LogUtil.joinArgs("VADecoderImpl", ByteUtils.appendBool("删除用户结果： ", deleted));
                if (LogUtil.enabled)
                    Log.e("qn-ble-log", msg);
                msg = LogUtil.joinArgs("VADecoderImpl", "开始同步用户信息");
                if (LogUtil.enabled)
                    Log.e("qn-ble-log", msg);
                this.syncUserInfo();
                break;
            }
            // Type -93 (0xA3) replies to setting the identify weight; byte 2 equal to 1 means
            // success and is broadcast as a boolean.
            case -93: {
                if (payload.length < 3) {
                    return;
                }
                boolean flag = false;
                if (payload[2] == 1) flag = true;
                LogUtil.logDebug("VADecoderImpl", ByteUtils.appendBool("秤端回复设置识别重量结果 ", flag));
                MeasurePresenter presenter = ((ScaleBleVaManager) this.callback5).notifier;
                Objects.requireNonNull(presenter);
                Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT");
                intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", presenter.mac);
                intent.putExtra("com.qingniu.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT", flag);
                LocalBroadcastManager.getInstance(presenter.context).sendBroadcast(intent);
                break;
            }
            // Type 16 carries weighing progress: byte 4 is the state (0 realtime, 1 fat
            // measurement running, 2 final) and bytes 5-6 the weight, so seven bytes are needed
            // before the state is read.
            case 16: {
                if (payload.length < 7) {
                    return;
                }
                byte weightState = payload[4];
                double weight = this.multiplyToRange(AppUtils.readUInt16(payload[5], payload[6]), this.weightPrecision);
                // Realtime weight restarts the cycle: clearing isFatStarted lets the next fat or
                // final packet broadcast a stable weight again, and the time stored here feeds the
                // 4500 ms check in decodeMeasurement.
                if (weightState == 0) {
                    this.isFatStarted = false;
                    msg = LogUtil.joinArgs("VADecoderImpl", "实时的重量数据");
                    if (LogUtil.enabled)
                        Log.e("qn-ble-log", msg);
                    this.setState(6);
                    this.lastWeight = weight;
                    this.lastMeasureTime = System.currentTimeMillis();
                    ((ScaleBleVaManager) this.callback5).onRealtimeWeight(weight, 0.0D);
                    return;
                }

                // The stable weight broadcast is the last realtime weight, not the weight in this
                // packet; the realtime callback still gets this packet's weight.
                if (weightState == 1) {
                    msg = LogUtil.joinArgs("VADecoderImpl", "正在测量体脂");
                    if (LogUtil.enabled)
                        Log.e("qn-ble-log", msg);
                    this.setState(7);
                    if (!this.isFatStarted) {
                        this.isFatStarted = true;
                        ((ScaleBleVaManager) this.callback5).broadcastStableWeight(this.lastWeight);
                    }

                    ((ScaleBleVaManager) this.callback5).onRealtimeWeight(weight, 0.0D);
                    return;
                }

                // Any state other than 0, 1 or 2 is ignored.
                if (weightState != 2) {
                    return;
                }

                // A final packet with no state 1 packet before it still triggers the stable-weight
                // broadcast once.
                if (!this.isFatStarted) {
                    this.isFatStarted = true;
                    ((ScaleBleVaManager) this.callback5).broadcastStableWeight(this.lastWeight);
                }

                // A final packet shorter than 13 bytes, or 14 with heart rate, is dropped here,
                // after the stable weight above has already been broadcast.
                if (payload.length < this.measurementPacketLength()) {
                    return;
                }

                // With limit 129 the final result continues in types 21 and 22, so this packet is
                // saved as the first part; clearing first drops any leftover parts of an earlier
                // result.
                if (this.scaleSettings.limit == 129) {
                    msg = LogUtil.joinArgs("VADecoderImpl", "进入VA TN屏多指标逻辑");
                    if (LogUtil.enabled)
                        Log.e("qn-ble-log", msg);
                    this.pendingPackets.clear();
                    this.pendingPackets.add(payload);
                    return;
                }
                msg = LogUtil.joinArgs("VADecoderImpl", "本次测量完成");
                if (LogUtil.enabled)
                    Log.e("qn-ble-log", msg);
                // The scale gets its ack at once, while decoding and broadcasting wait 200 ms on
                // mainHandler.
                byte[] ack = AppUtils.buildAck(this.userIndex, 16);
                ((ScaleBleVaManager) this.callback5).writeBleData(uuid, ack);
                Handler handler = this.mainHandler;
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // The task decodes the captured payload, marks it type 2 and broadcasts
                        // only if the state is not already 9, so a repeated final packet is not
                        // broadcast again until a realtime packet moves the state back to 6.
                        ScaleMeasuredBean bean = VADecoderImpl.decodeMeasurement(VADecoderImpl.this, payload);
                        bean.type = 2;
                        if (VADecoderImpl.this.state != 9) {
                            VADecoderImpl.this.setState(9);
                            MeasurePresenter presenter = ((ScaleBleVaManager) VADecoderImpl.this.callback5).notifier;
                            if (presenter != null) {
                                presenter.broadcastMeasured(bean);
                            }
                        }

                    }
                };
                handler.postDelayed(task, 200L);
                break;
            }
            // Type 18 reports the scale's capabilities and is answered with command 19, which
            // requests a measure mode; 17 bytes are needed.
            case 18: {
                if (payload.length < 17) {
                    return;
                }
                this.userIndex = payload[2] & 255;
                // bytes 9, 11, 15 and 16 are read but not used
                byte byte9 = payload[9];
                byte byte11 = payload[11];
                byte featureFlags = payload[10];
                double precision;
                // Byte 10 is a bit set: 0x27 (bits 0, 1, 2, 5) gives precision 0.01, multi, dual
                // and triple frequency and heart rate, while 0x04 gives precision 0.1, multi and
                // dual but not triple.
                if ((featureFlags & 1) == 1) {
                    precision = 0.01D;
                } else {
                    precision = 0.1D;
                }

                this.weightPrecision = precision;
                boolean enabled;
                if (((featureFlags >> 1 & 1) == 1 || (featureFlags >> 2 & 1) == 1)) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                this.isMultiFreq = enabled;
                if ((featureFlags >> 2 & 1) == 1) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                this.isDualFreq = enabled;
                if ((featureFlags >> 1 & 1) == 1 && (featureFlags >> 2 & 1) == 1) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                this.isTripleFreq = enabled;
                if ((featureFlags >> 5 & 1) == 1) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                this.hasHeartRate = enabled;
                byte byte15 = payload[15];
                byte byte16 = payload[16];
                // Without a config the mode defaults to 1 and the parameter to 16.
                BleScaleConfig config = ScaleConfigHolder.ScaleConfigInstance.INSTANCE.getConfig();
                int modeConfig;
                if (config == null) {
                    modeConfig = 1;
                } else {
                    modeConfig = config.a;
                }
                int configParam;
                if (config == null) {
                    configParam = 16;
                } else {
                    configParam = config.b;
                }
                // Custom flags pack b_4 into bit 1 and a into bit 0, e.g. b_4 true and a false
                // gives 2; no custom config gives 0.
                VaCustomConfig customConfig = this.user.v;
                int customFlags;
                if (customConfig == null) {
                    customFlags = 0;
                } else {
                    customFlags = (customConfig.b_4 ? 1 : 0) << 1 | (customConfig.a ? 1 : 0);
                }

                // The configured mode is lowered when the scale lacks the capability: 4 falls back
                // to 1 without multi frequency, 8 and 16 fall back to 2 without dual or triple
                // frequency, 2 passes through, and any other value, including the default 1,
                // becomes 1.
                int measureMode;
                if (modeConfig == 2) {
                    measureMode = 2;
                } else if (modeConfig == 4) {
                    if (this.isMultiFreq) {
                        measureMode = 4;
                    } else {
                        measureMode = 1;
                    }
                } else if (modeConfig == 8) {
                    if (this.isDualFreq) {
                        measureMode = 8;
                    } else {
                        measureMode = 2;
                    }
                } else if (modeConfig == 16) {
                    if (this.isTripleFreq) {
                        measureMode = 16;
                    } else {
                        measureMode = 2;
                    }
                } else {
                    measureMode = 1;
                }

                // Command 19 carries userIndex, the chosen mode, configParam, customFlags and two
                // zero bytes.
                byte[] command = AppUtils.buildCommand(19, this.userIndex, measureMode, configParam, customFlags, 0, 0);
                ((ScaleBleVaManager) this.callback5).writeBleData(uuid, command);
                break;
            }
            // Type 20 replies to command 19: byte 5 equal to 1 is success, and the lowest bit of
            // byte 3 becomes weightUnitFlag for later metric parsing; six bytes are needed.
            case 20: {
                if (payload.length < 6) {
                    return;
                }
                boolean configResult;
                if (payload[5] == 1) {
                    configResult = true;
                } else {
                    configResult = false;
                }

                this.weightUnitFlag = payload[3] & 1;
                msg = LogUtil.joinArgs("VADecoderImpl", ByteUtils.appendBool("设置秤端单位与息屏时间的回复: ", configResult));
                if (LogUtil.enabled)
                    Log.e("qn-ble-log", msg);
                // The time sync is sent only for the first such reply per decoder, and its reply,
                // type 33, continues the handshake.
                if (!this.isTimeSynced) {
                    this.isTimeSynced = true;
                    byte[] timeCommand = AppUtils.buildTimeSync(this.userIndex, System.currentTimeMillis());
                    ((ScaleBleVaManager) this.callback5).writeBleData(null, timeCommand);
                }

                // Two broadcasts follow every type 20 reply: one announces that interaction with
                // the device started, the other carries the config result.
                MeasurePresenter presenter = ((ScaleBleVaManager) this.callback5).notifier;
                Objects.requireNonNull(presenter);
                Intent interactingIntent = new Intent("com.qingniu.ble.BROADCAST_ON_START_INTERACTING");
                interactingIntent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", presenter.mac);
                LocalBroadcastManager.getInstance(presenter.context).sendBroadcast(interactingIntent);
                presenter = ((ScaleBleVaManager) this.callback5).notifier;
                Objects.requireNonNull(presenter);
                Intent configIntent = new Intent("com.qingniu.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT");
                configIntent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", presenter.mac);
                configIntent.putExtra("com.qingniu.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT", configResult);
                LocalBroadcastManager.getInstance(presenter.context).sendBroadcast(configIntent);
                break;
            }
            // Types 21 and 22 carry the second and third parts of a live result started by a final
            // type 16 packet under limit 129; parts are taken in arrival order, so part1 is
            // whatever entered the queue first.
            case 21:
            case 22: {
                pendingPackets.add(payload);
                if (pendingPackets.size() == 3) {
                    final byte[] part1 = pendingPackets.poll();
                    final byte[] part2 = pendingPackets.poll();
                    final byte[] part3 = pendingPackets.poll();
                    // Parts must be at least the live packet length, 15 and 15 bytes, with a sum
                    // of at least 47, which is more than the 43 or 44 the minimums add up to; a
                    // bad group is still removed from the queue and nothing is sent.
                    if (part1.length + part2.length + part3.length < 47
                            || part1.length < this.measurementPacketLength()
                            || part2.length < 15 || part3.length < 15) {
                        msg = LogUtil.joinArgs("VADecoderImpl", "人体成分数据长度异常");
                        if (LogUtil.enabled)
                            Log.e("qn-ble-log", msg);
                    } else {
                        msg = LogUtil.joinArgs("VADecoderImpl", "本次测量完成");
                        if (LogUtil.enabled)
                            Log.e("qn-ble-log", msg);
                        byte[] ack = AppUtils.buildAck(this.userIndex, 16);
                        ((ScaleBleVaManager) this.callback5).writeBleData(uuid, ack);
                        Handler handler = this.mainHandler;
                        Runnable task = new Runnable() {
                            @Override
                            public void run() {
                                // Part 2 fills BMI through protein and part 3 the extended
                                // metrics, both written into the same bean; this path broadcasts
                                // it as realtime data rather than through broadcastMeasured.
                                ScaleMeasuredBean bean = VADecoderImpl.decodeMeasurement(VADecoderImpl.this, part1);
                                VADecoderImpl.this.applyBodyMetrics(part2, bean);
                                VADecoderImpl.this.applyExtendedMetrics(part3, bean);
                                if (VADecoderImpl.this.state != 9) {
                                    VADecoderImpl.this.setState(9);
                                    MeasurePresenter presenter = ((ScaleBleVaManager) VADecoderImpl.this.callback5).notifier;
                                    if (presenter != null) {
                                        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
                                        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", presenter.mac);
                                        intent.putExtra("com.qingniu.scale.constant.EXTRA_MEASURED_DATA", bean);
                                        LocalBroadcastManager.getInstance(presenter.context).sendBroadcast(intent);
                                    }
                                }

                            }
                        };
                        handler.postDelayed(task, 200L);
                    }
                } else {
                    msg = LogUtil.joinArgs("VADecoderImpl", "人体成分数据接收异常");
                    if (LogUtil.enabled)
                        Log.e("qn-ble-log", msg);
                }
                break;
            }
            // Type 33 replies to the time sync (byte 3 equal to 1 is success) and, on the first
            // reply only, moves on to the user step.
            case 33: {
                if (payload.length < 4) {
                    return;
                }
                msg = LogUtil.joinArgs("VADecoderImpl", ByteUtils.newBuilder("同步时间的回复: ").append((payload[3] == 1)).toString());
                if (LogUtil.enabled)
                    Log.e("qn-ble-log", msg);
                if (!this.isUserListRequested) {
                    this.isUserListRequested = true;
                    VisitUserHolder holder = VisitUserHolder.INSTANCE;
                    List<VisitUser> visitUsers = holder.visitUsers;
                    // Queued visit users are consumed: the shared holder's list is copied, then
                    // cleared and set to null, so they are sent only once.
                    if (visitUsers != null && !visitUsers.isEmpty()) {
                        ArrayList<VisitUser> visitUserList = new ArrayList<>();
                        visitUserList.addAll(visitUsers);
                        visitUsers.clear();
                        holder.visitUsers = null;
                        // Each visit user with a above 0 sets bit a-1 in the mask, e.g. users 1
                        // and 3 give 0b101 = 5; values of 0 or less add nothing.
                        int userMask = 0;
                        for (VisitUser visitUser : visitUserList) {
                            int visitIndex = visitUser.a;
                            if (visitIndex > 0) {
                                visitIndex--;
                                userMask |= 1 << visitIndex;
                            }
                        }

                        // Command 160 with type 4 sends the mask in place of a slot, then two zero
                        // bytes, sex (0 when gender is 1, otherwise 1), age, height times 10 in
                        // two bytes and the user's m value; syncUserInfo is skipped on this path.
                        int sex = this.user.gender == 1 ? 0 : 1;
                        int age = this.user.d();
                        byte[] heightBytes = AppUtils.intToBytes(this.user.height * 10, 2);
                        byte[] command = AppUtils.buildCommand(160, 4, userMask, 0, 0, sex,
                                age, heightBytes[0], heightBytes[1], this.user.m);
                        msg = LogUtil.joinArgs("VADecoderImpl", ByteUtils.appendHex(command, ByteUtils.newBuilder("deleteUser: ")));
                        if (LogUtil.enabled)
                            Log.e("qn-ble-log", msg);
                        ((ScaleBleVaManager) this.callback5).writeBleData(null, command);
                        return;
                    }
                    // With no queued visit users the regular user sync runs.
                    this.syncUserInfo();
                }
                break;
            }
            // Type 35 is one stored record: byte 3 is the total count, byte 4 this record's count,
            // byte 5 the user index, bytes 6-9 the time, then weight, two resistances and body fat
            // at 10-17; a total of 0 means nothing is stored, otherwise 18 bytes are needed.
            case 35: {
                if (payload.length < 4) {
                    return;
                }
                int totalCNT = (payload[3] & 255);
                if (totalCNT == 0) {
                    msg = LogUtil.joinArgs("VADecoderImpl", "没有存储数据");
                    if (LogUtil.enabled)
                        Log.e("qn-ble-log", msg);
                    return;
                }
                if (payload.length < 18) {
                    return;
                }
                int curCNT = (payload[4] & 255);
                int storeUserIndex = (payload[5] & 255);

                msg = LogUtil.joinArgs("VADecoderImpl", ByteUtils.appendInt("totalCNT: ", totalCNT));
                if (LogUtil.enabled)
                    Log.e("qn-ble-log", msg);
                msg = LogUtil.joinArgs("VADecoderImpl", ByteUtils.appendInt("curCNT: ", curCNT));
                if (LogUtil.enabled)
                    Log.e("qn-ble-log", msg);
                msg = LogUtil.joinArgs("VADecoderImpl", ByteUtils.appendInt("storeUserIndex: ", storeUserIndex));
                if (LogUtil.enabled)
                    Log.e("qn-ble-log", msg);
                // little-endian seconds, counted from 946656000 (2000-01-01 00:00 UTC+8)
                long seconds = 0L;
                // Byte 6 is the lowest: bytes 01 02 00 00 give 0x0201 = 513 seconds, which are
                // added to the offset and multiplied by 1000 for a millisecond Date.
                for (int offset = 0; offset < 4; offset++) {
                    seconds |= (long) (payload[offset + 6] & 255) << offset * 8;
                }

                long now = System.currentTimeMillis();

                long measureTime = (seconds + 946656000L) * 1000L;
                // keep only records that are not in the future and at most 365 days old
                if (now >= measureTime && now - measureTime <= 31536000000L) {
                    // With limit 129 the record continues in types 36 and 37, so this packet
                    // starts a new group in storedPackets and is not decoded here.
                    if (this.scaleSettings.limit == 129) {
                        msg = LogUtil.joinArgs("VADecoderImpl", "存储数据 进入VA-TN逻辑");
                        if (LogUtil.enabled)
                            Log.e("qn-ble-log", msg);
                        this.storedPackets.clear();
                        this.storedPackets.add(payload);
                        return;
                    }

                    double weight = multiplyToRange(
                            AppUtils.readUInt16(payload[10], payload[11]), this.weightPrecision);
                    int resistance = AppUtils.readUInt16(payload[12], payload[13]);
                    int secondResistance = AppUtils.readUInt16(payload[14], payload[15]);
                    if (resistance >= '\uea60') {
                        resistance = 0;
                    }

                    if (secondResistance >= '\uea60') {
                        secondResistance = 0;
                    }
                    double bodyfat = (double) AppUtils.readUInt16(payload[16], payload[17]) * 0.1D;
                    // Stored records use the decoded time and never claim full impedance.
                    BleScaleData scaleData = this.buildScaleData(weight, new Date(measureTime), resistance, secondResistance, false);
                    scaleData.setMethod(this.scale.c);
                    ScaleMeasuredBean scaleMeasuredBean = this.createMeasuredBean(scaleData, this.user.clone());
                    scaleMeasuredBean.type = 2;
                    scaleMeasuredBean.bleUser.index = storeUserIndex;

                    // A byte 5 of -16 (0xF0) skips the e() step and body fat; any other index
                    // passes the bean through e(), drops the record when that returns null, and
                    // only then sets body fat.
                    if (payload[5] != -16) {
                        scaleMeasuredBean = scaleMeasuredBean.e();
                        if (scaleMeasuredBean == null) {
                            return;
                        }
                        scaleMeasuredBean.scaleData.setBodyfat(bodyfat);
                    }

                    this.storedMeasurements.add(scaleMeasuredBean);
                    LogUtil.logDebug("VADecoderImpl", ByteUtils.newBuilder("storeList:").append(this.storedMeasurements.size()).toString());
                    // The list is flushed when the record count reaches the total, e.g. total 3
                    // with records 1, 2 and 3 broadcasts all three at once; the copy is taken
                    // before clearing, so clearing does not empty the broadcast list.
                    if (totalCNT == curCNT && this.storedMeasurements.size() > 0) {
                        ArrayList<ScaleMeasuredBean> temp = new ArrayList<>(this.storedMeasurements);
                        this.storedMeasurements.clear();
                        MeasurePresenter presenter = ((ScaleBleVaManager) this.callback5).notifier;
                        if (presenter != null) {
                            presenter.broadcastStoreData(temp);
                        }
                    }
                } else {
                    // A record outside the window is not added, so when it is the one whose count
                    // equals the total, the list is not flushed by this packet.
                    msg = LogUtil.joinArgs("VADecoderImpl", "存储的测量时间不正确，则丢弃数据");
                    if (LogUtil.enabled)
                        Log.e("qn-ble-log", msg);
                }
                break;
            }
            // Types 36 and 37 complete a stored record begun by a type 35 packet; the three parts
            // are polled in arrival order, so grouping relies on 35 arriving before its 36 and 37.
            case 36:
            case 37: {
                storedPackets.add(payload);
                if (storedPackets.size() == 3) {
                    byte[] part1 = storedPackets.poll();
                    byte[] part2 = storedPackets.poll();
                    byte[] part3 = storedPackets.poll();
                    // Part lengths must be at least 18, 15 and 15 with a sum of at least 52, which
                    // asks more than the 48 the three minimums add up to.
                    if (part1.length + part2.length + part3.length < 52
                            || part1.length < 18 || part2.length < 15 || part3.length < 15) {
                        msg = LogUtil.joinArgs("VADecoderImpl", "人体成分存储数据长度异常");
                        if (LogUtil.enabled)
                            Log.e("qn-ble-log", msg);
                        return;
                    }
                    // Unlike type 35, this path applies no time window and no e() step, and always
                    // sets body fat.
                    int totalCNT = part1[3] & 255;
                    int curCNT = part1[4] & 255;
                    int storeUserIndex = part1[5] & 255;
                    double weight = multiplyToRange(AppUtils.readUInt16(part1[10], part1[11]), weightPrecision);
                    int resistance = AppUtils.readUInt16(part1[12], part1[13]);
                    int secondResistance = AppUtils.readUInt16(part1[14], part1[15]);
                    if (resistance >= '\uea60') {
                        resistance = 0;
                    }

                    if (secondResistance >= '\uea60') {
                        secondResistance = 0;
                    }

                    double bodyfat = 0.1D * (double) AppUtils.readUInt16(part1[16], part1[17]);
                    long seconds = 0L;
                    for (int offset = 0; offset < 4; offset++) {
                        seconds |= (long) (part1[offset + 6] & 255) << offset * 8;
                    }

                    BleScaleData scaleData = this.buildScaleData(weight, new Date((seconds + 946656000L) * 1000L), resistance, secondResistance, false);
                    scaleData.setMethod(this.scale.c);
                    scaleData.setBodyfat(bodyfat);
                    ScaleMeasuredBean scaleMeasuredBean = this.createMeasuredBean(scaleData, this.user.clone());
                    scaleMeasuredBean.type = 2;
                    scaleMeasuredBean.bleUser.index = storeUserIndex;
                    this.applyBodyMetrics(part2, scaleMeasuredBean);
                    this.applyExtendedMetrics(part3, scaleMeasuredBean);
                    this.storedMeasurements.add(scaleMeasuredBean);
                    LogUtil.logDebug("VADecoderImpl", ByteUtils.newBuilder("storeList:").append(this.storedMeasurements.size()).toString());
                    // Same flush rule as type 35; both paths share storedMeasurements, so one
                    // flush can include records from either path.
                    if (totalCNT == curCNT && this.storedMeasurements.size() > 0) {
                        ArrayList<ScaleMeasuredBean> temp = new ArrayList<>(this.storedMeasurements);
                        this.storedMeasurements.clear();
                        MeasurePresenter presenter = ((ScaleBleVaManager) this.callback5).notifier;
                        if (presenter != null) {
                            presenter.broadcastStoreData(temp);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Minimum live packet length: 13 bytes, or 14 when the heart-rate byte at index 13 is present.
     */
    private int measurementPacketLength() {
        return this.hasHeartRate ? 14 : 13;
    }

    /**
     * Reads a 15-byte second part: BMI, water and muscle mass from two bytes each at 3-8, visceral
     * fat from byte 9 divided by 10 with integer division (95 gives 9), body age at 10, BMR at
     * 11-12 and protein at 13-14 in tenths.
     */
    public final void applyBodyMetrics(byte[] packet, ScaleMeasuredBean scaleMeasuredBean) {
        BleScaleData scaleData = scaleMeasuredBean.scaleData;
        scaleData.setBmi((double) AppUtils.readUInt16(packet[3], packet[4]) * 0.1D);
        scaleData.setWater((double) AppUtils.readUInt16(packet[5], packet[6]) * 0.1D);
        int muscleMassValue = AppUtils.readUInt16(packet[7], packet[8]);
        // With weightUnitFlag 1 the raw value is tenths of a percent of weight, so weight 70 and
        // raw 450 give 70 * 45 / 100 = 31.5; otherwise raw 3150 * 0.01 gives the same 31.5.
        if (this.weightUnitFlag == 1) {
            scaleData.setMuscleMass(scaleData.getWeight() * ((double) muscleMassValue * 0.1D) / 100.0D);
        } else {
            scaleData.setMuscleMass((double) muscleMassValue * 0.01D);
        }
        scaleData.setVisfat((packet[9] & 255) / 10);
        scaleData.setBodyAge(packet[10] & 255);
        scaleData.setBmr(AppUtils.readUInt16(packet[11], packet[12]));
        scaleData.setProtein((double) AppUtils.readUInt16(packet[13], packet[14]) * 0.1D);
    }

    /**
     * 应用扩展指标值（心率指数、骨量、LBM、皮下脂肪、肌肉率、评分、体型）到测量结果
     *
     * @param packet 测量数据包（第三个分片）
     * @param scaleMeasuredBean 测量结果对象（会被修改）
     */
    public final void applyExtendedMetrics(byte[] packet, ScaleMeasuredBean scaleMeasuredBean) {
        BleScaleData scaleData = scaleMeasuredBean.scaleData;
        // Byte 3 is read only when the scale reports heart rate; otherwise heart index is not set
        // here.
        if (this.hasHeartRate) {
            scaleData.setHeartIndex(packet[3] & 255);
        }
        int value = AppUtils.readUInt16(packet[4], packet[5]);
        // Bone and lean mass follow the same weightUnitFlag rule as muscle mass in
        // applyBodyMetrics.
        if (this.weightUnitFlag == 1) {
            scaleData.setBone(scaleData.getWeight() * ((double) value * 0.1D) / 100.0D);
        } else {
            scaleData.setBone((double) value * 0.01D);
        }
        value = AppUtils.readUInt16(packet[6], packet[7]);
        if (this.weightUnitFlag == 1) {
            scaleData.setLbm(scaleData.getWeight() * ((double) value * 0.1D) / 100.0D);
        } else {
            scaleData.setLbm((double) value * 0.01D);
        }
        // Subcutaneous fat, muscle rate and score are tenths; body shape is the raw byte 14.
        scaleData.setSubfat((double) AppUtils.readUInt16(packet[8], packet[9]) * 0.1D);
        scaleData.setMuscle((double) AppUtils.readUInt16(packet[10], packet[11]) * 0.1D);
        scaleData.setScore((double) AppUtils.readUInt16(packet[12], packet[13]) * 0.1D);
        scaleData.setBodyShape(packet[14] & 255);
    }


    /**
     * Sends command 160 describing the current user: sync type and slot depend on the user's
     * state, followed by sex (0 when gender is 1, otherwise 1), age from d(), height times 10 in
     * two bytes (175 becomes 1750), then m and q. It runs after a successful registration, after a
     * delete reply, and after the first time-sync reply when no visit users are queued.
     */
    public void syncUserInfo() {
        int sex = this.user.gender == 1 ? 0 : 1;
        int age = this.user.d();
        byte[] heightBytes = AppUtils.intToBytes(this.user.height * 10, 2);

        int slot;
        int firstByte;
        int secondByte;
        int syncType;
        // When j is set, the fixed slot 254 with bytes 255 and 238 is sent as type 2.
        if (this.user.j) {
            slot = 254;
            firstByte = 255;
            secondByte = 238;
            syncType = 2;
        } else {
            slot = this.user.index;
            byte[] valueBytes;
            // A user with no positive index is sent in slot 0 as type 1 with the two-byte secret;
            // once registration has stored an index, the same secret is sent with that slot as
            // type 2.
            if (slot <= 0) {
                valueBytes = AppUtils.intToBytes(this.user.secret, 2);
                firstByte = valueBytes[0];
                secondByte = valueBytes[1];
                slot = 0;
                syncType = 1;
            } else {
                valueBytes = AppUtils.intToBytes(this.user.secret, 2);
                firstByte = valueBytes[0];
                secondByte = valueBytes[1];
                syncType = 2;
            }
        }

        byte[] command = AppUtils.buildCommand(160, syncType, slot, firstByte, secondByte, sex, age,
                heightBytes[0], heightBytes[1], this.user.m, this.user.q);
        String msg = LogUtil.joinArgs("VADecoderImpl", ByteUtils.appendHex(command, ByteUtils.newBuilder("syncUserInfo: ")));
        if (LogUtil.enabled)
            Log.e("qn-ble-log", msg);
        ((ScaleBleVaManager) this.callback5).writeBleData(null, command);
    }

    @Override
    public void onDataReceived(UUID specialuuid, byte[] payload) {
        if (payload == null) {
            return;
        }

        this.onDataReceived2(specialuuid, payload);
    }

    @Override
    public void onMeasure(UUID specialuuid, double weightDisplay, int scale, double weightKg, int unitIndex) {

    }
}
