/*
 * Connects the app's screens to the ad network. requestAds() must run first. On the first call for
 * an application context it builds the shared interstitial helper, registers its audio receiver
 * and starts the first load. On every call it asks the network to initialize and then calls the
 * screen back. showInterstitial() and interstitialFinished() use that static helper, so they rely
 * on an earlier requestAds().
 */
package com.mivorio.dev604137.app602177;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.widget.LinearLayout;

import com.mivorio.dev604137.app602177.ads.AdPlacement;

import standin.ads.AdNetwork;
import standin.ads.BannerView;

/**
 * Banners and the interstitial, over the ad network.
 */
public class AdManager {
    /**
     * Shared by all screens; it is replaced only when requestAds() sees a new application context.
     */
    private static InterstitialHelperBase interstitialHelper;

    /**
     * Sets up the interstitial and its audio receiver once for the app, then calls the screen's
     * onDelayedAdLoad() when the network is ready.
     */
    static void requestAds(final MivorioActivity activity) {
        Context appContext = activity.getApplicationContext();
        // Comparing contexts keeps the receiver from being registered again each time a screen is
        // created.
        if (InterstitialHelperBase.appContext != appContext) {
            InterstitialHelperBase.appContext = appContext;
            InterstitialHelperBase.serviceReceiver = new InterstitialHelperBase.AudioServiceReceiver();
            // The action that AudioServiceReceiver handles.
            appContext.registerReceiver(InterstitialHelperBase.serviceReceiver, new IntentFilter(""));
            interstitialHelper = new InterstitialHelper();
            interstitialHelper.load();
        }
        AdNetwork.initialize(appContext, new Runnable() {
            @Override
            public void run() {
                // A screen that is already finishing when the network becomes ready gets no
                // callback.
                if (!activity.isFinishing())
                    activity.onDelayedAdLoad();
            }
        });
    }

    /**
     * Puts one banner for the placement into the layout, replacing any there.
     */
    public static void loadBanner(Activity activity, LinearLayout layout, AdPlacement placement) {
        BannerView banner = new BannerView(activity);
        banner.setTag(placement);
        // Clearing first keeps one banner per layout, so a second call swaps the old banner out.
        layout.removeAllViews();
        layout.addView(banner);
    }

    /**
     * Runs the action around the interstitial, as the helper's state says.
     */
    public static void showInterstitial(Activity activity, Runnable action) {
        // showAd() is reached only when the helper's show(action) returns true.
        if (interstitialHelper.show(action))
            interstitialHelper.showAd(activity);
    }

    /**
     * Loads the next interstitial.
     */
    static void interstitialFinished() {
        interstitialHelper.load();
    }
}
