/*
 * Process-wide access to the private "app_data" SharedPreferences; init sets it up once, and
 * writes go through one shared editor.
 */
package com.tormetor.util

import android.content.Context
import android.content.SharedPreferences

object Prefs {
    private const val PREF_NAME = "app_data"
    private var sharedPreferences: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    fun init(mContext: Context) {
        // Only the first init takes effect, and later calls, even with another context, are
        // ignored.
        if (sharedPreferences == null) {
            sharedPreferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            editor = sharedPreferences?.edit()
        }
    }

    fun putString(key: String, value: String) {
        editor?.putString(key, value)
        // apply writes to disk in the background, and before init both put methods do nothing.
        editor?.apply()
    }

    fun putInt(key: String, value: Int) {
        editor?.putInt(key, value)
        editor?.apply()
    }

    fun getString(key: String, defValue: String) = sharedPreferences?.getString(key, defValue)

    /**
     * This throws NullPointerException if init has not run, while getString returns null in that
     * case.
     */
    fun getInt(key: String, defValue: Int) = sharedPreferences!!.getInt(key, defValue)
}
