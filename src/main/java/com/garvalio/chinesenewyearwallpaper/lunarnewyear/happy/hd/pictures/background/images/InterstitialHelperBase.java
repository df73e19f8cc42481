/*
 * Holds static state shared by interstitial helpers: a local broadcaster, a receiver for audio
 * service updates, a resume-pending flag and the current audio item, which the receiver fills in.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {
    static LocalBroadcastManager localBroadcaster;
    static AudioServiceReceiver audioServiceReceiver;
    static boolean resumePending;
    static AudioItem currentAudio;

    public static class AudioServiceReceiver
    extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a Paused report that arrives while resumePending is set stores the carried
            // audio item and clears the flag; valueOf throws if the state extra is missing or
            // names no known state.
            if (intent != null && "".equals(intent.getAction()) && AudioPlaybackStates.PlaybackState.valueOf(intent.getStringExtra("")) == AudioPlaybackStates.PlaybackState.Paused && InterstitialHelperBase.resumePending) {
                InterstitialHelperBase.currentAudio = intent.getParcelableExtra("");
                InterstitialHelperBase.resumePending = false;
            }
        }
    }

}
