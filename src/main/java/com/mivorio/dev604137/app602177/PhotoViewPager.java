/*
 * A ViewPager for the gallery that only adds a package-visible pending page index.
 */
package com.mivorio.dev604137.app602177;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The gallery's ViewPager. pendingPage is cleared once a page is selected.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * Boxed so it can be null when no page is waiting.
     */
    Integer pendingPage;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
