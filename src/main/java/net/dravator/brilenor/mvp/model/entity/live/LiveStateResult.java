/*
 * Response envelope for a live broadcast's state query, holding one LiveStateData after the
 * BaseResponse fields. The parceled form is the base part followed by data, so the constructor
 * calls super(in) before readParcelable.
 */
package net.dravator.brilenor.mvp.model.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;

public class LiveStateResult extends BaseResponse implements Parcelable {


    public LiveStateData data;

    public LiveStateResult() {
    }

    protected LiveStateResult(Parcel in) {
        super(in);
        // LiveStateData's class loader lets readParcelable find the class named in the parcel; a
        // null written by writeParcelable reads back as null.
        data = in.readParcelable(LiveStateData.class.getClassLoader());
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

    public static final Creator<LiveStateResult> CREATOR = new Creator<LiveStateResult>() {
        @Override
        public LiveStateResult createFromParcel(Parcel in) {
            return new LiveStateResult(in);
        }

        @Override
        public LiveStateResult[] newArray(int size) {
            return new LiveStateResult[size];
        }
    };
}
