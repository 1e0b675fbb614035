/*
 * Final fields for one video row: display name, content Uri, two path strings and a duration, all
 * set once by the constructor.
 */
package com.tormetor.model;

import android.net.Uri;

public class VideoRowItem {
    public final String displayName;
    public final Uri uri;
    public final String path;
    public final long duration;
    public final String videoPath;

    public VideoRowItem(String displayName, Uri uri, String path, long duration, String videoPath) {
        this.displayName = displayName;
        this.uri = uri;
        this.path = path;
        this.duration = duration;
        this.videoPath = videoPath;
    }
}
