/*
 * Holds the three playback states as a nested enum, which callers reach as
 * AudioPlaybackStates.PlaybackState.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

/**
 * The states that audio playback reports.
 */
public final class AudioPlaybackStates {

    public enum PlaybackState {
        Playing,
        Paused,
        Stopped
    }
}
