package com.tormetor.model

import android.graphics.drawable.Drawable

/**
 * One share target; pckg is empty for targets without a fixed app.
 */
data class Share(
    val id: Int,
    val drawable: Drawable?,
    val name: String,
    val pckg: String
)
