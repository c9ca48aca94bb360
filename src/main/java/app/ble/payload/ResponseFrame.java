/*
 * Holds a named byte payload with an index starting at -1.
 */
package app.ble.payload;

public class ResponseFrame {
    public String name;
    public byte[] payload;
    public int index = -1;
}
