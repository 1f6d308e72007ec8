/*
 * Integer codes for when the action passed to showInterstitial() runs; InterstitialHelper reads
 * one from the interstitial_state setting and uses RUN_ON_SUCCESS_OR_FAILURE when none is stored.
 */
package com.mivorio.dev604137.app602177;

/**
 * When InterstitialHelperBase runs the action it was shown around.
 */
public final class InterstitialState {
    /** Before the ad. */
    public static final int RUN_FIRST = 0;
    /** At once, while the ad shows. */
    public static final int RUN_ON_SHOW = 1;
    /** After the ad was shown and closed; not after a failed show. */
    public static final int RUN_ON_SUCCESS = 2;
    /** After the ad was closed or failed to show. */
    public static final int RUN_ON_SUCCESS_OR_FAILURE = 3;

    private InterstitialState() {
    }
}
