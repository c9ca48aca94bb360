package app.shared.common.net

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Where HttpLoggingInterceptor writes the requests and answers: the debug log, tag "OkHttp".
 */
class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Log.d("OkHttp", message)
    }
}
