/*
 * Encodes commands for a body-composition scale as byte payloads with multi-byte integers low byte
 * first. Each payload goes into a ResponseFrame named by a characteristic UUID, which is passed to
 * the channel's sendCommand. Several UUIDs are Bluetooth SIG ones: 2a2b Current Time, 2a9f User
 * Control Point, 2a9b Body Composition Feature, 2a80 Age, 2a85 Date of Birth, 2a8c Gender and 2a8e
 * Height. The ffe2 commands end in an 8-bit sum checksum. setUserInfo sends accessUser before the
 * per-user writes, and those frames are tagged with the user index. Each send casts the channel to
 * WspBleManager, so any other WspChannel type fails with ClassCastException.
 */
package app.scale.wsp;

import android.util.Log;

import app.ble.log.LogUtil;
import app.ble.payload.ResponseFrame;
import app.util.ByteUtils;
import app.wsp.service.WspBleManager;
import app.wsp.service.WspChannel;

import com.dorverio.dove.utils.AppUtils;
import com.qingniu.scale.wsp.model.send.UserInfo;
import com.qingniu.scale.wsp.model.send.VisitUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;

public class WspCommandSender {
    private static final String TAG = "WspSendManager";
    /**
     * Shared by every sender; set once in the constructor, and it must be a WspBleManager when a
     * command is sent.
     */
    public WspChannel manager;
    public WspCommandSender(WspChannel channel) {
        this.manager = channel;
    }

