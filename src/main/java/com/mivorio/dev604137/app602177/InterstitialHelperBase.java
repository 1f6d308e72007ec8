/*
 * Base for interstitial-ad helpers: a caller passes show() an action, and the subclass's
 * getState() decides when it runs. It can run immediately, when no ad is ready, or later through
 * onShowSuccess or onShowFailure, which subclasses call once the outcome is known. Each path that
 * runs the action also tells AdManager the interstitial is finished. Static fields hold audio
 * state, which the nested receiver updates from playback broadcasts.
 */
package com.mivorio.dev604137.app602177;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    /**
     * The action handed to the latest show() call, held until a state rule runs it.
     */
    private Runnable pendingAction;
    boolean interstitialReady = true;

    static Context appContext;

    static boolean audioPending;
    static AudioItem currentAudio;
    static AudioServiceReceiver serviceReceiver;

    /**
     * Runs the action at most once; clearing it afterwards makes later calls no-ops.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        public AudioServiceReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
            {
                return;
            }
            String action = intent.getAction();
            if ("".equals(action))
            {
                String stateName = intent.getStringExtra("");
                AudioStates.PlaybackState state = AudioStates.PlaybackState.valueOf(stateName);
                // When playback reports Paused while audioPending is set, the intent's parcelable
                // becomes currentAudio and the flag is cleared, so only the first such pause is
                // captured.
                if (state == AudioStates.PlaybackState.Paused) {
                    if (audioPending) {
                        currentAudio = intent.getParcelableExtra("");
                        audioPending = false;
                    }
                }
            }
        }
    }

    protected abstract int getState();

    protected abstract boolean showAd(final Activity activity);

    protected void onAdHidden()
    {

    }

    protected final void onShowSuccess()
    {
        int state = getState();
        // Runs the action after a successful show only in the two success states; AdManager is
        // told the interstitial is finished in every state.
        if (state == InterstitialState.RUN_ON_SUCCESS || state == InterstitialState.RUN_ON_SUCCESS_OR_FAILURE)
        {
            runPendingAction();
        }
        AdManager.interstitialFinished();
    }

    protected final void onShowFailure()
    {
        int state = getState();
        // After a failure, only RUN_ON_SUCCESS_OR_FAILURE runs the action.
        if (state == InterstitialState.RUN_ON_SUCCESS_OR_FAILURE)
        {
            runPendingAction();
        }
        AdManager.interstitialFinished();
    }

    protected abstract boolean isLoaded();

    protected abstract boolean isReady();

    protected abstract boolean canShow();

    protected abstract void load();

    /**
     * Stores the action, runs it at once under RUN_FIRST, and runs it again-or-first when the ad
     * is not ready or the state is RUN_ON_SHOW; a second run does nothing because runPendingAction
     * clears the action. Otherwise the action waits for onShowSuccess or onShowFailure. It returns
     * isReady().
     */
    public final boolean show(final Runnable action) {
        pendingAction = action;
        if (getState() == InterstitialState.RUN_FIRST)
        {
            runPendingAction();
            AdManager.interstitialFinished();
        }
        boolean ready = isReady();
        if (!ready || getState() == InterstitialState.RUN_ON_SHOW)
        {
            runPendingAction();
            AdManager.interstitialFinished();
        }
        return ready;
    }
}
