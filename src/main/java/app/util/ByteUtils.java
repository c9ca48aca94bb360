package app.util;

import app.ble.payload.ResponseFrame;
import app.scale.wsp.WspCommandSender;

import java.util.List;
import java.util.Objects;

/**
 * The scale SDK's small text and frame helpers: log lines built from a label and values, byte
 * lists shown as hex, and WSP frames closed with their checksum byte.
 */
public class ByteUtils {

    // ---- log text: a label followed by its values ----

    public static StringBuilder newBuilder(String label) {
        return new StringBuilder(label);
    }

    public static StringBuilder newMessage(String label) {
        return new StringBuilder(label);
    }

    public static StringBuilder builderOf(String label) {
        return new StringBuilder(label);
    }

    public static StringBuilder builder(String label) {
        return new StringBuilder(label);
    }

    public static StringBuilder startBuilder(String label) {
        return new StringBuilder(label);
    }

    public static StringBuilder createBuilder(String label) {
        return new StringBuilder(label);
    }

    public static StringBuilder builderWith(String label) {
        return new StringBuilder(label);
    }

    /** The parts one after another, e.g. ("height ", 170, ", set to 240"). */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String concatPair(Object... parts) {
        return concat(parts);
    }

    public static String concatInt(String label, int value) {
        return label + value;
    }

    public static String concatLong(String label, long value) {
        return label + value;
    }

    public static String concatDouble(String label, double value) {
        return label + value;
    }

    public static String concatBoolean(String label, boolean value) {
        return label + value;
    }

    public static String appendInt(String label, int value) {
        return label + value;
    }

    public static String appendBool(String label, boolean value) {
        return label + value;
    }

    public static String formatDouble(String label, double value) {
        return label + value;
    }

    public static String formatWithHex(String label, int value) {
        return label + value;
    }

    public static String formatWithBoolean(String label, boolean value) {
        return label + value;
    }

    public static String withTimestamp(String label, long value) {
        return label + value;
    }

    public static String withFlag(String label, boolean value) {
        return label + value;
    }

    public static String withHeight(String label, Object value) {
        return label + value;
    }

    /** (label, value, label, value). */
    public static String withResistance(Object... parts) {
        return concat(parts);
    }

    public static String formatResistance(Object... parts) {
        return concat(parts);
    }

    /** The builder's text, the value and a closing text. */
    public static String appendWithSuffix(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendToString(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** The builder's text followed by the remaining parts. */
    public static String formatWifiInfo(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    // ---- bytes shown as hex after a label ----

    public static String appendList(List<Byte> bytes, StringBuilder builder) {
        for (Byte b : bytes) {
            builder.append(String.format("%02X ", b));
        }
        return builder.toString();
    }

    public static String appendListToString(List<Byte> bytes, StringBuilder builder) {
        return appendList(bytes, builder);
    }

    public static String appendBytes(byte[] bytes, StringBuilder builder) {
        if (bytes != null) {
            for (byte b : bytes) {
                builder.append(String.format("%02X ", b));
            }
        }
        return builder.toString();
    }

    public static String appendHex(byte[] bytes, StringBuilder builder) {
        return appendBytes(bytes, builder);
    }

    public static String formatBytesLog(byte[] bytes, StringBuilder builder) {
        return appendBytes(bytes, builder);
    }

    // ---- WSP frames ----

    /** A new frame for the sender to fill (uuid and bytes). */
    public static ResponseFrame newCommand(WspCommandSender sender) {
        Objects.requireNonNull(sender);
        return new ResponseFrame();
    }

    public static ResponseFrame createFrame(WspCommandSender sender) {
        return newCommand(sender);
    }

    /**
     * Adds the checksum byte to the end of the frame's bytes and returns them as an array: the
     * list given twice, as the callers pass it.
     */
    public static byte[] withChecksum(byte checksum, List<Byte> frame, List<Byte> bytes) {
        frame.add(checksum);
        byte[] array = new byte[bytes.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = bytes.get(i);
        }
        return array;
    }

    public static byte[] toFrameBytes(byte checksum, List<Byte> frame, List<Byte> bytes) {
        return withChecksum(checksum, frame, bytes);
    }

    /** Adds the last byte (a checksum or a value's high byte) and returns the bytes as an array. */
    public static byte[] addAndToArray(byte last, List<Byte> frame, List<Byte> bytes) {
        return withChecksum(last, frame, bytes);
    }
}
