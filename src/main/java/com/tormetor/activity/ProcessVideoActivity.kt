/*
 * Lets the user preview a trimmed video, choose fast or slow motion and a speed value, mute it,
 * and place one text or image sticker over the preview. Views, playback and the final speed or
 * overlay work come from VideoTrimActivity, and this class fills its fields in initViews. The
 * check button calls changeSpeed when no sticker is shown, or applyOverlay otherwise. The picker
 * results in onActivityResult set watermarkView and mediaType, which the delayed FrameCaptureTask
 * reads later.
 */
package com.tormetor.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.android.gms.ads.AdView
import com.tormetor.AdManager
import com.tormetor.addStickerInLayout
import com.tormetor.binding.VideoEditBinding
import com.tormetor.createTextSticker
import com.tormetor.createImageSticker
import com.tormetor.custom.sticker.StickerView
import com.tormetor.fastvideomaker.R
import com.tormetor.handleSettings
import com.tormetor.image.glide.GlideImageLoader
import com.tormetor.util.BitmapSaver
import com.tormetor.util.ScreenCapture
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

class ProcessVideoActivity : VideoTrimActivity() {

    /**
     * Request codes that onActivityResult uses to tell an image pick from a text editor result.
     */
    private val PICK_IMAGE_REQUEST = 102
    private val TEXT_EDITOR_REQUEST = 103
    private lateinit var adView: AdView
    /**
     * The single sticker in previewLayout. It is null until the first pick, and each new pick
     * removes the old sticker before replacing it.
     */
    private var watermarkView: StickerView? = null
    /**
     * 0 until a pick succeeds, 1 after an image is chosen, 2 after the text editor returns; passed
     * unchanged to applyOverlay.
     */
    private var mediaType = 0
    private lateinit var binding: VideoEditBinding

