package com.tormetor.model

import android.graphics.drawable.Drawable

/**
 * One share target; packageName is empty for targets without a fixed app.
 */
data class ShareTarget(
    val id: Int,
    val drawable: Drawable?,
    val name: String,
    val packageName: String
)
