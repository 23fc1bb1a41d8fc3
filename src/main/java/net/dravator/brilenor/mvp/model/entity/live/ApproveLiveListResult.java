/*
 * Response envelope carrying a list of ApproveLiveListData entries after the BaseResponse fields.
 * On both sides the base part is handled first, so super.writeToParcel and super(in) must stay
 * ahead of the list.
 */
package net.dravator.brilenor.mvp.model.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;

public class ApproveLiveListResult extends BaseResponse {
    public List<ApproveLiveListData> data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList stores a count and then each element's fields without a class name, so
        // every element must be an ApproveLiveListData; a null list is written as -1 and
        // createTypedArrayList returns null for it.
        dest.writeTypedList(this.data);
    }

    public ApproveLiveListResult() {
    }

    protected ApproveLiveListResult(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(ApproveLiveListData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ApproveLiveListResult> CREATOR = new Parcelable.Creator<ApproveLiveListResult>() {
        @Override
        public ApproveLiveListResult createFromParcel(Parcel source) {
            return new ApproveLiveListResult(source);
        }

        @Override
        public ApproveLiveListResult[] newArray(int size) {
            return new ApproveLiveListResult[size];
        }
    };


}
