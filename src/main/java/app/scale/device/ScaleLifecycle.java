/*
 * Declares a pair of calls, prepare and release, that take no arguments and return nothing.
 */
package app.scale.device;

public interface ScaleLifecycle {
    void prepare();

    void release();
}
