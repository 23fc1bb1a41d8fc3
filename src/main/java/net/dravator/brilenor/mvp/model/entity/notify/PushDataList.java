/*
 * Wraps a list of PushData so the whole list can be passed as one Parcelable.
 */
package net.dravator.brilenor.mvp.model.entity.notify;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PushDataList implements Parcelable {
    public List<PushData> dataList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list length and then each PushData, or a null marker when dataList is null.
        dest.writeTypedList(this.dataList);
    }

    public PushDataList() {
    }

    protected PushDataList(Parcel in) {
        // Rebuilds each element through PushData.CREATOR; a null list written above comes back as
        // null, not empty.
        this.dataList = in.createTypedArrayList(PushData.CREATOR);
    }

    public static final Parcelable.Creator<PushDataList> CREATOR = new Parcelable.Creator<PushDataList>() {
        @Override
        public PushDataList createFromParcel(Parcel source) {
            return new PushDataList(source);
        }

        @Override
        public PushDataList[] newArray(int size) {
            return new PushDataList[size];
        }
    };
}
