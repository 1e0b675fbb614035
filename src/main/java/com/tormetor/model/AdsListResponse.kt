/*
 * Gson-mapped ads response; only homeAds is public, while the untyped apps list stays private.
 */
package com.tormetor.model

import com.google.gson.annotations.SerializedName

data class AdsListResponse(
    @SerializedName("apps")
    private val apps: List<Any>?,

    @SerializedName("home_ads")
    val homeAds: List<HomeAd>?
)
