package app.popup

/**
 * Process-wide mutable flags that any caller can read or overwrite.
 */
object ViewFlags {
    var firstFlag: Int = 0
    var secondFlag: Int = 0
    var thirdFlag: Int = 0
}
