/*
 * Key and value pair for a configuration update. It can be built empty or with both strings, and
 * it is parcelled as two strings, key then value.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateConfigParam implements Parcelable {

    public String sysKey;
    public String sysValue;

    /**
     * Stores both arguments as given, nulls included.
     */
    public UpdateConfigParam(String sysKey, String sysValue) {
        this.sysKey = sysKey;
        this.sysValue = sysValue;
    }

    public UpdateConfigParam() {
    }

    public static final Parcelable.Creator<UpdateConfigParam> CREATOR
            = new Parcelable.Creator<UpdateConfigParam>() {
        @Override
        public UpdateConfigParam createFromParcel(Parcel in) {
            return new UpdateConfigParam(in);
        }

        @Override
        public UpdateConfigParam[] newArray(int size) {
            return new UpdateConfigParam[size];
        }
    };


    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(sysKey);
        out.writeString(sysValue);
    }

    /**
     * Reads key before value, mirroring writeToParcel; swapping either side would exchange the two
     * strings.
     */
    protected UpdateConfigParam(Parcel in) {
        sysKey = in.readString();
        sysValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
