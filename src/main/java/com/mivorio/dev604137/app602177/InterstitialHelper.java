/*
 * Binds the network's interstitial to InterstitialHelperBase. The listener turns the ad's close
 * and failure reports into the base's success and failure handling. getState() reads the
 * run-timing setting on every call, and showAd() marks audio as pending once the ad is up.
 */
package com.mivorio.dev604137.app602177;

import android.app.Activity;
import android.preference.PreferenceManager;

import standin.ads.InterstitialAd;

/**
 * The app's interstitial helper over the ad network's interstitial. The ad's closed and failed
 * reports end a show.
 */
class InterstitialHelper extends InterstitialHelperBase {
    /** The setting that holds one of the InterstitialState values. */
    static final String PREF_INTERSTITIAL_STATE = "interstitial_state";

    private final InterstitialAd interstitial = new InterstitialAd();

    InterstitialHelper() {
        interstitial.setListener(new InterstitialAd.Listener() {
            @Override
            public void onClosed() {
                onShowSuccess();
            }

            @Override
            public void onFailed() {
                onShowFailure();
            }
        });
    }

    @Override
    protected int getState() {
        // The setting is read fresh each time, so a change applies to the next show; the read
        // needs appContext, which requestAds() sets.
        return PreferenceManager.getDefaultSharedPreferences(appContext)
                .getInt(PREF_INTERSTITIAL_STATE, InterstitialState.RUN_ON_SUCCESS_OR_FAILURE);
    }

    @Override
    protected boolean showAd(Activity activity) {
        // On a refused show, audioPending stays as it was and false is returned.
        if (!interstitial.show(activity))
            return false;
        // Audio that pauses for the ad is recorded by AudioServiceReceiver.
        audioPending = true;
        return true;
    }

    @Override
    protected boolean isLoaded() {
        return interstitial.isLoaded();
    }

    @Override
    protected boolean isReady() {
        // Needs both the base's ready flag and a loaded ad.
        return interstitialReady && canShow();
    }

    @Override
    protected boolean canShow() {
        return isLoaded();
    }

    @Override
    protected void load() {
        interstitial.load();
    }
}
