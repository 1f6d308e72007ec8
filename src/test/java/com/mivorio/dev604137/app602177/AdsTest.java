/*
 * Robolectric tests of the ad flow through a started gallery screen. They check the banner swap
 * once the network is ready, and where the action runs for each InterstitialState value around a
 * shown, closed or failed interstitial. They also check which paused audio the receiver keeps
 * after an ad. The interstitial appears as the latest Dialog, and the tests share
 * InterstitialHelperBase's static helper and audio fields.
 */
package com.mivorio.dev604137.app602177;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicInteger runs = new AtomicInteger();
    /**
     * Every run of the action increments runs, so the counts show how often the helper ran it.
     */
    private final Runnable action = runs::incrementAndGet;

    @Test
    public void theScreensBannerIsReplacedWhenTheNetworkIsReady() {
        Gallery88214_Content activity = Screens.start(Screens.launcherIntent()).get();
        LinearLayout adLayout = activity.findViewById(R.id.contentAdLayout);
        View banner = adLayout.getChildAt(0);

        // A second request for the same app context keeps the existing helper. The screen's
        // callback comes through the main looper, so nothing changes until idle().
        AdManager.requestAds(activity);
        assertSame(banner, adLayout.getChildAt(0));
        Screens.idle();
        assertEquals(1, adLayout.getChildCount());
        // There is still one child, but it is a new view, because loadBanner() cleared the layout
        // before adding.
        assertNotSame(banner, adLayout.getChildAt(0));
    }

    private void setState(int state) {
        // commit() writes at once, so the helper's next getState() sees the new value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(InterstitialHelper.PREF_INTERSTITIAL_STATE, state).commit();
    }

    /** Runs of the action after the show call, after the ad is closed, and after a failed show. */
    private int[] runsAround(Activity activity, int state) {
        setState(state);
        runs.set(0);
        AdManager.showInterstitial(activity, action);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        int onShow = runs.get();
        // Closing the dialog acts as the ad's closed report, and idling runs the work that follows
        // before counting. onClose is not reset, so it includes any run at show time.
        ad.dismiss();
        Screens.idle();
        int onClose = runs.get();

        // A finished activity makes the show fail, which gives the third count.
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        finishing.finish();
        runs.set(0);
        AdManager.showInterstitial(finishing, action);
        return new int[]{onShow, onClose, runs.get()};
    }

    @Test
    public void theActionRunsOnceWhereTheStateSays() {
        Gallery88214_Content activity = Screens.start(Screens.launcherIntent()).get();

        // RUN_FIRST and RUN_ON_SHOW run the action once at the show call and not again on close; a
        // failed show still runs it once.
        assertEquals("1,1,1", join(runsAround(activity, InterstitialState.RUN_FIRST)));
        assertEquals("1,1,1", join(runsAround(activity, InterstitialState.RUN_ON_SHOW)));
        // RUN_ON_SUCCESS runs only on close; RUN_ON_SUCCESS_OR_FAILURE also runs after the failed
        // show.
        assertEquals("0,1,0", join(runsAround(activity, InterstitialState.RUN_ON_SUCCESS)));
        assertEquals("0,1,1", join(runsAround(activity, InterstitialState.RUN_ON_SUCCESS_OR_FAILURE)));

        // While the ad shows, the next interstitial is not loaded yet: the action runs at once.
        setState(InterstitialState.RUN_ON_SUCCESS);
        AdManager.showInterstitial(activity, new AtomicInteger()::incrementAndGet);
        runs.set(0);
        AdManager.showInterstitial(activity, action);
        assertEquals(1, runs.get());
    }

    private static String join(int[] values) {
        return values[0] + "," + values[1] + "," + values[2];
    }

    /** A player's broadcast; the code hides its extra names, so it answers the asked-for types. */
    private static Intent audioBroadcast(String state, AudioItem item) {
        // Every extra name gets the same answer, so the receiver finds its state and item whatever
        // names it reads.
        return new Intent("") {
            @Override
            public String getStringExtra(String name) {
                return state;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Parcelable> T getParcelableExtra(String name) {
                return (T) item;
            }
        };
    }

    @Test
    public void theReceiverKeepsTheFirstPausedItemAfterAnAdShows() {
        Gallery88214_Content activity = Screens.start(Screens.launcherIntent()).get();
        // These fields are static and outlive earlier tests, so they are reset first.
        InterstitialHelperBase.audioPending = false;
        InterstitialHelperBase.currentAudio = null;
        AudioItem first = new AudioItem();
        app.sendBroadcast(audioBroadcast("Paused", first));
        Screens.idle();
        // With no ad pending, a pause is not recorded.
        assertNull(InterstitialHelperBase.currentAudio);

        // showAd() sets audioPending, so pauses count from here on.
        AdManager.showInterstitial(activity, action);
        app.sendBroadcast(audioBroadcast("Playing", first));
        app.sendBroadcast(audioBroadcast("Paused", first));
        app.sendBroadcast(audioBroadcast("Paused", new AudioItem()));
        Screens.idle();
        // The second item's pause does not replace the first.
        assertSame(first, InterstitialHelperBase.currentAudio);
    }
}
