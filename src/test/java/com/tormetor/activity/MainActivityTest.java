/*
 * Drives MainActivity under Robolectric against a local config server. The tests cover settings
 * and ads fetched into Prefs, the video picker and the forced-update dialog, house ads, the
 * toolbar menu, the back-press interstitial, the app-open counter and a denied permission. Each
 * test first clears the static state of Prefs and AppRate and starts a new server. Tests that need
 * a starting state write JSON straight into Prefs before launching. Asynchronous work is waited
 * for by idling the main looper, either once or in a polling loop with a timeout.
 */
package com.tormetor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.tormetor.AdManager;
import com.tormetor.Host;
import com.tormetor.fastvideomaker.R;
import com.tormetor.permission.PermissionUtils;
import com.tormetor.util.Prefs;
import com.vorlonsoft.android.rate.AppRate;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Written with single quotes, which put turns into double quotes. It holds three home ads (one
     * http link and two package names) and two apps, only one of which has an appUrl.
     */
    private static final String ADS = "{'home_ads':[{'app_title':'Site','app_uri':'http://127.0.0.1/site'},"
            + "{'app_title':'Notes','app_uri':'b.notes'},{'app_title':'Cam','app_uri':'c.cam'}],"
            + "'apps':[{'packageName':'b.notes','title':'Notes','appUrl':'http://127.0.0.1/notes'},{'packageName':'c.cam'}]}";
    /**
     * Gives each test its own scratch directory, deleted afterwards, for generated media files.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ConfigServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Nulling these static fields makes init and AppRate build fresh objects for this test's
        // application instead of keeping the previous test's.
        for (Field f : new Field[]{Prefs.class.getDeclaredField("sharedPreferences"),
                Prefs.class.getDeclaredField("editor"), AppRate.class.getDeclaredField("singleton")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        Prefs.INSTANCE.init(app);
        // Sets up PicassoProvider with Robolectric before any activity is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        server = Host.startConfigServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the condition before each wait, so a condition that is already true returns at once.
     * Otherwise it idles the main looper every 50 ms and fails with "timed out" after 60 seconds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
        }
    }

    /**
     * One extra idle after setup() runs the work the lifecycle posted to the main looper.
     */
    private static MainActivity launch() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    private static ShadowActivity select(MainActivity a) {
        a.findViewById(R.id.bt_select_video).performClick();
        return shadowOf(a);
    }

    /**
     * Every apostrophe becomes a double quote, so the JSON literals in these tests need no
     * escaping but cannot contain apostrophes.
     */
    private static void put(String key, String json) {
        Prefs.INSTANCE.putString(key, json.replace('\'', '"'));
    }

    private static String pref(String key) {
        return Prefs.INSTANCE.getString(key, "");
    }

    private static int count() {
        return Prefs.INSTANCE.getInt("app_open_count", 0);
    }

    /**
     * Needs ffmpeg on the PATH. It writes a one-second 160x120 test pattern and fails the test on
     * a non-zero exit code.
     */
    private String mp4() throws Exception {
        File f = new File(tmp.getRoot(), "clip.mp4");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=160x120:rate=10", f.getPath()).inheritIO().start().waitFor());
        return f.getPath();
    }

    @Test
    public void homeFetchesSettingsAndAdsListIntoPrefs() throws Exception {
        MainActivity a = launch();
        assertTrue(a.findViewById(R.id.bt_select_video).hasOnClickListeners());
        assertEquals(a.getTitle(), ((Toolbar) a.findViewById(R.id.toolbar)).getTitle());
        // The native-ad container is expected to hold exactly one child after launch.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.fl_native_ad)).getChildCount());
        // The fetch runs asynchronously, so the test polls until both keys are filled before
        // comparing the stored JSON.
        await(() -> !pref("app_setting").isEmpty() && !pref("ads_list").isEmpty());
        assertEquals("{\"current_version\":6.4,\"force_update\":false,\"show_ads\":true,"
                + "\"show_dialog_ad_app_open_count\":3}", pref("app_setting"));
        assertTrue(pref("ads_list").contains("{\"app_icon\":\"http://127.0.0.1/icons/demo-app.png\","
                + "\"app_title\":\"Demo App\",\"app_uri\":\"com.example.demo\"}"));
    }

    @Test
    public void pickedVideoOpensEditorUnlessForcedUpdateShowsDialog() throws Exception {
        shadowOf(app).grantPermissions(PermissionUtils.getPermissions());
        MainActivity a = launch();
        ShadowActivity sa = select(a);
        IntentForResult r = sa.getNextStartedActivityForResult();
        // 101 is the request code the activity uses for the video picker.
        assertEquals(101, r.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, r.intent.getAction());
        assertEquals("video/*", r.intent.getType());
        String path = mp4();
        // Returning a file URI makes the activity open the editor, with the plain file path as the
        // extra.
        sa.receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        Intent editor = sa.getNextStartedActivityForResult().intent;
        assertEquals(ProcessVideoActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(path, editor.getStringExtra(ProcessVideoActivity.Companion.getVideoUriKey()));

        // The fetched settings name 6.4. With a higher version and force_update set, the next tap
        // shows the update dialog instead of the picker, and its update view opens the store's
        // market URI.
        put("app_setting", "{'current_version':6.5,'force_update':true}");
        select(a);
        assertNull(sa.getNextStartedActivityForResult());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();
        assertEquals("market://details?id=com.tormetor.fastvideomaker", sa.getNextStartedActivity().getDataString());
    }

    @Test
    public void houseAdsFillRecyclerShowInterstitialAndOpenLinks() throws Exception {
        // With c.cam installed, the test expects the dialog to offer Notes and the list to show
        // two of the three home ads.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "c.cam";
        shadowOf(app.getPackageManager()).installPackage(installed);
        put("app_setting", "{'show_ads':true,'show_dialog_ad_app_open_count':2}");
        put("ads_list", ADS);
        // A stored count of 2 equals the configured threshold of 2, which is what brings up the
        // dialog at launch.
        Prefs.INSTANCE.putInt("app_open_count", 2);
        MainActivity a = launch();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Notes", ((TextView) d.findViewById(R.id.house_ad_title)).getText().toString());
        d.findViewById(R.id.house_ad_install).performClick();
        assertFalse(d.isShowing());
        assertEquals("http://127.0.0.1/notes", shadowOf(a).getNextStartedActivity().getDataString());

        RecyclerView rv = (RecyclerView) ((ViewGroup) a.findViewById(R.id.fl)).getChildAt(0);
        // A raw 1000 passed as a MeasureSpec has mode UNSPECIFIED with size 1000. Measuring and
        // laying out by hand lets the RecyclerView create and bind its item views.
        rv.measure(1000, 1000);
        rv.layout(0, 0, 1000, 1000);
        assertEquals(2, rv.getChildCount());
        rv.getChildAt(0).performClick();
        Intent site = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://127.0.0.1/site", site.getDataString());
        rv.getChildAt(1).performClick();
        assertEquals("market://details?id=b.notes", shadowOf(a).getNextStartedActivity().getDataString());
        // The first log under this tag must be the click event carrying the ad name.
        String event = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(event, event.startsWith("in_house_ad_click") && event.contains("ad_name=Notes"));
    }

    @Test
    public void menuSharesAppAndOpensStore() {
        MainActivity a = launch();
        Menu menu = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.share, 0);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.tormetor.fastvideomaker"));
        menu.performIdentifierAction(R.id.rate, 0);
        assertEquals("market://details?id=com.tormetor.fastvideomaker", shadowOf(a).getNextStartedActivity().getDataString());
        // Until now nothing resolves an http VIEW intent, and rate opens the market URI. With this
        // fake browser registered and checkActivities(true), which makes starting an unresolvable
        // intent throw, the test expects the http store link instead.
        ComponentName browser = new ComponentName("b.browser", "b.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(app).checkActivities(true);
        menu.performIdentifierAction(R.id.rate, 0);
        assertEquals("http://play.google.com/store/apps/details?id=com.tormetor.fastvideomaker",
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void backShowsPreloadedInterstitialThenExits() {
        MainActivity a = launch();
        // Launch preloads an interstitial. The first back press shows and consumes it without
        // finishing, and the second one finishes the activity.
        assertTrue(AdManager.isPreloadedAdLoaded());
        a.onBackPressed();
        assertFalse(AdManager.isPreloadedAdLoaded());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void appOpenCounterCountsOnlyWithAdsListAndNetworkAndResetsAtThreshold() {
        // The server is stopped so that launches cannot overwrite the JSON written below. The
        // counter stays at 0 when show_ads is false, when ads_list is empty, and when there is no
        // active network.
        server.stop();
        put("app_setting", "{'show_ads':false,'show_dialog_ad_app_open_count':1}");
        put("ads_list", ADS);
        launch();
        put("app_setting", "{'show_ads':true,'show_dialog_ad_app_open_count':1}");
        put("ads_list", "");
        launch();
        put("ads_list", ADS);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        assertEquals(0, count());
        shadowOf(cm).setActiveNetworkInfo(network);
        // With a threshold of 1, the first counted launch stores 1 and shows no dialog. The next
        // launch finds the count at the threshold, resets it to 0 and shows the dialog.
        launch();
        assertEquals(1, count());
        assertNull(ShadowDialog.getLatestDialog());
        launch();
        assertEquals(0, count());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void equalVersionOpensPickerAndEmptyOrTextResultsStartNothing() throws Exception {
        shadowOf(app).grantPermissions(PermissionUtils.getPermissions());
        MainActivity a = launch();
        // A current_version equal to the fetched 6.4 with force_update set still opens the picker
        // and shows no dialog.
        put("app_setting", "{'current_version':6.4,'force_update':true}");
        ShadowActivity sa = select(a);
        IntentForResult r = sa.getNextStartedActivityForResult();
        assertEquals(101, r.requestCode);
        assertNull(ShadowDialog.getLatestDialog());
        // A result without data and a result pointing at a plain text file both start nothing.
        sa.receiveResult(r.intent, Activity.RESULT_OK, new Intent());
        assertNull(sa.getNextStartedActivityForResult());
        File text = tmp.newFile("notes.txt");
        Files.write(text.toPath(), "not a video".getBytes());
        sa.receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        assertNull(sa.getNextStartedActivityForResult());
    }

    @Test
    public void failedConfigFetchLeavesPrefsUnchanged() throws Exception {
        // "{}" marks the values so that any overwrite by a fetch would show.
        put("app_setting", "{}");
        put("ads_list", "{}");
        // The first launch fetches with no server up. The second fetches from a server started on
        // the test's still-empty temporary folder.
        server.stop();
        launch();
        server = Host.startConfigServer(tmp.getRoot().toPath());
        launch();
        // Gives the second fetch about two seconds to finish before checking that nothing was
        // stored.
        for (int i = 0; i < 40; i++, Thread.sleep(50)) idle();
        assertEquals("{}", pref("app_setting"));
        assertEquals("{}", pref("ads_list"));
    }

    @Test
    public void deniedPermissionOpensNeitherPickerNorDialog() {
        MainActivity a = launch();
        put("app_setting", "{'current_version':7,'force_update':true}");
        ShadowActivity sa = select(a);
        ShadowActivity.PermissionsRequest request = sa.getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED, given here for both requested permissions.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        // The only activity started for result is the permission request itself. No picker follows
        // and no dialog is shown.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, sa.getNextStartedActivityForResult().intent.getAction());
        assertNull(sa.getNextStartedActivityForResult());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("denied", ShadowLog.getLogsForTag("permission").get(0).msg);
    }
}
