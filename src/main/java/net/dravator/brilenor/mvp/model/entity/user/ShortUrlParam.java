/*
 * Wraps a single URL for a URL shortening request. It implements both Parcelable, for intents and
 * bundles, and Serializable.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ShortUrlParam implements Parcelable, Serializable {


    public String url;

    public ShortUrlParam() {
    }

    public static final Parcelable.Creator<ShortUrlParam> CREATOR
            = new Parcelable.Creator<ShortUrlParam>() {
        @Override
        public ShortUrlParam createFromParcel(Parcel in) {
            return new ShortUrlParam(in);
        }

        @Override
        public ShortUrlParam[] newArray(int size) {
            return new ShortUrlParam[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int i) {
        // Only url is parcelled, so a Parcel round trip preserves exactly one string, null
        // included.
        out.writeString(url);
    }

    protected ShortUrlParam(Parcel in) {
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
