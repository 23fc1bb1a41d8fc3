/*
 * Response envelope for one live broadcast's details: the BaseResponse fields followed by a single
 * Live. Both parceling directions handle the base part first, so super(in) and super.writeToParcel
 * must stay ahead of the data line.
 */
package net.dravator.brilenor.mvp.model.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;

public class LiveDetailResult extends BaseResponse {


    public Live data;

    public LiveDetailResult() {
    }

    protected LiveDetailResult(Parcel in) {
        super(in);
        // Uses Live's class loader to resolve the class name stored by writeParcelable; a null
        // data round-trips as null.
        data = in.readParcelable(Live.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LiveDetailResult> CREATOR = new Parcelable.Creator<LiveDetailResult>() {
        @Override
        public LiveDetailResult createFromParcel(Parcel in) {
            return new LiveDetailResult(in);
        }

        @Override
        public LiveDetailResult[] newArray(int size) {
            return new LiveDetailResult[size];
        }
    };
}
