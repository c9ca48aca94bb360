package app.util

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shared date formats: dateFormat (and format) give a day as yyyy-MM-dd; format(time) turns a
 * server time (yyyy-MM-dd HH:mm:ss) into yyyy-MM-dd HH:mm for display.
 */
object DateFormatHolder {
    @JvmField
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    @JvmField
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    private val serverFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    private val displayFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)

    /** A time that does not parse is shown as given; null shows as empty. */
    fun format(time: String?): String {
        if (time.isNullOrEmpty()) return ""
        val date = serverFormat.parse(time, ParsePosition(0)) ?: return time
        return displayFormat.format(date)
    }
}
