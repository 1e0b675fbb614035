/*
 * Drives ShareVideoActivity under Robolectric with a real one-second clip made by the system
 * ffmpeg program. It checks that the video view gets the clip's path, that the ad slot fills, and
 * that each tapped share row starts the expected intent or shows a toast. The shadow package
 * manager registers a single WhatsApp send activity. Activity checking is switched on for the
 * early taps and off before the email row. The steps share one test because later ones depend on
 * state set by earlier ones, such as the checkActivities flag and the queue of started activities.
 */
package com.tormetor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.tormetor.fastvideomaker.R;
import com.tormetor.model.ShareTarget;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ShareVideoActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void playsTheVideoAndSharesItThroughEachTarget() throws Exception {
        String path = new File(tmp.getRoot(), "clip.mp4").getPath();
        // The lavfi testsrc source writes 10 frames of 160x120 video. Exit code 0 is asserted, so
        // the test needs ffmpeg on the PATH.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=160x120:rate=10", path).start().waitFor());
        ComponentName app = new ComponentName("com.whatsapp", "com.whatsapp.Send");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(app);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("image/*");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(app, send);
        // From here on, starting an intent that no registered activity resolves throws instead of
        // being recorded, which the Instagram tap below relies on.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        ShareVideoActivity a = Robolectric.buildActivity(ShareVideoActivity.class,
                new Intent().putExtra(ShareVideoActivity.Companion.getVideoPathKey(), path)).setup().get();
        // Runs posted main-thread work, including the AdView stub's loadAd, which adds its label
        // only when the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(path, shadowOf((VideoView) a.findViewById(R.id.uvv)).getVideoPath());
        ViewGroup ad = a.findViewById(R.id.fl_native_ad);
        assertTrue(ad.getChildAt(0) instanceof AdView);
        assertEquals("Ad", ((TextView) ((ViewGroup) ad.getChildAt(0)).getChildAt(0)).getText().toString());

        // The share list is found by position, as the third child of fl_video's parent, so
        // reordering that layout breaks this lookup.
        RecyclerView list = (RecyclerView) ((ViewGroup) a.findViewById(R.id.fl_video).getParent()).getChildAt(2);
        assertEquals(7, list.getAdapter().getItemCount());
        Uri file = Uri.fromFile(new File(path));

        tap(list, 0, "Share");
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, i.getAction());
        // No package means the generic send, left to the system to route.
        assertNull(i.getPackage());
        assertEquals(file, i.getParcelableExtra(Intent.EXTRA_STREAM));

        tap(list, 2, "Whatsapp");
        i = shadowOf(a).getNextStartedActivity();
        assertEquals("com.whatsapp", i.getPackage());
        assertEquals(file, i.getParcelableExtra(Intent.EXTRA_STREAM));

        tap(list, 1, "Instagram");
        // Nothing is recorded as started, and the user sees the not-installed toast instead.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("App is not been installed in your device.", ShadowToast.getTextOfLatestToast());

        // Turned off so the chooser intent below is recorded even though nothing resolves it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        tap(list, 6, "Email");
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        Intent mail = i.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());

        // A ShareTarget built with 8 and the registered package still starts no activity.
        a.handleShare(new ShareTarget(8, null, "x", "com.whatsapp"));
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.imgHome).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Asserts the row's label at child 1 before clicking, so a shifted position fails on the name
     * rather than tapping the wrong target.
     */
    private static void tap(RecyclerView list, int pos, String name) {
        ViewGroup row = (ViewGroup) list.findViewHolderForAdapterPosition(pos).itemView;
        assertEquals(name, ((TextView) row.getChildAt(1)).getText().toString());
        row.performClick();
    }
}