    /**
     * Writes the Current Time value for the given instant as ten bytes: year (uint16, low byte
     * first), month, day, hour, minute, second, weekday, then two zero bytes.
     */
    public void syncTime(Date time) {
        ResponseFrame responseFrame = new ResponseFrame();
        responseFrame.name = "00002a2b-0000-1000-8000-00805f9b34fb";

        ArrayList<Byte> valueList = new ArrayList<>();
        Calendar instance = Calendar.getInstance();
        instance.setTime(time);
        // Setting the zone after setTime keeps the instant but makes the fields below read in UTC,
        // so the scale gets UTC wall time whatever the phone's zone is.
        instance.setTimeZone(new SimpleTimeZone(0, "UTC"));
        int l = instance.get(Calendar.YEAR);
        // Little-endian split of the year: a year of 0x07D0 gives 0xD0 then 0x07.
        int yy1 = l & 0xff;
        int yy2 = (l >> 8) & 0xff;
        // Calendar months are 0-based, so adding 1 sends January as 1.
        int m = instance.get(Calendar.MONTH) + 1;
        int d = instance.get(Calendar.DAY_OF_MONTH);
        int hh = instance.get(Calendar.HOUR_OF_DAY);
        int mm = instance.get(Calendar.MINUTE);
        int ss = instance.get(Calendar.SECOND);
        // Calendar numbers Sunday as 1, so subtracting 1 makes Monday 1 through Saturday 6 and
        // Sunday 0, which the next line maps to 7.
        int w = instance.get(Calendar.DAY_OF_WEEK) - 1;
        w = w == 0 ? 7 : w;
        int fraction = 0;
        int fractionLogarithmic = 0;
        valueList.add((byte) yy1);
        valueList.add((byte) yy2);
        valueList.add((byte) m);
        valueList.add((byte) d);
        valueList.add((byte) hh);
        valueList.add((byte) mm);
        valueList.add((byte) ss);
        valueList.add((byte) w);
        valueList.add((byte) fraction);
        valueList.add((byte) fractionLogarithmic);
        responseFrame.payload = AppUtils.toByteArray(valueList);

        String log = LogUtil.joinArgs(new Object[]{TAG,
                ByteUtils.appendListToString(valueList, ByteUtils.builderOf("同步时间命令:"))});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", log);
        }
        // The second log prints the instant as epoch milliseconds, so the bytes above can be
        // checked against it.
        String timeLog = LogUtil.joinArgs(new Object[]{TAG,
                ByteUtils.builderOf("同步时间命令:").append(instance.getTime().getTime()).toString()});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", timeLog);
        }

        ((WspBleManager) manager).sendCommand(responseFrame);
    }

    /**
     * 注册用户，操作码0x01，参数为用户索引 (uint16)
     */
    public void registerUser(int userIndex) {
        // Opcode 0x01 comes first, then the index as uint16, low byte first: index 0x0102 yields
        // 02 then 01. Only the low 16 bits of userIndex are sent.
        ResponseFrame responseFrame = new ResponseFrame();
        responseFrame.name = "00002a9f-0000-1000-8000-00805f9b34fb";

        ArrayList<Byte> valueList = new ArrayList<>();
        valueList.add((byte) 1);
        valueList.add((byte) (userIndex & 0xff));
        responseFrame.payload = ByteUtils.addAndToArray((byte) ((userIndex >> 8) & 0xff), valueList, valueList);
        String log = LogUtil.joinArgs(new Object[]{TAG,
                ByteUtils.appendListToString(valueList, ByteUtils.builderOf("注册用户命令:"))});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", log);
        }
        ((WspBleManager) manager).sendCommand(responseFrame);
    }

    /**
     * 删除用户，指令：0x05
     * 参数：2个字节的位图，最低有效位对应于插槽1，次低对应于插槽2，依此类推。
     */
    public void deleteUsers(ArrayList<VisitUser> userList) {
        ResponseFrame responseFrame = new ResponseFrame();
        responseFrame.name = "0000ffe2-0000-1000-8000-00805f9b34fb";

        // Bitmap of slots to delete: slot n (visitUser.a, counted from 1) sets bit n-1, so slots 1
        // and 3 give 0x0005. Entries with a of zero or less are skipped, a repeated slot sets the
        // same bit again, and an empty list sends 0x0000.
        int flag = 0;
        for (int i = 0; i < userList.size(); i++) {
            VisitUser visitUser = userList.get(i);
            if (visitUser.a > 0) {
                int userIndex = visitUser.a - 1; // now start from 1
                flag = flag | (1 << (userIndex));
            }
        }
        ArrayList<Byte> valueList = new ArrayList<>();
        valueList.add((byte) 5);
        // Only the low 16 bits of flag are sent, so slots above 16 are not carried.
        valueList.add((byte) (flag & 0xff));
        valueList.add((byte) ((flag >> 8) & 0xff));

        // Checksum is the sum of the bytes so far with the low 8 bits kept; summing signed Byte
        // values gives the same low byte as an unsigned sum. Slots 1 and 3 give 05 05 00 and
        // checksum 0x0A.
        int checkVerify = 0;
        for (int i = 0; i < valueList.size(); i++) {
            checkVerify += valueList.get(i);
        }
        responseFrame.payload = ByteUtils.addAndToArray((byte) (checkVerify & 0xff), valueList, valueList);
        String log = LogUtil.joinArgs(new Object[]{TAG,
                ByteUtils.appendListToString(valueList, ByteUtils.builderOf("自定义协议删除用户命令:"))});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", log);
        }
        ((WspBleManager) manager).sendCommand(responseFrame);
    }

    /**
     * 通知秤屏连接时间，指令 0x06 01 00，末尾附加校验和。
     */
    public void sendConnectTimeNotice() {
        ResponseFrame responseFrame = new ResponseFrame();
        responseFrame.name = "0000ffe2-0000-1000-8000-00805f9b34fb";

        ArrayList<Byte> valueList = new ArrayList<>();
        valueList.add((byte) 6);
        valueList.add((byte) 1);
        valueList.add((byte) 0);
        // Same checksum rule as deleteUsers: 6+1+0 gives a checksum byte of 0x07.
        int checkVerify = 0;
        for (int i = 0; i < valueList.size(); i++) {
            checkVerify += valueList.get(i);
        }
        responseFrame.payload = ByteUtils.addAndToArray((byte) (checkVerify & 0xff), valueList, valueList);
        String log = LogUtil.joinArgs(new Object[]{TAG,
                ByteUtils.appendListToString(valueList, ByteUtils.builderOf("通知秤息屏连接时间："))});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", log);
        }
        ((WspBleManager) manager).sendCommand(responseFrame);
    }

    /**
     * 查询WIFI连接状态：自定义命令 0x76，经 fff2 发送
     */
    public void queryWifiState() {
        ResponseFrame responseFrame = new ResponseFrame();
        responseFrame.name = "0000fff2-0000-1000-8000-00805f9b34fb";
        // Unlike the ffe2 commands, these bytes come wholly from AppUtils.buildCommand and go to
        // fff2; the log names the command but not its bytes.
        responseFrame.payload = AppUtils.buildCommand(118, 1);
        String log = LogUtil.joinArgs(new Object[]{TAG, "查询WIFI连接命令"});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", log);
        }
        ((WspBleManager) manager).sendCommand(responseFrame);
    }

    /**
     * 读取支持的体成分特征 (2a9b Body Composition Feature)
     */
    public void readBodyFeatures() {
        // No payload is assigned, so the frame carries only the characteristic name for
        // sendCommand to act on.
        ResponseFrame responseFrame = new ResponseFrame();
        responseFrame.name = "00002a9b-0000-1000-8000-00805f9b34fb";

        String log = LogUtil.joinArgs(new Object[]{TAG, "读取人体成分支持特征命令"});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", log);
        }
        ((WspBleManager) manager).sendCommand(responseFrame);
    }

    /**
     * 访问用户，操作码0x02，参数：用户索引和 uint16 值
     */
    public void accessUser(int userIndex, int accessUser) {
        ResponseFrame responseFrame = new ResponseFrame();
        // index tags the frame with the user it belongs to, as do the setters that setUserInfo
        // calls after this one.
        responseFrame.index = userIndex;
        responseFrame.name = "00002a9f-0000-1000-8000-00805f9b34fb";

        ArrayList<Byte> valueList = new ArrayList<>();
        valueList.add((byte) 2);
        // Unlike registerUser, the user index is cut to one byte here. The second argument follows
        // as uint16, low byte first: 0x1234 gives 02, index, 34, 12.
        valueList.add((byte) userIndex);
        valueList.add((byte) (accessUser & 0xff));
        responseFrame.payload = ByteUtils.addAndToArray((byte) ((accessUser >> 8) & 0xff), valueList, valueList);
        String log = LogUtil.joinArgs(new Object[]{TAG,
                ByteUtils.appendListToString(valueList, ByteUtils.builderOf("访问用户命令:"))});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", log);
        }
        ((WspBleManager) manager).sendCommand(responseFrame);
    }

    /**
     * 设置性别，身高，出生日期，年龄，算法区号
     */
    public void setUserInfo(UserInfo userInfo) {
        String log = LogUtil.joinArgs(new Object[]{TAG, "设置用户信息如下命令"});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", log);
        }
        // accessUser runs first so the writes that follow apply to that user. userInfo.a supplies
        // the index to every call, b the accessUser value, and c through h the sex, height,
        // birthday, age and the two level bytes.
        accessUser(userInfo.a, userInfo.b);
        setUserSex(userInfo.a, userInfo.c);
        setUserHeight(userInfo.a, userInfo.d);
        setUserBirthday(userInfo.a, userInfo.e);
        setUserAge(userInfo.a, userInfo.f);
        setUserLevel(userInfo.a, userInfo.g, userInfo.h);
    }

    /**
     * 设置性别
     */
    private void setUserSex(int userIndex, int sex) {
        ResponseFrame responseFrame = new ResponseFrame();
        responseFrame.index = userIndex;
        responseFrame.name = "00002a8c-0000-1000-8000-00805f9b34fb";

        ArrayList<Byte> valueList = new ArrayList<>();
        // The payload is the single sex byte; values outside 0 to 255 keep only their low 8 bits.
        responseFrame.payload = ByteUtils.addAndToArray((byte) sex, valueList, valueList);
        String log = LogUtil.joinArgs(new Object[]{TAG,
                ByteUtils.appendListToString(valueList, ByteUtils.builderOf("设置用户性别命令:"))});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", log);
        }
        ((WspBleManager) manager).sendCommand(responseFrame);
    }

    /**
     * 设置身高，身高限制在40到240之间
     */
    private void setUserHeight(int userIndex, int height) {
        // Clamps to 40..240 before encoding and logs the original value: 30 becomes 40 and 250
        // becomes 240. The second check cannot fire once the first has raised h.
        int h = height;
        if (h < 40) {
            String log = LogUtil.joinArgs(new Object[]{TAG,
                    ByteUtils.concat("设置用户身高，用户身高为", h, ",改为40")});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", log);
            }
            h = 40;
        }
        if (h > 240) {
            String log = LogUtil.joinArgs(new Object[]{TAG,
                    ByteUtils.concat("设置用户身高，用户身高为", h, ",改为240")});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", log);
            }
            h = 240;
        }
        ResponseFrame responseFrame = new ResponseFrame();
        responseFrame.index = userIndex;
        responseFrame.name = "00002a8e-0000-1000-8000-00805f9b34fb";

        ArrayList<Byte> valueList = new ArrayList<>();
        // Height goes out as uint16, low byte first: 170 gives AA 00.
        valueList.add((byte) (h & 0xff));
        responseFrame.payload = ByteUtils.addAndToArray((byte) ((h >> 8) & 0xff), valueList, valueList);
        String log = LogUtil.joinArgs(new Object[]{TAG,
                ByteUtils.appendListToString(valueList, ByteUtils.builderOf("设置用户身高命令:"))});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", log);
        }
        ((WspBleManager) manager).sendCommand(responseFrame);
    }

    /**
     * 设置出生日期
     * 年(uint16)-月-日
     */
    private void setUserBirthday(int userIndex, Date time) {
        ResponseFrame responseFrame = new ResponseFrame();
        responseFrame.index = userIndex;
        responseFrame.name = "00002a85-0000-1000-8000-00805f9b34fb";

        // Uses the default time zone, unlike syncTime's UTC, so the date fields follow the
        // device's zone.
        Calendar instance = Calendar.getInstance();
        instance.setTime(time);
        int l = instance.get(Calendar.YEAR);

        // Month is made 1-based; payload order is year low byte, year high byte, month, day.
        int m = instance.get(Calendar.MONTH) + 1;
        int d = instance.get(Calendar.DAY_OF_MONTH);
        ArrayList<Byte> valueList = new ArrayList<>();
        valueList.add((byte) (l & 0xff));
        valueList.add((byte) ((l >> 8) & 0xff));
        valueList.add((byte) m);
        responseFrame.payload = ByteUtils.addAndToArray((byte) d, valueList, valueList);
        String log = LogUtil.joinArgs(new Object[]{TAG,
                ByteUtils.appendListToString(valueList, ByteUtils.builderOf("设置用户出生日期命令:"))});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", log);
        }
        ((WspBleManager) manager).sendCommand(responseFrame);
    }

    /**
     * 设置年龄，年龄限制在3到80之间
     */
    private void setUserAge(int userIndex, int age) {
        // Clamps age to 3..80 and logs the original value, so 2 becomes 3 and 95 becomes 80; the
        // result is sent as one byte.
        int a = age;
        if (a < 3) {
            String log = LogUtil.joinArgs(new Object[]{TAG,
                    ByteUtils.concat("设置用户年龄，用户年龄为", a, ",改为3岁")});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", log);
            }
            a = 3;
        }
        if (a > 80) {
            String log = LogUtil.joinArgs(new Object[]{TAG,
                    ByteUtils.concat("设置用户年龄，用户年龄为", a, ",改为80岁")});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", log);
            }
            a = 80;
        }
        ResponseFrame responseFrame = new ResponseFrame();
        responseFrame.index = userIndex;
        responseFrame.name = "00002a80-0000-1000-8000-00805f9b34fb";

        ArrayList<Byte> valueList = new ArrayList<>();
        responseFrame.payload = ByteUtils.addAndToArray((byte) a, valueList, valueList);
        String log = LogUtil.joinArgs(new Object[]{TAG,
                ByteUtils.appendListToString(valueList, ByteUtils.builderOf("设置用户年龄命令:"))});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", log);
        }
        ((WspBleManager) manager).sendCommand(responseFrame);
    }

    /**
     * 设置算法
     */
    private void setUserLevel(int userIndex, int level, int levelParam) {
        ResponseFrame responseFrame = new ResponseFrame();
        responseFrame.index = userIndex;
        responseFrame.name = "00002aff-0000-1000-8000-00805f9b34fb";

        ArrayList<Byte> valueList = new ArrayList<>();
        // Two bytes, level then levelParam, each cut to its low 8 bits.
        valueList.add((byte) level);
        responseFrame.payload = ByteUtils.addAndToArray((byte) levelParam, valueList, valueList);
        String log = LogUtil.joinArgs(new Object[]{TAG,
                ByteUtils.appendListToString(valueList, ByteUtils.builderOf("设置用户算法命令:"))});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", log);
        }
        ((WspBleManager) manager).sendCommand(responseFrame);
    }

}
