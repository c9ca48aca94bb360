/*
 * Marker interface with no methods; DoubleDecoder implements it, which lets a decoder sit in
 * SessionHolder.
 */
package app.scale.state;

public interface Session {
}
