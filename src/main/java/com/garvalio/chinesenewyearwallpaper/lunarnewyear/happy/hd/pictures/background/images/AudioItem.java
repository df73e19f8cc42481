/*
 * Lets an audio item travel inside an Intent or Bundle as a Parcelable. It holds no fields, so
 * nothing is written, and every unparcelled item is a new empty instance.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that a playback broadcast carries.
 */
public class AudioItem implements Parcelable {
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            // The parcel is not read, which matches writeToParcel writing nothing, so the parcel's
            // read position does not move.
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
