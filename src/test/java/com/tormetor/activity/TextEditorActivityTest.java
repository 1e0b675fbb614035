/*
 * Exercises TextEditorActivity through its own buttons. It enters text, picks a colour and a font,
 * and confirms, which must finish with RESULT_OK and a bitmap the size of the text view. Blank
 * input must be refused with a toast. Each test gets a freshly set-up activity from open().
 */
package com.tormetor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.tormetor.fastvideomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextEditorActivityTest {
    private TextEditorActivity a;
    private TextView text;

    @Before
    public void open() {
        a = Robolectric.buildActivity(TextEditorActivity.class).setup().get();
        idle();
        text = a.findViewById(R.id.txtText);
    }

    @Test
    public void styledTextComesBackAsBitmap() {
        enter("Hello");
        assertEquals("Hello", text.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.linearLayoutEnterText).getVisibility());
        a.findViewById(R.id.imgPaint).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((ViewGroup) shadowOf(picker).getView()).getChildAt(2).performClick();
        assertEquals(0xFFAA00FF, text.getCurrentTextColor());
        assertFalse(picker.isShowing());
        a.findViewById(R.id.btnFont3).performClick();
        // assertSame only holds if ResourcesCompat hands back the same cached Typeface object on
        // both lookups.
        assertSame(ResourcesCompat.getFont(a, R.font.bevan), text.getTypeface());
        idle();
        a.findViewById(R.id.imgCheck).performClick();
        // Lets any work the check button posted run before finishing and the result are asserted.
        idle();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap b = shadowOf(a).getResultIntent().getParcelableExtra(TextEditorActivity.Companion.getBitmapKey());
        // The bitmap must match the text view's laid-out size, so zero-sized or rescaled output
        // fails here.
        assertEquals(text.getWidth(), b.getWidth());
        assertEquals(text.getHeight(), b.getHeight());
    }

    @Test
    public void placeholderAndBlankInputAreRefused() {
        // Three spaces count as no text: the placeholder stays and the entry panel remains
        // visible.
        enter("   ");
        assertEquals("(Your text)", text.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.linearLayoutEnterText).getVisibility());
        a.findViewById(R.id.imgCheck).performClick();
        idle();
        assertEquals("Please add your text", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /**
     * Opens the entry panel, types s and presses done. Valid text hides the panel, blank text
     * leaves it open.
     */
    private void enter(String s) {
        a.findViewById(R.id.imgEdit).performClick();
        ((EditText) a.findViewById(R.id.edtTxtInput)).setText(s);
        a.findViewById(R.id.btnDone).performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
