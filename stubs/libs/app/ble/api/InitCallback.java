// Stand-in for the vendor scale SDK's init callback type (the app names it
// app.ble.api.InitCallback; not served by any registry): BleApi's constructor takes one, and every
// caller passes null, so it has no members the app uses.
package app.ble.api;

public interface InitCallback {
}
