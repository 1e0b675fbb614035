/*
 * Lists the device's videos in a grid and returns the chosen path to the caller. A background task
 * queries MediaStore for videos whose path does not contain the app name, newest id first, and
 * fills the videos list. When it finishes, the main thread either binds that list to a
 * VideoAdapter or shows the empty layout. A Universal Image Loader singleton is configured on
 * creation and destroyed with the activity. selectVideo finishes with RESULT_OK and puts the path
 * in "selectedVideoPath".
 */
package com.tormetor.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.tormetor.adapter.VideoAdapter;
import com.tormetor.fastvideomaker.R;
import com.tormetor.helper.AutoFitGridLayoutManager;
import com.tormetor.model.VideoRowItem;
import com.tormetor.util.CursorUtils;
import com.tormetor.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VideoSelectActivity extends VideoTrimActivity {

    /**
     * Written only by LoadVideosTask in the background and read in onPostExecute after that work
     * has ended.
     */
    private List<VideoRowItem> videos = new ArrayList<>();
    private ProgressBar progressBar;
    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;
    private VideoAdapter adapter;
    private ImageLoader imageLoader;


    private void initViews() {
        // Sets the inherited context field, which onPostExecute later passes to the layout manager
        // and adapter.
        context = this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_select_video));
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        emptyLayout = findViewById(R.id.layoutEmpty);
        initImageLoader();
        // Started last so the views it updates in onPreExecute and onPostExecute already exist.
        new LoadVideosTask().execute();
    }

    /**
     * Cached bitmaps are held through weak references and decoded as RGB_565, two bytes per pixel
     * instead of four. Images fade in over 400 ms.
     */
    private void initImageLoader() {
        // configure the image loader
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getApplicationContext());
        builder.memoryCache(new WeakMemoryCache());
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory();
        optionsBuilder.cacheOnDisc();
        optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        optionsBuilder.displayer(new FadeInBitmapDisplayer(400));
        builder.defaultDisplayImageOptions(optionsBuilder.build());

        ImageLoaderConfiguration config = builder.build();

        // intialize image loader
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_video);
        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the memory cache and shuts down the singleton set up in initImageLoader; the null
        // check covers an activity destroyed before initViews ran.
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
            imageLoader.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow acts as back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private class LoadVideosTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String appName = getResources().getString(R.string.app_name);

            ContentResolver cr = getContentResolver();
            Cursor cursor = cr.query(uri, new String[]{MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
                            MediaStore.Video.Media.DURATION}, MediaStore.Video.Media.DATA + " NOT LIKE ? ",
                    new String[]{"%" + appName + "%"}, MediaStore.Video.Media._ID + " DESC");

            int count = Objects.requireNonNull(cursor).getCount();
            if (count > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < count; i++) {
                    Uri videoUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, CursorUtils.getVideoId(cursor));
                    String videoDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    long videoDuration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    VideoRowItem videoRowItem = new VideoRowItem(videoDisplayName, videoUri, path, videoDuration,
                            cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    videos.add(videoRowItem);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (videos.size() > 0) {
                AutoFitGridLayoutManager manager = new AutoFitGridLayoutManager(context, 500);

                recyclerView.setLayoutManager(manager);
                adapter = new VideoAdapter(context, videos);
                recyclerView.setAdapter(adapter);
                ViewUtils.toggleEmptyView(recyclerView, emptyLayout, false);
            } else ViewUtils.toggleEmptyView(recyclerView, emptyLayout, true);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the path to the activity that started this one and closes this screen.
     */
    public void selectVideo(String path) {
        Intent data = new Intent();
        data.putExtra("selectedVideoPath", path);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

}
