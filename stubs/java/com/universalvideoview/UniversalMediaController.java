// Stand-in for UniversalVideoView's controller (no registry here serves universalvideoview): android's MediaController.
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

public class UniversalMediaController extends MediaController {

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Inflated from a layout, android's controller has no floating window and its show() adds a
    // null one; the real controller sits in the layout and shows in place.
    @Override
    public void show(int timeout) {
        setVisibility(VISIBLE);
    }
}
