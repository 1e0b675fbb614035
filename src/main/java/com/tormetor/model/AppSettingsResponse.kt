/*
 * Parsed by Gson from the settings JSON, with each field filled from the snake_case key named in
 * its annotation.
 */
package com.tormetor.model

import com.google.gson.annotations.SerializedName

data class AppSettingsResponse(
    @SerializedName("current_version")
    val currentVersion: Double,

    @SerializedName("force_update")
    val forceUpdate: Boolean,

    @SerializedName("show_ads")
    val showAds: Boolean,

    @SerializedName("show_dialog_ad_app_open_count")
    val showDialogAdAppOpenCount: Int
)
