/*
 * Checks whether a package is installed by asking PackageManager for its info; a null name is
 * looked up as an empty string.
 */
package com.tormetor.helper

import android.content.Context
import android.content.pm.PackageManager

object ResourceHelper {

    fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName.orEmpty(), 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
