package com.mivorio.dev614544.app703434;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that InterstitialHelperBase.AudioServiceReceiver takes from a broadcast.
 */
public class AudioItem implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
