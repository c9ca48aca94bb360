// Stand-in for the vendor scale SDK class com.qingniu.qnble.scanner.ScanRecord (not served by any
// registry): a Bluetooth LE advertisement split into its AD structures, as the scan code reads it
// (b_4: service UUIDs, c: manufacturer data by company id, f: local name, g: the raw bytes).
package com.qingniu.qnble.scanner;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ScanRecord implements Serializable {
    private static final String BASE_UUID_TAIL = "-0000-1000-8000-00805f9b34fb";

    public transient List<ParcelUuid> b_4;
    public transient SparseArray<byte[]> c;
    public String f;
    public byte[] g;

    /** Splits raw advertising bytes into their AD structures; null for null bytes. */
    public static ScanRecord e(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        ScanRecord record = new ScanRecord();
        record.g = bytes;
        record.b_4 = new ArrayList<>();
        record.c = new SparseArray<>();
        int pos = 0;
        while (pos < bytes.length) {
            int length = bytes[pos] & 0xFF;
            if (length == 0 || pos + length >= bytes.length) {
                break;
            }
            int type = bytes[pos + 1] & 0xFF;
            int start = pos + 2;
            int dataLength = length - 1;
            switch (type) {
                case 0x02:
                case 0x03:
                    for (int i = start; i + 1 < start + dataLength; i += 2) {
                        int uuid16 = (bytes[i] & 0xFF) | ((bytes[i + 1] & 0xFF) << 8);
                        record.b_4.add(new ParcelUuid(UUID.fromString(String.format("%08x", uuid16) + BASE_UUID_TAIL)));
                    }
                    break;
                case 0x08:
                case 0x09:
                    record.f = new String(bytes, start, dataLength, StandardCharsets.UTF_8);
                    break;
                case 0xFF:
                    if (dataLength >= 2) {
                        int companyId = (bytes[start] & 0xFF) | ((bytes[start + 1] & 0xFF) << 8);
                        byte[] data = new byte[dataLength - 2];
                        System.arraycopy(bytes, start + 2, data, 0, data.length);
                        record.c.put(companyId, data);
                    }
                    break;
                default:
                    break;
            }
            pos += length + 1;
        }
        return record;
    }
}
