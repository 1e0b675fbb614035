package com.tormetor.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

object BitmapSaver {

    fun loadBitmap(path: String): Bitmap {
        return BitmapFactory.decodeFile(path)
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
