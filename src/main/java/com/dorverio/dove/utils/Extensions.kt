package com.dorverio.dove.utils

import android.view.View
import android.widget.TextView
import com.jaldetra.common.bean.BasePage
import com.jaldetra.common.bean.BaseResp
import com.jaldetra.common.bean.InnerPage
import com.jaldetra.common.http.CodeException
import java.text.SimpleDateFormat
import java.util.Locale

// ---------------------------------------------------------------------------------------------
// http: unwrapping the BaseResp / page envelopes. Code 200 is success; any other code throws
// CodeException(code, msg), as BaseResp.result() does.
// ---------------------------------------------------------------------------------------------

/**
 * The data of a successful reply, as the caller's type: a null data gives null to a nullable
 * type and fails where a non-null value is used.
 */
@Suppress("UNCHECKED_CAST")
fun <T> BaseResp<T>.unwrap(): T {
    if (code != 200) throw CodeException(code, msg)
    return data as T
}

/**
 * Like unwrap, but a success without data is an error too: CodeException with the reply's code.
 */
fun <T> BaseResp<T>.unwrapData(): T {
    if (code != 200) throw CodeException(code, msg)
    return data ?: throw CodeException(code, msg)
}

/** The list of a successful reply; a null list is empty. */
fun <T> BaseResp<List<T>>.unwrapList(): List<T> {
    if (code != 200) throw CodeException(code, msg)
    return data ?: emptyList()
}

/** The records of a successful paged reply; a missing page gives an empty list. */
fun <T> BasePage<T>.unwrapPage(): List<T> {
    if (code != 200) throw CodeException(code, msg)
    return data?.records ?: emptyList()
}

/** The records of a successful reply whose data is one page. */
@JvmName("unwrapInnerPage")
fun <T> BaseResp<InnerPage<T>>.unwrapPage(): List<T> {
    if (code != 200) throw CodeException(code, msg)
    return data?.records ?: emptyList()
}

// ---------------------------------------------------------------------------------------------
// views
// ---------------------------------------------------------------------------------------------

/** true hides the view (GONE), false shows it. */
fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

/** Same as setGone: true hides the view, false shows it (the callers pass "!shown"). */
fun View.visibility(gone: Boolean) = setGone(gone)

/** Sets the text as given, null included. */
fun TextView.b2(text: CharSequence?) {
    this.text = text
}

/** Sets the (possibly multi-line) text of a text view. */
fun TextView.setMultiText(text: CharSequence?) {
    this.text = text
}

// ---------------------------------------------------------------------------------------------
// misc
// ---------------------------------------------------------------------------------------------

/**
 * A server time "yyyy-MM-dd HH:mm:ss" shown to the minute, "yyyy-MM-dd HH:mm". Null or blank
 * gives "", and text in another form is cut to its first 16 characters.
 */
fun String?.formatTime(): String {
    if (this.isNullOrBlank()) return ""
    return try {
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(this)
        if (date == null) this.take(16) else SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date)
    } catch (e: Exception) {
        this.take(16)
    }
}

/** Suspends for the given milliseconds (kotlinx.coroutines.delay). */
suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
