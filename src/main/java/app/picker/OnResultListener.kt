package app.picker

/**
 * @Module : Picker
 * @Description : Returns the selection result callback
 */
interface OnResultListener {
    /**
     * Called with a boolean result once the picker's selection is handled.
     */
    fun onResult(date:Boolean)
}
