package app.util

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The date formats the screens share: a full timestamp and a day.
 */
object DateFormatHolder {
    /** Date and time, e.g. 1999-01-02 11:11:11. */
    @JvmField
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /** A day, e.g. 1999-01-02. */
    @JvmField
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
}
