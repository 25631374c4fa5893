/*
 * Builds one shared Retrofit instance whose OkHttp client sets connect, read and write timeouts
 * and adds the app token header to each outgoing request. The Scalars converter is registered
 * before Gson, so String bodies are handled as raw text and other types fall through to JSON
 * conversion.
 */
package com.telranor.clearplayertv.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ApiClient {
    const val BASE_URL = "https://api.backend.example/"
    private const val APP_SHARED_TOKEN = "YOUR_APP_TOKEN"

    fun appToken(): String = APP_SHARED_TOKEN

    private val okHttp = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(25, TimeUnit.SECONDS)
        .writeTimeout(25, TimeUnit.SECONDS)
        // Attach the shared app token to every request
        .addInterceptor { chain ->
            val req = chain.request().newBuilder()
                .header("X-App-Token", appToken())
                .build()
            chain.proceed(req)
        }
        .build()

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(okHttp)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
