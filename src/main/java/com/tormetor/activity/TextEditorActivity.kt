/*
 * Lets the user type a text sticker, change its color and font, and return a bitmap capture of it
 * to the calling activity. A single click listener serves both the layout binding and the toolbar
 * binding and dispatches on view id, showing or hiding the editing panels. The sticker TextView
 * holds the current text, color and typeface, so each edit acts on it directly. onCreate must
 * assign the binding before the listeners are attached, because the listener reads the binding at
 * click time. The captured bitmap travels back in the result Intent under the companion's
 * bitmapKey.
 */
package com.tormetor.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.tormetor.binding.TextEditorBinding
import com.tormetor.fastvideomaker.R
import com.tormetor.util.ScreenCapture
import petrov.kristiyan.colorpicker.ColorPicker

/**
 * The activity for editing text overlays
 */

class TextEditorActivity : VideoTrimActivity() {

    // Data binding class for accessing variables
    private lateinit var binding: TextEditorBinding

    /**
     * Shared by every clickable view in both bindings; ids not listed fall through the when and do
     * nothing.
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.imgCheck -> {
                // Exact string match against the placeholder, so any other text, including the
                // placeholder with extra spaces, goes on to capture.
                if (binding.stickerText.text.toString() == "(Your text)") {
                    Toast.makeText(this, "Please add your text", Toast.LENGTH_LONG).show()
                } else {
                    cropView(binding.stickerText)
                }
            }
            // The input panel is hidden again only by btnDone, and only when the entered text is
            // non-blank.
            R.id.imgEdit -> binding.enterTextLayout.visibility = View.VISIBLE
            R.id.imgPaint -> {
                // A new picker is built on each tap; the listener captures this same colors list,
                // so the chosen position indexes the list handed to setColors.
                val colorPicker = ColorPicker(this)
                val colors = ArrayList<String>()
                colors.add("#d50000")
                colors.add("#c51162")
                colors.add("#aa00ff")
                colors.add("#6200ea")
                colors.add("#304ffe")
                colors.add("#2962ff")
                colors.add("#0091ea")
                colors.add("#00b8d4")
                colors.add("#00bfa5")
                colors.add("#00c853")
                colors.add("#64dd17")
                colors.add("#aeea00")
                colors.add("#ffd600")
                colors.add("#ffab00")
                colors.add("#ff6d00")
                colors.add("#dd2c00")
                colors.add("#3e2723")
                colors.add("#212121")
                colors.add("#263238")
                colorPicker.setColors(colors)
                // The 19 colors in 5 columns give four rows, with four swatches in the last row.
                colorPicker.setColumns(5)
                colorPicker.setRoundColorButton(true)
                colorPicker.setOnChooseColorListener(object : ColorPicker.OnChooseColorListener {
                    override fun onChooseColor(position: Int, color: Int) {
                        // -1 means no color was picked
                        if (position != -1) {
                            // The hex string is parsed again from the list by position instead of
                            // using the color argument.
                            binding.stickerText.setTextColor(Color.parseColor(colors[position]))
                        }
                    }

                    // Cancelling leaves the sticker's current color unchanged.
                    override fun onCancel() {}
                })
                colorPicker.show()
            }
            // Nothing in this class hides the font strip again once it is shown.
            R.id.imgFontsize -> binding.fontsScroll.visibility = View.VISIBLE
            R.id.btnDone -> {
                val strText = binding.inputText.text.toString()
                // Blank or whitespace-only input keeps the panel open and leaves the sticker as it
                // was; trim is used only for this check, so "  Hi " is stored with its spaces.
                if (strText.trim().isNotEmpty()) {
                    binding.stickerText.text = strText
                    binding.enterTextLayout.visibility = View.GONE
                }
            }
            // ResourcesCompat.getFont can return null, and that null is passed straight to the
            // TextView's typeface.
            R.id.btnFont1 -> applyTypefaceToText(ResourcesCompat.getFont(this, R.font.abel))
            R.id.btnFont2 -> applyTypefaceToText(ResourcesCompat.getFont(this, R.font.aladin))
            R.id.btnFont3 -> applyTypefaceToText(ResourcesCompat.getFont(this, R.font.bevan))
            R.id.btnFont4 -> applyTypefaceToText(ResourcesCompat.getFont(this, R.font.carter_one))
            R.id.btnFont5 -> applyTypefaceToText(ResourcesCompat.getFont(this, R.font.gravitas_one))
            R.id.btnFont6 -> applyTypefaceToText(ResourcesCompat.getFont(this, R.font.lato_medium))
            R.id.btnFont7 -> applyTypefaceToText(ResourcesCompat.getFont(this, R.font.opensans_regular))
            R.id.btnFont8 -> applyTypefaceToText(ResourcesCompat.getFont(this, R.font.peralta))
            R.id.btnFont9 -> applyTypefaceToText(ResourcesCompat.getFont(this, R.font.prosto_one))
            R.id.btnFont10 -> applyTypefaceToText(ResourcesCompat.getFont(this, R.font.quicksand_regular))
            R.id.btnFont11 -> applyTypefaceToText(ResourcesCompat.getFont(this, R.font.titan_one))
            R.id.btnFont12 -> applyTypefaceToText(ResourcesCompat.getFont(this, R.font.vast_shadow))
        }
    }

    /**
     * Sets up the data binding, toolbar, and listeners on create
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned here, before setupListeners reads it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_text_editor)
        setupToolbar()
        setupListeners()
    }

    /**
     * Prepares the toolbar be using the associated layout
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar)
        // The action bar is configured only when the support action bar is present.
        if(supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setTitle(getString(R.string.text_editor))
        }

        // Show done button
        binding.toolbar.checkButton.visibility = View.VISIBLE
    }

    /**
     * Prepares the click listeners
     */
    private fun setupListeners() {
        binding.setClickListener(clickListener)
        // The included toolbar binding has its own listener variable, so it must be set separately
        // for the toolbar's buttons to reach this listener.
        binding.toolbar.setClickListener(clickListener)
    }

    companion object {
        /**
         * Public to read but settable only inside the class, so the caller can look up the extra
         * under the same key.
         */
        var bitmapKey = "bitmap"
            private set
    }

    /**
     * Applies the given font to the text
     */
    private fun applyTypefaceToText(tf: Typeface?) {
        binding.stickerText.typeface = tf
    }

    /**
     * Captures the given view as a bitmap and returns it as the activity result
     */
    private fun cropView(viewToCrop: View) {
        // The result is set and the activity finished only inside the callback. Until captureView
        // delivers the bitmap, the editor stays open.
        ScreenCapture.captureView(viewToCrop, this) { bitmap ->
            val resultIntent = Intent()
            // The caller must read the extra under this same key.
            resultIntent.putExtra(bitmapKey, bitmap)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }
}
