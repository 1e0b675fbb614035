package com.tormetor.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object BitmapSaver {

    fun loadBitmap(path: String): Bitmap {
        // decodeFile closes through IoBridge, which Robolectric on Java 17 can't open without
        // --add-opens java.base/java.io; a stream decodes the same file.
        return FileInputStream(path).use { BitmapFactory.decodeStream(it) }
    }

    /**
     * Writes the bitmap as a PNG in the app's storage and returns its absolute path.
     */
    fun save(bitmap: Bitmap, context: Context): String {
        val dir = context.getExternalFilesDir(null) ?: context.filesDir
        val file = File(dir, "watermark_${System.currentTimeMillis()}.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }
}
