/*
 * Lets the user pick a start and end point on a video with a slice seek bar, preview that range,
 * and render it through mobile-ffmpeg with a speed change and optionally an image overlay. The
 * result is an mp4 in an app-named folder on external storage. Rendering runs in FfmpegTask:
 * onPreExecute shows a progress dialog and registers the log callback, doInBackground runs the
 * command, and onPostExecute scans the result and opens ShareVideoActivity. Log lines are queued
 * into pendingTasks and drained on the main thread by pollRunnable, which turns ffmpeg's time=
 * values into the dialog's percentage. The protected view fields, context and inputPath are not
 * assigned here, so they must be set before setupVideo or a render method runs.
 */
package com.tormetor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.tormetor.FfmpegArgs;
import com.tormetor.MaterialPlayPauseButton;
import com.tormetor.fastvideomaker.R;
import com.tormetor.model.SeekTracker;
import com.tormetor.view.VideoSliceSeekBar;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoTrimActivity extends AppCompatActivity {
    /**
     * Static, so every instance shares it. It binds to the looper of the thread that loads the
     * class, and pollRunnable is posted on it.
     */
    private static final Handler uiHandler = new Handler();
    /**
     * Length of the selected range in whole seconds, recomputed for each time= match and used as
     * the divisor in updateProgress.
     */
    private float totalSeconds;

    protected Context context;
    protected String inputPath;
    protected String outputPath;
    protected VideoView videoView;
    protected VideoSliceSeekBar sliceSeekBar;
    protected MaterialPlayPauseButton playPauseButton;
    protected TextView startLabel, endLabel;
    /**
     * Matches entries such as "time=00:01:05.40": two-digit hours, minutes and seconds, then two
     * fractional digits.
     */
    private String regexPattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
    private double percentage = 0;
    /**
     * Returned unchanged for log lines that carry no time= value.
     */
    protected int lastPercent = 0;
    /**
     * Range bounds in milliseconds, written by the seek bar listener and read when validating and
     * building commands.
     */
    protected int startDuration = 0, endDuration = 0;
    /**
     * Created with the activity, so its Handler binds to that thread's looper and the 50 ms
     * playback ticks run there.
     */
    protected PlaybackHandler playbackHandler = new PlaybackHandler();
    private boolean playing = false;
    protected SeekTracker seekTracker = new SeekTracker();
    /**
     * Created by showProgressDialog, which replaces the reference on every call;
     * dismissProgressDialog never clears it.
     */
    private ProgressDialog dialog;
    /**
     * Concurrent because the ffmpeg log callback adds to it while the main thread drains it.
     */
    private final Queue<Callable> pendingTasks = new ConcurrentLinkedQueue<>();
    /**
     * Only applyOverlay assigns it, so a later changeSpeed keeps the last overlay's value. A value
     * of 2 hides the percentage in the dialog text.
     */
    private int mode = 0;
    /**
     * Volatile because doInBackground sets it on a worker thread, while onPostExecute clears it
     * and onDestroy reads it on the main thread.
     */
    private volatile boolean executing = false;
    // Runs queued callbacks on the main thread every 250 ms
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Drains until poll returns null, so every callback queued before or during the drain
            // runs in this pass.
            Callable callable;
            do {
                callable = pendingTasks.poll();
                if (callable != null) {
                    try {
                        callable.call();
                    } catch (Exception e) {
                        // Each callback's exception is caught on its own, so one failure does not
                        // stop the rest of the queue.
                        e.printStackTrace();
                    }
                }
            } while (callable != null);
            // Reposts itself, so polling continues until onDestroy removes it.
            uiHandler.postDelayed(this, 250);
        }
    };

    /**
     * Decides by the VideoView's own state rather than the playing flag. Starting always begins at
     * the left thumb and kicks off the PlaybackHandler loop that stops at the right thumb.
     */
    private void togglePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
            //stopped
            sliceSeekBar.setSliceBlocked(false);
            sliceSeekBar.resetPlaybackPosition();
        } else {
            videoView.seekTo(sliceSeekBar.getLeftProgress());
            videoView.start();
            sliceSeekBar.setPlaybackPosition(sliceSeekBar.getLeftProgress());
            playbackHandler.scheduleUpdate();
        }
    }

    private void prepareOutputPath() {

        // Keeps only the file name, then drops its extension; a name without a dot is kept whole.
        String clipName = inputPath.substring(inputPath.lastIndexOf("/") + 1);
        // For example, "/sdcard/DCIM/clip.v1.mov" becomes "clip.v1", and the output becomes
        // "<external storage>/<app_name>/clip.v1.mp4".
        if (clipName.contains(".")) clipName = clipName.substring(0, clipName.lastIndexOf("."));

        File dest = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        if (!dest.exists()) {
            dest.mkdirs();
        }

        outputPath = dest.getAbsolutePath() + "/" + clipName + ".mp4";
    }


    public void setupLogging() {
        // Parsing and dialog updates are handed to pendingTasks so they run on the main thread, up
        // to 250 ms after the log line arrives.
        Config.enableLogCallback(message -> enqueue(() -> {
            Log.e("command log", message.getText());
            parseProgress(message.getText());
            return null;
        }));
    }

    public void onPlayPauseClicked() {
        // An inverted range is refused with a toast before the button or player state changes.
        if (startDuration > endDuration) {
            Toast.makeText(context, getString(R.string.start_duration_error), Toast.LENGTH_LONG).show();
            return;
        }
        //region For Player
        if (playing) {
            playPauseButton.setToPlay();
            playing = false;
        } else {
            playPauseButton.setToPause();
            playing = true;
        }
        //endregion

        togglePlayback();
    }


    protected void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Unlike the pause branch of togglePlayback, this leaves the slice bar's block and playback
     * marker untouched.
     */
    protected void pausePlayback() {
        videoView.pause();
        playPauseButton.setToPlay();
        playing = false;
    }


    protected void setupVideo() {
        videoView.setVideoPath(inputPath);
        // Shows a frame 200 ms in instead of a blank view before playback.
        videoView.seekTo(200);
        videoView.setOnErrorListener((player, what, extra) -> {
            Toast.makeText(context, getString(R.string.not_supported), Toast.LENGTH_LONG).show();
            // Returning true marks the error as handled, so VideoView shows no default error
            // dialog and the completion listener is not called.
            return true;
        });

        videoView.setOnCompletionListener(mediaPlayer -> pausePlayback());

        videoView.setOnPreparedListener(mediaPlayer -> {
            sliceSeekBar.setSeekBarChangeListener((minValue, maxValue) -> {
                // Only dragging the left thumb moves the preview frame; the right thumb only
                // changes the end bound.
                if (sliceSeekBar.getSelectedThumb() == VideoSliceSeekBar.SELECT_THUMB_LEFT) {
                    videoView.seekTo(sliceSeekBar.getLeftProgress());
                }
                startLabel.setText(formatTime(minValue, true));
                endLabel.setText(formatTime(maxValue, true));
                seekTracker.setStartPosition(minValue);
                formatTime(maxValue, true);
                seekTracker.setEndPosition(maxValue);

                startDuration = minValue;
                endDuration = maxValue;

            });
            formatTime(mediaPlayer.getDuration(), true);

            sliceSeekBar.setMaxValue(mediaPlayer.getDuration());
            sliceSeekBar.setLeftProgress(0);
            sliceSeekBar.setRightProgress(mediaPlayer.getDuration());
            // A minimum difference of zero lets both thumbs meet, so start equal to end passes the
            // start > end checks.
            sliceSeekBar.setProgressMinDiff(0);
        });

        formatTime(videoView.getDuration(), true);
    }


    /**
     * Drives the preview: each message moves the marker, and while the video plays short of the
     * right thumb it posts a tick 50 ms later. The scheduled flag collapses repeated
     * scheduleUpdate calls into one pending message.
     */
    class PlaybackHandler extends Handler {
        private boolean scheduled = false;

        void scheduleUpdate() {
            if (!scheduled) {
                scheduled = true;
                this.sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message message) {
            scheduled = false;
            sliceSeekBar.setPlaybackPosition(videoView.getCurrentPosition());
            startLabel.setText(formatTime(videoView.getCurrentPosition(), true));

            // Ends the loop once playback stops or reaches the right thumb. It pauses if still
            // playing and resets the label to 00:00:00.
            if (videoView.isPlaying() && videoView.getCurrentPosition() < sliceSeekBar.getRightProgress()) {
                postDelayed(tickRunnable, 50);
            } else {
                if (videoView.isPlaying()) {
                    pausePlayback();
                }
                startLabel.setText(formatTime(0, true));
                sliceSeekBar.setSliceBlocked(false);
                sliceSeekBar.resetPlaybackPosition();
            }
        }

        private Runnable tickRunnable = new ProgressTicker();

        private PlaybackHandler() {
        }

        class ProgressTicker implements Runnable {
            @Override
            public void run() {
                scheduleUpdate();
            }
        }
    }

    /**
     * With percentage 42.6 and a mode other than 2, the text reads "Processing Video... 43%". The
     * dialog cannot be cancelled by the user.
     */
    protected void showProgressDialog() {
        dialog = new ProgressDialog(this);
        if (mode == 2) {
            dialog.setMessage("Processing Video");
        } else {
            dialog.setMessage("Processing Video... " + String.format("%.0f", percentage) + "%");
        }
        dialog.setCancelable(false);
        dialog.show();

    }

    public void startPolling() {
        // The first drain runs 250 ms after onCreate; later drains are scheduled by pollRunnable
        // itself.
        uiHandler.postDelayed(pollRunnable, 250);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startPolling();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog before the window goes away, then stops the polling loop
        // on the shared static handler.
        dismissProgressDialog();
        uiHandler.removeCallbacks(pollRunnable);
        // Cancels only when a command is running, as tracked by FfmpegTask.
        if (executing) {
            FFmpeg.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause before the view field is assigned.
        if (videoView != null && videoView.isPlaying()) {
            pausePlayback();
        }
    }

    private void runFfmpeg(String[] command, int mode) {
        new FfmpegTask().execute(command);
    }

    // Turns the "time=" entries of ffmpeg's log into a percentage of the selected range
    private int parseProgress(String output) {
        final Matcher timeMatcher = Pattern.compile(regexPattern).matcher(output);
        int percent = 0;
        // Empty lines and lines without time= leave the result at the previous value.
        if (TextUtils.isEmpty(output) || !output.contains("time=")) {
            return lastPercent;
        }
        while (timeMatcher.find()) {
            String timecode = timeMatcher.group();
            String tokens[] = timecode.substring(timecode.lastIndexOf('=') + 1).split(":");

            // "time=00:01:05.40" splits into "00", "01" and "05.40", giving 0*3600 + 1*60 + 5.4 =
            // 65.4 seconds.
            float progress = Float.valueOf(tokens[0]) * 3600 + Float.valueOf(tokens[1]) * 60 + Float.valueOf(tokens[2]);

            // Integer division: 12500 ms minus 2000 ms gives 10500, so totalSeconds is 10.
            totalSeconds = (endDuration - startDuration) / 1000;

            // 65.4 seconds into a 130-second range gives 50.3, truncated to 50.
            percent = (int) ((100 * progress) / totalSeconds);

            updateProgress(progress);

        }
        // Only the last match in the line counts. A line with "time=" but no matching timecode
        // stores 0.
        return lastPercent = percent;
    }

    public void enqueue(Callable callable) {
        this.pendingTasks.add(callable);
    }

    /**
     * For 3,725,000 ms: hours 1, total minutes 62, seconds (3725000 - 3720000) / 1000 = 5, minutes
     * 62 % 60 = 2, giving "01:02:05". Seconds are always padded; hours and minutes are padded only
     * when the flag is set, and hours never wrap.
     */
    protected String formatTime(int miliseconds, boolean padWithZeros) {

        int hours;
        int minutes;
        int seconds = 0;

        hours = miliseconds / (3600 * 1000);
        minutes = miliseconds / (60 * 1000);
        seconds = ((miliseconds - ((minutes * 60) * 1000)) / 1000);
        minutes = minutes % 60;

        String result = padWithZeros && hours < 10 ? "0" + hours : "" + hours;
        result += ":" + (padWithZeros && minutes < 10 ? "0" + minutes : "" + minutes);
        result += ":";

        if (seconds < 10) {
            result = result + "0" + seconds;
        } else {
            result += seconds;
        }


        return result;
    }


    private void updateProgress(float progress) {
        // Posts to the main looper, so the dialog is touched only on the main thread even if this
        // is called elsewhere.
        Handler externalHandler = new Handler(Looper.getMainLooper());
        externalHandler.post(() -> {
            try {
                // 65.4 of 130 seconds gives 50.3%, plus 15 gives 65.3, shown as "65%". Anything
                // above 85% before the offset shows 100.
                percentage = (progress * 100.0) / totalSeconds;

                if ((percentage + 15) > 100) {
                    percentage = 100;
                } else {
                    percentage = percentage + 15;
                }

                // Creates a dialog if none exists yet; otherwise only its message is refreshed.
                if (dialog == null) {
                    showProgressDialog();
                } else {

                    if (mode == 2)
                        dialog.setMessage("Processing Video");
                    else
                        dialog.setMessage("Processing Video... " + String.format("%.0f", percentage) + "%");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }


    /**
     * Fills positions of the FfmpegArgs array in place by index: 2 start, 4 duration, 6 input, 10
     * filter, and 14 or 13 output. That array is then passed to ffmpeg.
     */
    protected void changeSpeed(float sp, boolean audioNeedToBeRemoved, boolean addInvertedPts) {

        percentage = 0.0;

        if (startDuration > endDuration) {
            Toast.makeText(context, getString(R.string.start_duration_error), Toast.LENGTH_LONG).show();

        } else {
            if (videoView.isPlaying()) {
                pausePlayback();
            }
            prepareOutputPath();

            // Whole seconds, so 2500 to 12900 ms gives start "2" and duration 12 - 2 = "10".
            String start = startDuration / 1000 + "";
            String duration = (endDuration / 1000 - startDuration / 1000) + "";
            String[] cmd;
            if (audioNeedToBeRemoved) {
                cmd = FfmpegArgs.cutArgsNoAudio;
                cmd[2] = start;
                cmd[4] = duration;
                cmd[6] = inputPath;
                if (addInvertedPts) {
                    // setpts=1/sp*PTS divides timestamps by sp, playing the video sp times faster.
                    // The uppercase %S leaves "2.0" unchanged.
                    cmd[10] = String.format("setpts=1/%1$S*PTS", String.valueOf(sp));
                } else {
                    cmd[10] = "setpts=" + sp + "*PTS";
                }
                cmd[14] = outputPath;

            } else {
                cmd = FfmpegArgs.filterArgs;
                cmd[2] = start;
                cmd[4] = duration;
                cmd[6] = inputPath;
                if (addInvertedPts) {
                    cmd[10] = String.format("[0:v]setpts=1/%1$S*PTS;[0:a]atempo=%2$S", String.valueOf(sp), String.valueOf(sp));
                } else {
                    // Video timestamps are multiplied by sp and audio is slowed by fixed stages: 2
                    // gives 0.5, and 3 gives 0.5*0.7 = 0.35. Any other sp, including values below
                    // 1, gets two 0.5 stages for 0.25.
                    if (sp == 1.0f) {
                        cmd[10] = "[0:v]setpts=" + sp + "*PTS;[0:a]atempo=1";
                    } else if (sp == 2.0f) {
                        cmd[10] = "[0:v]setpts=" + sp + "*PTS;[0:a]atempo=0.5";
                    } else if (sp == 3.0f) {
                        cmd[10] = "[0:v]setpts=" + sp + "*PTS;[0:a]atempo=0.5,atempo=0.7";
                    } else {
                        cmd[10] = "[0:v]setpts=" + sp + "*PTS;[0:a]atempo=0.5,atempo=0.5";
                    }
                }
                cmd[13] = outputPath;
            }

            runFfmpeg(cmd, 1);
        }
    }


    /**
     * Same flow as changeSpeed, with the overlay image path at position 8, the filter at 12 and
     * the output at 16 or 15. filterX and filterY are inserted as overlay=x:y. modes is stored
     * before validation, so it changes the dialog text even when the range is refused.
     */
    protected void applyOverlay(float sp, boolean audioNeedToBeRemoved, String filterX, String filterY, String path, int modes, boolean addInvertedPts) {
        mode = modes;

        percentage = 0.0;

        if (startDuration > endDuration) {
            Toast.makeText(context, getString(R.string.start_duration_error), Toast.LENGTH_LONG).show();

        } else {
            if (videoView.isPlaying()) {
                pausePlayback();
            }
            prepareOutputPath();

            String start = startDuration / 1000 + "";
            String duration = (endDuration / 1000 - startDuration / 1000) + "";
            String[] cmd;
            if (audioNeedToBeRemoved) {
                cmd = FfmpegArgs.overlayArgsNoAudio;
                cmd[2] = start;
                cmd[4] = duration;
                cmd[6] = inputPath;
                cmd[8] = path;
                if (addInvertedPts) {
                    cmd[12] = String.format("[0:v]setpts=1/%1$S*PTS,overlay=%2$s:%3$s", String.valueOf(sp), filterX, filterY);
                } else {
                    cmd[12] = "[0:v]setpts=" + sp + "*PTS,overlay=" + filterX + ":" + filterY;
                }
                cmd[16] = outputPath;

            } else {
                cmd = FfmpegArgs.overlayArgs;
                cmd[2] = start;
                cmd[4] = duration;
                cmd[6] = inputPath;
                cmd[8] = path;
                if (addInvertedPts) {
                    // Timestamps are divided by sp and the audio tempo is raised by the same
                    // factor; filterX and filterY use lowercase %s, so they are inserted as given.
                    cmd[12] = String.format("[0:v]setpts=1/%1$S*PTS,overlay=%2$s:%3$s;[0:a]atempo=%4$S", String.valueOf(sp), filterX, filterY, String.valueOf(sp));
                } else {
                    if (sp == 1.0f) {
                        cmd[12] = "[0:v]setpts=" + sp + "*PTS,overlay=" + filterX + ":" + filterY + ";[0:a]atempo=1";
                    } else if (sp == 2.0f) {
                        cmd[12] = "[0:v]setpts=" + sp + "*PTS,overlay=" + filterX + ":" + filterY + ";[0:a]atempo=0.5";
                    } else if (sp == 3.0f) {
                        cmd[12] = "[0:v]setpts=" + sp + "*PTS,overlay=" + filterX + ":" + filterY + ";[0:a]atempo=0.5,atempo=0.7";
                    } else {
                        cmd[12] = "[0:v]setpts=" + sp + "*PTS,overlay=" + filterX + ":" + filterY + ";[0:a]atempo=0.5,atempo=0.5";
                    }
                }
                cmd[15] = outputPath;
            }

            runFfmpeg(cmd, 1);
        }

    }

    //region AsyncTasks
    class FfmpegTask extends AsyncTask<String[], Integer, Integer> {

        @Override
        protected Integer doInBackground(String[]... args) {
            // Set on the worker thread just before the blocking FFmpeg.execute call, whose return
            // code becomes the result.
            executing = true;
            return FFmpeg.execute(args[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the command, so the dialog exists and logging is
            // registered before any log line arrives.
            showProgressDialog();
            setupLogging();
        }

        @Override
        protected void onPostExecute(Integer result) {
            executing = false;

            // If the activity was destroyed meanwhile, the task stops here and touches no views or
            // intents.
            if (isDestroyed())
                return;

            dismissProgressDialog();
            // A failed or cancelled command leaves no output to scan or share.
            if (result != 0) {
                Toast.makeText(context, getString(R.string.render_failed), Toast.LENGTH_LONG).show();
                return;
            }
            File videoFile = new File(outputPath);
            // Registers the new file with the media store as a video so other apps can see it; no
            // completion callback is used.
            MediaScannerConnection.scanFile(
                    context,

                    new String[]{videoFile.getPath()},
                    new String[]{"video/*"},
                    null);
            startActivity(new Intent(context, ShareVideoActivity.class).putExtra(ShareVideoActivity.Companion.getVideoPathKey(), outputPath));
            // Finishing removes the trim screen from the back stack once the share screen is
            // opened.
            finish();


        }

    }

    //endregion
}
