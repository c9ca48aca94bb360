/*
 * Decodes notifications from a body-composition scale and turns them into realtime weights,
 * finished measurements with impedance values, and lists of stored records, writing
 * acknowledgements and setup commands back through the ScaleBleService passed in as the callback.
 * onDataReceived sends single-byte battery-level notifications to a battery broadcast and passes
 * every other packet to onDataReceived2, which switches on the packet's first byte. A config
 * packet (type 18) sets protocolType, divisor and the capability flags that the weight and
 * stored-data branches read; until one arrives they keep their initial values (divisor 100,
 * protocolType 0, flags false). Final results are mostly delivered on mainHandler after short
 * delays, with state, lastWeight and lastMeasureTime linking realtime packets to the final
 * measurement.
 */
package ble.scale.decoder;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorverio.dove.utils.AppUtils;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleConfig;
import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;

import app.ble.log.LogUtil;
import app.ble.profile.BleProfileService;
import app.scale.state.ScaleConfigHolder;
import app.scale.device.ScaleCallback;
import app.scale.device.ScaleDecoder;
import app.scale.service.MeasurePresenter;
import app.scale.food.FullScaleBleManager;
import app.scale.food.ScaleBleService;
import app.ble.payload.ProtocolState;
import app.scale.ble.BleUuids;
import app.util.ByteUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every write and broadcast casts callback2 to ScaleBleService, so the callback handed to the
 * constructor has to be that type or the first packet that needs a reply throws
 * ClassCastException.
 */
public class ScaleDecoderImpl extends ScaleDecoder implements WifiDecoderListener {
    /**
     * Raw weight readings are passed to divideToRange with this divisor; a type-18 packet sets it
     * to 100 or 10 from bit 0 of its byte 10.
     */
    public double divisor = 100.0;
    /**
     * Stamped each time a type-18 packet is handled and passed to buildTimeCommand by the time
     * commands and by keepAliveTask.
     */
    public long lastPacketTime = 0L;
    /**
     * Set by the first realtime weight packet so the battery read, or the -1 battery broadcast,
     * happens once; nothing in this class clears it.
     */
    public boolean readRequested = false;
    public ProtocolState config;
    public ScaleCallback callback2;
    public int protocolType;
    public long lastMeasureTime;
    public boolean supportsType4;
    public boolean supportsType8;
    public boolean supportsType16;
    public boolean supportsBattery;
    public boolean heartRateEnabled;
    public boolean started;
    public int retryCount = 0;

    /**
     * Resends the time command every 250 ms after it is first scheduled. It writes only on its
     * first three runs (retryCount 0, 1, 2) but keeps rescheduling itself; only a type-33 packet
     * removes it and resets retryCount.
     */
    public Runnable keepAliveTask = new Runnable() {
        @Override
        public void run() {
            if (retryCount < 3) {
                byte[] cmd = AppUtils.buildTimeCommand(protocolType, lastPacketTime);
                ((ScaleBleService) callback2).writeOtaCommand(null, cmd);
            }
            // Counted even when no command was written, so after the third run the counter keeps
            // rising and the check above stays false.
            retryCount++;
            // Rescheduling itself is what keeps the task alive; removing this line would make it a
            // one-shot write.
            mainHandler.postDelayed(this, 250L);
        }
    };

