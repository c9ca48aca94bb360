/*
 * Computes 16-bit CRCs: computeCrc16 works MSB-first with polynomial 0x1021 and start value 0 over
 * [offset, end), while computeCrc16Reflected starts at 0xFFFF and covers all but a frame's last
 * two bytes, which writeCrc16 then fills low byte first.
 */
package app.ble.crc;

public class CrcCalculator {
    public int crc;
    public byte[] buffer;
    public int position;

    public CrcCalculator() {
        this.crc = -1;
    }

    public static int computeCrc16(byte[] bArr, int offset, int end) {
        int crcValue = 0;

        int currentIndex = offset;

        while (currentIndex < end) {
            crcValue ^= (bArr[currentIndex] & 255) << 8;
            for (int bitIndex = 0; bitIndex < 8; bitIndex++) {
                int crcTemp = crcValue << 1;
                if ((32768 & crcValue) != 0) {
                    // 4129 is 0x1021; for example, the single byte 0x01 yields 0x1021.
                    crcTemp ^= 4129;
                }
                crcValue = crcTemp & 65535;
            }
            currentIndex++;
        }
        return crcValue;
    }

    public int computeCrc16Reflected(byte[] payload) {
        int numOfByte = payload.length;
        int crc = 65535;

        // -24575 masked to 16 bits is 0xA001, the reflected polynomial, XORed in only when the low
        // CRC bit and the data bit differ.
        short[] crcLookupTable = {(short) 0, (short) -24575};
        for (int i = 0; i < numOfByte - 2; i++) {
            int bit0 = payload[i];
            for (int j = 0; j < 8; j++) {
                crc = ((crcLookupTable[crc & 1 ^ bit0 & 1]) & 65535) ^ (crc >> 1);
                bit0 >>= 1;
            }
        }
        return crc;
    }

    public void writeCrc16(byte[] payload, int crc) {
        payload[payload.length - 2] = (byte) (crc & 255);
        payload[payload.length - 1] = (byte) ((crc >> 8) & 255);
    }

}
