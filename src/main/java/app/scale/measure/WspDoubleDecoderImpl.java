/*
 * Turns bytes from a WSP scale into app actions. parseResponse dispatches on the first byte to
 * handle setting replies, capability reports, Wi-Fi scan results and each step of the Wi-Fi setup
 * handshake. parseMeasurement turns body-composition frames into BleScaleData and broadcasts them.
 * Wi-Fi setup is a chain: configWifi checks the input, splits it into chunk lists and starts
 * retryRunnable; each later scale reply triggers the next send through sendWifiCredential,
 * sendServerConfig or a direct sendWifiConfig call, with wifiChunkIndex and chunkIndex tracking
 * progress. Measurements flagged isMultiUser are buffered in measuredList and handed over before
 * the next live measurement is published.
 */
package app.scale.measure;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ble.log.LogUtil;
import app.ble.payload.FeatureFlags;
import app.ble.payload.ProtocolState;
import app.ble.payload.ResponseFrame;
import app.scale.device.ScaleCallback;
import app.scale.device.ScaleDecoder;
import app.scale.state.ScaleConfigHolder;
import app.scale.wsp.WspCommandSender;
import app.util.ByteUtils;
import app.wsp.service.WspBleManager;
import app.wsp.service.WspScaleServiceManager;

import com.dorverio.dove.utils.AppUtils;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleConfig;
import com.qingniu.scale.model.BleScaleData;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;
import com.qingniu.scale.model.WSPWiFIInfo;
import com.qingniu.scale.wsp.model.recieve.UserDefinedDeleteResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Decodes WSP scale responses and body-composition frames and drives the
 * Wi-Fi provisioning command sequence.
 */
public class WspDoubleDecoderImpl extends ScaleDecoder {

    /* Stored measurements collected while isMultiUser is set; flushed with the
       next live measurement. */
    public List<ScaleMeasuredBean> measuredList = new ArrayList<>();
    public BleScaleData measuredData;  /* slot used when isMultiUser=true  */
    public BleScaleData scaleData;     /* slot used for live measurements */
    /**
     * user2 is the user attached to live measurements and passed to calcSpecialtyBodyData when
     * eight-electrode data arrives without body fat; nothing in this class assigns it, so the
     * owner must set it before a live frame is decoded.
     */
    public BleUser user2;
    /**
     * bleUser is attached to stored (isMultiUser) measurements; the constructor parameter of the
     * same name goes only to the superclass and does not fill this field.
     */
    public BleUser bleUser;
    /**
     * Selects the branch in parseMeasurement: true buffers the frame through measuredData into
     * measuredList, false publishes it through scaleData.
     */
    public boolean isMultiUser;
    /* Set from each weight packet's flags by the service manager. */
    public boolean isRealTime;
    public boolean isPregnantWoman;
    public double leftWeight;

    public int retryCount = 4;
    /**
     * Passed to AppUtils.getRatio in parseMeasurement; the resulting factor scales muscle mass,
     * lean body mass and bone, while fields such as water, muscle and protein use a fixed 0.1.
     */
    public int impedanceScale = 4;
    public boolean wifiBusy = false;
    /**
     * Key from the last accepted configWifi call; it is sent with command 0x72 once every FOTA URL
     * chunk has been acknowledged.
     */
    public String wifiKey;

    public boolean ready = false;

    /**
     * Capability flags filled from the 0x20/0x10 reply; only supportSt, supportReset,
     * supportDisSwitch, supportHideWeight and supportCloseHeartRate are forwarded in FeatureFlags,
     * while the kg, lb, st-and-lb and jin flags stay in these fields.
     */
    public boolean supportSt;
    public boolean supportKg;
    public boolean supportLb;
    public boolean supportStAndLb;
    public boolean supportJin;
    public boolean supportReset;
    public boolean supportDisSwitch;
    public boolean supportHideWeight;
    public boolean supportCloseHeartRate;

    public double lastWeight = 0;
    /**
     * Remaining start attempts for retryRunnable. It is reset to 3 by every 0x61 reply and every
     * configWifi call that starts the loop.
     */
    public int retryLeft = 3;


    /**
     * Counts server URL chunks sent, then is reset to 0 and reused for FOTA URL chunks;
     * sendServerConfig reads it as the next chunk position and sends it pre-incremented as the
     * 1-based packet number.
     */
    public int chunkIndex = 0;
    /**
     * Built by configWifi; the password list is empty rather than null when no password is given,
     * which still yields one 0x66 packet.
     */
    public ArrayList<byte[]> wifiNameChunks;
    public ArrayList<byte[]> wifiPwdChunks;
    /**
     * URL chunk lists streamed after the password phase through sendServerConfig; 0x68 and 0x6E
     * announce their sizes.
     */
    public ArrayList<byte[]> serverUrlChunks;
    public ArrayList<byte[]> fotaUrlChunks;
    public ConcurrentLinkedQueue<byte[]> pendingResponses = new ConcurrentLinkedQueue<>();
    /**
     * Collects the payloads of 0x56 scan packets in arrival order until the packet whose number
     * equals the announced total arrives.
     */
    public ConcurrentLinkedQueue<byte[]> scanDataQueue = new ConcurrentLinkedQueue<>();

    /**
     * Same object as the listener handed to the superclass; every use casts it to
     * WspScaleServiceManager, so any other implementation fails with ClassCastException the first
     * time a branch reaches it.
     */
    public MeasureListener listener;

