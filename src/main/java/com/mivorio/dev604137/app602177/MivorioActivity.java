/*
 * The shared creation path for every screen: apply the detail style if the subclass asks for it,
 * let the subclass set its views, configure the action bar from the hooks, then request ads. Up
 * navigation walks the subclass's parent class names and starts the first one that loads.
 * Subclasses supply the views, parent names and flags through the abstract methods.
 */
package com.mivorio.dev604137.app602177;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.MenuItem;

/**
 * Base of the app's screens. Subclasses say through the hooks below whether they are detail
 * screens, show a toolbar and can reach a parent screen, and put their views in setContentView().
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Compares a theme name with the app's theme setting, the string resource app_theme.
     */
    public static class ThemeHelper {
        /**
         * The comparison is case-sensitive, and a null themeName gives false.
         */
        public boolean isTheme(Context context, String themeName) {
            return context.getString(R.string.app_theme).equals(themeName);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The detail style goes over the theme before any view is made.
        if (isDetailActivity())
            getTheme().applyStyle(getDetailOverridesResId(), true);
        super.onCreate(savedInstanceState);
        setContentView();
        // Read after the content is set; when there is no action bar, the toolbar hooks are not
        // consulted.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
        // Every screen asks for ads when it is created; the callback arrives later through
        // onDelayedAdLoad().
        AdManager.requestAds(this);
    }

    /**
     * Called once the ad network is ready after this screen asked for ads.
     */
    public void onDelayedAdLoad() {
    }

    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    /**
     * The app's detail style setting: the theme's detailOverrides attribute.
     */
    protected int getDetailOverridesResId() {
        TypedValue value = new TypedValue();
        // resolveRefs is false, so data holds the style reference itself rather than a resolved
        // value.
        getTheme().resolveAttribute(R.attr.detailOverrides, value, false);
        return value.data;
    }

    /**
     * Up starts the first parent class that exists, brought to the front. With none, the screen
     * finishes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            for (String className : getParentClassNamesArray()) {
                try {
                    Intent intent = new Intent(this, Class.forName(className));
                    // Reuses a running instance of the parent instead of stacking a new one; this
                    // screen is not finished on that path.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    return true;
                } catch (ClassNotFoundException e) {
                    // Try the next name.
                }
            }
            // Reached when the array is empty or none of its names loads.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract void setContentView();

    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    /**
     * Turns on the Up arrow, but only when the toolbar is enabled.
     */
    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    /**
     * True applies the detail style before super.onCreate().
     */
    protected abstract boolean isDetailActivity();
}
