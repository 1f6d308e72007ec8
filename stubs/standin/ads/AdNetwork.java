// Stand-in for an ad network SDK: no ads are fetched. It only reports ready, as a network does once
// it has started, so that the app's code around it runs. Named in the README.
package standin.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AdNetwork {
    private AdNetwork() {
    }

    /**
     * Reports ready to the listener on the main looper, after the caller's current work.
     */
    public static void initialize(Context context, Runnable onReady) {
        new Handler(Looper.getMainLooper()).post(onReady);
    }
}
