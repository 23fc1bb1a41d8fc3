/*
 * Carries a token string and an smsUrl string as a Parcelable, written and read in the same
 * sequence.
 */
package net.dravator.brilenor.mvp.model.entity.sysconfig;

import android.os.Parcel;
import android.os.Parcelable;

public class StartAppData implements Parcelable {

    public String token;
    public String smsUrl;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        // A null string is written as a null marker and read back as null.
        dest.writeString(this.smsUrl);
    }

    public StartAppData() {
    }

    protected StartAppData(Parcel in) {
        this.token = in.readString();
        // Must read the token first, because both fields are strings and a swap would not throw.
        this.smsUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<StartAppData> CREATOR = new Parcelable.Creator<StartAppData>() {
        @Override
        public StartAppData createFromParcel(Parcel source) {
            return new StartAppData(source);
        }

        @Override
        public StartAppData[] newArray(int size) {
            return new StartAppData[size];
        }
    };
}
