package com.tormetor.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.view.PixelCopy
import android.view.View

class ScreenCapture {
    companion object {

        /**
         * The view's drawing cache stays enabled after this returns.
         */
        private fun captureDrawingCache(view: View): Bitmap {
            view.isDrawingCacheEnabled = true
            return view.drawingCache
        }

        /**
         * Needs API 26 or later. Handler() takes the calling thread's Looper, so this must be
         * called from a thread that has one, and the callback runs there. The callback never fires
         * on a null window or a non-SUCCESS result.
         */
        private fun captureWithPixelCopy(view: View, activity: Activity, callback: (Bitmap) -> Unit) {
            val window = activity.window
            if (window == null) return

            // Copy the view's area of the window into a new bitmap
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            // Gives the view's offset in window coordinates, used to crop the copy to its bounds.
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)

            // Start pixel copy request
            try {
                // A view at (10, 50) sized 200x100 gives Rect(10, 50, 210, 150).
                val rect = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
                // Call callback when request got finished
                val copyResultListener = PixelCopy.OnPixelCopyFinishedListener { copyResult ->
                    if (copyResult == PixelCopy.SUCCESS) callback(bitmap)
                    // possible to handle other result codes ...
                }
                // Make the request
                PixelCopy.request(window, rect, bitmap, copyResultListener, Handler())
            } catch (e: IllegalArgumentException) { e.printStackTrace() }
        }
        /**
         * The bitmap arrives asynchronously from API 26 onward and synchronously before it.
         */
        fun captureView(view: View, activity: Activity, callback: (Bitmap) -> Unit) {
            // take care of devices with other SDKs
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                captureWithPixelCopy(view, activity, callback)
            } else {
                callback(captureDrawingCache(view))
            }
        }


    }
}
