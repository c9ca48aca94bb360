/*
 * Builds and parses one binary frame: a 0x55 start byte, device type, version and mode, a two-byte
 * big-endian data length, an extra sub-type byte when mode is 0x10, then a data type byte, a
 * two-byte declared length, a payload laid out by data type, a four-byte seconds timestamp and a
 * one-byte additive checksum. encode reads the public fields and writes that frame, and decode
 * does the reverse into the same fields, returning 0 on success, 1 on a checksum mismatch and 2 on
 * a length problem. Before encode, callers set dataType, declaredLength and the matching value
 * field, directly, through the setters or through setData, because encode checks declaredLength
 * against the real byte count for text types.
 */
package app.dove.mqtt;

import android.util.Log;
import app.util.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Date;

public class Packet {

    /**
     * encode writes this as byte 0 and decode overwrites it from byte 0; decode does not check its
     * value.
     */
    public byte startByte = 0x55;// 起始字节
    public byte deviceType;
    public byte version = 1;
    /**
     * A value of 0x10 makes both encode and decode put a sub-type byte at offset 6, which moves
     * the data type and everything after it one byte later.
     */
    public byte mode;
    public byte subType;

    // 数据
    public int dataLength; // 数据长度
    public byte dataType; // 数据类型
    /**
     * Only the low 16 bits go on the wire. For types 4, 5, 13, 14, 22 and 23, encode requires it
     * to equal the UTF-8 byte count; for type 17 it is how far the write position moves.
     */
    public int declaredLength; // 声明的数据长度

    /**
     * decode assigns only the value fields for the type it reads, so the others keep whatever they
     * held before.
     */
    public byte byteValue = 0;
    public int intValue = 0;
    public long longValue = 0;
    public double doubleValue = 0;
    public String stringValue = "";
    public byte[] bytesValue = null;
    public JSONObject jsonValue;

    // 检验和
    public byte checksum;

    /**
     * Reads four bytes at index as a big-endian unsigned 32-bit value. Casting the first term to
     * long keeps the result non-negative: bytes FF 00 00 01 give 4278190081 rather than a negative
     * int.
     */
    public static long readInt32(byte[] b, int index) {
        return (long) (b[index] & 0xff) << 24
                | (b[index + 1] & 0xff) << 16
                | (b[index + 2] & 0xff) << 8
                | b[index + 3] & 0xff;
    }

