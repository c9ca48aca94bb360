/*
 * Turns one BLE scan result from a scale into public fields, and lets the filled object be written
 * to and rebuilt from a Parcel. parseScanResult first sets productCode, the registry name and
 * category, the name, rssi and the registered flag. It then switches on the model id from
 * ScaleAdvertParser to choose scaleType and the mode flags. Only the 131 branch decodes bit flags,
 * counts and OTA numbers, reading fixed byte offsets in the first entry of the result's
 * SparseArray. writeToParcel and the Parcel constructor share one field order, so a field added to
 * one must be added at the same position in the other.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import app.ble.log.LogUtil;
import app.ble.scale.ScaleAdvertParser;
import com.dorverio.dove.utils.AppUtils;
import com.qingniu.qnble.scanner.ScanResult;
import com.qingniu.scale.model.WspOTAInfo;
import sdk.config.AppContextHolder;
import sdk.util.DeviceRegistry;

public class QNBleDevice implements Parcelable {
    public String mac;
    public String deviceModel = "Scale";
    public String productCode = "0000";
    public String name;
    public int rssi;
    public boolean unregistered;
    public boolean isWspMode;
    public boolean isLegacy;
    public boolean isParsed;
    /**
     * Set only in the 131 branch; it stays 0 for every other id.
     */
    public int protocolVersion;
    /**
     * Set only in the 131 branch, from byte 3 of the first array entry.
     */
    public int registeredCount;
    public boolean hasEightElectrode;
    public boolean supportsDeviceInfo;
    public int deviceCategory;
    public boolean isSpecialVersion;
    public boolean supportsBow;
    /**
     * Every branch of the switch in parseScanResult overwrites this with 100, 120, 130, 140 or
     * 160, so the default of 100 only shows on an instance that was never parsed.
     */
    public int scaleType = 100;
    public boolean supportsOta;
    public int otaProductType;
    public int otaFirmwareVersion;
    /**
     * The raw id from parseModelId, kept after parsing so isBroadcastType can test it.
     */
    public int broadcastType;
    public int otaBootVersion;
    public boolean snReadSupported;
    public boolean supportsGuestAntiSlip;



    /**
     * True for 128 and 129, the same two ids that the default branch maps to scaleType 140 with
     * isWspMode false. On an instance that was never parsed, broadcastType is 0 and this returns
     * false.
     */
    public boolean isBroadcastType() {
        return broadcastType == 128 || broadcastType == 129;
    }

    /**
     * Fills this instance from one scan result and returns it, so new
     * QNBleDevice().parseScanResult(result) builds a device in one expression. Flags that the
     * chosen branch does not assign keep their earlier values, so a fresh instance per result
     * starts from the field defaults.
     */
    public QNBleDevice parseScanResult(ScanResult scanResult) {
        mac = scanResult.e();
        // A result that passes isBroadcastResult gets the fixed code "0334" instead of the parsed
        // internal model. The same check sets isSpecialVersion later, in the default branch.
        productCode = AppContextHolder.isBroadcastResult(scanResult)?"0334":ScaleAdvertParser.getInternalModel(scanResult);//解析当前型号
        //查询当前电子秤型号类型
        deviceModel = DeviceRegistry.findDeviceByModel(productCode).ddName;

        name = scanResult.a.getName();
        // Falls back to the second name source when the first yields null, so name can still be
        // null if both are empty.
        if (name == null) {
            name = scanResult.b.f;
        }

        rssi = scanResult.c;
        SparseArray sparseArray = scanResult.b.c;
        // The device counts as registered only when the first array entry exists, is longer than 3
        // bytes and has byte 3 exactly equal to 1. A null or empty array, a null entry or a short
        // entry all give unregistered = true. Example: byte 3 = 0x01 gives false, and 0x00 or 0x02
        // gives true.
        if (sparseArray != null && sparseArray.size() > 0) {
            // 用于判断秤是否已经注册
            byte data[] = (byte[]) sparseArray.get(sparseArray.keyAt(0));
            if (data != null && data.length > 3) {
                unregistered = data[3] != 1;
            } else unregistered = true;
        } else unregistered = true;

        deviceCategory = DeviceRegistry.findDeviceByModel(productCode).ddCode;

        // 解析广播
        int codeInt = ScaleAdvertParser.parseModelId(scanResult);
        // Stored before the switch, so every branch, including default, leaves broadcastType set.
        broadcastType = codeInt;
        // The model id picks scaleType and the mode flags. Ids 120, 101, 123 and 121 set only
        // these, 124 also sets isLegacy, 131 decodes extra flags from the array entry, and any
        // other id is handled by the default branch.
        switch (codeInt) {
            case 120:
                scaleType = 120;
                isWspMode = false;
                isParsed = false;
                break;
            case 101:
                scaleType = 130;
                isWspMode = false;
                isParsed = true;
                break;
            case 131:
                scaleType = 140;
                isParsed = true;
                isWspMode = true;
                // A count of 0 from getWspCount is replaced by 8; any other count is used as is.
                // Example: 0 gives 8, and 4 gives 4.
                protocolVersion = ScaleAdvertParser.getWspCount(scanResult) == 0 ? 8 : ScaleAdvertParser.getWspCount(scanResult);
                int countModelId = ScaleAdvertParser.parseModelId(scanResult);
                int wspRegisteredCount = 0;
                if (countModelId == 131 || countModelId == 132) {
                    byte[] wspManufacturerSpecificData = (byte[]) scanResult.b.c.valueAt(0);
                    String log = LogUtil.format(new Object[]{"ScaleBleUtils", "wsp广播为：" + AppUtils.bytesToHexString(wspManufacturerSpecificData) + ",已注册数为：" + wspManufacturerSpecificData[3]});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", log);
                    }
                    // Byte 3 is copied as a signed Java byte. Example: 0x05 gives a count of 5,
                    // and values from 0x80 up give negative numbers.
                    wspRegisteredCount = wspManufacturerSpecificData[3];
                }
                registeredCount = wspRegisteredCount;

                boolean supportBow = false;
                if(ScaleAdvertParser.parseModelId(scanResult)==131) {
                    byte[] sparseArrayFirstValue = (byte[]) scanResult.b.c.valueAt(0);
                    // Byte 8 is read only when the entry has more than 8 bytes. A shorter entry
                    // leaves supportsBow false and writes a log line.
                    if (sparseArrayFirstValue.length > 8) {
                        // Bit 3 of byte 8. Example: 0x18 is binary 00011000, and shifting right by
                        // 3 leaves ...011, whose low bit 1 sets supportsBow.
                        int supportBowInt = sparseArrayFirstValue[8] >> 3 & 0x01;
                        supportBow = supportBowInt == 1;
                        String log = LogUtil.format(new Object[]{"ScaleBleUtils", "wsp广播为：" + AppUtils.bytesToHexString(sparseArrayFirstValue) + ",是否支持bow协议：" + supportBow});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", log);
                        }
                    } else {
                        String log = LogUtil.format(new Object[]{"ScaleBleUtils", "wsp秤广播异常，无法获取是否支持bow协议"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", log);
                        }
                    }
                }
                supportsBow = supportBow;

                int eightElModelId = ScaleAdvertParser.parseModelId(scanResult);
                boolean supportEightEl = false;
                if(eightElModelId == 131 || eightElModelId == 132) {
                    byte[] wspManufacturerSpecificData = (byte[]) scanResult.b.c.valueAt(0);
                    String log = LogUtil.format(new Object[]{"ScaleBleUtils", "wsp广播为：" + AppUtils.bytesToHexString(wspManufacturerSpecificData)});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", log);
                    }

                    if (wspManufacturerSpecificData.length > 8) {

                        byte isEightEl = wspManufacturerSpecificData[8];
                        // Bit 4 of the same byte 8. Example: for 0x18, shifting right by 4 leaves
                        // 1, so hasEightElectrode becomes true alongside supportsBow.
                        int EightElOff = (isEightEl >> 4) & 0x01;
                        if (EightElOff == 1) {
                            supportEightEl = true;

                        }
                    }else
                    {
                        String log1 = LogUtil.format(new Object[]{"ScaleBleUtils", "wsp秤广播异常，无法获取是否支持八电极"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", log1);
                        }
                    }
                }
                hasEightElectrode = supportEightEl;

                int wspInfoModelId = ScaleAdvertParser.parseModelId(scanResult);
                boolean supportWspInfo = false;
                if(wspInfoModelId == 131 || wspInfoModelId == 132) {
                    byte[] wspManufacturerSpecificData = (byte[]) scanResult.b.c.valueAt(0);

                    // Byte 18 holds three flags: bit 2 sets supportsDeviceInfo, bit 3 sets
                    // snReadSupported and bit 4 sets supportsGuestAntiSlip. Each is read only when
                    // the entry has more than 18 bytes. Example: 0x1C is binary 00011100, so all
                    // three become true.
                    if(wspManufacturerSpecificData.length>18) {
                        int wspInfoOff= (wspManufacturerSpecificData[18]>>2) & 0x01;
                        String log = LogUtil.format(new Object[]{"ScaleBleUtils", "wsp广播为：" + AppUtils.bytesToHexString(wspManufacturerSpecificData) + " 是否支持设备信息读取："+wspInfoOff});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", log);
                        }
                        if(wspInfoOff == 1) {
                            supportWspInfo = true;
                        }
                    }else
                    {
                        String log = LogUtil.format(new Object[]{"ScaleBleUtils", "wsp秤广播异常，无法获取是否支持设备信息读取"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", log);
                        }
                    }

                }
                supportsDeviceInfo = supportWspInfo;

                int snModelId = ScaleAdvertParser.parseModelId(scanResult);
                boolean isReadWspSn = false;
                if(snModelId == 131|| snModelId == 132) {
                    byte[] itemWspManufacturerSpecificData = (byte[]) scanResult.b.c.valueAt(0);

                    String log = LogUtil.format(new Object[]{"ScaleBleUtils", "wsp广播为：" + AppUtils.bytesToHexString(itemWspManufacturerSpecificData)});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", log);
                    }
                    if(itemWspManufacturerSpecificData.length>18) {
                        byte isReadSn = itemWspManufacturerSpecificData[18];
                        // Bit 3 of byte 18. Example: 0x08 sets snReadSupported, while 0x04 leaves
                        // it false.
                        isReadWspSn = ((isReadSn >> 3) & 0x01)==1;
                    }else
                    {
                        String log1 = LogUtil.format(new Object[]{"ScaleBleUtils", "wsp秤广播异常，无法获取wsp秤是否支持读取SN码"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", log1);
                        }
                    }
                }
                snReadSupported = isReadWspSn;

                int antiSlipModelId = ScaleAdvertParser.parseModelId(scanResult);
                boolean isReadWspAntiSlip = false;
                if(antiSlipModelId == 131|| antiSlipModelId == 132) {
                    byte[] itemWspManufacturerSpecificData = (byte[]) scanResult.b.c.valueAt(0);

                    String log = LogUtil.format(new Object[]{"ScaleBleUtils", "wsp广播为：" + AppUtils.bytesToHexString(itemWspManufacturerSpecificData)});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", log);
                    }
                    if(itemWspManufacturerSpecificData.length>18) {
                        byte isReadAntiSlip = itemWspManufacturerSpecificData[18];
                        // Bit 4 of byte 18. Example: 0x10 sets supportsGuestAntiSlip.
                        isReadWspAntiSlip = ((isReadAntiSlip >> 4) & 0x01)==1;
                    }else
                    {
                        String log1 = LogUtil.format(new Object[]{"ScaleBleUtils", "wsp秤广播异常，无法获取wsp秤是否支持访客阻抗平滑"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", log1);
                        }
                    }
                }
                supportsGuestAntiSlip = isReadWspAntiSlip;


                WspOTAInfo dfuNumberWspOTAInfo = null;
                // First OTA pass: supportsOta turns true only when the entry has more than 16
                // bytes and byte 7, read unsigned, is exactly 1. Any other value of byte 7 only
                // writes a log line.
                if( ScaleAdvertParser.parseModelId(scanResult) == 131) {
                    byte[] itemWspManufacturerSpecificData =  (byte[])scanResult.b.c.valueAt(0);
                    String log = LogUtil.format(new Object[]{"ScaleBleUtils", "isWspSupportOTA wsp广播为：" + AppUtils.bytesToHexString(itemWspManufacturerSpecificData)});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", log);
                    }
                    if(itemWspManufacturerSpecificData.length>16) {
                        int otaFlag = itemWspManufacturerSpecificData[7] & 0xff;
                        boolean isSupOta = otaFlag == 1;
                        if(isSupOta) {
                            WspOTAInfo itemWspOTAInfo = new WspOTAInfo();
                            // Bytes 15 and 16 form one big-endian unsigned 16-bit number. Example:
                            // 0x01 and 0x2C give 1 × 256 + 44 = 300.
                            int itemDfuNumber =  ((itemWspManufacturerSpecificData[15] & 0xff) << 8) + (itemWspManufacturerSpecificData[16] & 0xff);
                            int productNumber = itemWspManufacturerSpecificData[5] & 0xff;
                            int boot = itemWspManufacturerSpecificData[6] & 0xff;
                            itemWspOTAInfo.b_4 = itemDfuNumber;
                            itemWspOTAInfo.c = productNumber;  //productNumber
                            itemWspOTAInfo.a = ScaleAdvertParser.getInternalModel(scanResult); //   productCode
                            itemWspOTAInfo.d = boot;
                            itemWspOTAInfo.e = scanResult.e();
                            dfuNumberWspOTAInfo = itemWspOTAInfo;
                        }else
                        {
                            String log1 = LogUtil.format(new Object[]{"ScaleBleUtils", "wsp协议双模称 不 支持OTA"});
                            if (LogUtil.enabled) {
                                Log.e("qn-ble-log", log1);
                            }
                        }
                    }else
                    {
                        String log1 = LogUtil.format(new Object[]{"ScaleBleUtils", "wsp秤广播异常，无法获取wsp协议双模称是否支持OTA"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", log1);
                        }
                    }
                }
                if (dfuNumberWspOTAInfo != null) {
                    supportsOta = true;
                }

                WspOTAInfo itemWspOTAInfo  = null;
                WspOTAInfo wspOTAInfo = null;
                int otaModelId = ScaleAdvertParser.parseModelId(scanResult);
                // Second OTA pass: it builds the info whenever the entry has more than 16 bytes,
                // without checking byte 7. So otaProductType, otaFirmwareVersion and
                // otaBootVersion can be filled while supportsOta stays false.
                if(otaModelId == 131 || otaModelId == 132 ) {
                    itemWspOTAInfo = new WspOTAInfo();
                    byte[] itemWspManufacturerSpecificData =  (byte[])scanResult.b.c.valueAt(0);
                    String log = LogUtil.format(new Object[]{"ScaleBleUtils", "wsp广播为：" + AppUtils.bytesToHexString(itemWspManufacturerSpecificData)});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", log);
                    }

                    if(itemWspManufacturerSpecificData.length>16) {
                        int itemDfuNumber =  ((itemWspManufacturerSpecificData[15] & 0xff) << 8) + (itemWspManufacturerSpecificData[16] & 0xff);
                        int productNumber = itemWspManufacturerSpecificData[5] & 0xff;
                        int boot = itemWspManufacturerSpecificData[6] & 0xff;
                        itemWspOTAInfo.b_4 = itemDfuNumber;
                        itemWspOTAInfo.c = productNumber;  //productNumber
                        itemWspOTAInfo.a = ScaleAdvertParser.getInternalModel(scanResult); //   productCode
                        itemWspOTAInfo.d = boot;
                        itemWspOTAInfo.e = scanResult.e();
                        wspOTAInfo = itemWspOTAInfo;
                    }else
                    {
                        String log1 = LogUtil.format(new Object[]{"ScaleBleUtils", "wsp秤广播异常，无法获取OTA信息"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", log1);
                        }
                    }
                }

                // wspOTAInfo stays null when the entry is 16 bytes or shorter, which leaves the
                // three OTA fields at their earlier values. Otherwise bytes 5 and 6 and the 15–16
                // number are copied into them.
                if(wspOTAInfo != null) {
                    otaProductType = wspOTAInfo.c;
                    otaFirmwareVersion = wspOTAInfo.b_4;
                    otaBootVersion = wspOTAInfo.d;
                }

                break;
            // With no break, id 124 continues into the 121 branch. It therefore also ends with
            // scaleType 120, isWspMode false and isParsed true, and it keeps isLegacy true.
            case 124:
                scaleType = 120;
                isLegacy = true;
                isParsed = true;
            case 121:
                scaleType = 120;
                isWspMode = false;
                isParsed = true;
                break;
            case 123:
                scaleType = 130;
                isWspMode = false;
                isParsed = false;
                break;
            default:
                // In the default branch, the advertised name decides the handling: any name other
                // than "QN-HS", including a null or empty one, takes the id-based path.
                if (TextUtils.isEmpty(name) || !name.equals("QN-HS")) {
                    // Id 127 sets hasEightElectrode directly, without reading any advert bytes.
                    if (codeInt == 127) {
                        scaleType = 100;
                        isWspMode = false;
                        isParsed = true;
                        hasEightElectrode = true;
                    } else if (codeInt == 128 || codeInt == 129) {
                        scaleType = 140;
                        isWspMode = false;
                        isParsed = true;
                    } else {
                        scaleType = 100;
                        // isWspMode is true only for id 130 among the ids that reach this else.
                        isWspMode = codeInt == 130;
                        isParsed = true;
                        isSpecialVersion = AppContextHolder.isBroadcastResult(scanResult);
                    }
                } else {
                    // For "QN-HS", productCode becomes the first two bytes of the array entry as
                    // four uppercase hex digits. Example: 0x12 and 0x34 give "1234". An entry of
                    // 11 bytes or fewer keeps "0000". deviceModel and deviceCategory were already
                    // looked up with the earlier code and are not refreshed.
                    scaleType = 160;
                    SparseArray sparseArray2 = scanResult.b.c;
                    String hipType = "0000";
                    if (sparseArray2 != null && sparseArray2.size() > 0) {
                        byte data[] = (byte[]) sparseArray2.get(sparseArray2.keyAt(0));
                        if (data != null && data.length > 11) {
                            hipType = String.format("%02X%02X", data[0], data[1]);
                        }
                    }
                    productCode = hipType;
                    isWspMode = true;
                    isParsed = false;
                }
                break;
        }
        return this;
    }

    public QNBleDevice() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; each boolean comes back as
     * true for any nonzero byte.
     */
    public QNBleDevice(Parcel in) {
        mac = in.readString();
        deviceModel = in.readString();
        productCode = in.readString();
        name = in.readString();
        rssi = in.readInt();
        unregistered = in.readByte() != 0;
        isWspMode = in.readByte() != 0;
        isLegacy = in.readByte() != 0;
        isParsed = in.readByte() != 0;
        protocolVersion = in.readInt();
        registeredCount = in.readInt();
        hasEightElectrode = in.readByte() != 0;
        supportsDeviceInfo = in.readByte() != 0;
        deviceCategory = in.readInt();
        isSpecialVersion = in.readByte() != 0;
        supportsBow = in.readByte() != 0;
        scaleType = in.readInt();
        supportsOta = in.readByte() != 0;
        otaProductType = in.readInt();
        otaFirmwareVersion = in.readInt();
        broadcastType = in.readInt();
        otaBootVersion = in.readInt();
        supportsGuestAntiSlip = in.readByte() != 0;
        snReadSupported = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order. If one field is moved or
        // dropped, every field read after it gets another field's bytes.
        dest.writeString(mac);
        dest.writeString(deviceModel);
        dest.writeString(productCode);
        dest.writeString(name);
        dest.writeInt(rssi);
        dest.writeByte((byte) (unregistered ? 1 : 0));
        dest.writeByte((byte) (isWspMode ? 1 : 0));
        dest.writeByte((byte) (isLegacy ? 1 : 0));
        dest.writeByte((byte) (isParsed ? 1 : 0));
        dest.writeInt(protocolVersion);
        dest.writeInt(registeredCount);
        dest.writeByte((byte) (hasEightElectrode ? 1 : 0));
        dest.writeByte((byte) (supportsDeviceInfo ? 1 : 0));
        dest.writeInt(deviceCategory);
        dest.writeByte((byte) (isSpecialVersion ? 1 : 0));
        dest.writeByte((byte) (supportsBow ? 1 : 0));
        dest.writeInt(scaleType);
        dest.writeByte((byte) (supportsOta ? 1 : 0));
        dest.writeInt(otaProductType);
        dest.writeInt(otaFirmwareVersion);
        dest.writeInt(broadcastType);
        dest.writeInt(otaBootVersion);
        dest.writeInt(supportsGuestAntiSlip ?1:0);
        dest.writeByte((byte) (snReadSupported ? 1 : 0));
    }

    /**
     * Android rebuilds a Parcelable by finding this public static CREATOR field; createFromParcel
     * hands the Parcel to the reading constructor.
     */
    public static final Creator<QNBleDevice> CREATOR = new Creator<QNBleDevice>() {
        @Override
        public QNBleDevice createFromParcel(Parcel in) {
            return new QNBleDevice(in);
        }

        @Override
        public QNBleDevice[] newArray(int size) {
            return new QNBleDevice[size];
        }
    };
}
