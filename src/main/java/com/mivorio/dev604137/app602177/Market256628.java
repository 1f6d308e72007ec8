/*
 * Opens the store page named by the Market256628_sublink string, choosing the store through
 * LinkUtils: the Amazon store by an extracted app id, a custom store by its resolved URL, or else
 * Google Play.
 */
package com.mivorio.dev604137.app602177;

import android.content.Context;
import android.widget.Toast;

public class Market256628 {

	public void runIntent(Context context) {
		String marketLink = context.getApplicationContext().getResources().getString(R.string.Market256628_sublink);
		if (LinkUtils.isAmazon()) {
			String id = LinkUtils.extractAppId(marketLink);
			if (id.length() > 0) {
				LinkUtils.openLink(context, "amzn://apps/" + id, "http://www.amazon.com/gp/mas/dl/" + id);
				return;
			} else {
				// No app id could be extracted, so a toast is shown instead.
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
				return;
			}
		} else if (LinkUtils.isCustomStore()) {
			String marketUrl = LinkUtils.getStoreUrl(context, marketLink);
			if (marketUrl != null && !marketUrl.equals(""))
				LinkUtils.openLink(context, marketUrl, marketUrl);
			return;
		} else {
			LinkUtils.openLink(context, "market://" + marketLink, (marketLink.startsWith("details?") || marketLink.startsWith("developer?") ? "http://play.google.com/store/apps/" : marketLink.startsWith("dev?") ? "https://play.google.com/store/apps/" : "http://play.google.com/store/") + marketLink);
			return;
		}
	}
}
