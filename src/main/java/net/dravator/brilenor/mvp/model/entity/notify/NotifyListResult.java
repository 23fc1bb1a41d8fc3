/*
 * Response wrapper that adds a list of NotifyListData to BaseResponse and parcels it after the
 * base class's fields.
 */
package net.dravator.brilenor.mvp.model.entity.notify;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;

public class NotifyListResult extends BaseResponse {
    public List<NotifyListData> data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first. The Parcel constructor calls super(in) before reading data, so
        // both sides keep the same order.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.data);
    }

    public NotifyListResult() {
    }

    protected NotifyListResult(Parcel in) {
        super(in);
        // Each element is rebuilt by NotifyListData.CREATOR; a list written as null comes back as
        // null.
        this.data = in.createTypedArrayList(NotifyListData.CREATOR);
    }

    public static final Parcelable.Creator<NotifyListResult> CREATOR = new Parcelable.Creator<NotifyListResult>() {
        @Override
        public NotifyListResult createFromParcel(Parcel source) {
            return new NotifyListResult(source);
        }

        @Override
        public NotifyListResult[] newArray(int size) {
            return new NotifyListResult[size];
        }
    };
}
