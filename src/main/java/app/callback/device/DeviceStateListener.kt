package app.callback.device

/**
 * Device state listener
 */
interface DeviceStateListener {
    /**
     * Both callbacks take no arguments, so any state they need must come from elsewhere.
     */
    fun onStart()

    fun onStop()
}
