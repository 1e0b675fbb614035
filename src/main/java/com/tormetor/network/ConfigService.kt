/*
 * Retrofit GET endpoints for the settings and ads JSON files, relative to the base URL; each
 * returns an unstarted Call.
 */
package com.tormetor.network

import com.tormetor.model.AdsListResponse
import com.tormetor.model.AppSettingsResponse
import retrofit2.Call
import retrofit2.http.GET

interface ConfigService {
    @GET("setting.json")
    fun getSettings(): Call<AppSettingsResponse>

    @GET("ads.json")
    fun getAds(): Call<AdsListResponse>
}
