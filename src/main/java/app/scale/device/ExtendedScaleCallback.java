/*
 * Marker subtype of ScaleCallback with no methods of its own; FoodDecoder takes it as its
 * listener.
 */
package app.scale.device;

public interface ExtendedScaleCallback extends ScaleCallback {
}