    private fun initViews()
    {
        context = this
        AdManager.getInstance(this)

        setSupportActionBar(binding.toolbar.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        videoView = binding.videoView
        startLabel = binding.startText
        endLabel = binding.endText
        sliceSeekBar = binding.sliceSeekBar
        playPauseButton = binding.playPauseButton
        adView = binding.adView

        binding.toolbar.checkButton.visibility = View.VISIBLE

        // The extra is read under the key getVideoUriKey(), so callers must store it under that
        // same key. A null or empty value leaves the player without a source, but the seek below
        // still runs.
        inputPath = intent.getStringExtra(getVideoUriKey())
        if (inputPath != null && inputPath != "") {
            videoView.setVideoURI(Uri.parse(inputPath))
        }
        videoView.seekTo(100)

        setupVideo()

        binding.settingLayout.handleSettings(
            binding.settingOptions.tabLayout,
            binding.seekbarLayout,
            binding.muteCheckBox,
            binding.watermarkLayout
        )
    }

    private fun loadAd() {
        AdManager.loadBannerAd(adView,this)
        AdManager.showFullscreenAd()
    }

    /**
     * Shared by the root and toolbar bindings, it dispatches on the clicked view's id and ignores
     * any other id. Text and image picks both end in onActivityResult.
     */
    private val toolbarClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.playPauseButton -> onPlayPauseClicked()
            R.id.imgCheck -> onClick()
            R.id.txtText -> startActivityForResult(
                Intent(context, TextEditorActivity::class.java), TEXT_EDITOR_REQUEST
            )
            R.id.txtImg -> openImagePicker()
        }
    }

    private fun openImagePicker() {
        // Images only, one selection, no camera capture, thumbnails loaded through Glide; the
        // chosen path comes back to onActivityResult under PICK_IMAGE_REQUEST.
        val imagePicker = Matisse.from(this).choose(MimeType.ofImage(), true)
        imagePicker.countable(true)
        imagePicker.capture(false)
        imagePicker.maxSelectable(1)
        imagePicker.restrictOrientation(1)
        imagePicker.thumbnailScale(0.85f)
        imagePicker.originalEnable(false)
        imagePicker.maxOriginalSize(10)
        imagePicker.imageEngine(GlideImageLoader())
        imagePicker.forResult(PICK_IMAGE_REQUEST)

    }

    private fun setupListeners() {
        binding.setClickListener(toolbarClickListener)
        binding.toolbar.setClickListener(toolbarClickListener)

        // Any speed change first selects the first settings tab and resets progress to 2. Fast
        // motion allows up to 10 and slow motion up to 4, and maxText mirrors the new maximum.
        binding.speedGroup.setOnCheckedChangeListener { _, checkedId ->
            binding.settingOptions.tabLayout.getTabAt(0)?.select()
            when (checkedId) {
                R.id.rb_fast_motion -> {
                    binding.progressSeekBar.max = 10f
                    binding.progressSeekBar.setProgress(2f)
                    binding.maxText.text = "10"
                }
                R.id.rb_slow_motion -> {
                    binding.progressSeekBar.max = 4f
                    binding.progressSeekBar.setProgress(2f)
                    binding.maxText.text = "4"
                }
            }
        }
    }

    /**
     * Called from the check button; reads the current speed value and mute state and passes them
     * to one of two paths.
     */
    fun onClick() {
        val seekValue = binding.progressSeekBar.progress.toFloat()
        val isMute = binding.muteCheckBox.isChecked

        // A sticker deleted from the preview is no longer in it and is not overlaid.
        if (watermarkView?.parent != null) {
            finishEditing(seekValue, isMute)
        } else {
            changeSpeed(seekValue, isMute, binding.fastMotionButton.isChecked)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A null intent throws here and an empty result list throws on list[0]. Both are caught,
        // printed and returned from, so the sticker and mediaType stay as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE_REQUEST) {
            try {
                if (intent != null) {
                    val list = Matisse.obtainPathResult(intent)
                    val imagePath = list[0]
                    setPreviewImage(imagePath)
                    mediaType = 1
                    return
                }
                throw NullPointerException()
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
        }
        // mediaType becomes 2 even when no bitmap extra arrives, and in that case the existing
        // sticker is left in place.
        if (requestCode == TEXT_EDITOR_REQUEST && resultCode == Activity.RESULT_OK) {
            var bitmap: Bitmap? = null
            if (intent != null) {
                bitmap = intent.getParcelableExtra(TextEditorActivity.bitmapKey)
            }
            bitmap?.let { setPreviewBitmap(it) }
            mediaType = 2
        }
    }

    /**
     * binding must be set before initViews, since every view that method wires comes from it;
     * listeners are attached only after the video is set up.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_process_video)
        initViews()
        setupListeners()
        loadAd()
    }

    /**
     * The toolbar's up arrow acts like the back button; other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Playback position moves to 200 ms each time the activity resumes, including the first
        // time after onCreate.
        videoView.seekTo(200)
    }

    /**
     * Removing the old sticker first keeps at most one in previewLayout; settingsScroll is handed
     * to the new sticker along with the bitmap.
     */
    private fun setPreviewBitmap(bitmap: Bitmap) {
        watermarkView?.let {
            binding.previewLayout.removeView(it)
        }
        watermarkView = binding.previewLayout.createTextSticker(bitmap, binding.settingsScroll)
        binding.previewLayout.addStickerInLayout(watermarkView)
    }

    private fun setPreviewImage(filePath: String) {
        watermarkView?.let {
            binding.previewLayout.removeView(it)
        }
        watermarkView = binding.previewLayout.createImageSticker(filePath, binding.settingsScroll)
        binding.previewLayout.addStickerInLayout(watermarkView)
    }

    /**
     * Turns off the sticker's edit state, then runs the capture 300 ms later on the calling
     * thread's Looper rather than in the same pass.
     */
    private fun finishEditing(value: Float, isMute: Boolean) {
        watermarkView!!.setInEdit(false)
        val handler = Handler()
        handler.postDelayed(FrameCaptureTask(value, isMute), 300)
    }

    /**
     * Captures the sticker as a bitmap, maps its preview position and size onto the video's pixel
     * grid, saves the scaled image and passes its path to applyOverlay. value and isMute are fixed
     * when the task is created, while the fast-motion state is read when the capture finishes.
     */
    private inner class FrameCaptureTask internal constructor(
        private val value: Float,
        private val isMute: Boolean
    ) : Runnable {
        override fun run() {
            watermarkView?.let {
                ScreenCapture.captureView(it, this@ProcessVideoActivity) { bitmap ->
                    val retriever = MediaMetadataRetriever()
                    // The video's stored width and height come back as strings from the file at
                    // inputPath, and the retriever is released before they are used.
                    retriever.setDataSource(inputPath)
                    val videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    val videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    retriever.release()
                    // Scale the sticker's on-screen position and size to the video's pixel dimensions
                    val newX = ((watermarkView!!.x * videoWidth!!.toFloat()) / videoView.width).toInt()
                    val newY = ((watermarkView!!.y * videoHeight!!.toFloat()) / videoView.height).toInt()
                    val newWidth = ((watermarkView!!.width.toFloat() * videoWidth.toFloat()) / videoView.width).toInt()
                    val newHeight = ((watermarkView!!.height.toFloat() * videoHeight.toFloat()) / videoView.height).toInt()
                    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
                    // The saved file's path and the position as strings go to applyOverlay,
                    // together with mediaType and the speed settings.
                    val stickerPath = BitmapSaver.save(scaledBitmap, context)
                    applyOverlay(value, isMute, newX.toString(), newY.toString(), stickerPath, mediaType, binding.fastMotionButton.isChecked)
                }
            }
        }
    }

    companion object {
        /**
         * Key under which initViews reads the input video path from the launching intent.
         */
        fun getVideoUriKey(): String {
            return videoUriKey
        }

        private var videoUriKey: String = "video_uri"

    }
}
