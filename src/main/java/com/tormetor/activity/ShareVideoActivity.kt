/*
 * Shows the finished video in a player with a native ad and a list of share targets, and sends the
 * file to the target the user picks. initViews reads the path, binds it and the targets to the
 * layout and sets up playback. handleShare then builds a File from that path and routes by target
 * id to a ShareHelper method.
 */
package com.tormetor.activity

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.tormetor.binding.ShareVideoBinding
import com.tormetor.fastvideomaker.R
import com.tormetor.helper.NativeAds
import com.tormetor.model.ShareTarget
import com.tormetor.setupVideoPlayer
import com.tormetor.util.ShareHelper
import java.io.File

class ShareVideoActivity : VideoTrimActivity() {

    private lateinit var videoPath: String
    private lateinit var binding: ShareVideoBinding

    private fun initViews() {
        binding.toolbar.titleView.text = getString(R.string.share_video)
        binding.toolbar.homeButton.visibility = View.VISIBLE

        // Targets come from ShareHelper.getShareTargets and are bound to the layout as its items.
        binding.setItems(ShareHelper.getShareTargets(this))

        // videoPath is lateinit, so handleShare can only run after this line has set it during
        // onCreate.
        videoPath = intent.getStringExtra(VIDEO_PATH)!!
        binding.setVideoPath(videoPath)

        binding.videoContainer.setupVideoPlayer(binding.videoView, binding.mediaController, videoPath)
        NativeAds.instance.loadAd(this,binding.nativeAdContainer, getString(R.string.admob_native_ad_share))

        binding.toolbar.homeButton.setOnClickListener {
            onBackPressed()
        }
    }

    fun handleShare(share: ShareTarget) {
        val file = File(videoPath)
        // Id 1 uses shareImage, ids 2 to 6 target share.packageName, and id 7 uses shareByEmail.
        // Any other id does nothing.
        when (share.id) {
            1 -> ShareHelper.shareImage(this@ShareVideoActivity, file)
            2, 3, 4, 5, 6 -> ShareHelper.shareToPackage(this@ShareVideoActivity, file, share.packageName)
            7 -> ShareHelper.shareByEmail(this@ShareVideoActivity, file)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The binding has to exist before initViews, which reaches every view through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_share_video)
        initViews()
    }

    companion object {
        /**
         * Callers must put the video path under this key, because initViews reads it with
         * !!.
         */
        fun getVideoPathKey(): String {
            return VIDEO_PATH
        }

        private var VIDEO_PATH: String = "video_path"

    }
}
