/*
 * Wraps a StartAppData payload on top of the BaseResponse fields so the whole start-up result can
 * cross Android components in a Parcel; the base class writes and reads its own fields first, and
 * the nested data object follows them.
 */
package net.dravator.brilenor.mvp.model.entity.sysconfig;

import android.os.Parcel;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;

public class StartAppResult extends BaseResponse {
    public StartAppData data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, so the Parcel constructor must read it right after
        // super(in); a null data field round-trips as null.
        dest.writeParcelable(this.data, flags);
    }

    public StartAppResult() {
    }

    protected StartAppResult(Parcel in) {
        super(in);
        // The StartAppData class loader is passed so the nested Parcelable class can be resolved
        // while unparcelling.
        this.data = in.readParcelable(StartAppData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StartAppResult> CREATOR = new Creator<StartAppResult>() {
        @Override
        public StartAppResult createFromParcel(Parcel source) {
            return new StartAppResult(source);
        }

        @Override
        public StartAppResult[] newArray(int size) {
            return new StartAppResult[size];
        }
    };
}
