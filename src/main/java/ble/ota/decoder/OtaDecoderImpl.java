/*
 * Uploads a firmware image to a scale over BLE. The constructor splits the image into 4096-byte
 * sectors. Incoming notifications are routed by characteristic UUID: sector acknowledgements are
 * queued in ackQueue and command packets are parsed. A successful start acknowledgement launches
 * OtaPostTask on its own thread, which calls postSectors. postSectors sends each sector as
 * numbered packets, the last one carrying the sector CRC, and waits for one queued sector
 * acknowledgement before moving on. Progress and completion go through the callback, which must be
 * a WspScaleServiceManager, and an end command built by buildPacket closes the transfer.
 */
package ble.ota.decoder;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorverio.dove.utils.AppUtils;
import com.qingniu.scale.model.BleScale;

import app.ble.log.LogUtil;
import app.ble.crc.CrcCalculator;
import app.scale.device.ScaleDecoder;
import app.scale.service.MeasurePresenter;
import app.scale.ble.ExtraUuids;
import app.wsp.service.WspScaleServiceManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class OtaDecoderImpl extends ScaleDecoder implements OtaDecoder {

    /**
     * Total packet length written to the device. Each data packet carries at most packetSize - 3
     * firmware bytes after a 3-byte header. It is not assigned in this class and must be set above
     * 3 before postSectors runs; packetSize 20 gives 17 payload bytes.
     */
    public int packetSize;

    public byte[] firmware;

    /**
     * Consecutive 4096-byte slices of firmware, with the last one shorter when the size is not a
     * multiple of 4096; 10000 bytes give 4096, 4096 and 1808. A sector's position in this list is
     * the index sent to the device and expected back in its ack.
     */
    public ArrayList<byte[]> sectors = new ArrayList<>();

    /**
     * Filled by onDataReceived for UUID_8020 and drained once per sector by postSectors on the
     * upload thread; take blocks until an entry arrives.
     */
    public LinkedBlockingQueue<byte[]> ackQueue = new LinkedBlockingQueue<>();

    /**
     * Held by the upload thread around each packet write; ackCondition.await releases it while
     * waiting and reacquires it before returning.
     */
    public ReentrantLock lock = new ReentrantLock();
    public Condition ackCondition = lock.newCondition();

    public OtaProtocol callback4;

    public OtaDecoderImpl(BleScale device, byte[] fileData, OtaProtocol callback) {
        super(device, null, callback);

        this.firmware = fileData;
        this.callback4 = callback;

        sectors.clear();

        try {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(firmware);

            // Each read returns up to 4096 bytes; copyOf trims the final, shorter read so the last
            // sector carries no stale bytes from the previous chunk.
            byte[] buffer = new byte[4096];

            int length = 0;

            while ((length = inputStream.read(buffer)) != -1) {

                byte[] data = Arrays.copyOf(buffer, length);

                sectors.add(data);
            }

        } catch (IOException e) {

            e.printStackTrace();

            String message = LogUtil.format(new Object[]{"OTADecoderImpl", "IOException: " + e.toString()});
            if (LogUtil.enabled) {
                Log.e("qn-ble-log", message);
            }
        }
    }

    @Override
    public void onDataReceived(UUID uuid, byte[] data) {

        // UUID_8020 carries per-sector acks for the upload thread and UUID_8022 carries command
        // packets; the other two characteristics are dropped.
        if (ExtraUuids.UUID_8020.equals(uuid)) {
            ackQueue.add(data);

        } else if (ExtraUuids.UUID_8021.equals(uuid)) {
            // ignored

        } else if (ExtraUuids.UUID_8022.equals(uuid)) {
            parseCommandPacket(data);

        } else if (ExtraUuids.UUID_8023.equals(uuid)) {
            // ignored
        }
    }

    @Override
    public void onDataReceived2(UUID uuid, byte[] data) {
        onDataReceived(uuid, data);
    }

    @Override
    public void onMeasure(UUID uuid, double weight, int status, double bmi, int bmr) {

    }

    private void parseCommandPacket(byte[] data) {
        // The command id is little-endian in bytes 0-1, so bytes 03 00 give 3. data must hold at
        // least 2 bytes, and at least 6 for an ack.
        int id = (data[0] & 0xff) | ((data[1] << 8) & 0xff00);

        String idLog = LogUtil.format(new Object[]{"OTADecoderImpl", "parseCommandPacket id：" + id});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", idLog);
        }

        // 3 acknowledges a command: 1 = start, 2 = end
        switch (id) {
            case 3: {
                // The acked id and its status are also little-endian, in bytes 2-3 and 4-5, so 03
                // 00 01 00 00 00 is a successful start ack.
                int ackId = ((data[2] & 0xFF)) | ((data[3] << 8 & 0xFF00));
                int ackStatus = ((data[4] & 0xFF)) | ((data[5] << 8 & 0xFF00));

                String ackIdLog = LogUtil.format(new Object[]{"OTADecoderImpl", "parseCommandPacket ackId：" + ackId});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", ackIdLog);
                }
                String ackStatusLog = LogUtil.format(new Object[]{"OTADecoderImpl", "parseCommandPacket ackStatus：" + ackStatus});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", ackStatusLog);
                }

                switch (ackId) {
                    case 1:
                        String startLog = LogUtil.format(new Object[]{"OTADecoderImpl", "receiveCommandStartAck: " + ackStatus});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", startLog);
                        }

                        // Only a zero status starts the upload; any other status is logged and
                        // nothing is sent.
                        if (ackStatus == 0) {
                            // The upload blocks while it waits for acks, so it runs on a new
                            // single-thread executor instead of the thread delivering
                            // notifications. shutdown lets the task finish and then lets the
                            // thread end.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(new OtaPostTask(this));
                            executor.shutdown();
                        }
                        break;
                    // The end ack is only logged; postSectors has already reported completion
                    // before it writes the end command.
                    case 2:
                        String endLog = LogUtil.format(new Object[]{"OTADecoderImpl", "receiveCommandEndAck: " + ackStatus});
                        if (LogUtil.enabled) {
                            Log.e("qn-ble-log", endLog);
                        }
                        break;
                }
            }
            break;
        }
    }

    /**
     * Sends every sector in order, one packet at a time. It stops at the first sector whose ack
     * lacks a matching index or a zero status, reporting failure instead of sending the end
     * command.
     */
    public static void postSectors(OtaDecoderImpl dec) throws IOException {
        int sectorIndex = 0;
        int total = dec.sectors.size();

        String sizeLog = LogUtil.format(new Object[]{"OTADecoderImpl", "postOTAFileData: sector size = " + total});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", sizeLog);
        }

        // A reused payload buffer: with packetSize 20, a 4096-byte sector goes out as 240 packets
        // of 17 bytes plus a final packet of 16.
        byte[] buffer = new byte[dec.packetSize - 3];

        while (sectorIndex < total) {
            byte[] sector = dec.sectors.get(sectorIndex);

            int crc = 0;

            // sequence restarts at 0 for each sector and counts packets; only its low 8 bits are
            // sent.
            int sequence = 0;
            boolean postSectorSuc = false;
            ByteArrayInputStream inputStream = new ByteArrayInputStream(sector);

            int dataLength = 0;

            while (true) {
                dataLength = inputStream.read(buffer);
                LogUtil.logDebugTag("OTADecoderImpl", "postOTAFileData: read的值：" + dataLength);
                if (dataLength == -1) {
                    break;
                }

                // the last packet of a sector carries the sector's CRC
                if (inputStream.available() == 0) {
                    // The CRC-16 covers the whole sector. An available() of 0 after a read marks
                    // the last packet even when the sector length is an exact multiple of the
                    // payload size, and a sequence of -1 goes out as byte 0xFF.
                    crc = CrcCalculator.computeCrc16(sector, 0, sector.length);
                    sequence = -1;
                }

                String lengthLog = LogUtil.format(new Object[]{"OTADecoderImpl", "writeOTAFile: dataLength= " + dataLength});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", lengthLog);
                }
                String indexLog = LogUtil.format(new Object[]{"OTADecoderImpl", "writeOTAFile: index= " + sectorIndex});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", indexLog);
                }
                String sequenceLog = LogUtil.format(new Object[]{"OTADecoderImpl", "writeOTAFile: sequence= " + sequence});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", sequenceLog);
                }
                String crcLog = LogUtil.format(new Object[]{"OTADecoderImpl", "writeOTAFile: crc= " + crc});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", crcLog);
                }

                // The lock must be held for the ackCondition.await below.
                dec.lock.lock();

                // Header layout is the sector index little-endian in bytes 0-1, then the sequence
                // in byte 2, then the payload. The last packet appends the CRC low byte then high
                // byte, so 16 payload bytes make 21.
                int len = (sequence == -1) ? dataLength + 5 : dataLength + 3;
                byte[] data = new byte[len];

                data[0] = (byte) (sectorIndex & 0xff);
                data[1] = (byte) (sectorIndex >> 8 & 0xff);
                data[2] = (byte) sequence;

                System.arraycopy(buffer, 0, data, 3, dataLength);

                if (sequence == -1) {
                    data[len - 2] = (byte) (crc & 0xff);
                    data[len - 1] = (byte) (crc >> 8 & 0xff);
                }

                String dataLog = LogUtil.format(new Object[]{"OTADecoderImpl", "writeOTAFile: otaData= " + Arrays.toString(data)});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", dataLog);
                }

                ((WspScaleServiceManager) dec.callback4).writeCharacteristic(ExtraUuids.UUID_8020, data);

                boolean wrote = true;

                try {
                    // Waits for a signal on ackCondition before the next packet. An interrupted
                    // wait is only logged, and the loop goes on.
                    dec.ackCondition.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    wrote = false;

                    LogUtil.logDebugTag("OTADecoderImpl", "writeBin: InterruptedException");
                }

                dec.lock.unlock();

                sequence++;

                LogUtil.logDebugTag("OTADecoderImpl", "postOTAFileData: wrote= " + wrote);

                // Each packet is followed by an app-local progress broadcast tagged with the
                // presenter's mac; the broadcast is skipped when no presenter is set.
                MeasurePresenter broadcaster = ((WspScaleServiceManager) dec.callback4).callback;
                if (broadcaster != null) {
                    Intent intent = new Intent("action_ota_upgrading");
                    intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", broadcaster.mac);
                    LocalBroadcastManager.getInstance(broadcaster.context).sendBroadcast(intent);
                }
            }

            try {
                // One ack per sector is taken, blocking until onDataReceived queues one. It needs
                // at least 4 bytes: the index little-endian in 0-1 and the status in 2-3.
                byte[] ack = dec.ackQueue.take();
                LogUtil.logDebugTag("OTADecoderImpl", "takeSectorAck: Got index: " + sectorIndex);
                LogUtil.logDebugTag("OTADecoderImpl", "takeSectorAck: Got data: " + AppUtils.bytesToHex(ack));

                int index = (ack[0] & 0xFF) | (ack[1] << 8 & 0xFF00);

                // A mismatched index counts as failure even when the status is 0.
                if (index != sectorIndex) {

                    LogUtil.logDebugTag("OTADecoderImpl", "takeSectorAck: Receive error index: " + index + " expect: " + sectorIndex);
                    postSectorSuc = false;

                } else {
                    int status = (ack[2] & 0xFF) | (ack[3] << 8 & 0xFF00);

                    LogUtil.logDebugTag("OTADecoderImpl", "takeSectorAck: index= " + index + ", status= " + status);

                    postSectorSuc = status == 0;
                }

            } catch (InterruptedException e) {
                e.printStackTrace();

                String interruptedLog = LogUtil.format(new Object[]{"OTADecoderImpl", "takeSectorAck InterruptedException: " + e.toString()});
                if (LogUtil.enabled) {
                    Log.e("qn-ble-log", interruptedLog);
                }
                postSectorSuc = false;
            }

            LogUtil.logDebugTag("OTADecoderImpl", "postOTAFileData: postSectorSuc= " + postSectorSuc);

            // Failure ends the upload with no further sectors and no end command. Otherwise
            // progress is sectorIndex * 100 / total before advancing, so 3 sectors report 0, 33
            // and 66, and 100 is sent after the loop.
            if (!postSectorSuc) {
                ((WspScaleServiceManager) dec.callback4).sendOtaFailed();
                return;
            }

            ((WspScaleServiceManager) dec.callback4).sendOtaProgress(sectorIndex * 100 / total);

            sectorIndex++;
        }

        LogUtil.logDebugTag("OTADecoderImpl", "postCommandEnd");
        // The end command has no payload, so its packet holds id 2, zero padding and the CRC.
        byte[] data = dec.buildPacket(2, new byte[0]);
        String endLog = LogUtil.format(new Object[]{"OTADecoderImpl", "postCommandEnd: " + Arrays.toString(data)});
        if (LogUtil.enabled) {
            Log.e("qn-ble-log", endLog);
        }

        ((WspScaleServiceManager) dec.callback4).sendOtaProgress(100);
        // Completion is announced before the end command is written on UUID_8022, without waiting
        // for its ack.
        MeasurePresenter broadcaster = ((WspScaleServiceManager) dec.callback4).callback;
        if (broadcaster != null) {
            Intent intent = new Intent("action_ota_completed");
            intent.putExtra("com.qingniu.ble.EXTRA_DEVICE_ADDRESS", broadcaster.mac);
            LocalBroadcastManager.getInstance(broadcaster.context).sendBroadcast(intent);
        }
        ((WspScaleServiceManager) dec.callback4).writeCharacteristic(ExtraUuids.UUID_8022, data);
    }

    /**
     * Builds a fixed 20-byte packet: the command id little-endian in bytes 0-1, data from byte 2,
     * zero padding through byte 17, then a CRC-16 over bytes 0-17 stored low byte first in 18-19.
     * data longer than 16 bytes makes arraycopy throw.
     */
    public final byte[] buildPacket(int cmd, byte[] data) {
        byte[] buffer = new byte[20];

        buffer[0] = (byte) (cmd & 0xFF);
        buffer[1] = (byte) (cmd >> 8 & 0xFF);
        System.arraycopy(data, 0, buffer, 2, data.length);

        int crc = CrcCalculator.computeCrc16(buffer, 0, 18);

        buffer[18] = (byte) (crc & 0xFF);
        buffer[19] = (byte) (crc >> 8 & 0xFF);

        return buffer;
    }
}
