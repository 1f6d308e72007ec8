// Stand-in for an ad network's interstitial: it "loads" on the main looper and shows a full-screen
// dialog with the word "Ad"; closing the dialog reports closed, a show that cannot happen reports
// failed. Named in the README.
package standin.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {
    public interface Listener {
        void onClosed();

        void onFailed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private boolean loading;
    private boolean loaded;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load() {
        if (loading || loaded)
            return;
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
            }
        });
    }

    /**
     * Returns whether the ad appeared. It fails when nothing is loaded or the activity is going away.
     */
    public boolean show(Activity activity) {
        if (!loaded || activity.isFinishing()) {
            listener.onFailed();
            return false;
        }
        loaded = false;
        TextView text = new TextView(activity);
        text.setText("Ad");
        text.setGravity(Gravity.CENTER);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(text);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onClosed();
            }
        });
        dialog.show();
        return true;
    }
}