    public byte[] encode() throws Exception {

        // Fixed-size scratch buffer that is trimmed to the real frame length at the end.
        byte[] b = new byte[4096];
        b[0] = startByte;
        b[1] = deviceType;
        b[2] = version;
        b[3] = mode;

        // Bytes 4 and 5 stay empty until the payload is written, because the data length is only
        // known then.
        int Pos = 6; // 数据区起始位置
        if (mode == (byte) 0x10) {
            b[6] = subType;
            Pos++;
        }
        b[Pos++] = dataType;
        // declaredLength
        byte[] bytes = intToBytes(declaredLength);
        b[Pos++] = bytes[2];
        b[Pos++] = bytes[3];
        // data
        switch (dataType) {
            case 0:
                break;
            case 1:
            case 2:
            case 6:
                b[Pos++] = byteValue;
                break;
            case 7:
                // Four bytes, big-endian.
                byte[] iValue = intToBytes(intValue);
                for (int i = 0; i < 4; i++) {
                    b[Pos + i] = iValue[i];
                }
                Pos += 4;
                break;
            case 3:
                // Only the low 32 bits of longValue are written, big-endian.
                byte[] lValue = longToBytes(longValue);
                for (int i = 0; i < 4; i++) {
                    b[Pos + i] = lValue[i];
                }
                Pos += 4;
                break;
            case 5:
                bytes = stringValue.getBytes("utf-8");
                for (int i = 0; i < bytes.length; i++) {
                    b[Pos + i] = bytes[i];
                }
                // The bytes are copied first and checked afterwards; on a mismatch the exception
                // drops the local buffer, so no partial frame is returned.
                if (declaredLength != bytes.length)
                    throw new Exception("数值的长度异常");
                Pos += declaredLength;
                break;
            case 13:
            case 14:
                // Pads with trailing spaces to 36 characters for type 13 or 256 for type 14, then
                // falls through to the string case. For example, type 13 with "ab" and
                // declaredLength 36 becomes "ab" plus 34 spaces, which is 36 UTF-8 bytes and
                // passes the check below. The padding counts characters while the check counts
                // bytes, so non-ASCII text can still throw.
                if (stringValue.length() < declaredLength) {
                    if (13 == dataType) {
                        stringValue = String.format("%1$-36s", stringValue);
                    } else {
                        stringValue = String.format("%1$-256s", stringValue);
                    }
                }
            case 4: // 字符串
                bytes = stringValue.getBytes("utf-8");
                for (int i = 0; i < bytes.length; i++) {
                    b[Pos + i] = bytes[i];
                }
                if (declaredLength != bytes.length)
                    throw new Exception("字符串的长度异常");
                Pos += declaredLength;
                break;
            case 18:
                throw null;
            case 19:
                throw null;
            case 20:
                throw null;
            case 21:
                throw null;
            case 17: // 字节序列
                for (int i = 0; i < bytesValue.length; i++) {
                    b[Pos + i] = bytesValue[i];
                }
                // The position moves by declaredLength, not bytesValue.length, so the two must
                // agree or the timestamp lands at the wrong offset.
                Pos += declaredLength;
                break;
            case 22: // json
                String value = stringValue;
                // A non-null jsonValue takes precedence over stringValue.
                if (jsonValue != null)
                    value = JSON.toJSONString(jsonValue);
                bytes = value.getBytes("utf-8");
                for (int i = 0; i < bytes.length; i++) {
                    b[Pos + i] = bytes[i];
                }
                if (declaredLength != bytes.length)
                    throw new Exception("json对象的长度异常");
                Pos += declaredLength;
                break;
            case 23: // 文本
                bytes = stringValue.getBytes("utf-8");
                for (int i = 0; i < bytes.length; i++) {
                    b[Pos + i] = bytes[i];
                }
                if (declaredLength != bytes.length)
                    throw new Exception("字符串的长度异常");
                Pos += declaredLength;
                break;
            // encode throws for any data type not listed above.
            default:
                throw new Exception("未知类型异常");
        }

        // The data length counts everything from offset 6 to the end of the payload: the optional
        // sub-type, the type byte, the two declared-length bytes and the payload. For example,
        // with mode not 0x10 and type 1 the write ends at position 10, so the length is 4.
        dataLength = Pos - 6;
        byte[] dataLens = intToBytes(dataLength);
        b[4] = dataLens[2];
        b[5] = dataLens[3];

        // The current time in whole seconds since the epoch. Only its low 32 bits are written,
        // right after the payload.
        byte[] times = longToBytes(new Date().getTime() / 1000);
        int offset = 0;
        b[Pos + offset++] = times[0];
        b[Pos + offset++] = times[1];
        b[Pos + offset++] = times[2];
        b[Pos + offset++] = times[3];
        Pos += offset;
        // The checksum is the low eight bits of the sum of every earlier byte, timestamp included.
        // For example, bytes 55 01 01 00 sum to 0x57, so the checksum byte is 0x57.
        int total = 0;
        for (int i = 0; i < Pos; i++)
            total += (0x000000ff & b[i]);
        b[Pos] = (byte) total;
        // Keeps the header, payload, timestamp and checksum byte.
        b = Arrays.copyOfRange(b, 0, Pos + 1);

        return b;
    }


