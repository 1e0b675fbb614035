package com.tormetor;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.tormetor.network.ApiClient;

import configserver.ConfigServer;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The device's part that Robolectric leaves out: the config server, Retrofit's main-thread
 * callbacks, and what the media framework knows of a video file (read with Debian's ffprobe). */
public final class Host {
    private Host() {}

    /** Starts the config stand-in on loopback, serving dir, and points ApiClient at it. */
    public static ConfigServer startConfigServer(Path dir) throws Exception {
        // On a device Retrofit finds the Dalvik VM and answers on the main thread.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, Host.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        ConfigServer server = ConfigServer.start(dir);
        ApiClient.INSTANCE.setBaseUrl(server.baseUrl());
        return server;
    }

    public static ConfigServer startConfigServer() throws Exception {
        return startConfigServer(Paths.get("stubs/config-server"));
    }

    /** Tells the media shadows the duration and size of a real video file. */
    public static int registerVideo(String path) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0",
                "-show_entries", "stream=width,height:format=duration", "-of", "default=nw=1", path)
                .redirectErrorStream(true).start();
        int width = 0, height = 0, duration = 0;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                String[] kv = line.split("=", 2);
                if (kv[0].equals("width")) width = Integer.parseInt(kv[1]);
                if (kv[0].equals("height")) height = Integer.parseInt(kv[1]);
                if (kv[0].equals("duration")) duration = (int) (Double.parseDouble(kv[1]) * 1000);
            }
        }
        p.waitFor();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + duration);
        return duration;
    }

    /** What the device does once a VideoView's source is ready: prepare a player, tell the view. */
    public static void prepare(VideoView videoView, String path) throws Exception {
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        MediaPlayer.OnPreparedListener listener = shadowOf(videoView).getOnPreparedListener();
        if (listener != null) listener.onPrepared(player);
    }
}
