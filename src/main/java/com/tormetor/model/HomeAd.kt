/*
 * One home-screen ad entry parsed by Gson; each field is nullable, so an absent key leaves null.
 */
package com.tormetor.model

import com.google.gson.annotations.SerializedName

data class HomeAd(
    @SerializedName("app_icon")
    val appIcon: String?,

    @SerializedName("app_title")
    val appTitle: String?,

    @SerializedName("app_uri")
    val appUri: String?
)
