/*
 * Response envelope for creating a live broadcast, pairing the BaseResponse fields with one
 * AddLiveData payload. The base part is parceled first and the payload second, so the constructor
 * must call super(in) before it reads data.
 */
package net.dravator.brilenor.mvp.model.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;

public class AddLiveResult extends BaseResponse {

    public AddLiveData data;

    public AddLiveResult() {
    }

    protected AddLiveResult(Parcel in) {
        super(in);
        // readParcelable uses AddLiveData's class loader to resolve the class name stored by
        // writeParcelable; a null data written there reads back as null.
        data = in.readParcelable(AddLiveData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }

    public static final Parcelable.Creator<AddLiveResult> CREATOR = new Parcelable.Creator<AddLiveResult>() {
        @Override
        public AddLiveResult createFromParcel(Parcel in) {
            return new AddLiveResult(in);
        }

        @Override
        public AddLiveResult[] newArray(int size) {
            return new AddLiveResult[size];
        }
    };

}
