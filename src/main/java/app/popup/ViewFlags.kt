package app.popup

/**
 * Process-wide mutable flags that any caller can read or overwrite.
 */
object ViewFlags {
    var FIRST_FLAG: Int = 0
    var SECOND_FLAG: Int = 0
    var thirdFlag: Int = 0

    /** The appliance's special gear, as its status reports it. */
    var SPECIAL_GEAR: Int = 0
}
