/*
 * Home screen of the app. The select-video button leads through a permission request and a
 * possible forced-update check to a Matisse video picker, and the chosen path goes to
 * ProcessVideoActivity. On start it also sets up preferences, analytics and ads, and shows house
 * ads from cached JSON. It then refreshes that cache from RemoteRepository in the background. The
 * settings under "app_setting" and the ad list under "ads_list" are shared by the update check,
 * the ad logic and both fetchers, so a launch acts on data saved earlier.
 */
package com.tormetor.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.vorlonsoft.android.rate.AppRate;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

import com.google.gson.Gson;
import com.tormetor.AdManager;
import com.tormetor.RemoteRepository;
import com.tormetor.binding.AbstractDialogAppUpdateBinding;
import com.tormetor.binding.VideoSelectBinding;
import com.tormetor.callback.AdListener;
import com.tormetor.fastvideomaker.R;
import com.tormetor.helper.NativeAds;
import com.tormetor.helper.ResourceHelper;
import com.tormetor.image.glide.GlideImageLoader;
import com.tormetor.model.AdsListResponse;
import com.tormetor.model.AppSettingsResponse;
import com.tormetor.model.HomeAd;
import com.tormetor.permission.PermissionCallback;
import com.tormetor.permission.PermissionRequest;
import com.tormetor.permission.PermissionUtils;
import com.tormetor.util.Analytics;
import com.tormetor.util.MediaUtils;
import com.tormetor.util.NetworkUtils;
import com.tormetor.util.Prefs;
import com.tormetor.view.HouseAdView;

import java.util.Iterator;
import java.util.List;

public class MainActivity extends AppCompatActivity implements AdListener {

    private Context context;
    private Gson gson;
    private VideoSelectBinding binding;
    private HouseAdView houseAdView;
    /**
     * Set once the first back press has shown the preloaded full-screen ad, so the next back press
     * leaves instead of showing an ad again.
     */
    private boolean exitConfirmed = false;

    /**
     * Bound through data binding; only the select-video button reacts, starting the permission and
     * picker flow.
     */
    private View.OnClickListener onClickListener = view -> {
        if (view.getId() == R.id.bt_select_video) checkPermissionsAndUpdate();
    };

    /**
     * The update check and picker are reached only from onGranted; a denial is just logged and the
     * user stays on this screen.
     */
    private void checkPermissionsAndUpdate() {
        PermissionRequest.Builder builder = new PermissionRequest.Builder(context);
        builder.setPermissions(PermissionUtils.getPermissions());
        builder.setCallback(new PermissionCallback() {
            @Override
            public void onGranted() {
                checkForAppUpdate();
            }

            @Override
            public void onDenied(String deniedPermissions) {
                Log.e("permission", "denied");
            }
        });
        builder.build().request();
    }

    /**
     * With no cached settings it goes straight to the picker. Only when forceUpdate is set and the
     * server's current version is above the built-in 6.4 is the picker replaced by the dialog:
     * currentVersion 6.5 gives the dialog, while 6.4 or 6.3 opens the picker.
     */
    private void checkForAppUpdate() {
        String appSetting = Prefs.INSTANCE.getString("app_setting", "");

        if (appSetting != null && !appSetting.equals("")) {
            AppSettingsResponse settingsResponse = getGson().fromJson(appSetting, AppSettingsResponse.class);
            boolean forceUpdate = settingsResponse.getForceUpdate();
            double currVersion = settingsResponse.getCurrentVersion();
            double appVersion = Double.parseDouble("6.4");

            if (forceUpdate && currVersion > appVersion) {
                Log.e("update app version", "ok");
                //show force app update dialog
                showUpdateDialog();
            } else openFilePicker();
        } else openFilePicker();
    }

    /**
     * Lazily creates one Gson reused by the settings and fetch code.
     */
    private Gson getGson() {
        if (gson == null) gson = new Gson();
        return gson;
    }

