package com.tormetor.network

import com.tormetor.model.AdsListResponse
import com.tormetor.model.AppSettingsResponse
import retrofit2.Call
import retrofit2.x.d_2

/**
 * Both relative paths resolve against the base URL set in ApiClient.createService.
 */
interface ConfigService {
    @d_2("setting.json")
    fun getSettings(): Call<AppSettingsResponse>

    @d_2("ads.json")
    fun getAds(): Call<AdsListResponse>
}
