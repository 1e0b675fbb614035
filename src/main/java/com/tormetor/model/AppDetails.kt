/*
 * Holds one app's listing fields; ratings is write-only text that ratingsAsFloat turns into a
 * number.
 */
package com.tormetor.model

class AppDetails {
    var packageName: String? = null
    var title: String? = null
    var iconUrl: String? = null
    var appUrl: String? = null
    var category: String? = null
    var size: String? = null
    var version: String? = null
    private var ratings: String? = null

    fun setRatings(ratings: String) {
        this.ratings = ratings
    }

    val ratingsAsFloat: Float
        get() {
            // Null or empty ratings give 0f, text like "4.5" gives 4.5f, and non-numeric text
            // throws NumberFormatException.
            if (ratings != null && ratings!!.length > 0) {
                return ratings!!.toFloat()
            }
            return 0f
        }
}
