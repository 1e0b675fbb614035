/*
 * Singleton that starts asynchronous config requests and hands back LiveData for observers. Each
 * call builds a fresh service through ApiClient, enqueues the request with a callback bound to a
 * new MutableLiveData, and returns that LiveData at once, while it is still unset.
 */
package com.tormetor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tormetor.model.AdsListResponse
import com.tormetor.model.AppSettingsResponse
import com.tormetor.network.ApiClient
import com.tormetor.network.ConfigService
import retrofit2.Response

object RemoteRepository {

    /**
     * Every call sends a new request, and no result is cached between calls.
     */
    fun loadItems(): LiveData<Response<AdsListResponse>?> {
        val apiService = ApiClient.createService(ConfigService::class.java)
        val call = apiService.getAds()
        // The callback later sets a single value here: the Response, or null on failure.
        val itemListLiveData = MutableLiveData<Response<AdsListResponse>?>()
        val itemListCallback = ItemListCallback(itemListLiveData)
        call.enqueue(itemListCallback)
        return itemListLiveData
    }

    fun loadDetails(): LiveData<Response<AppSettingsResponse>?> {
        val apiService = ApiClient.createService(ConfigService::class.java)
        val call = apiService.getSettings()
        val itemDetailLiveData = MutableLiveData<Response<AppSettingsResponse>?>()
        val itemDetailCallback = ItemDetailCallback(itemDetailLiveData)
        call.enqueue(itemDetailCallback)
        return itemDetailLiveData
    }
}
