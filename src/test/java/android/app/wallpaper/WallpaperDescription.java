// Test-only placeholder for an SDK 36 class. Robolectric 4.18.1's ShadowWallpaperManager names it in
// its method signatures, so on SDK 35 WallpaperManager cannot load without it (robolectric#11520).
package android.app.wallpaper;

/**
 * Declared final with no members, so it has no behaviour of its own.
 */
public final class WallpaperDescription {
}
