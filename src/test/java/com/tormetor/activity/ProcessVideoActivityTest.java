/*
 * Drives ProcessVideoActivity with real ffmpeg renders and needs ffmpeg and ffprobe on the PATH.
 * Before each test a fresh 4-second 320x240 clip with a sine audio track is generated, registered
 * with Host, and opened in the editor. Tests cover the trim bar, play and pause, the settings
 * tabs, speed modes, text and image stickers, time formatting and progress parsing. They also
 * check the argument arrays that renders leave in FfmpegArgs. Renders write one fixed output path,
 * and awaitShare polls until the share screen is started with that path.
 */
package com.tormetor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.tormetor.FfmpegArgs;
import com.tormetor.Host;
import com.tormetor.MaterialPlayPauseButton;
import com.tormetor.custom.sticker.StickerView;
import com.tormetor.fastvideomaker.R;
import com.tormetor.view.VideoSliceSeekBar;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProcessVideoActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * out is the single path that every render writes to and that the share intent is expected to
     * carry.
     */
    private String video, out;
    private int length;
    private ActivityController<ProcessVideoActivity> editor;
    private ProcessVideoActivity a;
    private VideoSliceSeekBar bar;

    @Before
    public void open() throws Exception {
        video = tmp.getRoot() + "/clip.mp4";
        // Blue video and a sine tone, both 4 seconds. -shortest stops at the shorter stream, and
        // yuv420p keeps the output in a widely decodable pixel format.
        exec("ffmpeg", "-f", "lavfi", "-i", "color=c=blue:duration=4:size=320x240:rate=25", "-f", "lavfi",
                "-i", "sine=duration=4", "-shortest", "-pix_fmt", "yuv420p", video);
        // The returned length is what the bar's right end is expected to start at.
        length = Host.registerVideo(video);
        out = Environment.getExternalStorageDirectory() + "/Fast Video Maker/clip.mp4";
        editor = Robolectric.buildActivity(ProcessVideoActivity.class,
                new Intent().putExtra(ProcessVideoActivity.Companion.getVideoUriKey(), video)).setup();
        a = editor.get();
        // Prepared after setup() so that the VideoView reports the registered clip.
        Host.prepare(a.videoView, video);
        idle();
        bar = a.findViewById(R.id.videoSliceSeekBar);
    }

    @Test
    public void editorTrimsPlaysAndSwitchesSettings() throws Exception {
        assertEquals(length, bar.getRightProgress());
        assertEquals("00:00:00", text(R.id.txtStart));
        assertEquals("00:00:04", text(R.id.txtEnd));
        // r is 10 dp in pixels. The drag starts near the bar's left edge and moves to half its
        // width. On the 4-second clip that sets the start to 2 s ("00:00:02") and seeks the video
        // there.
        float r = 10 * a.getResources().getDisplayMetrics().density;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r, r, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, r, 0));
        assertEquals("00:00:02", text(R.id.txtStart));
        assertEquals(bar.getLeftProgress(), a.videoView.getCurrentPosition());
        MaterialPlayPauseButton play = a.findViewById(R.id.playPauseButton);
        play.performClick();
        assertTrue(a.videoView.isPlaying());
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertFalse(a.videoView.isPlaying());
        // A start after the end (3000 over 1000) makes play show the duration error toast and
        // leaves the video paused.
        bar.setLeftProgress(3000);
        bar.setRightProgress(1000);
        play.performClick();
        assertEquals(a.getString(R.string.start_duration_error), ShadowToast.getTextOfLatestToast());
        assertFalse(a.videoView.isPlaying());

        TabLayout tabs = a.findViewById(R.id.tl_settings);
        // Panel p belongs to tab p. Selecting tabs 1, 2 and 0 in turn must each time show only the
        // matching panel and hide the other two.
        int[] panels = {R.id.ll_seekbar, R.id.cb_is_video_mute, R.id.ll_add_watermark};
        for (int t : new int[]{1, 2, 0}) {
            tabs.getTabAt(t).select();
            for (int p = 0; p < 3; p++) {
                assertEquals(p == t ? View.VISIBLE : View.GONE, a.findViewById(panels[p]).getVisibility());
            }
        }
        IndicatorSeekBar speed = a.findViewById(R.id.sb_progress);
        // Slow motion caps the speed bar at 4 and labels it "4". Fast motion caps it at 10.
        a.findViewById(R.id.rb_slow_motion).performClick();
        assertEquals(4f, speed.getMax(), 0);
        assertEquals("4", text(R.id.tv_max));
        a.findViewById(R.id.rb_fast_motion).performClick();
        assertEquals(10f, speed.getMax(), 0);

        // uiHandler is static, so a poll callback left on it would outlive the activity. The test
        // checks that destroy removes it.
        Field handler = VideoTrimActivity.class.getDeclaredField("uiHandler");
        Field poll = VideoTrimActivity.class.getDeclaredField("pollRunnable");
        handler.setAccessible(true);
        poll.setAccessible(true);
        Runnable polling = (Runnable) poll.get(a);
        assertTrue(((Handler) handler.get(null)).hasCallbacks(polling));
        editor.destroy();
        assertFalse(((Handler) handler.get(null)).hasCallbacks(polling));
    }

    @Test
    public void checkRendersRangeAtSpeedAndOpensShare() throws Exception {
        // The 2-second range comes out at about 1 second with the starting settings. It comes out
        // at about 4 seconds once slow motion and mute are chosen, and the mute also drops the
        // audio stream.
        bar.setLeftProgress(1000);
        bar.setRightProgress(3000);
        a.findViewById(R.id.imgCheck).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A progress dialog is shown while rendering and is dismissed before the share screen
        // opens.
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        assertEquals(out, awaitShare());
        assertFalse(dialog.isShowing());
        // The finished file is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(out));
        assertEquals(1.0, seconds(out), 0.15);
        assertTrue(probe(out, "stream=codec_type").contains("audio"));

        a.findViewById(R.id.rb_slow_motion).performClick();
        ((CheckBox) a.findViewById(R.id.cb_is_video_mute)).setChecked(true);
        a.findViewById(R.id.imgCheck).performClick();
        assertEquals(out, awaitShare());
        assertEquals(4.0, seconds(out), 0.15);
        assertFalse(probe(out, "stream=codec_type").contains("audio"));
    }

    @Test
    public void nameWithoutDotRendersAndFailedRenderOpensNoShare() throws Exception {
        // An input path with no extension must still render.
        a.inputPath = tmp.getRoot() + "/clip";
        Files.copy(new File(video).toPath(), new File(a.inputPath).toPath());
        render(() -> a.changeSpeed(1, false, false));

        // This clip has no audio stream. The test expects the render to fail, the dialog to close
        // within about 60 seconds, no share screen, and the render-failed toast.
        a.inputPath = tmp.getRoot() + "/silent.mp4";
        exec("ffmpeg", "-f", "lavfi", "-i", "color=c=red:duration=2:size=320x240:rate=25", "-pix_fmt", "yuv420p", a.inputPath);
        a.findViewById(R.id.imgCheck).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 1200 && dialog.isShowing(); i++, Thread.sleep(50)) idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.render_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textEditorResultBecomesDeletableSticker() throws Exception {
        // The bitmap returned by the text editor becomes a sticker of the same 60x20 size, added
        // as the last child of the preview. A touch at (48, 12) removes it.
        a.findViewById(R.id.txtText).performClick();
        Intent req = shadowOf(a).getNextStartedActivity();
        assertEquals(TextEditorActivity.class.getName(), req.getComponent().getClassName());
        Bitmap text = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(req, Activity.RESULT_OK,
                new Intent().putExtra(TextEditorActivity.Companion.getBitmapKey(), text));
        idle();
        StickerView sticker = sticker();
        assertEquals(60, sticker.getWidth());
        assertEquals(20, sticker.getHeight());
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 48, 12, 0));
        assertNull(sticker.getParent());
        a.findViewById(R.id.imgCheck).performClick();
        // Advances the looper clock so that delayed posts run before the render is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(out, awaitShare());
        // After rendering, the app's external files directory must be left empty.
        assertArrayEquals(new String[0], a.getExternalFilesDir(null).list());
    }

    @Test
    public void pickedImageBecomesStickerThatRenderOverlays() throws Exception {
        // The 40x40 red image becomes a 40-pixel sticker. Dragging by (80, 60) view pixels is
        // scaled to the 320x240 video with integer division. For example, a 640-pixel-wide view
        // gives x = 80*320/640 = 40.
        String png = png();
        a.findViewById(R.id.txtImg).performClick();
        Intent req = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, req.getAction());
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(png))));
        idle();
        StickerView sticker = sticker();
        assertEquals(40, sticker.getWidth());
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 85, 65, 0));
        idle();
        int x = 80 * 320 / a.videoView.getWidth(), y = 60 * 240 / a.videoView.getHeight();
        a.findViewById(R.id.imgCheck).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(out, awaitShare());
        // Element 12 of the overlay arguments is the filter graph carrying the overlay position,
        // and element 8 must be an existing image file.
        assertTrue(FfmpegArgs.overlayArgs[12].contains(",overlay=" + x + ":" + y + ";"));
        assertTrue(new File(FfmpegArgs.overlayArgs[8]).isFile());
    }

    @Test
    public void formatTimeAndProgressRules() throws Exception {
        // 3723000 ms is 1 h 2 min 3 s. Padding gives "01:02:03". Without it, hours and minutes
        // stay unpadded while seconds keep two digits. 36009000 ms is 10 h 0 min 9 s.
        assertEquals("01:02:03", a.formatTime(3723000, true));
        assertEquals("1:2:03", a.formatTime(3723000, false));
        assertEquals("10:00:09", a.formatTime(36009000, true));
        // parseProgress is private and reached by reflection. With the left end at 1000, both a
        // line holding time=00:00:01.50 and a line with no time field yield 50, and after idling
        // the dialog reads 65%.
        Method parse = VideoTrimActivity.class.getDeclaredMethod("parseProgress", String.class);
        parse.setAccessible(true);
        bar.setLeftProgress(1000);
        assertEquals(50, parse.invoke(a, "frame=25 time=00:00:01.50 bitrate=1kbits/s"));
        assertEquals(50, parse.invoke(a, "Press [q] to stop"));
        idle();
        assertEquals("Processing Video... 65%", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    /**
     * The right end at 1000 keeps each render short. changeSpeed and applyOverlay fill different
     * FfmpegArgs arrays, and the asserts read the filter element of each.
     */
    @Test
    public void eachSpeedMuteAndOverlayChoiceBuildsItsCommand() throws Exception {
        bar.setRightProgress(1000);
        String png = png();
        render(() -> a.changeSpeed(3, false, true));
        // With the fast flag, speed N gives setpts=1/N*PTS and atempo=N. Without it, speed N gives
        // setpts=N.0*PTS with the atempo chain listed in tempo for that N.
        assertEquals("[0:v]setpts=1/3.0*PTS;[0:a]atempo=3.0", FfmpegArgs.filterArgs[10]);
        String[] tempo = {"1", "0.5", "0.5,atempo=0.7", "0.5,atempo=0.5"};
        for (int sp = 1; sp <= 4; sp++) {
            final int s = sp;
            render(() -> a.changeSpeed(s, false, false));
            assertEquals("[0:v]setpts=" + sp + ".0*PTS;[0:a]atempo=" + tempo[sp - 1], FfmpegArgs.filterArgs[10]);
        }
        render(() -> a.changeSpeed(2, true, true));
        // Mute switches to the no-audio array, where element 11 is "-an" and element 10 is only
        // the video filter.
        assertEquals("setpts=1/2.0*PTS", FfmpegArgs.cutArgsNoAudio[10]);
        assertEquals("-an", FfmpegArgs.cutArgsNoAudio[11]);
        render(() -> a.changeSpeed(2, true, false));
        assertEquals("setpts=2.0*PTS", FfmpegArgs.cutArgsNoAudio[10]);
        // Overlay renders use the same speed filters with overlay=x:y appended. The muted variant
        // drops the audio part and adds "-an".
        render(() -> a.applyOverlay(2, false, "5", "6", png, 1, true));
        assertEquals("[0:v]setpts=1/2.0*PTS,overlay=5:6;[0:a]atempo=2.0", FfmpegArgs.overlayArgs[12]);
        render(() -> a.applyOverlay(3, false, "5", "6", png, 1, false));
        assertEquals("[0:v]setpts=3.0*PTS,overlay=5:6;[0:a]atempo=0.5,atempo=0.7", FfmpegArgs.overlayArgs[12]);
        render(() -> a.applyOverlay(0, false, "5", "6", png, 1, false));
        assertEquals("[0:v]setpts=0.0*PTS,overlay=5:6;[0:a]atempo=0.5,atempo=0.5", FfmpegArgs.overlayArgs[12]);
        render(() -> a.applyOverlay(2, false, "W-w", "H-h", png, 1, true));
        assertEquals("[0:v]setpts=1/2.0*PTS,overlay=W-w:H-h;[0:a]atempo=2.0", FfmpegArgs.overlayArgs[12]);
        render(() -> a.applyOverlay(2, true, "W-w", "H-h", png, 2, true));
        assertEquals("[0:v]setpts=1/2.0*PTS,overlay=W-w:H-h", FfmpegArgs.overlayArgsNoAudio[12]);
        render(() -> a.applyOverlay(2, true, "5", "6", png, 2, false));
        assertEquals("[0:v]setpts=2.0*PTS,overlay=5:6", FfmpegArgs.overlayArgsNoAudio[12]);
        assertEquals("-an", FfmpegArgs.overlayArgsNoAudio[13]);
    }

    /**
     * Deleting the output first means the share intent plus a non-empty file prove that this
     * render wrote it.
     */
    private void render(Runnable start) throws Exception {
        new File(out).delete();
        start.run();
        assertEquals(out, awaitShare());
        assertTrue(new File(out).length() > 0);
    }

    /**
     * Up to 1200 rounds of idling and 50 ms sleeps, about 60 seconds. The first started activity
     * must be ShareVideoActivity, and its path extra is returned.
     */
    private String awaitShare() throws Exception {
        for (int i = 0; i < 1200; i++) {
            idle();
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) {
                assertEquals(ShareVideoActivity.class.getName(), next.getComponent().getClassName());
                return next.getStringExtra(ShareVideoActivity.Companion.getVideoPathKey());
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no render");
    }

    /**
     * The newest sticker is taken to be the preview's last child.
     */
    private StickerView sticker() {
        RelativeLayout preview = a.findViewById(R.id.rl_preview);
        return (StickerView) preview.getChildAt(preview.getChildCount() - 1);
    }

    /**
     * Writes a 40x40 opaque red PNG into the scratch directory.
     */
    private String png() throws Exception {
        File f = tmp.newFile("logo.png");
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFFF0000);
        try (FileOutputStream s = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, s);
        }
        return f.getPath();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private double seconds(String path) throws Exception {
        return Double.parseDouble(probe(path, "format=duration").trim());
    }

    /**
     * The default writer with nw=1 and nk=1 prints only the bare values, with no section wrappers
     * or key names.
     */
    private String probe(String path, String entries) throws Exception {
        return exec("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=nw=1:nk=1", path);
    }

    /**
     * Merges stderr into stdout and closes stdin so the tool cannot wait on input. It reads all
     * output before waitFor so a full pipe cannot stall the process, and fails with that output as
     * the message on a non-zero exit.
     */
    private static String exec(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        p.getOutputStream().close();
        String s = new String(p.getInputStream().readAllBytes());
        assertEquals(s, 0, p.waitFor());
        return s;
    }
}
