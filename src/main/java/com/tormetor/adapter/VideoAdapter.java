/*
 * A RecyclerView adapter that inflates one data-bound row per VideoRowItem and gives the binding
 * the item's videoPath as title plus the item itself. The static bindThumbnail method relies on
 * the context and thumbnail size that the constructor stores in static fields. It sets the
 * ImageView height to half the screen width and loads the URI through Universal Image Loader with
 * memory and disk caching and a post-processor that rescales to 150x150. It routes a click to
 * VideoSelectActivity.selectVideo. A constructor must run before bindThumbnail, or the size is 0
 * and the context null.
 */
package com.tormetor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.tormetor.activity.VideoSelectActivity;
import com.tormetor.binding.VideoRowBinding;
import com.tormetor.fastvideomaker.R;
import com.tormetor.model.VideoRowItem;
import com.tormetor.util.ScreenUtils;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    /**
     * Static, so it is shared by every adapter instance: the most recently constructed adapter's
     * context is the one bindThumbnail and onCreateViewHolder use.
     */
    private static Context context;
    private List<VideoRowItem> items;
    /**
     * Half the screen width, set by the constructor; for a 1080 px wide screen this is 540.
     */
    private static int thumbnailSize;

    private LayoutInflater inflater;

    public VideoAdapter(Context context, List<VideoRowItem> items) {
        VideoAdapter.context = context;
        this.items = items;
        thumbnailSize = ScreenUtils.getScreenWidth(context) / 2;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder viewHolder, int position) {
        // Each bind reads the same list element twice, so the title is the path of the exact item
        // set on the binding.
        viewHolder.binding.setTitle(items.get(position).videoPath);
        viewHolder.binding.setVideoRowItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Created lazily on the first row and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // attachToParent is false because RecyclerView attaches the row view itself.
        VideoRowBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.layout_video_row, viewGroup, false);
        return new VideoViewHolder(itemBinding);
    }

    public static void bindThumbnail(ImageView iv, Uri uri, final String path) {
        // Only the height is forced; the width keeps whatever the layout gives, and requestLayout
        // makes the new height take effect.
        iv.getLayoutParams().height = thumbnailSize;
        iv.requestLayout();

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.color.colorPrimary);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.considerExifParams(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        // Loading starts 100 ms after the request.
        builder.delayBeforeLoading(100);
        builder.displayer(new SimpleBitmapDisplayer());
        // Every displayed thumbnail passes through ScaleProcessor, so the bitmap shown is 150x150
        // whatever the view size.
        builder.postProcessor(new ScaleProcessor());
        builder.displayer(new SimpleBitmapDisplayer());
        DisplayImageOptions options = builder.build();
        ImageLoader.getInstance().displayImage(uri.toString(), iv, options);
        // The cast throws ClassCastException unless the stored context is a VideoSelectActivity;
        // path is captured per call, so each view reports its own video.
        iv.setOnClickListener(v -> ((VideoSelectActivity) context).selectVideo(path));
    }

    // Scales loaded thumbnails to a fixed 150x150 bitmap
    static class ScaleProcessor implements BitmapProcessor {

        @Override
        public Bitmap process(Bitmap bitmap) {
            int width = 150;
            int height = 150;
            // Aspect ratio is not kept: a 320x180 frame is stretched to 150x150, and filter false
            // gives unsmoothed scaling.
            return Bitmap.createScaledBitmap(bitmap, width, height, false);
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        VideoRowBinding binding;

        /**
         * The row's root view becomes the holder's itemView, and the binding is kept so
         * onBindViewHolder can set variables without looking views up.
         */
        public VideoViewHolder(VideoRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
