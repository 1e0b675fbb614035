/*
 * Builds one activity, picked by system property, under Robolectric while a local config server
 * runs, and can hand it a video file. It then lets the main looper run for about two seconds,
 * prints every visible non-empty text, and, when native graphics are on, draws the window into a
 * PNG. The server is started first and stopped in the finally block, so a failed lookup or launch
 * still shuts it down. The two helpers walk the view tree depth-first, each parent before its
 * children.
 */
package com.tormetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.tormetor.activity.ProcessVideoActivity;
import com.tormetor.activity.ShareVideoActivity;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: `mvn -q test -Dtest=Launch -Dlaunch=MainActivity [-Dvideo=PATH]` builds the named
 * activity through Robolectric's lifecycle, prints the texts on screen and, where Robolectric has its
 * native graphics (pom.xml's profile), saves a PNG of the window under target/screens/. Not run by
 * the plain `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("launch", "MainActivity");
        String video = System.getProperty("video");
        // Started before the activity is built so that any fetch made during its lifecycle finds
        // the server up.
        ConfigServer server = Host.startConfigServer();
        try {
            // The property is appended to the activity package. An unknown name throws
            // ClassNotFoundException, and a class that is not an Activity makes asSubclass throw
            // ClassCastException.
            Class<? extends Activity> type =
                    Class.forName("com.tormetor.activity." + name).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            if (video != null) {
                // Made absolute so that Host's registration and the intent extra use the same path
                // whatever the working directory is.
                video = new File(video).getAbsolutePath();
                Host.registerVideo(video);
                // ShareVideoActivity reads the path under its own key. Every other activity gets
                // the ProcessVideoActivity key.
                intent.putExtra(type == ShareVideoActivity.class
                        ? ShareVideoActivity.Companion.getVideoPathKey()
                        : ProcessVideoActivity.Companion.getVideoUriKey(), video);
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            VideoView videoView = find(activity.getWindow().getDecorView(), VideoView.class);
            // Runs only when a video was given and the layout holds a VideoView. Only the first
            // one found is prepared.
            if (video != null && videoView != null) Host.prepare(videoView, video);
            // Forty rounds of idling with 50 ms sleeps give background work about two seconds to
            // post its results to the main thread.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + name + ": " + activity.getTitle());
            printTexts(root);
            if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                System.out.println("== no PNG: Robolectric has no native graphics on this machine");
                return;
            }
            // Sized to the decor view's laid-out size, which setup() has already measured.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screens/" + name + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("== screen saved to " + out.getPath());
        } finally {
            server.stop();
        }
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree, so texts inside a
     * hidden group are never printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * Pre-order depth-first search. It returns the first match, checks the view itself before its
     * children, and returns null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
