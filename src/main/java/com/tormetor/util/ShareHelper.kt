/*
 * Builds ACTION_SEND and ACTION_SENDTO intents that hand a local image file to other apps, and
 * lists the share targets a screen can offer. A ShareTarget's packageName can be passed to
 * shareToPackage, where an empty name lets the system pick the app.
 */
package com.tormetor.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.tormetor.fastvideomaker.R
import com.tormetor.model.ShareTarget
import java.io.File

class ShareHelper {
    companion object {

        /**
         * Sends the file as an image, to the app named by packageName when one is given. If no matching
         * app is installed, this shows a toast instead of crashing.
         */
        fun shareToPackage(context: Context, file: File, packageName: String) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/*"
            // An empty package leaves the choice of app to the system
            if (packageName.isNotEmpty()) {
                intent.setPackage(packageName)
            }
            intent.putExtra(Intent.EXTRA_TEXT, "")
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))

            try {
                // Only ActivityNotFoundException is caught, which is what startActivity throws
                // when the set package is not installed.
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    context, "App is not been installed in your device.", Toast.LENGTH_SHORT
                ).show()
            }
        }


        /**
         * Unlike shareToPackage, this sets no package and catches nothing, so a missing handler
         * throws to the caller.
         */
        fun shareImage(context: Context, file: File) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
            context.startActivity(shareIntent)
        }

        fun shareByEmail(context: Context, file: File) {
            val shareByMailIntent = Intent(Intent.ACTION_SENDTO)
            shareByMailIntent.type = "image/*"
            // The mailto: data and ACTION_SENDTO restrict handlers to email apps, which are
            // offered through a chooser titled "Share with email".
            shareByMailIntent.data = Uri.parse("mailto:")
            shareByMailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
            context.startActivity(Intent.createChooser(shareByMailIntent, "Share with email"))
        }

        /**
         * Returns seven targets with ids 1 to 7 in insertion order; Share and Email carry an empty
         * packageName, and the rest each name a specific app.
         */
        fun getShareTargets(context: Context): List<ShareTarget> {
            val shareTargets = arrayListOf<ShareTarget>()
            // getDrawable can return null, which ShareTarget allows through its nullable drawable.
            shareTargets.add(
                ShareTarget(
                    1,
                    ContextCompat.getDrawable(context,
                        R.drawable.icon_share
                    ), "Share", "")
            )

            shareTargets.add(
                ShareTarget(
                    2,
                    ContextCompat.getDrawable(context,
                        R.drawable.icon_instagram
                    ), "Instagram", "com.instagram.android")
            )

            shareTargets.add(
                ShareTarget(
                    3,
                    ContextCompat.getDrawable(context,
                        R.drawable.icon_whatsapp
                    ), "Whatsapp", "com.whatsapp")
            )

            shareTargets.add(
                ShareTarget(
                    4,
                    ContextCompat.getDrawable(context,
                        R.drawable.icon_facebook
                    ), "Facebook", "com.facebook.katana")
            )

            shareTargets.add(
                ShareTarget(
                    5,
                    ContextCompat.getDrawable(context,
                        R.drawable.icon_messanger
                    ), "Messanger", "com.facebook.orca")
            )

            shareTargets.add(
                ShareTarget(
                    6,
                    ContextCompat.getDrawable(context,
                        R.drawable.icon_twitter
                    ), "Twitter", "com.twitter.android")
            )

            // Email has no fixed package, so passing it to shareToPackage gives a plain
            // ACTION_SEND rather than shareByEmail's mailto intent.
            shareTargets.add(
                ShareTarget(
                    7,
                    ContextCompat.getDrawable(context, R.drawable.icon_email), "Email", "")
            )

            return shareTargets
        }
    }
}