    /**
     * Parses a whole frame into this object's fields. The checks run in order: minimum size,
     * checksum, data length, then payload bounds. A failing check logs and returns before any
     * value field is set, though the checksum and header fields may already be overwritten.
     */
    public int decode(byte[] tmpBuffer) {

        if (tmpBuffer == null || tmpBuffer.length < 14) {
            // 数据包长度不足，直接丢包
            LogUtil.log(Log.ERROR, "mqtt KIBuffer", String.format("Packet len wrong，The direct loss(直接丢包):RecvLen=%s", tmpBuffer == null ? 0 : tmpBuffer.length));
            return 2;
        }

        // Computes the same sum as encode over every byte except the last; the byte cast compares
        // only the low eight bits.
        int total = 0;
        for (int i = 0; i < tmpBuffer.length - 1; i++)
            total += (0x000000ff & tmpBuffer[i]);

        checksum = tmpBuffer[tmpBuffer.length - 1];

        if ((byte) total != checksum) {
            // 检验位错误，直接丢包
            LogUtil.log(Log.ERROR, "mqtt KIBuffer", String.format("Check wrong，The direct loss(直接丢包):%d--%d", (byte) total, checksum));
            return 1;
        }

        // The four bytes just before the checksum hold the timestamp.
        byte[] bytes = new byte[4];
        bytes[0] = tmpBuffer[tmpBuffer.length - 2 - 3];
        bytes[1] = tmpBuffer[tmpBuffer.length - 2 - 2];
        bytes[2] = tmpBuffer[tmpBuffer.length - 2 - 1];
        bytes[3] = tmpBuffer[tmpBuffer.length - 2];
        long timestamp = readInt32(bytes, 0);

        startByte = tmpBuffer[0];
        deviceType = tmpBuffer[1];
        version = tmpBuffer[2];
        mode = tmpBuffer[3];

        // 数据长度
        dataLength = tmpBuffer[4] & 0xff;
        dataLength = dataLength * 256 + (tmpBuffer[5] & 0xff);

        if (dataLength + 7 > tmpBuffer.length) {
            // 数据区长度与实际接收到的数据长度不符，直接丢包
            LogUtil.log(Log.ERROR, "mqtt KIBuffer", String.format("Data len wrong，The direct loss(直接丢包):Datalen=%s,RecvLen=%s", dataLength, tmpBuffer.length - 7));
            return 2;
        }

        int Pos = 6; // 数据区起始位置
        if (mode == (byte) 0x10) {
            subType = tmpBuffer[6];
            Pos++;
        }
        dataType = tmpBuffer[Pos++];
        // Reads the declared length as an unsigned big-endian 16-bit value.
        declaredLength = tmpBuffer[Pos++] & 0xff;
        declaredLength = declaredLength * 256 + (tmpBuffer[Pos++] & 0xff);

        // The last five bytes are the timestamp and checksum, so the payload must end by length -
        // 5. Long arithmetic keeps products such as declaredLength * 256 exact, and type 0 and
        // unknown types count as zero bytes.
        if ((long) Pos + payloadSize(dataType, declaredLength) > tmpBuffer.length - 5) {
            // 声明的数据长度超出实际接收到的数据，直接丢包
            LogUtil.log(Log.ERROR, "mqtt KIBuffer", String.format("Declared len wrong，The direct loss(直接丢包):DeclaredLen=%s,RecvLen=%s", declaredLength, tmpBuffer.length));
            return 2;
        }

        switch (dataType) {
            case 0:
                byteValue = 0;
                break;
            case 1:
                byteValue = tmpBuffer[Pos++];
                break;
            // Type 2 reads the byte as unsigned and type 6 as signed: byte 0xFF gives intValue 255
            // for type 2 and -1 for type 6.
            case 2:
                byteValue = tmpBuffer[Pos++];
                intValue = tmpBuffer[Pos - 1] & 0xff;
                break;
            case 6:
                byteValue = tmpBuffer[Pos++];
                intValue = tmpBuffer[Pos - 1];
                break;
            case 7:
                // Four bytes, big-endian, into a signed int.
                intValue = tmpBuffer[Pos++] & 0xff;
                intValue = intValue << 8 | (tmpBuffer[Pos++] & 0xff);
                intValue = intValue << 8 | (tmpBuffer[Pos++] & 0xff);
                intValue = intValue << 8 | (tmpBuffer[Pos++] & 0xff);
                break;
            case 3:
                // An unsigned 32-bit value from 0 to 4294967295.
                longValue = readInt32(tmpBuffer, Pos);
                Pos += 4;
                break;
            case 5:
                bytes = Arrays.copyOfRange(tmpBuffer, Pos, Pos + declaredLength);
                stringValue = "";
                try {
                    stringValue = new String(bytes, "utf-8");
                    stringValue = stringValue.trim();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The trimmed text is parsed as a double; text that is not a number makes
                // Double.valueOf throw a NumberFormatException out of decode.
                doubleValue = Double.valueOf(stringValue);
                Pos += declaredLength;
                break;
            case 4: // 字符串类型
            case 13: // 字符串类型
            case 14: // 字符串类型
                bytes = Arrays.copyOfRange(tmpBuffer, Pos, Pos + declaredLength);
                stringValue = "";
                try {
                    stringValue = new String(bytes, "utf-8");
                    // Trimming removes the space padding that encode adds for types 13 and 14.
                    stringValue = stringValue.trim();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Pos += declaredLength;
                break;
            case 17: // 字节序列
                bytesValue = Arrays.copyOfRange(tmpBuffer, Pos, Pos + declaredLength);
                Pos += declaredLength;
                break;
            case 18:
                Arrays.copyOfRange(tmpBuffer, Pos, Pos + declaredLength);
                throw null;
            case 19:
                Arrays.copyOfRange(tmpBuffer, Pos, Pos + (declaredLength * 4));
                throw null;
            case 20:
                Arrays.copyOfRange(tmpBuffer, Pos, Pos + (declaredLength * 36));
                throw null;
            case 21:
                Arrays.copyOfRange(tmpBuffer, Pos, Pos + (declaredLength * 256));
                throw null;
            case 22: // Json对象类型
                bytes = Arrays.copyOfRange(tmpBuffer, Pos, Pos + declaredLength);
                stringValue = "";
                try {
                    stringValue = new String(bytes, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // stringValue keeps the raw JSON text beside the parsed jsonValue.
                jsonValue = JSON.parseObject(stringValue);
                Pos += declaredLength;
                break;
            // Unlike types 4, 13 and 14, type 23 text keeps its surrounding whitespace.
            case 23: // 字符串类型
                bytes = Arrays.copyOfRange(tmpBuffer, Pos, Pos + declaredLength);
                stringValue = "";
                try {
                    stringValue = new String(bytes, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Pos += declaredLength;
                break;
            // Unknown types leave every value field as it was and still return 0.
            default:
                break;
        }


        return 0;
    }

    /**
     * Gives the number of payload bytes a data type takes for a declared length; decode uses it
     * for its bounds check. For example, type 20 with a declared length of 2 needs 72 bytes.
     */
    private static long payloadSize(byte type, int declared) {
        switch (type) {
            case 1:
            case 2:
            case 6:
                return 1;
            case 3:
            case 7:
                return 4;
            case 4:
            case 5:
            case 13:
            case 14:
            case 17:
            case 18:
            case 22:
            case 23:
                return declared;
            case 19:
                return (long) declared * 4;
            case 20:
                return (long) declared * 36;
            case 21:
                return (long) declared * 256;
            default:
                return 0;
        }
    }

    /**
     * Prepares a one-byte payload of type 1 or 2 by setting byteValue, a one-element bytesValue
     * and declaredLength 1. dataType is set before the check, so an unsupported type still
     * replaces it before the exception.
     */
    public void setData(byte type, byte value) throws Exception {
        dataType = type;
        switch (type) {
            case 1:
            case 2:
                byteValue = value;
                bytesValue = new byte[1];
                bytesValue[0] = value;
                declaredLength = 1;
                break;
            default:
                throw new Exception("数据设置异常!");
        }
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void setDataType(byte dataType) {
        this.dataType = dataType;
    }

    public void setDeclaredLength(int declaredLength) {
        this.declaredLength = declaredLength;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public void setBytesValue(byte[] bytesValue) {
        this.bytesValue = bytesValue;
    }

    /**
     * Four bytes, most significant first: 258 gives 00 00 01 02.
     */
    public static byte[] intToBytes(int value) {

        return new byte[]{
                (byte) ((value >> 24) & 0xFF),
                (byte) ((value >> 16) & 0xFF),
                (byte) ((value >> 8) & 0xFF),
                (byte) (value & 0xFF),
        };
    }

    /**
     * Uses the same layout as intToBytes but for a long, and bits above the low 32 are dropped, so
     * 0x100000001 gives 00 00 00 01.
     */
    public static byte[] longToBytes(long value) {

        return new byte[]{
                (byte) ((value >> 24) & 0xFF),
                (byte) ((value >> 16) & 0xFF),
                (byte) ((value >> 8) & 0xFF),
                (byte) (value & 0xFF)
        };
    }

}
