/*
 * Decodes advertisement frames from one scale protocol. It pairs one-to-one by comparing a field
 * of each frame with a suffix of the phone's Bluetooth MAC, and answers each frame by restarting
 * the phone's own BLE advertisement through the shared AdvertiseManager singleton. onDataReceived2
 * runs pairing, then advertising, then measurement handling, in that order; frames refused by
 * pairing return before advertising. Two self-reposting main-thread tasks raise
 * AdvertiseManager.forceRestart, so the next frame restarts the advertiser even when its payload
 * is unchanged. Multi-record frames are buffered and delivered as one list; single frames give
 * realtime weight or one deduplicated final result.
 */
package app.ble.scale.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorverio.dove.utils.AppUtils;
import com.qingniu.scale.model.BaseBroadcastData;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleConfig;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.ScaleMeasuredBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ble.log.LogUtil;
import app.scale.device.ScaleCallback;
import app.scale.device.ScaleDecoder;
import app.scale.device.ScaleLifecycle;
import app.ble.payload.ProtocolState;
import app.ble.broadcast.AdvertiseManager;
import app.ble.broadcast.ScaleBroadcastServiceManager;
import app.scale.state.ScaleConfigHolder;

public class BroadcastQs1Decoder extends ScaleDecoder implements ScaleLifecycle {
    /**
     * Static, so one value is shared by every instance of this decoder; it holds the counter of
     * the last accepted finished single measurement and starts at 0.
     */
    public static int lastCounter;

    /**
     * Static handler on the main looper; every post and removal in this class goes through it, so
     * both tasks run on the main thread.
     */
    public static Handler mainHandler2 = new Handler(Looper.getMainLooper());

    public Context context;
    public ProtocolState decodeState;
    /**
     * Cast to ScaleBroadcastServiceManager wherever it is used, so callers must pass that type or
     * onDataReceived2 throws ClassCastException.
     */
    public DecoderCallback pairingCallback;

    //需要测量多次的可能数据，通过CopyOnWriteArrayList避免并发问题
    public CopyOnWriteArrayList<ScaleMeasuredBean> measurements = new CopyOnWriteArrayList<>();
    //最终回调的测量结果
    public List<ScaleMeasuredBean> sortedMeasurements = new ArrayList<>();
    //最后一次的消息序号
    public int lastPacketIndex;
    //时间格式化
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //是否已一对一连接
    public boolean advertising = false;

    public BroadcastQs1Decoder(Context context, BleScale scale, BleUser user, ScaleCallback callback, DecoderCallback pairingCallback) {
        super(scale, user, callback);
        this.context = context;
        decodeState = new ProtocolState();
        decodeState.limit = scale.a;
        this.pairingCallback = pairingCallback;

        // Starts the forced-restart loop at construction; it keeps firing every 3 seconds until a
        // frame matching this phone's suffix removes it.
        mainHandler2.postDelayed(forceRestartTask, 3000L);
    }

    /**
     * Each run points AdvertiseManager's listener back at this decoder, raises forceRestart and
     * reposts itself, so the flag is raised again every 3 seconds; the next frame that reaches the
     * advertising step consumes it.
     */
    public Runnable forceRestartTask = new Runnable() {
        @Override
        public void run() {
            AdvertiseManager.statusListener = BroadcastQs1Decoder.this;
            //强制重新开启广播
            AdvertiseManager.InstanceHolder.instance.forceRestart = true;
            mainHandler2.postDelayed(this, 3000L);
        }
    };