    /**
     * Turns a realtime weight into a stable weight when no newer realtime packet cancels it within
     * 1500 ms.
     */
    public Runnable measureTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Fires only while still in state 6 (realtime weighing), so a measurement that already
            // moved to state 8 or 9 is not pushed back to 7.
            if (lastWeight != 0.0 && callback2 != null && state == 6) {
                setState(7);
                ((ScaleBleService) callback2).broadcastStableWeight(lastWeight);
            }
        }
    };

    /**
     * Ten impedance values filled from two consecutive resistance packets on scales whose `a` is
     * 127; the first packet writes the first five fields, the second packet the other five and
     * then builds the result.
     */
    public double resistanceLf20, resistanceLf100, resistanceRf20, resistanceRf100;
    public double resistanceLh20, resistanceLh100, resistanceRh20, resistanceRh100;
    public double resistanceT20, resistanceT100;
    /**
     * Multiplier applied to every raw two-byte resistance value, so a raw 2504 becomes 250.4.
     */
    public double resistanceScale = 0.1;
    /**
     * Holds the packets of one stored record, keyed by the packet number taken from the low nibble
     * of byte 4; entries are overwritten by key and never removed here.
     */
    public HashMap<Integer, byte[]> packetMap = new HashMap<>();
    /**
     * Collects stored records from type-35 packets and decodeStoredPair; the whole list is passed
     * to onMeasuredList once the last record arrives, and it is not cleared in this class.
     */
    public List<ScaleMeasuredBean> measuredList = new ArrayList<>();

    /**
     * Weight from the most recent realtime packet; the final-result branches compare it with the
     * final weight to decide whether a full impedance measurement took place.
     */
    public double lastWeight;
    public boolean supportsCompleteMeasure;

    /**
     * Keeps its own typed reference to the callback in callback2 and seeds the protocol state with
     * values from the scale and from the shared config holder.
     */
    public ScaleDecoderImpl(BleScale bleScale, BleUser user, ScaleCallback callback) {
        super(bleScale, user, callback);
        this.callback2 = callback;
        config = new ProtocolState();
        config.limit = bleScale.a;
        // Unlike the type-18 branch, this read does not guard against a null config; cfg.a is read
        // directly.
        BleScaleConfig cfg = ScaleConfigHolder.ScaleConfigInstance.INSTANCE.getConfig();
        config.index = cfg.a;
    }

    /**
     * Dispatches on data[0]: 16 weight and measurement packets, 18 scale config, 20 and 33
     * time-sync handshake, 35 stored records, 65 model reply; any other type is ignored. deviceId
     * is whatever UUID the caller passed and is reused as the target for the replies written here.
     */
    @Override
    public void onDataReceived2(final UUID deviceId, byte[] data) {
        // A null packet is dropped before any field is read; empty or short arrays are not checked
        // in most branches and reading a missing index throws.
        if (data == null) {
            return;
        }
        switch (data[0]) {
            case 16:
                // Every type-16 packet carries the weight in bytes 3 and 4, scaled by the current
                // divisor (100 or 10, depending on the last config packet).
                double weight = divideToRange(AppUtils.combineBytes(data[3], data[4]), divisor);
                // Byte 5 selects the phase: 0 is a realtime reading, 1 a final result (resistance
                // pairs, or impedance plus optional heart-rate flow), 2 a final result that also
                // carries heart rate; other values fall through to the return with nothing done.
                if (data[5] == 0) {
                    // On the first realtime packet only, either ask the scale for its battery
                    // level or report -1 when the protocol cannot provide it.
                    if (!readRequested) {
                        readRequested = true;
                        // Battery is read for protocol 0x20, or when a 0xFF config packet set the
                        // battery bit (bit 4 of byte 10).
                        if (protocolType == 0x20 || supportsBattery) {
                            LogUtil.log("QNDecoderImpl", "发送读取命令");
                            FullScaleBleManager mgr = ((ScaleBleService) callback2).bleManager3;
                            // The read is attempted only when a manager and its status
                            // characteristic exist; the outcome is only logged.
                            boolean ok = mgr != null && mgr.statusCharacteristic != null
                                    && mgr.g(mgr.statusCharacteristic);
                            LogUtil.log(
                                    "ScaleBleServiceManager",
                                    ByteUtils.concatBoolean("readBattery:", ok)
                            );
                        } else {
                            ((ScaleBleService) callback2).broadcastBatteryData(-1);
                        }
                    }
                    // State 6 marks realtime weighing; measureTimeoutTask and the final-result
                    // branches compare the state to decide what they may still send.
                    setState(6);
                    lastWeight = weight;
                    lastMeasureTime = System.currentTimeMillis();
                    // Stays 0.0 unless byte 1 is 14, in which case bytes 11 and 12 carry a second
                    // weight using the same divisor.
                    double leftWeight = 0.0;
                    if (data[1] == 14) {
                        leftWeight = divideToRange(AppUtils.combineBytes(data[11], data[12]), divisor);
                    }
                    ((ScaleBleService) callback2).onRealtimeWeight(weight, leftWeight);
                    // Cancel then repost: a stream of realtime packets keeps pushing the
                    // stable-weight timeout back, so it fires only after 1500 ms with no new
                    // realtime packet, and a zero weight cancels it without rescheduling.
                    mainHandler.removeCallbacks(measureTimeoutTask);
                    if (weight > 0.0) {
                        mainHandler.postDelayed(measureTimeoutTask, 1500L);
                    }
                    return;
                } else {
                    if (data[5] == 1) {
                        // Scales whose `a` is 127 send resistances as a pair of packets; others
                        // use the heart-rate or plain impedance flow below.
                        if (scale.a == 127) {
                            // Byte 6 packs the packet count in its high nibble and the packet
                            // number in its low nibble; for example 0x21 gives count 2 and current
                            // 1, and 0x22 gives count 2 and current 2.
                            int count = (data[6] >> 4) & 0xF;
                            int current = data[6] & 0xF;
                            String countLog = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.concatInt("count => ", count)});
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", countLog);
                            }
                            String currentLog = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.concatInt("current => ", current)});
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", currentLog);
                            }
                            // Each packet is acknowledged with its own byte 6 echoed back, before
                            // the values are parsed.
                            byte[] outData = AppUtils.buildCommand(31, protocolType, 16, data[6]);
                            ((ScaleBleService) callback2).writeMeasureCommand(deviceId, outData);
                            // Resistances arrive in two packets; the first one (count != current) holds the first five values
                            if (count != current) {
                                // Values are two-byte readings in bytes 7 to 16, five per packet,
                                // each times resistanceScale.
                                resistanceLf20 = (double) AppUtils.combineBytes(data[7], data[8]) * resistanceScale;
                                resistanceLf100 = (double) AppUtils.combineBytes(data[9], data[10]) * resistanceScale;
                                resistanceRf20 = (double) AppUtils.combineBytes(data[11], data[12]) * resistanceScale;
                                resistanceRf100 = (double) AppUtils.combineBytes(data[13], data[14]) * resistanceScale;
                                resistanceLh20 = (double) AppUtils.combineBytes(data[15], data[16]) * resistanceScale;
                                String lf20Log = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.newBuilder("解析到的电阻 LF20K => ").append(resistanceLf20).toString()});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", lf20Log);
                                }
                                String lf100Log = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.newBuilder("解析到的电阻 LF100K => ").append(resistanceLf100).toString()});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", lf100Log);
                                }
                                String rf20Log = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.newBuilder("解析到的电阻 RF20K => ").append(resistanceRf20).toString()});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", rf20Log);
                                }
                                String rf100Log = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.newBuilder("解析到的电阻 RF100K => ").append(resistanceRf100).toString()});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", rf100Log);
                                }
                                String lh20Log = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.newBuilder("解析到的电阻 LH20K => ").append(resistanceLh20).toString()});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", lh20Log);
                                }
                                return;
                            } else {
                                // Second packet: the last five values sit in the same byte
                                // positions, after which the full measurement is assembled.
                                resistanceLh100 = (double) AppUtils.combineBytes(data[7], data[8]) * resistanceScale;
                                resistanceRh20 = (double) AppUtils.combineBytes(data[9], data[10]) * resistanceScale;
                                resistanceRh100 = (double) AppUtils.combineBytes(data[11], data[12]) * resistanceScale;
                                resistanceT20 = (double) AppUtils.combineBytes(data[13], data[14]) * resistanceScale;
                                resistanceT100 = (double) AppUtils.combineBytes(data[15], data[16]) * resistanceScale;
                                String lh100Log = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.newBuilder("解析到的电阻 LH100K => ").append(resistanceLh100).toString()});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", lh100Log);
                                }
                                String rh20Log = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.newBuilder("解析到的电阻 RH20K => ").append(resistanceRh20).toString()});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", rh20Log);
                                }
                                String rh100Log = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.newBuilder("解析到的电阻 RH100K => ").append(resistanceRh100).toString()});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", rh100Log);
                                }
                                String t20Log = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.newBuilder("解析到的电阻 T20K => ").append(resistanceT20).toString()});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", t20Log);
                                }
                                String t100Log = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.newBuilder("解析到的电阻 T100K => ").append(resistanceT100).toString()});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", t100Log);
                                }
                                // Milliseconds since the last realtime packet, used with the
                                // weight comparison to decide whether the impedance measurement
                                // was complete.
                                long timeDiff = System.currentTimeMillis() - lastMeasureTime;
                                String lastWeightLog = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.newBuilder("上次体重 => ").append(lastWeight).toString()});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", lastWeightLog);
                                }
                                String weightLog = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.concatDouble("本次体重 => ", weight)});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", weightLog);
                                }
                                String timeDiffLog = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.concatLong("时间差值 => ", timeDiff)});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", timeDiffLog);
                                }
                                // Complete only if the final weight equals the last realtime
                                // weight exactly and at least 4500 ms passed since that realtime
                                // packet; for example 3000 ms gives false even at the same weight.
                                boolean measured = lastWeight == weight && timeDiff >= 4500;
                                String measuredLog = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.concatBoolean("本次测量时是否有完整的阻抗测量：", measured)});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", measuredLog);
                                }
                                // Built by hand here, unlike the buildScaleData path, because all
                                // ten resistances must be set individually.
                                final BleScaleData scaleData = new BleScaleData();
                                scaleData.setHasMeasured(measured);
                                scaleData.setWeight(weight);
                                scaleData.setMeasureTime(Calendar.getInstance().getTime());
                                scaleData.setMac(scale.b_4);
                                scaleData.setMethod(7);
                                // The summary resistances add the LH and RH values of each
                                // frequency and truncate to int, so 250.4 + 249.9 = 500.3 becomes
                                // 500.
                                int r50 = (int) (resistanceLh20 + resistanceRh20);
                                int r500 = (int) (resistanceLh100 + resistanceRh100);
                                scaleData.setResistance50(r50);
                                scaleData.setResistance500(r500);
                                scaleData.setTrueResistance50(r50);
                                scaleData.setTrueResistance500(r500);
                                scaleData.setResistanceLF20(resistanceLh20);
                                scaleData.setResistanceLF100(resistanceLh100);
                                scaleData.setResistanceLH20(resistanceLf20);
                                scaleData.setResistanceLH100(resistanceLf100);
                                scaleData.setResistanceRF20(resistanceRh20);
                                scaleData.setResistanceRF100(resistanceRh100);
                                scaleData.setResistanceRH20(resistanceRf20);
                                scaleData.setResistanceRH100(resistanceRf100);
                                scaleData.setResistanceT20(resistanceT20);
                                scaleData.setResistanceT100(resistanceT100);
                                // Must run after all ten setters, since it reads the values back
                                // through the getters.
                                fillOriginResistances(scaleData);
                                // Body values are computed with the stored user, not a user parsed
                                // from the packet.
                                scaleData.calcSpecialtyBodyData(user);
                                // Delivered after 200 ms on mainHandler; scaleData and weight are
                                // captured now, so later packets cannot change this result.
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ScaleMeasuredBean measuredBean = createMeasuredBean(scaleData, user);
                                        String beanLog = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.newBuilder("本次测量数据: ").append(measuredBean.toString()).toString()});
                                        if (LogUtil.enabled) {
                                            Log.e("qn-ble-log", beanLog);
                                        }
                                        // State 9 marks a delivered result; checking it first
                                        // means a repeated final packet broadcasts the measured
                                        // bean at most once, though the stable weight below is
                                        // still sent every time.
                                        if (state != 9) {
                                            setState(9);
                                            MeasurePresenter presenter = ((ScaleBleService) callback2).presenter;
                                            if (presenter != null) {
                                                presenter.broadcastMeasured(measuredBean);
                                            }
                                        }
                                        ((ScaleBleService) callback2).broadcastStableWeight(weight);
                                    }
                                }, 200L);
                                return;
                            }
                        } else if (hasHeartRate()) {
                            // Heart-rate flow: no acknowledgement is written here; instead, body
                            // fat and BMI are sent back to the scale once the result is computed.
                            int delay = 200;
                            final byte[] finalData = data;
                            final UUID finalDeviceId = deviceId;
                            // Bytes 6–7 and 8–9 are the two impedance readings; any value of 60000
                            // or above is treated as no reading and replaced by 0.
                            int r = AppUtils.combineBytes(data[6], data[7]);
                            int g = AppUtils.combineBytes(data[8], data[9]);
                            if (r >= 60000) {
                                r = 0;
                            }
                            if (g >= 60000) {
                                g = 0;
                            }
                            // Same completeness rule as the resistance path: equal to the last
                            // realtime weight and at least 4500 ms after it.
                            boolean full = lastWeight == weight && System.currentTimeMillis() - lastMeasureTime >= 4500;
                            String fullLog = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.concatBoolean("本次测量时是否有完整的阻抗测量：", full)});
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", fullLog);
                            }
                            final BleScaleData data1 = buildScaleData(weight, Calendar.getInstance().getTime(), r, g, full);
                            // finalData is the same array as data, so this reads bytes 11 and 12
                            // exactly as the non-heart-rate branch does.
                            if (finalData[1] == 14) {
                                data1.setLeftWeight(divideToRange(AppUtils.combineBytes(finalData[11], finalData[12]), divisor));
                            }
                            // The user is parsed from the packet inside the delayed task, and
                            // hasHeartRate is checked again when it runs, so a config packet
                            // arriving within the 200 ms can change which path is taken.
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BleUser parsedUser = parseUser(finalData);
                                    ScaleMeasuredBean bean = createMeasuredBean(data1, parsedUser);
                                    // With heart rate, state goes to 8 and the result is not sent
                                    // to the presenter here; instead body fat and BMI are sent
                                    // back to the scale.
                                    if (hasHeartRate()) {
                                        setState(8);
                                        ScaleBleService service = (ScaleBleService) ScaleDecoderImpl.this.callback2;
                                        // The handler receives values from the copy returned by
                                        // bean.e(); if that copy or the service's dataHandler is
                                        // null, nothing is written.
                                        ScaleMeasuredBean copy = bean.e();
                                        WifiDecoderListener handler = service.dataHandler;
                                        if (handler != null && copy != null) {
                                            BleScaleData data = copy.scaleData;
                                            // Each value is sent with a flag of 1 below 10.0 and 2
                                            // otherwise; for example body fat 8.5 gives flag 1 and
                                            // BMI 21.7 gives flag 2.
                                            handler.onMeasure(finalDeviceId, data.getBodyfat(),
                                                    data.getBodyfat() < 10.0 ? 1 : 2,
                                                    data.getBmi(),
                                                    data.getBmi() < 10.0 ? 1 : 2);
                                        }
                                    } else if (state != 9) {
                                        // Without heart rate, the measured bean goes to the
                                        // presenter once, guarded by state 9.
                                        setState(9);
                                        MeasurePresenter presenter = ((ScaleBleService) callback2).presenter;
                                        if (presenter != null) {
                                            presenter.broadcastMeasured(bean);
                                        }
                                    }
                                    ((ScaleBleService) callback2).broadcastStableWeight(weight);
                                }
                            }, (long) delay);
                            return;
                        } else {
                            // The acknowledgement is built with 0x10, the type-16 packet code.
                            byte[] outData = AppUtils.buildAckCommand(protocolType, 0x10);
                            ((ScaleBleService) callback2).writeMeasureCommand(deviceId, outData);
                            int r = AppUtils.combineBytes(data[6], data[7]);
                            int g = AppUtils.combineBytes(data[8], data[9]);
                            if (r >= 60000) {
                                r = 0;
                            }
                            if (g >= 60000) {
                                g = 0;
                            }
                            // Same completeness rule: equal weight and at least 4500 ms since the
                            // last realtime packet.
                            boolean full = lastWeight == weight && System.currentTimeMillis() - lastMeasureTime >= 4500;
                            String fullLog = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.concatBoolean("本次测量时是否有完整的阻抗测量：", full)});
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", fullLog);
                            }
                            final BleScaleData data1 = buildScaleData(weight, Calendar.getInstance().getTime(), r, g, full);
                            if (data[1] == 14) {
                                data1.setLeftWeight(divideToRange(AppUtils.combineBytes(data[11], data[12]), divisor));
                            }
                            final byte[] finalData = data;
                            final UUID finalDeviceId = deviceId;
                            // Same delayed delivery as the heart-rate branch; hasHeartRate is
                            // checked again when the task runs, so either outcome is possible.
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BleUser parsedUser = parseUser(finalData);
                                    ScaleMeasuredBean bean = createMeasuredBean(data1, parsedUser);
                                    if (hasHeartRate()) {
                                        setState(8);
                                        ScaleBleService service = (ScaleBleService) callback2;
                                        ScaleMeasuredBean copy = bean.e();
                                        WifiDecoderListener handler = service.dataHandler;
                                        if (handler != null && copy != null) {
                                            BleScaleData sData = copy.scaleData;
                                            handler.onMeasure(finalDeviceId, sData.getBodyfat(),
                                                    sData.getBodyfat() < 10.0 ? 1 : 2,
                                                    sData.getBmi(),
                                                    sData.getBmi() < 10.0 ? 1 : 2);
                                        }
                                    } else if (state != 9) {
                                        setState(9);
                                        MeasurePresenter presenter = ((ScaleBleService) callback2).presenter;
                                        if (presenter != null) {
                                            presenter.broadcastMeasured(bean);
                                        }
                                    }
                                    ((ScaleBleService) callback2).broadcastStableWeight(weight);
                                }
                            }, 200L);
                        }
                        return;
                    } else {
                        // Heart-rate result packets are acknowledged, then delivered at once
                        // rather than after a delay, and no stable weight is broadcast for them.
                        if (data[5] == 2) {
                            byte[] outData = AppUtils.buildAckCommand(protocolType, 0x10);
                            ((ScaleBleService) callback2).writeMeasureCommand(deviceId, outData);
                            int r = AppUtils.combineBytes(data[6], data[7]);
                            int g = AppUtils.combineBytes(data[8], data[9]);
                            if (r >= 60000) {
                                r = 0;
                            }
                            if (g >= 60000) {
                                g = 0;
                            }
                            boolean full = lastWeight == weight && System.currentTimeMillis() - lastMeasureTime >= 4500;
                            String fullLog = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.concatBoolean("本次测量时是否有完整的阻抗测量：", full)});
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", fullLog);
                            }
                            final BleScaleData data0 = buildScaleData(weight, Calendar.getInstance().getTime(), r, g, full);
                            if (data[1] == 14) {
                                data0.setLeftWeight(divideToRange(AppUtils.combineBytes(data[11], data[12]), divisor));
                            }
                            // Heart rate comes from byte 10 as an unsigned value, 0 to 255.
                            data0.setHeartRate(data[10] & 0xFF);
                            // The user comes from the packet bytes when the packet is long enough;
                            // otherwise it is a copy of the stored user.
                            ScaleMeasuredBean bean = createMeasuredBean(data0, parseUser(data));
                            if (state != 9) {
                                setState(9);
                                MeasurePresenter presenter = ((ScaleBleService) callback2).presenter;
                                if (presenter != null) {
                                    presenter.broadcastMeasured(bean);
                                }
                            }
                        }
                        return;
                    }
                }
            case 18:
                // Protocol type is taken from byte 2 before the length check, so even a short
                // config packet changes it.
                protocolType = data[2] & 0xFF;
                // Everything past this point reads up to byte 12, so packets shorter than 15 bytes
                // stop here.
                if (data.length < 15) {
                    return;
                }
                // Only the first config packet seen while in state 1 moves the decoder to state 5;
                // later config packets leave the state alone.
                if (!started && state == 1) {
                    started = true;
                    setState(5);
                }
                // packetIndex and packetCount come from bytes 9 and 11 and are broadcast at the
                // end of this branch.
                packetIndex = data[9];
                packetCount = data[11];
                // Bit 0 of byte 10 picks the weight resolution: set gives divisor 100, clear gives
                // 10, so a raw 7250 reads as 72.5 or 725.0.
                if ((data[10] & 0x01) == 0x01) {
                    divisor = 100.0;
                } else {
                    divisor = 10.0;
                }
                BleScaleConfig cfg = ScaleConfigHolder.ScaleConfigInstance.INSTANCE.getConfig();
                // Without a stored config, protocol mode 1 and display mode 0x10 are used.
                int protoMode = cfg == null ? 1 : cfg.a;
                int displayMode = cfg == null ? 0x10 : cfg.b;
                // Capabilities come from bits 1 and 2 of byte 10: type 4 if either bit is set,
                // type 8 if bit 2 is set, type 16 only if both are; byte 0x06 sets all three, 0x02
                // only type 4.
                supportsType4 = (data[10] >> 1 & 0x01) == 1 || (data[10] >> 2 & 0x01) == 1;
                supportsType8 = (data[10] >> 2 & 0x01) == 1;
                supportsType16 = (data[10] >> 1 & 0x01) == 1 && (data[10] >> 2 & 0x01) == 1;
                // Only protocol 0xFF carries battery, heart-rate and complete-measure bits; other
                // protocols leave those flags as they were.
                if (protocolType == 0xFF) {
                    supportsBattery = (data[10] >> 4 & 0x01) == 1;
                    heartRateEnabled = (data[10] >> 5 & 0x01) == 1;
                    supportsCompleteMeasure = (data[12] >> 6 & 0x01) == 1;
                }
                ((ScaleBleService) callback2).broadcastWriteScaleModel(scale.b_4, scale.d);
                // Heart-rate support is computed after the flags above are updated, so the
                // broadcast reflects this packet.
                boolean hasHr = hasHeartRate();
                BleProfileService profileService = (ScaleBleService) callback2;
                Intent supportIntent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_IS_SUPPORT_DATA");
                supportIntent.putExtra("com.qingniu.scale.constant.IS_SUPPORT_HEART_DATA", hasHr);
                LocalBroadcastManager.getInstance(profileService.context).sendBroadcast(supportIntent);
                // The profile command goes out on every config packet, using the capability flags
                // just parsed.
                sendProfileSetting(deviceId, protoMode, displayMode);
                // If the service is not yet ready, a time command is sent after 300 ms and
                // keepAliveTask starts 250 ms later.
                if (!((ScaleBleService) callback2).ready) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            byte[] cmd = AppUtils.buildTimeCommand(protocolType, lastPacketTime);
                            ((ScaleBleService) callback2).writeOtaCommand(deviceId, cmd);
                            mainHandler.postDelayed(keepAliveTask, 250L);
                        }
                    }, 300L);
                }
                // Set after the delayed task is scheduled but before it runs, so that task reads
                // this new timestamp when it builds its command.
                lastPacketTime = System.currentTimeMillis();
                ((ScaleBleService) callback2).broadcastOtaInfo(packetIndex, packetCount);
                return;
            // Handled only when the service reports ready: answer with the time command and start
            // the keep-alive loop.
            case 20:
                if (!((ScaleBleService) callback2).ready) {
                    return;
                }
                // Uses the lastPacketTime recorded by the latest config packet, or 0 if none has
                // arrived.
                byte[] ackCmd = AppUtils.buildTimeCommand(protocolType, lastPacketTime);
                ((ScaleBleService) callback2).writeOtaCommand(deviceId, ackCmd);
                mainHandler.postDelayed(keepAliveTask, 250L);
                return;
            // Ends the keep-alive loop: retries reset, pending resends removed, then command 0x22
            // is written after 250 ms.
            case 33:
                retryCount = 0;
                mainHandler.removeCallbacks(keepAliveTask);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        byte[] cmd = AppUtils.buildCommand(0x22, protocolType);
                        ((ScaleBleService) callback2).writeOtaCommand(deviceId, cmd);
                    }
                }, 250L);
                return;
            case 35:
                // Scales whose `a` is 127 send each stored record as numbered packets that are
                // merged; other scales send one record per packet.
                if (scale.a == 127) {
                    // High nibble of byte 3 is the number of stored records, low nibble the
                    // current record; a total of 0 means nothing is stored and the packet is
                    // ignored.
                    int total = (data[3] >> 4) & 0xF;
                    if (total == 0) {
                        String noDataLog = LogUtil.format(new Object[]{"QNDecoderImpl", "没有存储数据"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", noDataLog);
                        }
                        return;
                    }
                    int current = data[3] & 0xF;
                    String totalLog = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.concatInt("总的存储数据笔数: ", total)});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", totalLog);
                    }
                    String currentLog = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.concatInt("当前存储数据笔数: ", current)});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", currentLog);
                    }
                    // Byte 4 packs this record's packet count (high nibble) and packet number (low
                    // nibble), so 0x22 means packet 2 of 2.
                    int count = (data[4] >> 4) & 0xF;
                    int idx = data[4] & 0xF;
                    String countLog = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.concatInt("存储数据总包数: ", count)});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", countLog);
                    }
                    String idxLog = LogUtil.format(new Object[]{"QNDecoderImpl", ByteUtils.concatInt("存储数据当前包数: ", idx)});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", idxLog);
                    }
                    // Stored before the completeness check, so packets may arrive in any order
                    // until the last one triggers decoding.
                    packetMap.put(idx, data);
                    // Decoding starts only when the packet just received is the last-numbered one
                    // and the map holds exactly that many entries.
                    if (idx == count && packetMap.entrySet().size() == count) {
                        byte[] piece1 = null, piece2 = null;
                        // Key 1 becomes the first piece and any other key the second; with exactly
                        // two entries these are packets 1 and 2.
                        for (Map.Entry<Integer, byte[]> entry : packetMap.entrySet()) {
                            if (entry.getKey() == 1) {
                                piece1 = entry.getValue();
                            } else {
                                piece2 = entry.getValue();
                            }
                        }
                        // A missing piece only logs; nothing is added to measuredList.
                        if (piece1 != null && piece2 != null) {
                            // Both pieces must name the same current record in the low nibble of
                            // byte 3; if they differ the pair is logged and dropped.
                            int hfHigh = (piece1[3] & 0xF) & 0xFF;
                            int hfLow = (piece2[3] & 0xF) & 0xFF;
                            if (hfHigh != hfLow) {
                                String mismatchLog = LogUtil.format(new Object[]{"QNDecoderImpl", "两包数据的CurCNT不一致，不属于同一条存储数据"});
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", mismatchLog);
                                }
                            } else {
                                // Adds one record to measuredList if its weight and timestamp pass
                                // the checks there.
                                decodeStoredPair(piece1, piece2);
                            }
                        } else {
                            String nullLog = LogUtil.format(new Object[]{"QNDecoderImpl", "两包数据有一包数据为null"});
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", nullLog);
                            }
                        }
                    }
                    // The list is handed over only on the last packet of the last record, and only
                    // when at least one record was accepted.
                    if (total == current && count == idx && measuredList.size() > 0) {
                        LogUtil.log("QNDecoderImpl", ByteUtils.newBuilder("storeList:").append(measuredList.size()).toString());
                        ((ScaleBleService) callback2).onMeasuredList(measuredList);
                        return;
                    }
                    return;
                } else {
                    // One record per packet: weight from bytes 9 and 10; a zero weight drops the
                    // record.
                    double storedWeight = divideToRange(AppUtils.combineBytes(data[9], data[10]), divisor);
                    if (storedWeight == 0.0) {
                        return;
                    }
                    // Bytes 5 to 8 form a little-endian seconds count; for example 10 00 00 00
                    // gives 16.
                    long tsSec = 0;
                    for (int i = 0; i < 4; i++) {
                        tsSec |= ((long) data[5 + i] & 0xFF) << (i * 8);
                    }
                    long now = System.currentTimeMillis();
                    // Device seconds count from 2000-01-01 00:00 UTC+8
                    long tsMs = (tsSec + 946656000L) * 1000L;
                    // Records dated in the future or more than 31,536,000,000 ms (365 days) in the
                    // past are dropped.
                    if (now < tsMs || now - tsMs > 31536000000L) {
                        String timeLog = LogUtil.format(new Object[]{"QNDecoderImpl", "存储的测量时间不正确，则丢弃数据"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", timeLog);
                        }
                        return;
                    }
                    // Impedance readings in bytes 11–14, with the same 60000 cutoff to 0 as live
                    // results.
                    int r = AppUtils.combineBytes(data[11], data[12]);
                    int g = AppUtils.combineBytes(data[13], data[14]);
                    if (r >= 60000) r = 0;
                    if (g >= 60000) g = 0;
                    // Stored records are never marked as a complete measurement.
                    final BleScaleData data2 = buildScaleData(storedWeight, new Date(tsMs), r, g, false);
                    // Heart rate is read from byte 15 only when the protocol supports it.
                    if (hasHeartRate()) {
                        data2.setHeartRate(data[15] & 0xFF);
                    }
                    if (data[1] == 14) {
                        data2.setLeftWeight(divideToRange(AppUtils.combineBytes(data[16], data[17]), divisor));
                    }
                    // Stored records use the stored user, not one parsed from the packet.
                    final ScaleMeasuredBean sm = createMeasuredBean(data2, user);
                    measuredList.add(sm);
                    LogUtil.log("QNDecoderImpl", ByteUtils.newBuilder("storeList:").append(measuredList.size()).toString());
                    // Bytes 3 and 4 being equal marks the final record, at which point the
                    // accumulated list is handed over.
                    if (data[3] == data[4] && measuredList.size() > 0) {
                        ((ScaleBleService) callback2).onMeasuredList(measuredList);
                    }
                    return;
                }
            case 65:
                // Logs bytes 4 and 3 as hex, high byte first, then signals that the model write
                // succeeded.
                LogUtil.log(
                        ByteUtils.concat("获取型号:",
                                String.format("%02X%02X", data[4], data[3]))
                );
                BleProfileService modelService = (ScaleBleService) callback2;
                Intent modelIntent = new Intent("com.qingniu.scale.constant.BROADCAST_WRITE_SCALE_MODEL_SUCCESS");
                LocalBroadcastManager.getInstance(modelService.context).sendBroadcast(modelIntent);
                return;
            default:
                return;
        }
    }

    /**
     * Starts from a copy of the stored user's profile and, for packets longer than 14 bytes,
     * overrides it with values carried in bytes 11 to 18. The stored user is never modified.
     */
    public final BleUser parseUser(byte[] data) {
        BleUser u = new BleUser();
        u.athleteType = this.user.athleteType;
        u.birthday = this.user.birthday;
        u.height = this.user.height;
        u.gender = this.user.gender;
        u.userId = this.user.userId;
        u.clothesWeight = this.user.clothesWeight;
        if (data.length > 14) {
            u.e = ByteUtils.appendToString(new StringBuilder(), data[11], "");
            // A byte 12 value of 1 maps to gender 0; any other value maps to 1.
            u.gender = (data[12] & 0xFF) == 1 ? 0 : 1;
            u.height = data[13] & 0xFF;
            // Age in years from byte 14 becomes a birth year of the current year minus age; month
            // and day come from the stored birthday when there is one, otherwise today's.
            int age = data[14] & 0xFF;
            Date now = new Date();
            Calendar cal = Calendar.getInstance();
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH.
            cal.set(1, now.getYear() + 1900 - age);
            if (this.user.birthday != null) {
                cal.set(2, this.user.birthday.getMonth());
                cal.set(5, this.user.birthday.getDate());
            }
            u.birthday = cal.getTime();
            // Two two-byte values at 15–16 and 17–18, each scaled by 0.1, so a raw 655 becomes
            // 65.5.
            u.f = (double) AppUtils.combineBytes(data[15], data[16]) * 0.1;
            u.g = (double) AppUtils.combineBytes(data[17], data[18]) * 0.1;
        }
        return u;
    }

    /**
     * Decodes one stored record split across two packets: weight and timestamp from the first,
     * resistances spread over both. Accepted records are appended to measuredList; the list is
     * passed on by the type-35 branch.
     */
    public final void decodeStoredPair(byte[] p1, byte[] p2) {
        // Zero weight means no usable record; nothing is added or logged.
        double weight = divideToRange(AppUtils.combineBytes(p1[9], p1[10]), divisor);
        if (weight == 0.0) {
            return;
        }
        // Same little-endian seconds and epoch offset as the single-packet stored branch.
        long tsSec = 0;
        for (int i = 0; i < 4; i++) {
            tsSec |= ((long) p1[5 + i] & 0xFF) << (i * 8);
        }
        long now = System.currentTimeMillis();
        long tsMs = (tsSec + 946656000L) * 1000L;
        // Accepted only when the timestamp is not in the future and at most 365 days old.
        if (now >= tsMs && now - tsMs <= 31536000000L) {
            double rlh20 = (double) AppUtils.combineBytes(p1[11], p1[12]) * resistanceScale;
            double rlh100 = (double) AppUtils.combineBytes(p1[13], p1[14]) * resistanceScale;
            double rrh20 = (double) AppUtils.combineBytes(p1[15], p1[16]) * resistanceScale;
            // The fourth value straddles the two packets: its first byte is the last byte of
            // packet 1 and its second is byte 5 of packet 2.
            double rrh100 = (double) AppUtils.combineBytes(p1[17], p2[5]) * resistanceScale;
            double rlf20 = (double) AppUtils.combineBytes(p2[6], p2[7]) * resistanceScale;
            double rlf100 = (double) AppUtils.combineBytes(p2[8], p2[9]) * resistanceScale;
            double rrf20 = (double) AppUtils.combineBytes(p2[10], p2[11]) * resistanceScale;
            double rrf100 = (double) AppUtils.combineBytes(p2[12], p2[13]) * resistanceScale;
            double rt20 = (double) AppUtils.combineBytes(p2[14], p2[15]) * resistanceScale;
            double rt100 = (double) AppUtils.combineBytes(p2[16], p2[17]) * resistanceScale;
            // The summary resistances add the LF and RF values at each frequency and truncate, so
            // 250.4 + 249.9 becomes 500.
            int f50 = (int) (rlf20 + rrf20);
            int f500 = (int) (rlf100 + rrf100);
            // Stored pairs are not marked as complete measurements and get no specialty body data,
            // unlike live resistance results.
            final BleScaleData sd = new BleScaleData();
            sd.setHasMeasured(false);
            sd.setWeight(weight);
            sd.setMeasureTime(new Date(tsMs));
            sd.setMac(scale.b_4);
            sd.setMethod(7);
            sd.setResistance50(f50);
            sd.setResistance500(f500);
            sd.setTrueResistance50(f50);
            sd.setTrueResistance500(f500);
            sd.setResistanceLF20(rlf20);
            sd.setResistanceLF100(rlf100);
            sd.setResistanceLH20(rlh20);
            sd.setResistanceLH100(rlh100);
            sd.setResistanceRF20(rrf20);
            sd.setResistanceRF100(rrf100);
            sd.setResistanceRH20(rrh20);
            sd.setResistanceRH100(rrh100);
            sd.setResistanceT20(rt20);
            sd.setResistanceT100(rt100);
            // Called after all ten setters, because it reads the values back.
            fillOriginResistances(sd);
            ScaleMeasuredBean bean = createMeasuredBean(sd, user);
            measuredList.add(bean);
        } else {
            // A rejected timestamp is logged with the total and current record numbers from byte
            // 3.
            String timeLog = LogUtil.format(new Object[]{
                    "QNDecoderImpl",
                    ByteUtils.concatPair("存储的测量时间不正确，则丢弃数据：",
                            p1[3] >> 4 & 0xF, "-", p1[3] & 0xF)
            });
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", timeLog);
            }
        }
    }

    /**
     * Chooses the measurement mode to send from the configured protocol mode and the scale's
     * capability flags, then writes it with the display mode and the user's profile.
     */
    public final void sendProfileSetting(UUID deviceId, int protoMode, int displayMode) {
        // Mapping: mode 2 → 2; 4 → 4 if type 4 is supported, else 1; 8 → 8 if type 8 is supported,
        // else 2; 16 → 16 if type 16 is supported, else 2; any other mode, including the default
        // 1, → 1.
        int modeValue = 16;
        if (protoMode != 2) {
            if (protoMode != 4) {
                if (protoMode != 8) {
                    if (protoMode != 16) {
                        modeValue = 1;
                    } else if (!supportsType16) {
                        modeValue = 2;
                    }
                } else if (supportsType8) {
                    modeValue = 8;
                } else {
                    modeValue = 2;
                }
            } else if (supportsType4) {
                modeValue = 4;
            } else {
                modeValue = 1;
            }
        } else {
            modeValue = 2;
        }
        // Gender is inverted for the scale: user gender 1 is sent as 0, anything else as 1.
        byte[] outData = AppUtils.buildCommand(19, protocolType, modeValue, displayMode, user.height, user.d(), user.gender == 1 ? 0 : 1);
        ((ScaleBleService) callback2).writeMeasureCommand(deviceId, outData);
    }

    /**
     * Sends body fat and BMI to the scale as tenths split into high and low bytes, each followed
     * by its flag.
     */
    @Override
    public void onMeasure(UUID deviceId, double bodyfat, int fatFlag, double bmi, int bmiFlag) {
        // Tenths are truncated, so body fat 23.45 becomes 234, sent as high byte 0 and low byte
        // 234.
        int fatScaled = (int) (bodyfat * 10.0);
        int bmiScaled = (int) (bmi * 10.0);
        byte[] outData = AppUtils.buildCommand(31, protocolType, 16, fatScaled >> 8, fatScaled & 0xFF, fatFlag, bmiScaled >> 8, bmiScaled & 0xFF, bmiFlag);
        ((ScaleBleService) callback2).writeMeasureCommand(deviceId, outData);
    }

    /**
     * A one-byte notification on the battery-level characteristic is the charge as an unsigned
     * value; everything else goes to the packet decoder.
     */
    @RequiresApi(api = 18)
    @Override
    public void onDataReceived(UUID charUuid, byte[] data) {
        if (data == null) {
            return;
        }
        if (charUuid.equals(BleUuids.CHARACTERISTIC_BATTERY_LEVEL) && data.length == 1) {
            int battery = data[0] & 0xFF;
            ((ScaleBleService) callback2).broadcastBatteryData(battery);
        } else {
            // The characteristic UUID is forwarded as the id that onDataReceived2 later uses for
            // its replies.
            onDataReceived2(charUuid, data);
        }
    }

    /**
     * Joins the ten resistances into one comma-separated string: the five 20-valued readings in
     * the order LH, RH, LF, RF, T, then the five 100-valued readings in the same order.
     */
    public final void fillOriginResistances(BleScaleData data) {
        data.setOriginResistances(
                data.getResistanceLH20() + "," + data.getResistanceRH20() + ","
                        + data.getResistanceLF20() + "," + data.getResistanceRF20() + ","
                        + data.getResistanceT20() + "," + data.getResistanceLH100() + ","
                        + data.getResistanceRH100() + "," + data.getResistanceLF100() + ","
                        + data.getResistanceRF100() + "," + data.getResistanceT100()
        );
    }

    /**
     * True for protocol 0x21, or when a 0xFF config packet set the heart-rate bit (bit 5 of byte
     * 10).
     */
    public final boolean hasHeartRate() {
        return protocolType == 0x21 || heartRateEnabled;
    }
}
