// Stand-in for Matisse's SelectionCreator (no registry here serves matisse): the system's picker.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionCreator {
    private final Activity activity;
    private final Set<MimeType> mimeTypes;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
    }

    // The system's picker has no place for these options of the picker's own screens.
    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator maxOriginalSize(int size) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    // Opens the system's picker for the chosen media's top-level type, such as "video/*".
    public void forResult(int requestCode) {
        String type = mimeTypes.iterator().next().toString();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type.substring(0, type.indexOf('/')) + "/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
