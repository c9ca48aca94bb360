/*
 * Holds an index starting at 0 and a limit defaulting to 100.
 */
package app.ble.payload;

public class ProtocolState {
    public int index;
    public int limit = 100;
}