    /**
     * Order matters: context and Prefs must be ready before checkAppOpenAds reads the cache. The
     * cached ad decisions run before fetchAppSetting and fetchAdsList replace that cache.
     */
    private void initMainScreen() {
        context = this;
        Prefs.INSTANCE.init(this);
        Analytics.INSTANCE.init(this);
        AdManager.getInstance(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        binding.setClickListener(onClickListener);

        checkAppOpenAds();

        initAdsAndBanner();
        initAppRate();
        fetchAppSetting();
        fetchAdsList();
    }

    /**
     * Prompts for a rating from day zero after ten launches, with a two-day reminder and a later
     * button; the click listener ignores the chosen status.
     */
    private void initAppRate() {
        AppRate appRate = AppRate.with(this);
        appRate.setInstallDays((byte) 0);
        appRate.setLaunchTimes((byte) 10);
        appRate.setRemindInterval((byte) 2);
        appRate.setShowLaterButton(true);
        appRate.setDebug(false);
        appRate.setOnClickButtonListener(status -> {
        });
        appRate.monitor();
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    private void initAdsAndBanner() {
        AdManager.initFullscreenAd(this);
        AdManager.preloadFullscreenAd(this);

        String adId = getString(R.string.admob_native_ad_home);
        NativeAds.instance.loadAd(this, binding.nativeAdContainer, adId);
    }

    /**
     * Acts only when cached settings exist, showAds is true, an ad list is cached and the network
     * is up. It then always fills the house-ad list and counts launches in "app_open_count". With
     * showDialogAdAppOpenCount 3, the stored count goes from 0 to 1, 2 and 3 over three launches.
     * The fourth launch finds 3 >= 3, shows the full-screen house ad and resets the count to 0. A
     * threshold of 0 shows it on every such launch.
     */
    private void checkAppOpenAds() {
        String appSettings = Prefs.INSTANCE.getString("app_setting", "");

        if (appSettings != null && !appSettings.equals("")) {
            AppSettingsResponse settings = getGson().fromJson(appSettings, AppSettingsResponse.class);
            boolean showAds = settings.getShowAds();
            if (!showAds) return;

            String adsList = Prefs.INSTANCE.getString("ads_list", "");
            if (adsList != null && !adsList.equals("") && NetworkUtils.isNetworkAvailable(this)) {
                showHouseAds(adsList);

                int appOpenCount = Prefs.INSTANCE.getInt("app_open_count", 0);
                int msgShowCount = settings.getShowDialogAdAppOpenCount();

                if (appOpenCount >= msgShowCount) {
                    showInterstitialAd(adsList);
                    appOpenCount = 0;
                } else appOpenCount++;
                Prefs.INSTANCE.putInt("app_open_count", appOpenCount);
            }
        }
    }

    /**
     * Opens the picker for a single video, with no camera capture and no original-size option,
     * using Glide for thumbnails.
     */
    private void openFilePicker() {
        SelectionCreator videoPicker = Matisse.from(this).choose(MimeType.ofVideo(), true);
        videoPicker.countable(true);
        videoPicker.capture(false);
        videoPicker.maxSelectable(1);
        videoPicker.restrictOrientation(1);
        videoPicker.thumbnailScale(0.85f);
        videoPicker.originalEnable(false);
        videoPicker.maxOriginalSize(10);
        videoPicker.imageEngine(new GlideImageLoader());
        // The picked video comes back in onActivityResult with request code 101.
        videoPicker.forResult(101);
    }

    /**
     * The dialog's only action, tapping the update text, opens this app's own store listing.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AbstractDialogAppUpdateBinding dialogBinding = AbstractDialogAppUpdateBinding.inflate(LayoutInflater.from(this), null, false);
        builder.setView(dialogBinding.getRoot());
        dialogBinding.updateText.setOnClickListener(v -> openStore(getPackageName()));
        builder.show();
    }

    /**
     * Drops every entry whose appUri names an installed package, removing through the iterator so
     * the list can shrink while looping. The remaining ads then replace the card view in the
     * recycler, even when none are left.
     */
    private void showHouseAds(String response) {
        Gson gson = new Gson();
        AdsListResponse listResponse = gson.fromJson(response, AdsListResponse.class);
        List<HomeAd> adList = listResponse.getHomeAds();

        Iterator<HomeAd> iterator = adList.iterator();
        while (iterator.hasNext()) {
            HomeAd homeAd = iterator.next();
            boolean installed = ResourceHelper.INSTANCE.isPackageInstalled(this, homeAd.getAppUri());
            if (installed) iterator.remove();
        }

        binding.cardView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.setItems(adList);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 101) {
            try {

                final List<String> videos = Matisse.obtainPathResult(data);
                String path = videos.get(0);
                boolean isValidVideo = MediaUtils.isValidVideo(this, path);
                if (isValidVideo) {
                    Intent intent = new Intent(context, ProcessVideoActivity.class);
                    intent.putExtra(ProcessVideoActivity.Companion.getVideoUriKey(), path);
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onBackPressed() {
        if (exitConfirmed) super.onBackPressed();
        else {
            if (AdManager.isPreloadedAdLoaded()) {
                exitConfirmed = true;
                AdManager.showPreloadedAd();
            } else super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        initMainScreen();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (houseAdView != null) houseAdView.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " \n https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, "Share App"));
        } else if (item.getItemId() == R.id.rate) {
            openStore(getPackageName());
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Kept in a field so onAdLoaded can show it and onDestroy can release it; this activity is its
     * listener.
     */
    private void showInterstitialAd(String listResponse) {

        houseAdView = new HouseAdView(this, listResponse);
        houseAdView.setListener(this);
        houseAdView.setCloseable(true);
        houseAdView.setAutoRefresh(false);
        houseAdView.setCancelable(false);
        houseAdView.load();
    }

    /**
     * Tries the market scheme first and falls back to the web store URL when no app handles it.
     */
    private void openStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Observed against this activity's lifecycle and stored as JSON. The readers already ran at
     * creation, so a new value may only take effect on a later launch. A null response or body
     * keeps the old cache.
     */
    private void fetchAppSetting() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            RemoteRepository.INSTANCE.loadDetails().observe(this, response -> {
                if (response != null && response.body() != null) {
                    try {
                        AppSettingsResponse settingsResponse = response.body();
                        String appSettings = getGson().toJson(settingsResponse, AppSettingsResponse.class);
                        Prefs.INSTANCE.putString("app_setting", appSettings);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Same pattern for the ad list under "ads_list", read by checkAppOpenAds at creation.
     */
    private void fetchAdsList() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            RemoteRepository.INSTANCE.loadItems().observe(this, response -> {
                if (response != null && response.body() != null) {
                    try {
                        AdsListResponse listResponse = response.body();
                        String adsResponse = getGson().toJson(listResponse, AdsListResponse.class);
                        Prefs.INSTANCE.putString("ads_list", adsResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onAdFailed(Exception e) {
        Log.e("fail", e.toString());
    }

    @Override
    public void onAdLoaded() {
        // The load can finish after the activity is gone, so the ad is shown only while it is not
        // destroyed.
        if (!isDestroyed()) houseAdView.show();
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    /**
     * Links starting with http open in a viewer. Anything else is treated as a package name for
     * openStore, and only that branch logs the in_house_ad_click event with the ad's title.
     */
    public void onHouseAdClicked(HomeAd homeAd) {
        String link = homeAd.getAppUri();
        if (link.trim().startsWith("http"))
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        else {
            openStore(link);
            Bundle params = new Bundle();
            params.putString("ad_click_type", "home_ad_click");
            params.putString("ad_name", homeAd.getAppTitle());
            Analytics.INSTANCE.logEvent("in_house_ad_click", params);
        }
    }
}
