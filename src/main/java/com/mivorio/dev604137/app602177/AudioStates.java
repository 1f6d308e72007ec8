/*
 * Holds the playback states as an enum inside a class that cannot be instantiated.
 */
package com.mivorio.dev604137.app602177;

public final class AudioStates {
    /**
     * A player's playback states, as named in its broadcasts.
     */
    public enum PlaybackState {
        Playing,
        Paused,
        Stopped
    }

    private AudioStates() {
    }
}
