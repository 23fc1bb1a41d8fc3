/*
 * Response wrapper that adds a list of NotifyNumData to BaseResponse and parcels it after the base
 * class's own fields.
 */
package net.dravator.brilenor.mvp.model.entity.notify;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;

public class NotifyNumResult extends BaseResponse {
    public List<NotifyNumData> data;


    public NotifyNumResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super.writeToParcel must stay first to mirror super(in) at the start of the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    protected NotifyNumResult(Parcel in) {
        super(in);
        // Elements are rebuilt with NotifyNumData.CREATOR; a list written as null reads back as
        // null.
        this.data = in.createTypedArrayList(NotifyNumData.CREATOR);
    }

    public static final Parcelable.Creator<NotifyNumResult> CREATOR = new Parcelable.Creator<NotifyNumResult>() {
        @Override
        public NotifyNumResult createFromParcel(Parcel source) {
            return new NotifyNumResult(source);
        }

        @Override
        public NotifyNumResult[] newArray(int size) {
            return new NotifyNumResult[size];
        }
    };
}
