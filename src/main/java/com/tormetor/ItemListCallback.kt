/*
 * Retrofit callback that publishes the ads list result into the given LiveData. Every HTTP
 * response, error codes included, is posted as is; a failure posts null and drops the throwable.
 */
package com.tormetor

import androidx.lifecycle.MutableLiveData
import com.tormetor.model.AdsListResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ItemListCallback(private val liveData: MutableLiveData<Response<AdsListResponse>?>) : Callback<AdsListResponse> {

    override fun onResponse(call: Call<AdsListResponse>,
                            response: Response<AdsListResponse>) {
        liveData.value = response
    }

    override fun onFailure(call: Call<AdsListResponse>,
                           t: Throwable) {
        liveData.value = null
    }
}
