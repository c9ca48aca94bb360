/*
 * Drives a Wi-Fi setup handshake over BLE on top of ScaleDecoderImpl. The SSID and the key are
 * sent as chunk lists. A start command (0x60) is retried by retryTask, each accepted reply
 * triggers the next write, and sendIndex counts the chunks of the current list already sent. Every
 * rejected reply sets state 21, and later replies set states 22 to 25. Writes go through callback2
 * cast to ScaleBleService, so callback2 must be one.
 */
package ble.scale.decoder;

import android.os.Build;

import androidx.annotation.RequiresApi;

import app.ble.log.LogUtil;
import app.scale.ble.BleUuids;
import app.scale.food.ScaleBleService;
import app.scale.state.Session;

import com.dorverio.dove.utils.AppUtils;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;

import java.util.ArrayList;
import java.util.UUID;

public class DoubleDecoder extends ScaleDecoderImpl implements Session {
    /**
     * Both chunk lists must be filled before the handshake starts, because their sizes go into the
     * start and security commands.
     */
    public ArrayList<byte[]> wifiSsidChunks;
    public ArrayList<byte[]> wifiKeyChunks;
    public int securityType;
    public int securityFlag;
    /**
     * Counts chunks already written from the current list; it is reset to 0 before each list
     * starts.
     */
    public int sendIndex;

    /**
     * Remaining start attempts; reset to 3 when the start reply arrives.
     */
    public int retryCount2 = 3;

    public Runnable retryTask = new Runnable() {

        @Override
        public void run() {
            // With the count at 3, the task sends three times, 400 ms apart, and the fourth run
            // sets state 21.
            if (retryCount2 <= 0) {
                LogUtil.logError("已经发送了三次启动wifi配网的命令了");
                setState(21);
                return;
            }
            sendIndex = 0;
            byte[] startCommand = AppUtils.buildCommand(0x60, wifiSsidChunks.size());
            ((ScaleBleService) callback2).writeMeasureCommand(null, startCommand);
            retryCount2--;
            // The task reposts itself, and only the 0x61 reply cancels it through removeCallbacks.
            mainHandler.postDelayed(retryTask, 400);
        }
    };

    public DoubleDecoder(BleScale bleScale, BleUser bleUser, WifiScaleCallback scaleCallback) {
        super(bleScale, bleUser, scaleCallback);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onDataReceived(UUID uuid, byte[] data) {
        super.onDataReceived(uuid, data);

        if (data == null) {
            return;
        }

        // A single-byte battery-level value is not a protocol frame, so it never reaches the
        // command switch.
        if (uuid.equals(BleUuids.CHARACTERISTIC_BATTERY_LEVEL) && data.length == 1) {
            return;
        }
        //启动wifi配网应答之后，说明设备收到了启动wifi配网的命令
        switch (data[0]) {
            case 0x61: {
                retryCount2 = 3;
                mainHandler.removeCallbacks(retryTask);
                // data[2] carries the device's result; any value other than 0x01 takes the failure
                // state.
                if (data[2] != 0x01) {
                    setState(21);
                    break;
                }
                //msg：“启动wifi配网成功”
                // 启动成功之后，说明设备可以准备接受ssid了
                sendWifiCommand(uuid, true);
                break;
            }
            //设置ssid应答。
            case 0x63: {
                if (data[2] != 0x01) {
                    setState(21);
                    break;
                }

                if (wifiSsidChunks == null) {
                    break;
                }

                // An acknowledgement that arrives before any chunk of this list has been written
                // is ignored.
                if (sendIndex == 0) {
                    break;
                }

                // Example with three SSID chunks: the start reply sends chunk 1, and two acks send
                // chunks 2 and 3. The third ack finds sendIndex == 3, resets sendIndex and sends
                // the security command.
                if (sendIndex == wifiSsidChunks.size()) {
                    LogUtil.logDebug("DoubleDecoderImpl", "发送所有设置wifi名字的命令");
                    if (wifiKeyChunks == null || wifiKeyChunks.isEmpty()) {
                        setState(21);
                        break;
                    }
                    sendIndex = 0;
                    byte[] securityCommand = AppUtils.buildCommand(0x64, wifiKeyChunks.size(), securityType, securityFlag);
                    ((ScaleBleService) callback2).writeMeasureCommand(uuid, securityCommand);
                } else {
                    sendWifiCommand(uuid, true);
                }
                break;
            }
            //设置wifi加密方式应答
            case 0x65: {
                if (data[2] != 0x01) {
                    setState(21);
                    break;
                }
                // Security type accepted, so key chunk 1 goes out. The 0x67 replies then step
                // through the remaining key chunks, as 0x63 does for the SSID.
                sendWifiCommand(uuid, false);
                break;
            }
            //设置wifi密钥应答
            case 0x67: {
                if (data[2] != 0x01) {
                    setState(21);
                    break;
                }

                if (wifiKeyChunks == null) {
                    break;
                }

                if (sendIndex == 0) {
                    break;
                }

                // Once the last key chunk has been sent, this branch writes nothing more.
                if (sendIndex == wifiKeyChunks.size()) {
                    LogUtil.logDebug("DoubleDecoderImpl", "发送所有设置wifi秘钥的命令");
                } else {
                    sendWifiCommand(uuid, false);
                }
                break;
            }
            //执行联网操作应答
            case 0x68: {
                if (data[2] != 0x01) {
                    setState(21);
                } else {
                    setState(22);
                }
                // The device's result byte is echoed back in a 0x69 command, whichever state was
                // set.
                byte[] bs = AppUtils.buildCommand(0x69, data[2]);
                ((ScaleBleService) callback2).writeMeasureCommand(uuid, bs);
                break;
            }
            //设置连接wifi
            case 0x12: {
                if (data.length < 15) {
                    return;
                }

                // Shifting and then masking keeps only the top bit of data[10], even though the
                // byte is sign-extended.
                int flag = (data[10] >> 7) & 0x01;

                // 最高位为1时不处理
                if (flag == 1) {
                    return;
                }
                setState(23);
                break;
            }
            case 0x6C: {
                if (data[2] != 0x01) {
                    setState(25);
                } else {
                    setState(24);
                }
            }
            break;
            default:
                break;
        }
    }

    public final void sendWifiCommand(UUID uuid, boolean isWifiName) {
        // 0x62 frames carry SSID chunks, and 0x66 frames carry key chunks.
        int command = isWifiName ? 0x62 : 0x66;

        ArrayList<byte[]> list = null;
        if (isWifiName) {
            list = wifiSsidChunks;
        } else {
            list = wifiKeyChunks;
        }

        if (list == null || list.isEmpty()) {
            LogUtil.logError("DoubleDecoderImpl", "构建WIFI配网命令数据异常");
            return;
        }

        // Refuses to send once the list is exhausted; sendIndex must stay below the list size.
        if (sendIndex > list.size() - 1) {
            LogUtil.logError("DoubleDecoderImpl", "构建WIFI配网命令条数异常");
            return;
        }

        byte[] data = list.get(sendIndex);
        int[] intData = AppUtils.toIntArray(data);
        // The pre-increment makes the frame carry a 1-based chunk number and leaves sendIndex
        // equal to the number of chunks sent.
        byte[] command1 = AppUtils.buildCommand(command, ++sendIndex, intData);
        ((ScaleBleService) callback2).writeMeasureCommand(uuid, command1);
    }
}
