// Stand-in for an ad network's banner view: a plain placeholder with the word "Ad". Named in the
// README.
package standin.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {
    public BannerView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x61, 0x61, 0x61));
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }
}
