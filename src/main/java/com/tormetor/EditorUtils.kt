/*
 * Extension helpers for an editor screen build bitmap stickers inside a RelativeLayout, test path
 * strings by prefix, switch which settings panel is visible for each tab, and prepare a video view
 * with its controller. Both sticker factories go through buildSticker, which ties deletion back to
 * the receiver layout and locks the given scroll view while the sticker is touched. buildSticker
 * does not attach the sticker; addStickerInLayout does that.
 */
package com.tormetor

import android.graphics.Bitmap
import android.media.MediaPlayer
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.tabs.TabLayout
import com.tormetor.custom.LockableScrollView
import com.tormetor.custom.sticker.StickerView
import com.tormetor.util.BitmapSaver
import com.universalvideoview.UniversalMediaController
import com.universalvideoview.UniversalVideoView

/**
 * Loads the bitmap from the path through BitmapSaver and passes it to buildSticker, so the
 * returned sticker is not yet in the layout.
 */
fun RelativeLayout.createImageSticker(imagePath: String, lockableScrollView: LockableScrollView): StickerView {
    val bitmap = BitmapSaver.loadBitmap(imagePath)
    return buildSticker(bitmap, lockableScrollView)
}

/**
 * Works like createImageSticker but takes a bitmap the caller already holds.
 */
fun RelativeLayout.createTextSticker(bitmapText: Bitmap, lockableScrollView: LockableScrollView): StickerView {
    return buildSticker(bitmapText, lockableScrollView)
}

/**
 * Case-sensitive prefix test: values starting with "https" also match, "HTTP" does not, and an
 * empty string returns false.
 */
fun String.hasHttpSign(): Boolean {
    return this.startsWith("http")
}

fun String.hasDrawableSign(): Boolean {
    return this.startsWith("@drawable/")
}

/**
 * A null sticker is ignored; otherwise it is added to fill the layout in both directions, since -1
 * is MATCH_PARENT.
 */
fun RelativeLayout.addStickerInLayout(stickerView: StickerView?) {
    stickerView?.let {
        addView(it, FrameLayout.LayoutParams(-1, -1))
    }
}

private fun RelativeLayout.buildSticker(bitmap: Bitmap, lockableScrollView: LockableScrollView): StickerView {
    val sticker = StickerView(context)
    sticker.setBitmap(bitmap)

    sticker.setOperationListener(object : StickerView.OperationListener {

        override fun onEdit(view: StickerView) {}

        override fun onDeleteClick() {
            // Delete removes the sticker from the same layout that built it, which the listener
            // captures as this@buildSticker.
            this@buildSticker.removeView(sticker)
        }

        override fun onTop(stickerView: StickerView) {}
    })

    // Lock the surrounding scroll view while the sticker is being touched
    sticker.setOnStickerTouchEvent(object: StickerView.TouchListener{

        override fun onTouchStart() {
            // Scrolling stays disabled from this point until the matching onTouchEnd.
            lockableScrollView.setScrollingEnabled(false)
        }

        override fun onTouchEnd() {
            lockableScrollView.setScrollingEnabled(true)
        }
    })
    return sticker
}

/**
 * Each selected tab shows exactly one of the three panels and hides the other two, and positions
 * other than 0, 1 or 2 change nothing. Only selection changes act, so the panels keep whatever
 * visibility they had until the first change.
 */
fun LinearLayoutCompat.handleSettings(tlSettings: TabLayout, llSeekbar: LinearLayoutCompat, cbIsVideoMute: AppCompatCheckBox, llAddWatermark: LinearLayoutCompat) {
    tlSettings.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Example: selecting position 1 shows only cbIsVideoMute and hides llSeekbar and
            // llAddWatermark.
            when (tab!!.position) {
                0 -> {
                    llSeekbar.visibility = View.VISIBLE
                    cbIsVideoMute.visibility = View.GONE
                    llAddWatermark.visibility = View.GONE
                }
                1 -> {
                    llSeekbar.visibility = View.GONE
                    cbIsVideoMute.visibility = View.VISIBLE
                    llAddWatermark.visibility = View.GONE
                }
                2 -> {
                    llSeekbar.visibility = View.GONE
                    cbIsVideoMute.visibility = View.GONE
                    llAddWatermark.visibility = View.VISIBLE
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

    })
}

/**
 * Sets the source and controller, then shows the controller with 2000 straight away, without
 * waiting for preparation.
 */
fun FrameLayout.setupVideoPlayer(
        universalVideoView: UniversalVideoView,
        universalMediaController: UniversalMediaController,
        videoPath: String
) {
    universalVideoView.setVideoPath(videoPath)
    universalVideoView.setMediaController(universalMediaController)
    // The seek is deferred until the player reports it is prepared, so position 100 applies to the
    // path set above.
    universalVideoView.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mediaPlayer: MediaPlayer) {
            universalVideoView.seekTo(100)
        }
    })
    universalMediaController.show(2000)
}
