/*
 * load() parses a JSON ads list, drops apps whose package is installed, picks one of the rest at
 * random, and reports onAdLoaded or onAdFailed. show() must follow a successful load, because it
 * reads the chosen app, and it reports onAdOpened after the dialog appears. The dialog's dismiss
 * listener turns every way of closing into onAdClosed. The install button opens the app's store
 * page before leaving.
 */
package com.tormetor.view;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.picasso.Picasso;
import com.tormetor.callback.AdListener;
import com.tormetor.fastvideomaker.R;
import com.tormetor.helper.ResourceHelper;
import com.tormetor.model.AppDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Interstitial house ad: one app from the cached ads list, not installed yet, shown in a dialog.
 */
public class HouseAdView {

    private final Context context;
    private final String adsJson;
    /**
     * load and show call the listener without a null check, so it must be set before either.
     */
    private AdListener listener;
    private boolean closeable;
    private boolean cancelable;
    private boolean autoRefresh;
    private AppDetails app;
    private Dialog dialog;

    public HouseAdView(Context context, String adsJson) {
        this.context = context;
        this.adsJson = adsJson;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void load() {
        AdsList ads;
        try {
            // Malformed JSON is reported through onAdFailed. A null or empty string parses to null
            // and ends in the no-ad failure below.
            ads = new Gson().fromJson(adsJson, AdsList.class);
        } catch (JsonParseException e) {
            listener.onAdFailed(e);
            return;
        }
        List<AppDetails> apps = new ArrayList<>();
        if (ads != null && ads.apps != null) {
            for (AppDetails details : ads.apps) {
                // Example: three listed apps with one installed leave two candidates.
                if (!ResourceHelper.INSTANCE.isPackageInstalled(context, details.getPackageName()))
                    apps.add(details);
            }
        }
        if (apps.isEmpty()) {
            listener.onAdFailed(new Exception("No house ad to show"));
            return;
        }
        // Random index from 0 to size minus 1 over the remaining candidates; a non-empty list is
        // guaranteed by the check above.
        app = apps.get(new Random().nextInt(apps.size()));
        listener.onAdLoaded();
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_house_ad, null);
        ImageView iconView = view.findViewById(R.id.house_ad_icon);
        String iconUrl = app.getIconUrl();
        // Picasso is called only for a non-empty icon URL; otherwise the icon view stays as
        // inflated.
        if (iconUrl != null && !iconUrl.isEmpty()) Picasso.get().load(iconUrl).into(iconView);
        ((TextView) view.findViewById(R.id.house_ad_title)).setText(app.getTitle());
        ((RatingBar) view.findViewById(R.id.house_ad_rating)).setRating(app.getRatingsAsFloat());

        View closeButton = view.findViewById(R.id.house_ad_close);
        closeButton.setVisibility(closeable ? View.VISIBLE : View.GONE);
        // The click lambdas read the dialog field when clicked, and it is assigned below before
        // the dialog is shown.
        closeButton.setOnClickListener(v -> dialog.dismiss());
        // Install opens the store page, reports leaving the app, then dismisses, which also fires
        // onAdClosed through the dismiss listener.
        view.findViewById(R.id.house_ad_install).setOnClickListener(v -> {
            openAppPage();
            listener.onAdLeftApplication();
            dialog.dismiss();
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // With cancelable false, back and outside taps don't dismiss, so a dialog without its
        // close button ends only through install or destroy().
        dialog.setCancelable(cancelable);
        // Close, install, back when cancelable, and destroy() all end here, so each closing
        // reports onAdClosed once.
        dialog.setOnDismissListener(d -> listener.onAdClosed());
        dialog.show();
        listener.onAdOpened();
    }

    public void destroy() {
        // Does nothing before show() or after the dialog is gone.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private void openAppPage() {
        String appUrl = app.getAppUrl();
        // A stored http URL is opened directly. Otherwise the package is tried with the market
        // scheme, falling back to the web store page when no app handles market links.
        if (appUrl != null && appUrl.startsWith("http")) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName())));
        }
    }

    /**
     * Gson target for the JSON root; only its apps array is read.
     */
    private static class AdsList {
        List<AppDetails> apps;
    }
}
