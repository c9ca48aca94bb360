/*
 * Holds one lazily created Retrofit instance and builds typed API services from it. initRetrofit
 * configures an OkHttp client with body logging, timeouts, two application interceptors and a TLS
 * socket factory, then stores the Retrofit built on that client. createService and its two aliases
 * read that stored instance, so initRetrofit must run first.
 */
package com.jaldetra.common.http

import app.shared.common.net.CommonInterceptor
import app.shared.common.net.TokenInvalidInterceptor
import app.shared.common.net.HttpLogger
import app.shared.common.net.HttpsTrustManager
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory private constructor() {
    /**
     * Reading this before initRetrofit throws UninitializedPropertyAccessException.
     */
    lateinit var mRetrofit: Retrofit
    fun <T> createService(service: Class<T>): T {
        return mRetrofit.create(service)
    }

    fun <T> create(service: Class<T>): T = createService(service)

    fun <T> getService(service: Class<T>): T = createService(service)

    fun initRetrofit() {
        //Okhttp客户端构建
        val httpClientBuilder = OkHttpClient.Builder()
        httpClientBuilder.addNetworkInterceptor(
            HttpLoggingInterceptor(HttpLogger()).setLevel(
                HttpLoggingInterceptor.Level.BODY
            )
        )
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .addInterceptor(TokenInvalidInterceptor())
            .addInterceptor(CommonInterceptor())
        var sslContext : SSLSocketFactory ? = null
        // If TLS setup fails, the exception is swallowed and sslContext stays null, so the !!
        // below throws NullPointerException.
        try {
            val tls = SSLContext.getInstance("TLS")

            tls.init (null, arrayOf( HttpsTrustManager() ), SecureRandom())
            sslContext  = tls.socketFactory
        } catch (e: Exception) {
        }
        val mOkHttpClient: OkHttpClient =
            httpClientBuilder.sslSocketFactory(sslContext!!, HttpsTrustManager())
                .build()
        // Retrofit rejects a base URL whose path does not end in a slash.
        val retrofitBuilder = Retrofit.Builder()
            // the setting tt.baseUrl points the app at another backend (the stand-in in stubs/server)
            .baseUrl(System.getProperty("tt.baseUrl") ?: "https://api.backend.example/api/")
            .addConverterFactory(GsonConverterFactory.create())
        // OkHttp builder methods change the builder itself, so this second build still carries the
        // socket factory set above.
        mRetrofit = retrofitBuilder.client(httpClientBuilder.build()).build()

    }

    companion object{
        val ins: RetrofitFactory by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            RetrofitFactory()

        }

        val instance: RetrofitFactory get() = ins

        fun instance(): RetrofitFactory = ins

        /**
         * Without the rename, this function would clash on the JVM with the getInstance getter of
         * the instance property.
         */
        @JvmName("instanceOf")
        fun getInstance(): RetrofitFactory = ins
    }
}
