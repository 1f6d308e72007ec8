/*
 * Ad positions; loadBanner() tags each banner view with its placement.
 */
package com.mivorio.dev604137.app602177.ads;

/**
 * Where on a screen an ad goes.
 */
public enum AdPlacement {
    CONTENT
}
