/*
 * Declares no members; WspBleManager lists it among its implemented interfaces.
 */
package app.wsp.service;

public interface WspChannel {

}
