// Stand-in for the vendor scale SDK's scan and broadcast settings (the app names it
// app.ble.api.ScanConfig2; not served by any registry), held in SdkConfig.Holder: what the scan
// receiver reports, how long a scan runs, and the enhanced broadcast the SDK sends to broadcast
// scales (its type and sequence number).
package app.ble.api;

public class ScanConfig2 {
    /** Report only devices that show themselves registered. */
    public boolean onlyRegistered;
    /** Report a device again each time it is seen, not only the first time. */
    public boolean allowUpdate;
    /** How long a scan runs, in ms; 0 runs until stopped. */
    public int scanTimeout;
    /** Send the enhanced broadcast when scanning for or connecting to a broadcast scale. */
    public boolean sendEnabled;
    /** The broadcast scale's type (0 to 3), from its advert. */
    public int broadcastType;
    /** How long a connection attempt may take, in ms. */
    public long connectTimeout;
    /** Sequence number of the enhanced broadcast; restarts at 0 on each connect. */
    public int sequence;
}
