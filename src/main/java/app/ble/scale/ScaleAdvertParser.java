/*
 * Classifies a BLE scan result into an integer scale type and reads further fields from its
 * advertisement. parseModelId picks a branch by device name, or by advertised service UUIDs for
 * any other name. It then checks the company id and fixed bytes of scanRecord or of the first
 * manufacturer entry, and returns -1 when nothing matches. getInternalModel and getWspCount call
 * parseModelId first and use the type it returns to choose which bytes to read, so their offsets
 * rely on the length checks made there. Each log message is formatted first and written only when
 * LogUtil.enabled is set.
 */
package app.ble.scale;

import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import app.scale.state.ScaleConfigHolder;
import app.scale.ble.BleUuids;
import app.ble.log.LogUtil;

import com.dorverio.dove.utils.AppUtils;
import com.qingniu.qnble.scanner.ScanRecord;
import com.qingniu.qnble.scanner.ScanResult;

import java.util.List;
import java.util.UUID;

/**
 * 磅秤广播解析
 */
public class ScaleAdvertParser {


    /**
     * 校验是否可连接，校验广播包
     */
    public static int parseModelId(ScanResult scanResult) {
        // -1 means not recognised; the branches replace it only when their checks pass, and the
        // early returns hand it back unchanged.
        int type = -1;
        String deviceName = scanResult.d();

        // The name checks form one else-if chain ahead of the UUID path, so a device named QN-S3,
        // QS1, OKOK, KitchenScale or QN-HS never reaches the UUID path, even when its own branch
        // fails.
        if (!TextUtils.isEmpty(deviceName) && deviceName.equals("QN-S3")) {
            SparseArray<byte[]> manufacturer = scanResult.b.c;
            if (manufacturer == null || manufacturer.size() <= 0) {
                return type;
            }


            // For this name a company-id mismatch leaves the type at -1 and only writes a log
            // line.
            if (isCompanyIdMatch(scanResult)) {
                byte[] scanRecord = scanResult.b.g;
                String scanRecord0102 = "";
                // The length must exceed 30 before index 20 is read; a null or shorter record
                // leaves -1.
                if (scanRecord != null && scanRecord.length > 30) {
                    // %02X renders each byte as two uppercase hex digits and treats a negative
                    // byte as unsigned, so (byte) 0xAA gives "AA"; the first five bytes form a
                    // ten-character prefix.
                    scanRecord0102 = String.format("%02X%02X%02X%02X%02X",
                            scanRecord[0],
                            scanRecord[1],
                            scanRecord[2],
                            scanRecord[3],
                            scanRecord[4]);
                    String logMessage = LogUtil.format(new Object[]{"ScaleBleUtils", "普通广播秤前缀=" + scanRecord0102});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", logMessage);
                    }

                    if (scanRecord0102.equals("0201060609")) {
                        // The top bit of byte 20 selects the type: byte -128 (0x80) >> 7 is -1,
                        // and -1 & 1 is 1, giving 121; 0x7F >> 7 is 0, giving 120.
                        boolean is2G = ((scanRecord[20] >> 7) & 1) == 1;
                        if (is2G) {
                            type = 121;
                        } else {
                            type = 120;
                        }
                    }

                } else {
                    String logMessage = LogUtil.format(new Object[]{"ScaleBleUtils", "普通广播秤广播数据为空或者长度不对"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", logMessage);
                    }
                }

            } else {
                String logMessage = LogUtil.format(new Object[]{"ScaleBleUtils", "checkScaleType,非公司companyID"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", logMessage);
                }
            }

        } else if (!TextUtils.isEmpty(deviceName) && "QS1".equals(deviceName)) {
            SparseArray<byte[]> manufacturer = scanResult.b.c;
            if (manufacturer == null || manufacturer.size() <= 0) {
                return type;
            }

            // QS1 passes the same manufacturer and company-id gates as QN-S3, but returns at each
            // failed step without logging.
            if (!isCompanyIdMatch(scanResult)) {
                return type;
            }

            byte[] scanRecord = scanResult.b.g;
            // Index 8 is the highest byte read below, so the record must be longer than 8.
            if (scanRecord == null || scanRecord.length <= 8) {
                return type;
            }
            String scanRecord0102 = String.format("%02X%02X%02X%02X%02X",
                    scanRecord[0],
                    scanRecord[1],
                    scanRecord[2],
                    scanRecord[3],
                    scanRecord[4]);

            if (!scanRecord0102.equals("0201061BFF")) {
                return type;
            }

            // The prefix string is reused for bytes 7 and 8; either AABB or AACC gives 124.
            scanRecord0102 = String.format("%02X%02X",
                    scanRecord[7],
                    scanRecord[8]);
            if (scanRecord0102.equals("AABB") || scanRecord0102.equals("AACC")) {
                type = 124;
            }
        } else if (!TextUtils.isEmpty(deviceName) && "OKOK".equals(deviceName)) {
            // OKOK skips the manufacturer and company-id checks and depends only on bytes 2 and 3
            // of scanRecord.
            byte[] scanRecord = scanResult.b.g;
            if (scanRecord == null || scanRecord.length <= 16) {
                String logMessage = LogUtil.format(new Object[]{"ScaleBleUtils", "okok广播秤广播数据为空或者长度不对"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", logMessage);
                }
                return type;
            }

            String scanRecord2To3 = String.format("%02X%02X",
                    scanRecord[2],
                    scanRecord[3]);
            String logMessage = LogUtil.format(new Object[]{"ScaleBleUtils", "okok广播秤前缀=" + scanRecord2To3});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", logMessage);
            }
            if ("AA75".equalsIgnoreCase(scanRecord2To3)) {
                type = 122;
            }
        } else if (!TextUtils.isEmpty(deviceName) && "KitchenScale".equals(deviceName)) {
            byte[] scanRecord = scanResult.b.g;
            if (scanRecord == null || scanRecord.length <= 16) {
                String logMessage = LogUtil.format(new Object[]{"ScaleBleUtils", "厨房广播秤广播数据为空或者长度不对"});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", logMessage);
                }
                return type;
            }

            String scanRecord2To3 = String.format("%02X%02X",
                    scanRecord[2],
                    scanRecord[3]);

            String scanRecord7To8 = String.format("%02X%02X",
                    scanRecord[7],
                    scanRecord[8]);
            String logMessage = LogUtil.format(new Object[]{"ScaleBleUtils",
                    "厨房广播秤前缀=" + scanRecord2To3 + ",双向前缀：" + scanRecord7To8});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", logMessage);
            }
            // The prefix at bytes 2 and 3 is tested first, so a record that also has 7A60 at bytes
            // 7 and 8 still gets 123, not 125.
            if ("7A5F".equalsIgnoreCase(scanRecord2To3)) {
                type = 123;
            } else if ("7A60".equalsIgnoreCase(scanRecord7To8)) {
                type = 125;
            }
        } else if (!TextUtils.isEmpty(deviceName) && deviceName.equals("QN-HS")) {
            // QN-HS gets 126 from its name alone, with no manufacturer, company-id or scanRecord
            // check.
            type = 126;
        } else {
            // Any other name, including an empty one, is classified by service UUIDs; a null uuids
            // list counts as no match and leaves -1.
            List<ParcelUuid> uuids = scanResult.b.b_4;
            boolean isQmBleDevice = uuids != null && (uuids.contains(new ParcelUuid(BleUuids.SERVICE_FFF0))
                    || uuids.contains(new ParcelUuid(BleUuids.SERVICE_FFE0))
                    || uuids.contains(new ParcelUuid(BleUuids.SERVICE_FEB3))
                    || uuids.contains(new ParcelUuid(UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb")))
                    || uuids.contains(new ParcelUuid(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb"))));

            if (!isQmBleDevice) {
                String logMessage = LogUtil.format(new Object[]{"ScaleBleUtils", "不是qnScale--scanResult:" + scanResult});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", logMessage);
                }
            } else {
                SparseArray<byte[]> manufacturer = scanResult.b.c;
                if (manufacturer == null || manufacturer.size() <= 0) {
                    String logMessage = LogUtil.format(new Object[]{"ScaleBleUtils", "设备广播数据为空"});
                    if (LogUtil.enabled) {
                        Log.e("qn-ble-log", logMessage);
                    }
                } else {
                    decodeCompanyId(scanResult.b);
                    if (!isCompanyIdMatch(scanResult)) {
                        String logMessage = LogUtil.format(new Object[]{"ScaleBleUtils", "checkScaleType,非公司companyID"});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", logMessage);
                        }
                    } else {
                        // The 0x181D and 0xFFA0 UUIDs already passed the gate above, but they
                        // yield 131 or 132 only when the first manufacturer entry is longer than
                        // 14 bytes; WSP is tested first, so a device advertising both gets 131.
                        boolean isWspDevice = uuids.contains(new ParcelUuid(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb")))
                                && manufacturer.valueAt(0).length > 14;

                        boolean isPsiDevice = uuids.contains(new ParcelUuid(UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb")))
                                && manufacturer.valueAt(0).length > 14;

                        if (isWspDevice) {
                            type = 131;
                        } else if (isPsiDevice) {
                            type = 132;
                        } else {
                            // Byte 11 of the first manufacturer entry is compared with character
                            // codes: '0' (0x30) or '1' gives 130, '!' (0x21) gives 101, 'P' (0x50)
                            // gives 127, '`' (0x60) gives 128 and 'a' (0x61) gives 129; a null
                            // entry, one of 11 bytes or fewer, or any other value gives 100.
                            byte[] manufacturerValue = manufacturer.valueAt(0);

                            if (manufacturerValue == null || manufacturerValue.length <= 11) {
                                type = 100;
                            } else if (manufacturerValue[11] == '0' || manufacturerValue[11] == '1') {
                                type = 130;
                            } else if (manufacturerValue[11] == '!') {
                                type = 101;
                            } else if (manufacturerValue[11] == 'P') {
                                type = 127;
                            } else if (manufacturerValue[11] == '`') {
                                type = 128;
                            } else if (manufacturerValue[11] == 'a') {
                                type = 129;
                            } else {
                                type = 100;
                            }
                        }
                    }
                }
            }

        }
        // A device with this name falls to the UUID path, which has no early return, so this
        // replacement runs after that path and discards whatever it decided.
        if (scanResult.d() != null && scanResult.d().equals("Yolanda-CS10C")) {

            String logMessage = LogUtil.format(new Object[]{"ScaleBleUtils",
                    "getLocalName=" + scanResult.d() + ",deviceName=" + scanResult.a.getName()});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", logMessage);
            }
            // Yolanda-CS10C is always reported as type 1
            type = 1;

        }
        return type;
    }

    /**
     * Returns the key of the first manufacturer entry, which in a SparseArray is the smallest key,
     * or 0 when the array is null or empty; entries keyed 0x01A8 and 0xFFFF yield 0x01A8.
     */
    public static int decodeCompanyId(ScanRecord record) {
        String hexMessage = LogUtil.format(new Object[]{"ScaleBleUtils", "广播数据:" + LogUtil.toHexString(record.g)});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", hexMessage);
        }

        int decodeCompanyID = 0;
        SparseArray<byte[]> manufacturerData = record.c;
        if (manufacturerData != null && manufacturerData.size() > 0) {
            decodeCompanyID = manufacturerData.keyAt(0);
        }
        // Integer.toHexString prints lowercase without padding, so 424 logs as "1a8".
        String idMessage = LogUtil.format(new Object[]{"ScaleBleUtils", "decodeCompanyID:" + Integer.toHexString(decodeCompanyID)});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", idMessage);
        }
        return decodeCompanyID;
    }

    /**
     * Returns "" for an unrecognised device, otherwise a four-hex-digit string from two bytes
     * chosen by type; it keeps "0000" when the data is missing or too short. Each call reruns
     * parseModelId with all its checks and logging.
     */
    public static String getInternalModel(ScanResult scanResult) {
        String decodeInternalModel = "";
        int deviceModelId = parseModelId(scanResult);
        if (deviceModelId == -1) {
            String logMessage = LogUtil.format(new Object[]{"ScaleBleUtils", "解析内部型号时，校验设备为非公司设备"});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", logMessage);
            }
            return decodeInternalModel;
        }

        decodeInternalModel = "0000";

        // Bytes 14 then 13 are printed, showing a little-endian 16-bit value high byte first: byte
        // 13 = 0x34 and byte 14 = 0x12 give "1234".
        if (deviceModelId == 120 || deviceModelId == 121) {

            SparseArray<byte[]> manufacturerData = scanResult.b.c;
            if (manufacturerData != null && manufacturerData.size() > 0) {
                byte[] manufacturerValue;
                manufacturerValue = manufacturerData.valueAt(0);

                if (manufacturerValue == null || manufacturerValue.length <= 16) {
                    decodeInternalModel = "0000";
                } else {
                    decodeInternalModel =
                            String.format("%02X%02X", manufacturerValue[14], manufacturerValue[13]);
                }

            }

        } else if (deviceModelId == 124) {

            SparseArray<byte[]> manufacturerData = scanResult.b.c;
            if (manufacturerData != null && manufacturerData.size() > 0) {

                byte[] manufacturerValue = manufacturerData.valueAt(0);

                if (manufacturerValue == null || manufacturerValue.length <= 23) {
                    decodeInternalModel = "0000";
                } else {
                    decodeInternalModel =
                            String.format("%02X%02X", manufacturerValue[21], manufacturerValue[20]);
                }

            }

        } else if (deviceModelId == 122 || deviceModelId == 123) {
            // These types read scanRecord rather than manufacturer data, in stored order: byte 8,
            // then byte 9.
            byte[] scanRecord = scanResult.b.g;
            if (scanRecord == null || scanRecord.length <= 16) {
                decodeInternalModel = "0000";
            } else {
                decodeInternalModel =
                        String.format("%02X%02X", scanRecord[8], scanRecord[9]);
            }
        } else if (deviceModelId == 125) {
            // Type 125 reads scanRecord bytes 22 and 23 in stored order, and needs more than 26
            // bytes.
            byte[] scanRecord = scanResult.b.g;
            if (scanRecord == null || scanRecord.length <= 26) {
                decodeInternalModel = "0000";
            } else {
                decodeInternalModel =
                        String.format("%02X%02X", scanRecord[22], scanRecord[23]);
            }
        } else if (deviceModelId == 126) {
            // QN-HS was matched by name only, so its manufacturer data can be absent, and then the
            // result stays "0000".
            SparseArray<byte[]> manufacturerData = scanResult.b.c;
            if (manufacturerData != null && manufacturerData.size() > 0) {
                byte[] manufacturerValue = manufacturerData.valueAt(0);

                if (manufacturerValue == null || manufacturerValue.length <= 11) {
                    decodeInternalModel = "0000";
                } else {
                    decodeInternalModel =
                            String.format("%02X%02X", manufacturerValue[0], manufacturerValue[1]);
                }
            }
        } else {
            // Covers types 100, 101 and 127 to 132, plus 1 from the Yolanda-CS10C override, using
            // bytes 0 and 1 of the first manufacturer entry in stored order.
            SparseArray<byte[]> manufacturerData = scanResult.b.c;
            if (manufacturerData != null && manufacturerData.size() > 0) {
                byte[] manufacturerValue;
                manufacturerValue = manufacturerData.valueAt(0);

                if (manufacturerValue == null || manufacturerValue.length <= 1) {
                    decodeInternalModel = "0000";
                } else {
                    decodeInternalModel = String.format("%02X%02X", manufacturerValue[0], manufacturerValue[1]);
                }

            }


        }
        String logMessage = LogUtil.format(new Object[]{"ScaleBleUtils", "decodeInternalModel:" + decodeInternalModel});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", logMessage);
        }
        return decodeInternalModel;
    }

    /**
     * For types 131 and 132 returns byte 2 of the first manufacturer entry; parseModelId gives
     * those types only to an entry longer than 14 bytes, so index 2 exists. Every other type,
     * including -1, returns 0.
     */
    public static int getWspCount(ScanResult scanResult) {
        int type = parseModelId(scanResult);
        if (type == 131 || type == 132) {
            byte[] value = scanResult.b.c.valueAt(0);
            String logMessage = LogUtil.format(new Object[]{"ScaleBleUtils",
                    "wsp广播为：" + AppUtils.bytesToHex(value) + ",总数为：" + value[2]});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", logMessage);
            }
            return value[2];
        } else {
            return 0;
        }
    }

    /**
     * Accepts the decoded key when it equals the configured company id, or 0xFFFF when none is
     * configured, or the fixed id 0x01A8 (424). With no configured id, key 65535 matches. Empty
     * manufacturer data decodes to 0, which matches only a configured "0". Both ids are parsed
     * base 16, so a non-hex configured id makes Integer.parseInt throw NumberFormatException.
     */
    public static boolean isCompanyIdMatch(ScanResult scanResult) {
        // The configured id is read from the shared config instance on every call, so a change
        // takes effect on the next scan result.
        String companyId = ScaleConfigHolder.ScaleConfigInstance.INSTANCE.getConfig().companyId;
        if (TextUtils.isEmpty(companyId)) {
            companyId = "ffff";
        }
        int decodeCompanyId = decodeCompanyId(scanResult.b);
        String logMessage = LogUtil.format(new Object[]{"ScaleBleUtils", "秤的设备厂商字段  decodeCompanyID -> "
                + decodeCompanyId + "  companyId -> " + companyId});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", logMessage);
        }
        return decodeCompanyId == Integer.parseInt(companyId, 16) || decodeCompanyId == Integer.parseInt("01a8", 16);
    }
}
