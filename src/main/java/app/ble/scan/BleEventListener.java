package app.ble.scan;

/**
 * What a scan reports to BleScanner: a failure (by type) and each advertiser seen.
 */
public interface BleEventListener {

    void onScanFail(int failType);

    void onDeviceFound(com.qingniu.qnble.scanner.ScanResult result);
}
