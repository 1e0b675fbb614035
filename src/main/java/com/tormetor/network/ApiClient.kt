/*
 * Builds Retrofit service proxies against baseUrl, with Gson conversion and a fresh OkHttp client
 * for every createService call.
 */
package com.tormetor.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClient {
    private var retrofitBuilder: Retrofit.Builder? = null
    private var okHttpBuilder: OkHttpClient.Builder? = null
    /**
     * Read each time createService runs, so a change affects only services created afterwards;
     * Retrofit needs it to end in a slash.
     */
    var baseUrl = "https://config.example/api/video-speed-editor/"

    fun <S> createService(serviceClass: Class<S>): S {
        val timeout = 60
        // Two of the client's timeouts, both set to 60 seconds
        okHttpBuilder = OkHttpClient.Builder().apply {
            connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
            readTimeout(timeout.toLong(), TimeUnit.SECONDS)
        }
        retrofitBuilder = Retrofit.Builder().apply {
            baseUrl(ApiClient.baseUrl)
            addConverterFactory(GsonConverterFactory.create())
        }

        // Each call replaces both stored builders, so services never share one client or its
        // connection pool.
        retrofitBuilder!!.client(okHttpBuilder!!.build())
        return retrofitBuilder!!.build().create(serviceClass)
    }

}