    /**
     * Same work as forceRestartTask on a 2-second period; each multi-record frame re-arms it, and
     * it is removed only when a batch is delivered.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            AdvertiseManager.statusListener = BroadcastQs1Decoder.this;
            //强制重新开启广播
            AdvertiseManager.InstanceHolder.instance.forceRestart = true;

            mainHandler2.postDelayed(this, 2000L);
        }
    };

    @Override
    public void onDataReceived2(UUID serviceUUID, byte[] rawData) {
        // A null result ends handling of the frame before pairing, advertising or measurement
        // work.
        BaseBroadcastData baseBroadcastData = BaseBroadcastData.d(rawData, 124);
        if (baseBroadcastData == null) return;

        //手机的广播MAC
        String[] broadcastMacArr = AppUtils.getPhoneMac().split(":");
        // Joins the last three octets in reverse order: a phone MAC of 11:22:33:44:55:66 gives
        // 665544. The split must yield six parts.
        String broadcastMac = broadcastMacArr[5] + broadcastMacArr[4] + broadcastMacArr[3];

        String sb = LogUtil.joinArgs("BroadcastQS1DecoderImpl", "scaleMac=" + baseBroadcastData.r + "," + "matchMac=" + broadcastMac + "," + "phoneMac=" + Arrays.toString(broadcastMacArr));
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", sb);
        }

        // True only on Lollipop or later with an adapter that exposes an LE advertiser; such
        // phones pair only with a matching frame, while all others pair with any frame.
        boolean canAdvertise = AppUtils.isLollipopOrAbove(context)
                && AppUtils.getBluetoothAdapter(context) != null
                && AppUtils.getBluetoothAdapter(context).getBluetoothLeAdvertiser() != null;

        if (canAdvertise) {
            //能发送广播的手机，只与匹配的秤一对一
            String scaleMac = baseBroadcastData.r;
            // FFFFFF is accepted the same way as this phone's own suffix; the first accepted frame
            // starts scanning once, guarded by advertising.
            if (scaleMac.equals(broadcastMac) || scaleMac.equals("FFFFFF")) {
                //判断是否有连接，如果无连接需连接
                if (!advertising) {
                    ((ScaleBroadcastServiceManager) pairingCallback).startScanning();
                    advertising = true;
                }

                String sb3 = LogUtil.joinArgs("一对一已连接");
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", sb3);
                }
            }

            // A frame naming another suffix resets pairing. It cancels the manager's pending
            // stopScanTask before stopping the scan, and drops the frame before any advertising or
            // measurement work.
            if (!scaleMac.equals("FFFFFF") && !scaleMac.equals(broadcastMac)) {
                String sb2 = LogUtil.joinArgs("一对一已被其他设备连接");
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", sb2);
                }

                advertising = false;
                ScaleBroadcastServiceManager manager = (ScaleBroadcastServiceManager) pairingCallback;
                manager.handler.removeCallbacks(manager.stopScanTask);
                manager.stopScanning();
                return;
            }
        } else {
            //无法发送广播的手机直接一对一
            if (!advertising) {
                ((ScaleBroadcastServiceManager) pairingCallback).startScanning();
                advertising = true;
            }

            String sb2 = LogUtil.joinArgs("高于5.0的Android系统但是无法发送广播的手机一对一直接连接");
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", sb2);
            }
        }

        // Only an exact suffix match stops the forced-restart loop; frames carrying FFFFFF leave
        // it running.
        boolean equals = baseBroadcastData.r.equals(broadcastMac);
        if (equals) {
            //秤已匹配本机，停止定时强制重启广播
            mainHandler2.removeCallbacks(forceRestartTask);
        }

        // packetCount and packetIndex are inherited fields, overwritten by every frame that gets
        // this far.
        boolean measureOver = baseBroadcastData.e;
        packetCount = baseBroadcastData.g;
        packetIndex = baseBroadcastData.h;

        //广播
        BleScaleConfig config = ScaleConfigHolder.ScaleConfigInstance.INSTANCE.getConfig();
        // The listener is pointed at this decoder before any advertising call in the block below.
        AdvertiseManager.statusListener = this;
        AdvertiseManager advertiseManager = AdvertiseManager.InstanceHolder.instance;
        // The unit flag is derived from the configured unit together with a field of the frame.
        int unitFlag = AppUtils.getUnitFlagWithType(config.a, baseBroadcastData.t);
        // Labeled block, so a repeated payload can break out and skip the restart while
        // measurement handling below still runs.
        advertise:
        {
            try {
                BluetoothAdapter adapter = AppUtils.getBluetoothAdapter(context);
                if (adapter == null) {
                    String msg = LogUtil.joinArgs("QNAdvertiseManager", "advertiseQS1 发送广播时，蓝牙adapter为null");
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", msg);
                    }
                } else if (!AppUtils.isBluetoothEnabled(context)) {
                    String msg = LogUtil.joinArgs("QNAdvertiseManager", "advertiseQS1 发送广播时，蓝牙已关闭");
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", msg);
                    }
                } else {
                    BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();
                    if (advertiser == null) {
                        String msg = LogUtil.joinArgs("QNAdvertiseManager", "advertiseQS1 advertiser为null");
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", msg);
                        }
                    } else {
                        AdvertiseSettings settings = advertiseManager.buildAdvertiseSettings();
                        AdvertiseData scanResponse = new AdvertiseData.Builder().setIncludeDeviceName(false)
                                .setIncludeTxPowerLevel(false).build();
                        AdvertiseData advertiseData = advertiseManager.buildAppAdvertiseData(scale.b_4, scale.d, unitFlag,
                                baseBroadcastData.e, baseBroadcastData.o, baseBroadcastData.q);
                        if (advertiseData != null) {
                            // A raised forceRestart takes precedence over the duplicate check and
                            // is cleared here, so one raise allows one restart; otherwise a
                            // payload that isSameUuidPrefix finds alike to lastData is not
                            // re-sent.
                            if (advertiseManager.forceRestart) {
                                String msg = LogUtil.joinArgs("QNAdvertiseManager", "advertiseQS1 发送广播时，强制重新启动广播");
                                if (LogUtil.enabled) {
                                    Log.e("qn-ble-log", msg);
                                }
                                advertiseManager.forceRestart = false;
                            } else if (advertiseManager.isSameUuidPrefix(advertiseManager.lastData, advertiseData)) {
                                LogUtil.logWithTag("QNAdvertiseManager", "advertiseQS1 发送广播时，发送的重复广播数据，无需重新启动");
                                break advertise;
                            }
                            //正在广播时先停止，再用新数据重新开启
                            if (advertiseManager.advertising) {
                                // An active advertisement is stopped first so the new payload
                                // replaces it rather than running beside it.
                                advertiseManager.stopAdvertising(context);
                            }
                            advertiser.startAdvertising(settings, advertiseData, scanResponse, advertiseManager.advertiseCallback);
                            String msg = LogUtil.joinArgs("QNAdvertiseManager", "advertiseQS1 开启一对一广播发送");
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", msg);
                            }
                            // Stored only after startAdvertising returns, so the next duplicate
                            // check compares against the payload last started.
                            advertiseManager.lastData = advertiseData;
                            advertiseManager.advertising = true;
                        } else {
                            String msg = LogUtil.joinArgs("QNAdvertiseManager", "advertiseQS1 发送广播时，构建扫描数据失败");
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", msg);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure in the block is logged and swallowed; the frame still goes on to
                // measurement handling.
                e.printStackTrace();
                String msg = LogUtil.joinArgs("QNAdvertiseManager", "advertiseQS1 发送广播时失败，错误为：" + e.getMessage());
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", msg);
                }
            }
        }

        //一对一连接后才处理测量数据
        if (!advertising) return;

        double weight = baseBroadcastData.b_4;

        //多测量
        if (baseBroadcastData.o) {
            LogUtil.logError("当前数据：" + baseBroadcastData.q + ",总数据:" + baseBroadcastData.p);

            // Every multi-record frame pushes the timeout 2 seconds further out, including
            // repeats, because this runs before the duplicate checks.
            mainHandler2.removeCallbacks(timeoutTask);
            mainHandler2.postDelayed(timeoutTask, 2000L);

            // Drops a repeat of the previous index and index 0; since lastPacketIndex starts at 0,
            // index 0 is never stored either way.
            if (lastPacketIndex == baseBroadcastData.q) return;
            if (baseBroadcastData.q == 0) return;

            lastPacketIndex = baseBroadcastData.q;
            int impedance = baseBroadcastData.d;

            // Keeps the measure time carried by the frame rather than the phone's clock, so the
            // batch can be time-corrected below.
            ScaleMeasuredBean tempBean = createMeasuredBean(buildScaleData(weight, baseBroadcastData.s, impedance, 0, false), user);
            measurements.add(tempBean);

            // The list is delivered when p is 1; measurements is cleared after each delivery, so
            // each delivery holds only the records of its own batch.
            if (baseBroadcastData.p == 1) {
                //获取当前系统时间
                long currentTimeMillis = System.currentTimeMillis();
                // maxTime cannot stay 0 here, because a record was added to measurements just
                // above.
                long maxTime = 0;
                for (ScaleMeasuredBean measurement : measurements) {
                    long time = measurement.scaleData.getMeasureTime().getTime();
                    if (time > maxTime) {
                        maxTime = time;
                    }
                }

                //时光差值，unix时间戳之差
                long diffTime = maxTime - currentTimeMillis;
                String sb2 = LogUtil.joinArgs("BroadcastQS1DecoderImpl", "maxTime=" + dateFormat.format(new Date(maxTime)) + "," + "diffTime=" + diffTime);
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", sb2);
                }

                //如果有大于1分钟时光机产生，表示需要时光机处理数据
                if (diffTime > 60 * 1000L) {
                    for (ScaleMeasuredBean measurement : measurements) {
                        long time = measurement.scaleData.getMeasureTime().getTime();
                        //时间减去两倍的差值
                        measurement.scaleData.setMeasureTime(new Date(time - 2 * diffTime));
                    }
                }

                // The same list instance goes to the callback on every delivery and is cleared and
                // refilled on the next one, so receivers must copy it to keep it. It holds records
                // in arrival order, not sorted.
                sortedMeasurements.clear();
                sortedMeasurements.addAll(measurements);
                callback.onMeasuredList(sortedMeasurements);
                // The 2-second timeout loop is stopped only here, once a batch is delivered.
                mainHandler2.removeCallbacks(timeoutTask);
                measurements.clear();
            }
        } else {// 单次测量
            int state;
            if (measureOver) {
                int counter = baseBroadcastData.c;
                // Repeated finished frames carry the same counter and are dropped; because
                // lastCounter is static, a counter accepted by another instance also blocks this
                // one.
                if (lastCounter == counter) return;
                lastCounter = counter;
                int impedance = baseBroadcastData.d;
                // State 7 is set before the result is built, then replaced by 9 after delivery;
                // unfinished frames report realtime weight and set 6.
                setState(7);
                ScaleMeasuredBean bean = createMeasuredBean(buildScaleData(weight, Calendar.getInstance().getTime(), impedance, 0, false), user);
                callback.onMeasured(bean);
                state = 9;
            } else {
                callback.onRealtimeWeight(weight, 0);
                state = 6;
            }
            setState(state);
        }
    }

    @Override
    public void prepare() {

    }

    @Override
    public void release() {

    }
}
