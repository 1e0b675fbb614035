/*
 * Retrofit callback that publishes the settings request result into the given LiveData. Any HTTP
 * response, error status codes included, is posted unchanged, while a transport failure posts null
 * and discards the throwable.
 */
package com.tormetor

import androidx.lifecycle.MutableLiveData
import com.tormetor.model.AppSettingsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ItemDetailCallback(private val liveData: MutableLiveData<Response<AppSettingsResponse>?>) : Callback<AppSettingsResponse> {

    override fun onResponse(call: Call<AppSettingsResponse>,
                            response: Response<AppSettingsResponse>) {
        liveData.value = response
    }

    override fun onFailure(call: Call<AppSettingsResponse>,
                           t: Throwable) {
        liveData.value = null
    }
}
