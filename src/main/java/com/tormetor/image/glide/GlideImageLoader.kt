/*
 * Lets the Matisse picker load images through Glide: each ImageEngine callback builds one
 * independent Glide request from its context, uri and size, center-cropped into the given
 * ImageView, with no state kept between calls.
 */
package com.tormetor.image.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.zhihu.matisse.engine.ImageEngine

class GlideImageLoader : ImageEngine {

    override fun loadImage(context: Context, width: Int, height: Int, imageView: ImageView, uri: Uri?) {
        // Decoding asBitmap yields a still image, so an animated file shows a single frame here.
        Glide.with(context)
            .asBitmap()
            .load(uri)
            .apply(RequestOptions()
                .override(width, height)
                .centerCrop())
            .into(imageView)
    }

    override fun loadGifImage(context: Context, width: Int, height: Int, imageView: ImageView, uri: Uri?) {
        // Without asBitmap Glide keeps a GIF animated, and HIGH priority moves this request ahead
        // of normal-priority ones.
        Glide.with(context)
            .load(uri)
            .apply(RequestOptions()
                .override(width, height)
                .priority(Priority.HIGH)
                .centerCrop())
            .into(imageView)
    }

    override fun loadThumbnail(
        context: Context,
        resize: Int,
        placeholderDrawable: Drawable?,
        imageView: ImageView,
        uri: Uri?
    ) {
        // Thumbnails are square, resize by resize pixels, and the placeholder fills the view until
        // the bitmap arrives.
        Glide.with(context)
            .asBitmap()
            .load(uri)
            .apply(RequestOptions()
                .override(resize, resize)
                .centerCrop()
                .placeholder(placeholderDrawable))
            .into(imageView)
    }

    override fun loadGifThumbnail(
        context: Context,
        resize: Int,
        placeholderDrawable: Drawable?,
        imageView: ImageView,
        uri: Uri?
    ) {
        // Same request as loadThumbnail, so asBitmap makes a GIF thumbnail show one still frame.
        Glide.with(context)
            .asBitmap()
            .load(uri)
            .apply(RequestOptions()
                .override(resize, resize)
                .centerCrop()
                .placeholder(placeholderDrawable))
            .into(imageView)
    }
}
