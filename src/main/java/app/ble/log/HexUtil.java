/*
 * Renders a byte array as uppercase hex pairs joined by dashes. Each byte is split into a high and
 * a low nibble, and each nibble is looked up in HEX_DIGITS.
 */
package app.ble.log;

import app.util.ByteUtils;

public class HexUtil {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * 转换成以 "-" 分隔的十六进制字符串，前缀为 "(0x) "
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        // Two digits per byte plus one dash between neighbours gives 3n-1 chars, so for {0x1A,
        // 0xFF} the buffer holds "1A-FF".
        char[] chars = new char[((bytes.length * 3) - 1)];
        for (int index = 0; index < bytes.length; index++) {
            int offset = index * 3;
            // Masking with 255 undoes sign extension, so byte -1 indexes as 255 and gives "FF".
            int value = bytes[index] & 255;
            chars[offset] = HEX_DIGITS[value >>> 4];
            chars[offset + 1] = HEX_DIGITS[value & 15];
            if (index != bytes.length - 1) {
                chars[offset + 2] = '-';
            }
        }
        return ByteUtils.startBuilder("(0x) ").append(new String(chars)).toString();
    }
}
