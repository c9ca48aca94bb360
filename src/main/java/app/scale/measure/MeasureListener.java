/*
 * Declares an empty listener type that carries only the ScaleCallback contract.
 */
package app.scale.measure;

import app.scale.device.ScaleCallback;

public interface MeasureListener extends ScaleCallback {
}
