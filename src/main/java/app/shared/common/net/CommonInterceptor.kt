package app.shared.common.net

import app.util.KvStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds to every request the session the app keeps in KvStore: the token ("bearer ..." as
 * UserSession saves it) and the user's language. Nothing is added that is not stored.
 */
class CommonInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val token = KvStore.getString("token", "")
        if (!token.isNullOrEmpty()) {
            builder.header("Authorization", token)
        }
        val language = KvStore.getString("language", "")
        if (!language.isNullOrEmpty()) {
            builder.header("Accept-Language", language)
        }
        return chain.proceed(builder.build())
    }
}
