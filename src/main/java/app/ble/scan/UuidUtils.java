/*
 * Expands a 2-, 4- or 16-byte little-endian UUID into a full ParcelUuid; any other length throws
 * IllegalArgumentException.
 */
package app.ble.scan;

import android.os.ParcelUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public final class UuidUtils {
    public static final ParcelUuid baseUuid = ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");

    public static ParcelUuid toParcelUuid(byte[] uuidBytes) {
        int len = uuidBytes.length;
        if (len != 2 && len != 4 && len != 16) {
            throw new IllegalArgumentException("uuidBytes length invalid - " + len);
        }

        if (len == 16) {
            // Least significant byte comes first, so bytes 8 to 15 form the high long and bytes 0
            // to 7 the low long.
            ByteBuffer bb = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
            long firstLong = bb.getLong(8); // 注意，两个long参数先后顺序
            long secondLong = bb.getLong(0);
            return new ParcelUuid(new UUID(firstLong, secondLong));
        }
        else {
            // 2字节或4字节的短UUID（小端），与baseUuid合成完整的UUID
            long shortUuid;
            if (uuidBytes.length == 2) {
                // Masking with 0xFF stops negative bytes from sign-extending; {0x0D, 0x18} gives
                // 0x180D.
                shortUuid = uuidBytes[0] & 0xFF;
                shortUuid += (uuidBytes[1] & 0xFF) << 8;
            }
            else {
                shortUuid = uuidBytes[0] & 0xFF;
                shortUuid += (uuidBytes[1] & 0xFF) << 8;
                shortUuid += (uuidBytes[2] & 0xFF) << 16;
                shortUuid += (uuidBytes[3] & 0xFF) << 24;
            }
            // The base's top 32 bits are zero, so adding fills them; 0x180D yields high long
            // 0x0000180D00001000.
            long firstLong = ((shortUuid << 32) + baseUuid.getUuid()
                    .getMostSignificantBits());
            long secondLong = (baseUuid.getUuid()
                    .getLeastSignificantBits());
            return new ParcelUuid(new UUID(firstLong, secondLong));
        }

    }
}