    /**
     * Each run sends command 0x60 carrying the number of SSID chunks, decrements retryLeft and
     * reposts itself 2000 ms later, until a 0x61 reply removes it or retryLeft reaches 0. Starting
     * from 3, the runs at 0, 2000 and 4000 ms send the command and leave 2, 1 and 0; the run at
     * 6000 ms finds 0, broadcasts error 1242, sets state 21 and does not repost.
     */
    public Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (retryLeft <= 0) {
                // Exhausting the attempts ends setup with the same state 21 used by the other
                // early Wi-Fi failures, and the error broadcast goes through the manager's
                // context.
                LogUtil.logError("WspDoubleDecoderImpl", "已经发送了三次启动wifi配网的命令了");
                AppUtils.sendErrorBroadcast(((WspScaleServiceManager) listener).context, 1242);
                setState(21);
            } else {
                // Resetting the SSID counter on every attempt makes each start, including one from
                // a fresh configWifi call, begin SSID streaming at chunk 0.
                wifiChunkIndex = 0;
                byte[] wiFiData = AppUtils.buildCommand(0x60, wifiNameChunks.size());
                ((WspScaleServiceManager) listener).sendWifiConfig(wiFiData);
                --retryLeft;
                String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "发送开启wifi配网命令"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", message);
                }
                // Reposting before any reply arrives is what turns this into a retry loop; the
                // 0x61 handler and configWifi both call removeCallbacks to end it.
                mainHandler.postDelayed(retryRunnable, 2000L);
            }


        }
    };
    /**
     * Counts SSID chunks sent, then password chunks after being reset when 0x64 goes out; a value
     * of 0 means nothing has been sent in the current phase, which is why 0x63 and 0x67 replies
     * are ignored at 0.
     */
    public int wifiChunkIndex;
    public ProtocolState protocolState;

    public WspDoubleDecoderImpl(BleScale bleScale, BleUser bleUser, MeasureListener measureListener) {
        super(bleScale, bleUser, measureListener);
        this.listener = measureListener;
        this.scale = bleScale;
        // protocolState takes its limit from the scale's a field and its index from the shared
        // config's a field; getConfig must return a non-null config here because its field is read
        // directly.
        protocolState = new ProtocolState();
        protocolState.limit = bleScale.a;
        BleScaleConfig config = ScaleConfigHolder.ScaleConfigInstance.INSTANCE.getConfig();
        protocolState.index = config.a;
    }


    /**
     * Frames shorter than 3 bytes are dropped unless they start with 0x58, the only handled code
     * that reads neither bytes[1] nor bytes[2]; every other branch may read index 2, and branches
     * reading further check the length themselves. The length argument is not consulted, and
     * unknown first bytes fall through with no effect.
     */
    public void parseResponse(byte[] bytes, int length) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        if (bytes.length < 3 && bytes[0] != 0x58) {
            return;
        }
        switch (bytes[0]) {
            case 0x20:
                // Under 0x20, bytes[1] names the setting being answered; most sub-codes are only
                // logged, while 0x05, 0x08, 0x10, 0x11 and 0x12 also notify the app or the
                // manager.
                if (bytes[1] == 0x03) {
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                            ByteUtils.formatWithHex("秤体改变单位数据返回，weightUnit=", bytes[2] & 0xFF)});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                } else if (bytes[1] == 0x04) {
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                            ByteUtils.appendWithSuffix(ByteUtils.newMessage("OTA 升级结果："), bytes[2], ",0 未执行，1 已执OWs行")});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                } else if (bytes[1] == 0x05) {
                    // For this reply a status byte of 0 counts as success; the result is broadcast
                    // to the app with the device address.
                    boolean result = bytes[2] == 0;
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                            ByteUtils.formatWithBoolean("自定义协议删除用户，result=", result)});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                    UserDefinedDeleteResult userDefinedDeleteResult = new UserDefinedDeleteResult();
                    userDefinedDeleteResult.success = result;

                    WspScaleServiceManager manager = (WspScaleServiceManager) this.listener;
                    BodyCompositionScale callback = manager.callback;
                    // The broadcast needs a registered callback, but the user re-setup below runs
                    // whether or not one exists.
                    if (callback != null) {
                        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");
                        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", callback.mac);
                        intent.putExtra("com.qingniu.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA", userDefinedDeleteResult);
                        LocalBroadcastManager.getInstance(callback.context).sendBroadcast(intent);
                    }
                    BleScale bleScale = manager.scale;
                    // When the scale object exists and its j flag is clear, the current user is
                    // set up again: nothing if secret is -1, registerUser if index is -1,
                    // otherwise setUserInfo when user.i is set or accessUser with index and
                    // secret.
                    if (bleScale != null && !bleScale.j) {
                        BleUser user = manager.user;
                        if (user.secret != -1) {
                            if (user.index != -1) {
                                if (user.i) {
                                    manager.wspSender.setUserInfo(AppUtils.toUserInfo(user));
                                } else {
                                    manager.wspSender.accessUser(user.index, user.secret);
                                }
                            } else {
                                manager.wspSender.registerUser(user.secret);
                            }
                        }
                    }
                } else if (bytes[1] == 0x06) {
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                            ByteUtils.appendWithSuffix(ByteUtils.newMessage("自定义协议通知秤延迟息屏时间，result="), bytes[2], ", 0为成功，1为失败")});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                } else if (bytes[1] == 0x07) {
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                            ByteUtils.appendWithSuffix(ByteUtils.newMessage("自定义更新用户测量最新数据，result="), bytes[2], ", 0为成功，1为失败")});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                } else if (bytes[1] == 0x08) {
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                            ByteUtils.appendWithSuffix(ByteUtils.newMessage("自定义APP设置秤端位置信息，result="), bytes[2], ", 0为成功，1为失败")});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                    // Same 0-is-success rule as 0x05; the boolean is broadcast together with the
                    // device address.
                    boolean result = bytes[2] == 0;
                    BodyCompositionScale callback = ((WspScaleServiceManager) this.listener).callback;
                    if (callback != null) {
                        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION");
                        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", callback.mac);
                        intent.putExtra("com.qingniu.scale.constant.EXTRA_WSP_BOW_LOCATION", result);
                        LocalBroadcastManager.getInstance(callback.context).sendBroadcast(intent);
                    }
                } else if (bytes[1] == 0x09) {
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                            ByteUtils.appendWithSuffix(ByteUtils.newMessage("自定义APP设置秤端用户名，result="), bytes[2], ", 0为成功，1为失败")});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                } else if (bytes[1] == 0x0A && bytes.length > 3) {
                    byte low = bytes[2];
                    byte high = bytes[3];
                    int DisplayData = AppUtils.combineBytes(high, low);
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                            ByteUtils.newMessage("自定义APP设置/读取秤端控制显示指标，回复的指标为=").append(DisplayData).toString()});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                } else if (bytes[1] == 0x0E) {
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                            ByteUtils.appendWithSuffix(ByteUtils.newMessage("自定义APP控制固定语音播放，result="), bytes[2], ", 1为成功，0为失败")});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                } else if (bytes[1] == 0x0F) {
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                            ByteUtils.appendWithSuffix(ByteUtils.newMessage("自定义APP设置用户语音功能，result="), bytes[2], ", 1为成功，0为失败")});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                } else if (bytes[1] == 0x10 && bytes.length > 4) {
                    byte info = bytes[2];

                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                            ByteUtils.formatWithHex("app读取设备可支持的单位信息 => ", info)});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                    // Unit bits of bytes[2]: bit 0 kg, bit 1 lb, bit 2 st-and-lb, bit 3 jin, bit 4
                    // st; the shift binds tighter than &, so each test is (info >> n) & 1. For
                    // info 0x13 (binary 10011) kg, lb and st are true and the other two false.
                    supportKg = (info & 0x01) == 1;
                    supportLb = (info >> 1 & 0x01) == 1;
                    supportStAndLb = (info >> 2 & 0x01) == 1;
                    supportJin = (info >> 3 & 0x01) == 1;
                    supportSt = (info >> 4 & 0x01) == 1;
                    // Only bit 0 of bytes[3] and of bytes[4] is read, for reset and display-switch
                    // support.
                    supportReset = (bytes[3] & 0x01) == 1;
                    supportDisSwitch = (bytes[4] & 0x01) == 1;
                    String kgMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "app读取设备可支持的单位信息 isSupportKG => " + supportKg});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", kgMessage);
                    }
                    String lbMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "app读取设备可支持的单位信息 isSupportLB => " + supportLb});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", lbMessage);
                    }
                    String stAndLbMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "app读取设备可支持的单位信息 isSupportStAndLb => " + supportStAndLb});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", stAndLbMessage);
                    }
                    String jinMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "app读取设备可支持的单位信息 isSupportJIN => " + supportJin});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", jinMessage);
                    }
                    String stMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "app读取设备可支持的单位信息 isSupportST => " + supportSt});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", stMessage);
                    }
                    String resetMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "app读取设备可支持的单位信息 isSupportReset => " + supportReset});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", resetMessage);
                    }
                    String disSwitchMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "app读取设备可支持的单位信息 isSupportDisSwitch => " + supportDisSwitch});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", disSwitchMessage);
                    }

                    // The hide-weight and heart-rate bytes are optional; with 6 or fewer bytes
                    // both flags keep the value from an earlier reply, false at first.
                    if (bytes.length > 6) {
                        this.supportHideWeight = (bytes[5] & 0x01) == 1;
                        this.supportCloseHeartRate = (bytes[6] & 0x01) == 1;
                        String hideWeightMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "app读取设备可支持的单位信息 isSupportHideWeight => " + this.supportHideWeight});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", hideWeightMessage);
                        }
                        String heartRateMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "app读取设备可支持的单位信息 isSupportCloseHeartRate => " + this.supportCloseHeartRate});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", heartRateMessage);
                        }
                    }

                    // A fresh FeatureFlags carrying only these five flags is handed to
                    // handleDeviceConfig on every 0x10 reply.
                    FeatureFlags config = new FeatureFlags();

                    config.supportStUnit = this.supportSt;
                    config.supportReset = this.supportReset;
                    config.supportScaleControl = this.supportDisSwitch;
                    config.supportHideWeight = this.supportHideWeight;
                    config.supportCloseHeartRate = this.supportCloseHeartRate;

                    ((WspScaleServiceManager) this.listener).handleDeviceConfig(config);

                } else if (bytes[1] == 0x11) {
                    byte info = bytes[2];

                    // Masking gives 0 to 255; only exactly 1 is reported as success to
                    // sendWspResetResult, any other value as false.
                    int DisplayData = info & 0xFF;
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                            ByteUtils.newMessage("reset设置结果 => ").append((DisplayData == 1) ? true : false).toString()});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                    ((WspScaleServiceManager) this.listener).sendWspResetResult((DisplayData == 1) ? true : false);
                } else if (bytes[1] == 0x12) {
                    byte info = bytes[2];

                    // Same 1-only rule; the boolean decides what requestOtaMtu is told.
                    int DisplayData = info & 0xFF;
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                            ByteUtils.newMessage("startBleOTA设置结果 => ").append((DisplayData == 1) ? true : false).toString()});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                    ((WspScaleServiceManager) this.listener).requestOtaMtu((DisplayData == 1) ? true : false);
                } else if (bytes[1] == 0x16) {
                    byte info = bytes[2];

                    // The 0x16 result is only logged; no state or listener is touched.
                    int DisplayData = info & 0xFF;
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                            ByteUtils.newMessage("访客模式平滑结果 => ").append(((DisplayData == 1) ? true : false)).toString()});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                }
                break;

            //辨别是不是wifi数据
            case 0x56: {
                // 0x56 layout: bytes[1] is the Wi-Fi type, the high nibble of bytes[2] the packet
                // count, the low nibble this packet's number, and the bytes from index 3 up to but
                // not including the last byte the payload. A 10-byte packet with bytes[2] = 0x32
                // is packet 2 of 3 and carries 6 payload bytes; a 4-byte packet carries none.
                if (bytes.length < 4) {
                    break;
                }
                byte wifiType = bytes[1];
                // Masking with 0xF after the shift drops the sign-extension bits, so a header byte
                // such as 0xF3 still yields a total of 15.
                int total = (bytes[2] >> 4) & 0xF;
                int index = bytes[2] & 0xF;
                int len = bytes.length - 4;
                byte[] scanData = new byte[len];
                System.arraycopy(bytes, 3, scanData, 0, len);
                // The payload is queued before the last-packet check so the final chunk takes part
                // in the join.
                scanDataQueue.offer(scanData);

                // Acknowledge the received scan packet to the scale
                byte scanResult = bytes[2];
                WspCommandSender sender = ((WspScaleServiceManager) this.listener).wspSender;
                ResponseFrame frame = ByteUtils.createFrame(sender);
                frame.name = "0000fff2-0000-1000-8000-00805f9b34fb";
                ArrayList<Byte> ackList = new ArrayList<>();
                ackList.add((byte) 87);
                ackList.add((byte) 4);
                ackList.add(scanResult);
                int checksum = 0;
                for (int i = 0; i < ackList.size(); i++) {
                    checksum += ackList.get(i).byteValue();
                }
                frame.payload = ByteUtils.toFrameBytes((byte) checksum, ackList, ackList);
                String ackMessage = LogUtil.format(new Object[]{"WspSendManager",
                        ByteUtils.appendList(ackList, ByteUtils.newMessage("回复秤端扫描WIFI："))});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", ackMessage);
                }
                ((WspBleManager) sender.manager).sendCommand(frame);

                // Reassembly is triggered only when the packet number equals the count, and the
                // chunks are joined in queue order, so packets must arrive in order.
                if (total == index) {
                    StringBuilder scanResultBuilder = new StringBuilder();
                    // If the queued chunk count differs from the announced total, for example
                    // after a lost or repeated packet, everything queued is discarded and the
                    // builder stays empty, so nothing is broadcast.
                    if (!scanDataQueue.isEmpty() && scanDataQueue.size() == total) {
                        ArrayList<Byte> fullData = new ArrayList<Byte>();
                        for (int k = 0; k < total; k++) {
                            byte[] chunk = scanDataQueue.poll();
                            for (byte b : chunk) {
                                fullData.add(b); // autoboxing
                            }
                        }

                        // The boxed bytes are copied into a primitive array for Base64.decode; the
                        // decoded bytes become a String in the platform default charset.
                        Byte[] boxedData = fullData.toArray(new Byte[fullData.size()]);
                        byte[] rawData = new byte[boxedData.length];
                        for (int k = 0; k < boxedData.length; k++) {
                            rawData[k] = boxedData[k];
                        }
                        scanResultBuilder.append(new String(Base64.decode(rawData, Base64.NO_WRAP)));
                    } else {
                        scanDataQueue.clear();
                    }
                    // Only non-empty decoded text produces a WSPWiFIInfo broadcast, tagged with
                    // the Wi-Fi type from bytes[1].
                    if (!TextUtils.isEmpty(scanResultBuilder.toString())) {
                        WSPWiFIInfo wifiInfo = new WSPWiFIInfo();
                        wifiInfo.f = wifiType;
                        wifiInfo.a = scanResultBuilder.toString();
                        BodyCompositionScale callback = ((WspScaleServiceManager) this.listener).callback;
                        if (callback != null) {
                            Intent intent = new Intent("broadcast_wsp_wifi_info");
                            intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", callback.mac);
                            intent.putExtra("extra_wsp_wifi_info", wifiInfo);
                            LocalBroadcastManager.getInstance(callback.context).sendBroadcast(intent);
                        }
                        String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "收到WiFi信息：" + wifiInfo});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", message);
                        }
                    }
                }
                break;
            }
            // 0x58 is acknowledged with 0x59, 0x04, 0x01 and checksum 89 + 4 + 1 = 94.
            case 0x58: {
                // Acknowledge the end of the scale's Wi-Fi scan
                WspScaleServiceManager manager = (WspScaleServiceManager) this.listener;
                WspCommandSender sender = manager.wspSender;
                ResponseFrame frame = ByteUtils.createFrame(sender);
                frame.name = "0000fff2-0000-1000-8000-00805f9b34fb";
                ArrayList<Byte> ackList = new ArrayList<>();
                ackList.add((byte) 89);
                ackList.add((byte) 4);
                ackList.add((byte) 1);
                int checksum = 0;
                for (int i = 0; i < ackList.size(); i++) {
                    checksum += ackList.get(i).byteValue();
                }
                frame.payload = ByteUtils.toFrameBytes((byte) checksum, ackList, ackList);
                String ackMessage = LogUtil.format(new Object[]{"WspSendManager",
                        ByteUtils.appendList(ackList, ByteUtils.newMessage("回复秤端收到wifi结束扫描："))});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", ackMessage);
                }
                ((WspBleManager) sender.manager).sendCommand(frame);
                // If the manager holds a WSPWiFIInfo, Wi-Fi setup starts only here, after the
                // scan-end acknowledgement has been sent and wifiScanning cleared.
                manager.wifiScanning = false;
                WSPWiFIInfo pendingInfo = manager.wifiInfo;
                if (pendingInfo != null) {
                    manager.measureManager.configWifi(pendingInfo);
                }
                break;
            }

            // 0x61 answers the 0x60 start command; retry state is reset and the runnable removed
            // before the status is checked, so neither outcome leaves further start commands
            // pending.
            case 0x61:
                retryLeft = 3;
                mainHandler.removeCallbacks(retryRunnable);
                if (bytes[2] != 0x01) {
                    setState(21);
                    AppUtils.sendErrorBroadcast(((WspScaleServiceManager) listener).context, 1243);
                } else {
                    // On status 0x01 the first SSID chunk goes out; wifiChunkIndex is 0 at this
                    // point because the runnable reset it before sending 0x60.
                    sendWifiCredential(true);          //config WIFI Name
                }

                break;
            case 0x63:
                // Streams WiFi SSID chunks; when all are sent, transitions to WiFi password phase.
                if (wifiNameChunks == null || wifiChunkIndex == 0) {
                    return;
                }

                // Equality with the list size means every SSID chunk was acknowledged. With 3
                // chunks, the replies after chunks 1 and 2 send the next chunk, and the reply
                // after chunk 3 resets the counter and sends 0x64 with the password chunk count.
                if (wifiChunkIndex == wifiNameChunks.size()) {
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "发送设置wifi名字的命令完成"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                    //名字发送完成, 开始发送密码
                    if (wifiPwdChunks != null) {
                        wifiChunkIndex = 0;
                        byte[] wiFiData = AppUtils.buildCommand(0x64, wifiPwdChunks.size());
                        ((WspScaleServiceManager) listener).sendWifiConfig(wiFiData);
                    } else {
                        setState(21);
                        AppUtils.sendErrorBroadcast(((WspScaleServiceManager) listener).context, 1243);
                    }

                } else {
                    sendWifiCredential(true);          //config WIFI Name

                }


                break;

            case 0x65:
                // 0x65 answers 0x64; any status other than 1 ends the sequence with state 21.
                if (bytes[2] != 1) {
                    setState(21);
                    AppUtils.sendErrorBroadcast(((WspScaleServiceManager) listener).context, 1243);
                } else {
                    sendWifiCredential(false);         //config WIFI Password
                }

                break;
            case 0x67:
                // Streams WiFi password chunks; when all are sent, transitions to server URL phase.
                if (wifiPwdChunks == null || wifiChunkIndex == 0) {
                    return;
                }

                // The send branch runs while the counter is below the list size. With an empty
                // password list, sendWifiCredential still sends one 0x66 packet and sets the
                // counter to 1, and the reply to it then takes the finishing branch because 1 is
                // greater than 0.
                if (wifiChunkIndex != wifiPwdChunks.size() && wifiChunkIndex <= wifiPwdChunks.size()) {
                    sendWifiCredential(false);         //config WIFI Password
                } else {
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "发送设置wifi秘钥命令完成"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                    // State 30 marks the move to server configuration; chunkIndex is reset before
                    // 0x68 announces the server URL chunk count, which requires serverUrlChunks to
                    // be non-null.
                    setState(30);

                    byte[] wiFiData;
                    chunkIndex = 0;
                    wiFiData = AppUtils.buildCommand(0x68, serverUrlChunks.size());
                    ((WspScaleServiceManager) listener).sendWifiConfig(wiFiData);
                    String startMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "启动服务器配置的命令"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", startMessage);
                    }
                }

                break;
            case 0x69:
                // From 0x69 on, a failed status sets state 31 instead of 21, still with error
                // 1243.
                if (bytes[2] != 1) {
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "server ip设置失败"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                    setState(31);
                    AppUtils.sendErrorBroadcast(((WspScaleServiceManager) listener).context, 1243);
                } else {
                    sendServerConfig(0);      //server URL

                }

                break;
            case 0x6B:
                // Streams server URL chunks; when all are sent, transitions to fota URL phase.
                if (serverUrlChunks != null && chunkIndex != 0) {
                    if (chunkIndex == serverUrlChunks.size()) {
                        chunkIndex = 0;
                        String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "serverURL数据发送完成"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", message);
                        }

                        byte[] tmpList = AppUtils.buildCommand(0x6E, fotaUrlChunks.size());
                        ((WspScaleServiceManager) listener).sendWifiConfig(tmpList);
                    } else {
                        sendServerConfig(0);      //server URL
                    }

                }

                break;
            case 0x6F:
                // 0x6F answers 0x6E; status 1 starts sending FOTA URL chunks.
                if (bytes[2] != 1) {
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "启动fotaurl设置失败"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                    setState(31);
                    AppUtils.sendErrorBroadcast(((WspScaleServiceManager) listener).context, 1243);

                } else {
                    sendServerConfig(1);      //FOTA URL
                }
                break;
            case 0x71:

                // After the last FOTA chunk, the key stored by configWifi is sent in a single 0x72
                // command built by buildSecureCommand.
                if (fotaUrlChunks != null && chunkIndex != 0) {
                    if (chunkIndex == fotaUrlChunks.size()) {
                        chunkIndex = 0;
                        String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "fotaurl数据发送完成"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", message);
                        }

                        byte[] wiFiData = AppUtils.buildSecureCommand(0x72, 1, AppUtils.toIntArray(AppUtils.stringToBytes(wifiKey)));
                        ((WspScaleServiceManager) listener).sendWifiConfig(wiFiData);          //send key
                    } else {
                        sendServerConfig(1);      //FOTA URL
                    }

                }

                break;
            case 0x73:
                // 0x73 is the last reply this class answers in the sequence: status 1 sets state
                // 32 and nothing further is sent from here.
                if (bytes[2] != 1) {
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "加密密钥设置失败"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                    setState(31);
                    AppUtils.sendErrorBroadcast(((WspScaleServiceManager) listener).context, 1243);
                } else {
                    setState(32);
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "加密密钥设置成功"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }

                    //WIFI最终配置完成
                    String doneMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "WIFI服务器配置完成"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", doneMessage);
                    }
                }

                break;

            case 0x74: {
                // 0x74 reports the scale's own connection attempt: failure gives state 21 and
                // error 1240, success gives state 22 and, when the manager holds a wifiInfo and
                // scale.j is set, syncUserInfo.
                if (bytes[2] != 0x01) {
                    setState(21);
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "秤端配网失败"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                    AppUtils.sendErrorBroadcast(((WspScaleServiceManager) listener).context, 1240);

                } else {
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "秤端配网成功"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                    setState(22);

                    WspScaleServiceManager wspBleManager = (WspScaleServiceManager) this.listener;
                    if (wspBleManager.wifiInfo != null && wspBleManager.scale.j) {
                        wspBleManager.syncUserInfo();
                    }
                }

                // 0x75 with value 0x01 is sent after either outcome of 0x74.
                byte[] wiFiData = AppUtils.buildCommand(0x75, 0x01);
                ((WspScaleServiceManager) listener).sendWifiConfig(wiFiData);

                break;
            }
            case 0x77: {
                if (bytes[2] != 0x01) {
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "秤端与wifi未连接"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                } else {
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "秤端与wifi已连接"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                }
                // Only status 0x01 counts as connected; the boolean is broadcast whether or not it
                // was logged as connected.
                boolean linked = bytes[2] == 0x01 ? true : false;
                BodyCompositionScale callback = ((WspScaleServiceManager) this.listener).callback;
                if (callback != null) {
                    Intent intent = new Intent("com.qingniu.scale.constant.WIFI_CONNECT_STATUS");
                    intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", callback.mac);
                    intent.putExtra("com.qingniu.scale.constant.EXTRA_WIFI_CONNECT_STATUS", linked);
                    LocalBroadcastManager.getInstance(callback.context).sendBroadcast(intent);
                }
                break;
            }
        }

    }

    /**
     * payloadLength 0 selects the server URL chunks with command 0x6A, any other value the FOTA
     * URL chunks with 0x70. One chunk is sent per call: the chunk at chunkIndex, labelled with the
     * incremented index, so the first call sends chunk 0 as packet 1. A null or empty list, or an
     * index past the last chunk, is only logged and nothing is sent.
     */
    public final void sendServerConfig(int payloadLength) {
        int command;
        ArrayList<byte[]> chunks;
        if (payloadLength == 0) {
            command = 0x6A;
            chunks = serverUrlChunks;
            String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "发送设置server URL命令"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
        } else {
            command = 0x70;
            chunks = fotaUrlChunks;
            String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "发送设置fota lUrl命令"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
        }

        if (chunks != null && !chunks.isEmpty()) {
            if (chunkIndex > chunks.size() - 1) {
                String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "构建配置服务器命令条数异常"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", message);
                }
                return;
            }
            int[] chunkData = AppUtils.toIntArray(chunks.get(chunkIndex));
            byte[] packet = AppUtils.buildCommand(command, ++chunkIndex, chunkData);
            ((WspScaleServiceManager) listener).sendWifiConfig(packet);
            return;
        }
        String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "构建配置服务器命令数据异常"});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", message);
        }
    }

    /**
     * Builds a new BleUser with exactly seven fields copied from the inherited user; every other
     * field keeps the default of a newly constructed BleUser.
     */
    public final BleUser copyUser() {
        BleUser bleUser = new BleUser();
        bleUser.athleteType = this.user.athleteType;
        bleUser.birthday = this.user.birthday;
        bleUser.height = this.user.height;
        bleUser.gender = this.user.gender;
        bleUser.userId = this.user.userId;
        bleUser.clothesWeight = this.user.clothesWeight;
        bleUser.m = this.user.m;
        return bleUser;
    }

    /**
     * true sends SSID chunks under 0x62, false password chunks under 0x66. The chunk at
     * wifiChunkIndex is sent labelled with the incremented counter; an empty list sends the
     * command with the counter alone, so an empty password still gets one packet and one reply. A
     * null list or a counter past the end is only logged.
     */
    public final void sendWifiCredential(boolean isSSID) {
        ArrayList<byte[]> dataList;
        byte[] data;
        /* Use the appropriate command byte and chunk list depending on whether
           we are configuring the SSID or the password. */
        if (isSSID) {
            data = new byte[]{0x62};
            dataList = wifiNameChunks;
            String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "发送设置wifi名称命令"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
        } else {
            data = new byte[]{0x66};
            dataList = wifiPwdChunks;
            String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "发送设置wifi密码命令"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
        }
        if (dataList == null) {
            String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "构建WIFI配网命令数据异常"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            return;
        }
        if (!dataList.isEmpty()) {
            if (wifiChunkIndex > dataList.size() - 1) {
                String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "构建WIFI配网命令条数异常"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", message);
                }
                return;
            }
            byte[] chunk = dataList.get(wifiChunkIndex);
            int[] wiFiData = AppUtils.toIntArray(chunk);
            // The shared counter is advanced when the chunk is sent, before the reply arrives, so
            // the 0x63 and 0x67 handlers compare it with the list size to know whether the last
            // chunk went out.
            data = AppUtils.buildCommand(data[0], ++wifiChunkIndex, wiFiData);

        } else {
            data = AppUtils.buildCommand(data[0], ++wifiChunkIndex);
        }
        ((WspScaleServiceManager) listener).sendWifiConfig(data);

    }

    /**
     * A body-composition frame needs at least 39 bytes (indices 0 to 38); the eight-electrode
     * resistances in bytes 39 to 58 are read only when checkResistance is set. Two-byte values
     * pass the higher-indexed byte first to combineBytes, the same (high, low) order named in the
     * 0x0A branch.
     */
    public final void parseMeasurement(byte[] bytes, boolean checkResistance) {
        if (bytes == null || bytes.length < 39) {
            String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "人体成分数据长度有误"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            return;
        }
        // The factor from getRatio applies to muscle mass, lean body mass and bone; fields such as
        // water, muscle and subfat use 0.1, so a raw water value of 655 becomes 65.5.
        double baseVal = AppUtils.getRatio(impedanceScale);
        double weight = AppUtils.combineBytes(bytes[3], bytes[2]);
        double bodyfat = 0.1 * weight;

        // The year takes two bytes at 4 and 5, then month, day, hour, minute and second take one
        // byte each; Calendar months start at 0, hence month minus 1.
        int year = AppUtils.combineBytes(bytes[5], bytes[4]);
        int month = bytes[6];
        int day = bytes[7];
        int hour = bytes[8];
        int minute = bytes[9];
        int second = bytes[10];
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        // The zone and DST offsets in milliseconds are added to the instant, moving it later by
        // the local offset; in a zone at UTC+8 without DST that adds 28,800,000 ms. Milliseconds
        // are not set and keep the value from Calendar.getInstance().
        int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
        calendar.add(Calendar.MILLISECOND, calendar.get(Calendar.DST_OFFSET) + zoneOffset);
        long currentTime = System.currentTimeMillis();
        Date measureTime;
        // Any time later than the current clock is replaced by the current time and logged, so
        // this method never dates a measurement in the future.
        if (calendar.getTimeInMillis() > currentTime) {
            measureTime = new Date(currentTime);
            String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                    ByteUtils.newMessage("秤返回的异常时间戳：").append(calendar.getTime().toString()).toString()});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
        } else {
            measureTime = calendar.getTime();
        }
        String timeMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "收到数据时间戳:", measureTime.getTime()});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", timeMessage);
        }
        int bmr = AppUtils.combineBytes(bytes[13], bytes[12]);
        double muscle = 0.1 * AppUtils.combineBytes(bytes[15], bytes[14]);

        double muscleMass = AppUtils.combineBytes(bytes[17], bytes[16]) * baseVal;
        double lbm = AppUtils.combineBytes(bytes[19], bytes[18]) * baseVal;
        double water = 0.1 * AppUtils.combineBytes(bytes[21], bytes[20]);
        int resistance50 = 0;
        int resistance500 = 0;
        // scale.e selects the scrambled form of the two resistances; otherwise they are taken as
        // they arrive.
        if (scale.e) {
            // Impedance values arrive scrambled and are restored here
            int rawResistance50 = AppUtils.combineBytes(bytes[23], bytes[22]);
            int rawResistance500 = AppUtils.combineBytes(bytes[25], bytes[24]);
            String rawMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                    ByteUtils.formatResistance(" 收到阻抗resistance50=", rawResistance50, ",resistance500=", rawResistance500)});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", rawMessage);
            }
            // With a = raw50 and b = raw500, resistance50 = 3b - 1.5a and resistance500 = 1.5a -
            // b, each rounded half-up through a BigDecimal of the double's string. For a = 401, b
            // = 250: 1.5a = 601.5, resistance50 = 750 - 601.5 = 148.5, which rounds to 149, and
            // resistance500 = 601.5 - 250 = 351.5, which rounds to 352.
            double scaled50 = rawResistance50 * 1.5;
            resistance50 = new BigDecimal(String.valueOf(rawResistance500 * 3 - scaled50)).setScale(0, RoundingMode.HALF_UP).intValue();
            resistance500 = new BigDecimal(String.valueOf(scaled50 - rawResistance500)).setScale(0, RoundingMode.HALF_UP).intValue();
        } else {
            resistance50= AppUtils.combineBytes(bytes[23], bytes[22]);
            resistance500= AppUtils.combineBytes(bytes[25], bytes[24]);
        }

        String resistanceMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                ByteUtils.newMessage("阻抗是否扰乱:").append(scale.e).append("收到阻抗:resistance50=").append(resistance50).append(",resistance500=").append(resistance500).toString()});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", resistanceMessage);
        }

        double bone = baseVal * AppUtils.combineBytes(bytes[27], bytes[26]);
        // Single-byte fields are masked with 0xFF to read 0 to 255 rather than negative values;
        // heartIndex is that byte times 0.1.
        int visfat = bytes[28] & 0xFF;
        double subfat = 0.1 * AppUtils.combineBytes(bytes[30], bytes[29]);
        double protein = 0.1 * AppUtils.combineBytes(bytes[32], bytes[31]);
        int bodyAge = bytes[33] & 0xFF;
        int healthLevel = bytes[34] & 0xFF;
        double score = 0.1 * AppUtils.combineBytes(bytes[36], bytes[35]);
        int shapeType = bytes[37] & 0xFF;
        double heartIndex = 0.1 * (bytes[38] & 0xFF);

        // The stored branch writes into measuredData, which must already be non-null, and tags the
        // bean with bleUser rather than user2.
        if (isMultiUser) {
            /* Stored measurement: keep it until the next live measurement arrives. */
            this.saveMeasureData(measuredData, measureTime, bmr, muscle, muscleMass, lbm, water, resistance50, resistance500, bodyfat,
                    bone, visfat, subfat, protein, bodyAge, healthLevel, score, shapeType, heartIndex, scale.c);

            // parseImpedance runs after saveMeasureData, so its method value 0x07 replaces the
            // scale.c value just set.
            if (checkResistance) {
                this.parseImpedance(measuredData, bytes);
            }

            ScaleMeasuredBean bodyCompositionMeasureData = this.createMeasuredBean(measuredData, bleUser);
            bodyCompositionMeasureData.type = 0x01;
            measuredList.add(bodyCompositionMeasureData);
            String storedMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                    ByteUtils.formatBytesLog(bytes, ByteUtils.newMessage("人体成分返回存储数据："))});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", storedMessage);
            }
        } else {
            /* Live measurement: first hand over the stored measurements, then
               publish this one. */
            if (!measuredList.isEmpty()) {
                // The stored measurements are handed over as a separate copy because measuredList
                // is cleared straight afterwards.
                ArrayList<ScaleMeasuredBean> newList = new ArrayList<>();
                newList.addAll(measuredList);
                ((WspScaleServiceManager) listener).onMeasuredList(newList);
                measuredList.clear();
            }
            boolean isCalculate = false;
            this.saveMeasureData(scaleData, measureTime, bmr, muscle, muscleMass, lbm, water, resistance50, resistance500, bodyfat,
                    bone, visfat, subfat, protein, bodyAge, healthLevel, score, shapeType, heartIndex, scale.c);

            if (checkResistance) {

                this.parseImpedance(scaleData, bytes);
                // An eight-electrode frame can carry resistances but a body fat of 0;
                // calcSpecialtyBodyData then computes values from user2, and isCalculate keeps
                // that result out of saveMeasuredBean, though it is still broadcast.
                if (scaleData.getBodyfat() == 0 && scaleData.getResistanceLH20() > 0)//可能出现八电极体脂率返回为0，特殊计算
                {
                    String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "八电极秤端测量数据没有体脂率但有阻抗！"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", message);
                    }
                    isCalculate = true;
                    scaleData.calcSpecialtyBodyData(user2);
                }
            }
            ScaleMeasuredBean bodyCompositionMeasureData = this.createMeasuredBean(scaleData, user2);
            bodyCompositionMeasureData.type = 0x01;
            // Only a live frame arriving while state is not 9 is published; setState(9) comes
            // first, so later live frames are only logged until something else changes the state.
            // The broadcast also needs a registered callback.
            if (state != 9) {
                this.setState(9);
                WspScaleServiceManager wspBleManager = (WspScaleServiceManager) listener;
                if (wspBleManager.callback != null) {
                    BleScale bleScale = wspBleManager.scale;
                    // The connect-time notice is sent only when the manager's scale exists and its
                    // o flag is set.
                    if (bleScale != null && bleScale.o) {
                        wspBleManager.wspSender.sendConnectTimeNotice();
                    }
                    BodyCompositionScale callback = wspBleManager.callback;
                    boolean storeEnabled = wspBleManager.scale.f;
                    // A weight of exactly 0 is logged and neither stored nor broadcast; state 9
                    // has already been set at this point.
                    if (bodyCompositionMeasureData.scaleData.getWeight() == 0.0) {
                        LogUtil.logMessage("过滤掉为0的那些体重数据");
                    } else {
                        if (storeEnabled && !isCalculate) {
                            AppUtils.saveMeasuredBean(callback.context, bodyCompositionMeasureData);
                        }
                        String finalMessage = LogUtil.format(new Object[]{
                                ByteUtils.newMessage("WSP最终的测量数据: ").append(bodyCompositionMeasureData.toString()).toString()});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", finalMessage);
                        }
                        Intent intent = new Intent("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
                        intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", callback.mac);
                        intent.putExtra("com.qingniu.scale.constant.EXTRA_MEASURED_DATA", bodyCompositionMeasureData);
                        LocalBroadcastManager.getInstance(callback.context).sendBroadcast(intent);
                    }
                }
            }
            String measuredMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                    ByteUtils.formatBytesLog(bytes, ByteUtils.newMessage("人体成分返回测量数据："))});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", measuredMessage);
            }

        }

    }

    /**
     * Returns false with a state code at the first failed check: 201 for a null name or one longer
     * than 32 characters, 202 for a password over 64 bytes, 26 for an empty server URL, 28 for an
     * empty FOTA URL, 29 for an empty key. On success the chunk lists are rebuilt, state 20 set
     * and retryRunnable posted to run at once; true means only that the sequence began.
     */
    public boolean configWifi(WSPWiFIInfo wifiInfo) {
        String wifiName = wifiInfo.a;
        String wifiPwd = wifiInfo.b_4;
        String serverUrl = wifiInfo.c;
        String fotaUrl = wifiInfo.d;
        String wifiKey = wifiInfo.e;
        String infoMessage = LogUtil.format(new Object[]{"WspDoubleDecoderImpl",
                ByteUtils.formatWifiInfo(new StringBuilder().append("设置的wifi名称为：").append(wifiName)
                        .append("，密码为：").append(TextUtils.isEmpty(wifiPwd) ? "" : "******").append(",serverUrl:"),
                        serverUrl, ",fotaUrl:", fotaUrl)});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", infoMessage);
        }
        if (wifiName == null) {
            String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "WIFI名称为空，不能设置"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            setState(201);
            return false;
        } else {
            byte wifiPasswordData[];
            // A null or empty password becomes zero-length data, which later yields an empty chunk
            // list.
            if (TextUtils.isEmpty(wifiPwd)) {
                wifiPasswordData = new byte[]{};
            } else {
                wifiPasswordData = AppUtils.stringToBytes(wifiPwd);
            }


            // The SSID is Base64-encoded without line breaks, from its platform-default-charset
            // bytes, before chunking, while the password, URLs and key go through stringToBytes
            // unencoded; the 32 limit below counts characters of the original name, not encoded
            // bytes.
            byte[] wifiNameData = AppUtils.stringToBytes(Base64.encodeToString(wifiName.getBytes(), Base64.NO_WRAP));
            if (wifiInfo.a.length() > 32) {
                String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "WIFI名称超过32位"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", message);
                }
                setState(201);
                return false;
            }
            if (wifiPasswordData.length > 64) {
                String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "WIFI密钥超过64位"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", message);
                }
                setState(202);
                return false;
            }

            if (TextUtils.isEmpty(serverUrl)) {
                String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "WIFI配置服务器地址为空"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", message);
                }
                setState(26);
                return false;
            }

            if (TextUtils.isEmpty(fotaUrl)) {
                String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "WIFI配置OTA地址为空"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", message);
                }
                setState(28);
                return false;
            }
            if (TextUtils.isEmpty(wifiKey)) {
                String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "WIFI配置加密密钥为空"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", message);
                }
                setState(29);
                return false;
            }

            wifiNameChunks = AppUtils.splitChunks(wifiNameData,16,16);
            if (wifiPasswordData.length > 0) {
                wifiPwdChunks = AppUtils.splitChunks(wifiPasswordData,16,16);

            } else {
                wifiPwdChunks = new ArrayList<>();

            }

            this.wifiKey = wifiKey;
            byte[] serverData = AppUtils.stringToBytes(serverUrl);
            byte[] otaData = AppUtils.stringToBytes(fotaUrl);
            serverUrlChunks = AppUtils.splitChunks(serverData,16,16);
            fotaUrlChunks = AppUtils.splitChunks(otaData,16,16);
            // chunkIndex is reset so the server phase starts at its first chunk; retryLeft is
            // restored to 3 and any pending runnable removed, so a second call never runs two
            // start loops side by side.
            chunkIndex = 0;
            retryLeft = 3;
            mainHandler.removeCallbacks(retryRunnable);

            this.setState(20);
            mainHandler.post(retryRunnable);
            return true;
        }
    }


    /**
     * Needs at least 59 bytes; a shorter frame is logged and leaves scaleData untouched. Ten
     * resistances are read from byte pairs 39-40 through 57-58, each times 0.1, in the order LF,
     * RF, LH, RH and T at 20 and 100, and the method is then set to 0x07.
     */
    public final void parseImpedance(BleScaleData scaleData, byte[] bytes) {
        if (bytes.length < 59) {
            String message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", "八电极收到的数据有误"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
            return;
        }
        double baseVal = 0.1;
        double resistanceLF20 = baseVal * AppUtils.combineBytes(bytes[40], bytes[39]);
        double resistanceLF100 = baseVal * AppUtils.combineBytes(bytes[42], bytes[41]);
        double resistanceRF20 = baseVal * AppUtils.combineBytes(bytes[44], bytes[43]);
        double resistanceRF100 = baseVal * AppUtils.combineBytes(bytes[46], bytes[45]);
        double resistanceLH20 = baseVal * AppUtils.combineBytes(bytes[48], bytes[47]);
        double resistanceLH100 = baseVal * AppUtils.combineBytes(bytes[50], bytes[49]);
        double resistanceRH20 = baseVal * AppUtils.combineBytes(bytes[52], bytes[51]);
        double resistanceRH100 = baseVal * AppUtils.combineBytes(bytes[54], bytes[53]);
        double resistanceT20 = baseVal * AppUtils.combineBytes(bytes[56], bytes[55]);
        double resistanceT100 = baseVal * AppUtils.combineBytes(bytes[58], bytes[57]);
        String lf20Message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", ByteUtils.formatDouble("八电极节段阻抗 resistanceLF20：", resistanceLF20)});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", lf20Message);
        }
        String lf100Message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", ByteUtils.formatDouble("八电极节段阻抗 resistanceLF100：", resistanceLF100)});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", lf100Message);
        }
        String rf20Message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", ByteUtils.formatDouble("八电极节段阻抗 resistanceRF20：", resistanceRF20)});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", rf20Message);
        }
        String rf100Message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", ByteUtils.formatDouble("八电极节段阻抗 resistanceRF100：", resistanceRF100)});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", rf100Message);
        }
        String lh20Message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", ByteUtils.formatDouble("八电极节段阻抗 resistanceLH20：", resistanceLH20)});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", lh20Message);
        }
        String lh100Message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", ByteUtils.formatDouble("八电极节段阻抗 resistanceLH100：", resistanceLH100)});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", lh100Message);
        }
        String rh20Message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", ByteUtils.formatDouble("八电极节段阻抗 resistanceRH20：", resistanceRH20)});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", rh20Message);
        }
        String rh100Message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", ByteUtils.formatDouble("八电极节段阻抗 resistanceRH100：", resistanceRH100)});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", rh100Message);
        }
        String t20Message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", ByteUtils.formatDouble("八电极节段阻抗 resistanceT20：", resistanceT20)});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", t20Message);
        }
        String t100Message = LogUtil.format(new Object[]{"WspDoubleDecoderImpl", ByteUtils.formatDouble("八电极节段阻抗 resistanceT100：", resistanceT100)});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", t100Message);
        }
        scaleData.setResistanceLF20(resistanceLF20);
        scaleData.setResistanceLF100(resistanceLF100);
        scaleData.setResistanceRF20(resistanceRF20);
        scaleData.setResistanceRF100(resistanceRF100);
        scaleData.setResistanceLH20(resistanceLH20);
        scaleData.setResistanceLH100(resistanceLH100);
        scaleData.setResistanceRH20(resistanceRH20);
        scaleData.setResistanceRH100(resistanceRH100);
        scaleData.setResistanceT20(resistanceT20);
        scaleData.setResistanceT100(resistanceT100);
        scaleData.setMethod(0x07);
    }

    /**
     * Empty override: data arriving through this hook is not processed by this decoder.
     */
    @Override
    public void onDataReceived2(UUID uuid, byte[] bytes) {
    }

    /**
     * Parameters are positional: the one named _shapeType is stored with setHeartRate and
     * shapeType with setBodyShape, so callers must follow this order rather than the names.
     */
    public final void saveMeasureData(BleScaleData scaleData, Date date, int bmr, double muscle, double muscleMass, double lbm,
                                 double water, int resistance50, int resistance500, double bodyFat, double bone, int visfat, double subfat,
                                 double protein, int bodyAge, int _shapeType, double score, int shapeType, double heartIndex, int method) {
        scaleData.setBodyfat(bodyFat);
        scaleData.setMeasureTime(date);
        scaleData.setBmr(bmr);
        scaleData.setMuscle(muscle);
        scaleData.setMuscleMass(muscleMass);
        scaleData.setLbm(lbm);
        scaleData.setWater(water);
        // The true resistances are always kept, while the reported ones are zeroed when bodyFat is
        // exactly 0; a frame without body fat therefore reports resistance 0 but still carries the
        // measured values in the true fields.
        scaleData.setTrueResistance50(resistance50);
        scaleData.setTrueResistance500(resistance500);
        if (bodyFat == 0) {
            resistance500 = 0;
            resistance50 = 0;
        }
        scaleData.setResistance50(resistance50);
        scaleData.setResistance500(resistance500);
        scaleData.setBone(bone);
        scaleData.setVisfat(visfat);
        scaleData.setSubfat(subfat);
        scaleData.setProtein(protein);
        scaleData.setBodyAge(bodyAge);
        scaleData.setHeartRate(_shapeType);
        scaleData.setScore(score);
        scaleData.setBodyShape(shapeType);
        scaleData.setHeartIndex(heartIndex);
        // method is written last here, but parseImpedance may overwrite it with 0x07 when it runs
        // afterwards.
        scaleData.setMethod(method);
    }
}
