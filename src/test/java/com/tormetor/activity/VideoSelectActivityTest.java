/*
 * Gives VideoSelectActivity a fake media provider backed by an in-memory SQLite table. It checks
 * that the activity lists device videos, leaves out one in the app's own folder, returns the
 * tapped path and closes its cursor, and that it shows the empty view when there are no rows. The
 * provider is registered under the "media" authority before each test. load() then waits on the
 * real clock until the activity hides its progress bar.
 */
package com.tormetor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Video.Media;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetor.fastvideomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class VideoSelectActivityTest {
    /**
     * A null path gives an in-memory database, and JUnit builds a new test instance per test, so
     * each test starts with no rows.
     */
    private final SQLiteDatabase db = SQLiteDatabase.create(null);
    private Cursor queried;

    @Before
    public void mediaStore() {
        // Column names match MediaStore's _data, _display_name and duration, so the activity's
        // projection and selection work against this table.
        db.execSQL("CREATE TABLE v (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, duration INTEGER)");
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            // Keeps the last cursor handed out so the test can assert the activity closed it.
            // Group-by and having are not passed on.
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return queried = db.query("v", p, s, a, null, null, o); }
            public String getType(Uri u) { return null; }
            // Returns the content URI with the new row id appended, e.g. ".../1" for the first
            // row.
            public Uri insert(Uri u, ContentValues v) { return Uri.withAppendedPath(u, "" + db.insert("v", null, v)); }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    @Test
    public void listsDeviceVideosButTheAppsOwnAndReturnsTheTappedPath() throws Exception {
        // The three rows get ids 1 to 3. The second one, in the app's output folder, is expected
        // to be filtered out.
        for (String path : new String[]{"/sdcard/Movies/a.mp4", "/sdcard/Fast Video Maker/out.mp4", "/sdcard/DCIM/b.mp4"}) {
            ContentValues row = new ContentValues();
            row.put(Media.DATA, path);
            row.put(Media.DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
            row.put(Media.DURATION, 1000);
            RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, row);
        }
        VideoSelectActivity a = load();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Three inserted minus the app's own video leaves 2.
        assertEquals(2, list.getAdapter().getItemCount());
        ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("/sdcard/DCIM/b.mp4", shadowOf(a).getResultIntent().getStringExtra("selectedVideoPath"));
        assertTrue(a.isFinishing());
        // queried is the last cursor returned by the provider.
        assertTrue(queried.isClosed());
    }

    @Test
    public void showsTheEmptyViewWithoutVideos() throws Exception {
        VideoSelectActivity a = load();
        assertEquals(View.GONE, a.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutEmpty).getVisibility());
    }

    private static VideoSelectActivity load() throws Exception {
        VideoSelectActivity a = Robolectric.buildActivity(VideoSelectActivity.class).setup().get();
        // Polls at most 1200 times with 50 ms sleeps, about 60 seconds, idling the main looper
        // each round so results posted from another thread can hide the progress bar.
        for (int i = 0; i < 1200 && a.findViewById(R.id.progressBar).getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle flushes anything posted after the bar went GONE, so the list and empty
        // view reflect the finished load.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }
}
