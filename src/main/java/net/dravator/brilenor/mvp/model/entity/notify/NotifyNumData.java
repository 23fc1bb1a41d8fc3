/*
 * Pairs a type code with a count and parcels both as two ints, type first.
 */
package net.dravator.brilenor.mvp.model.entity.notify;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifyNumData implements Parcelable {
    public int type;
    public int num;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads type and then num. Swapping the order on either side would
     * silently exchange the two values, since both are ints.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.num);
    }

    public NotifyNumData() {
    }

    protected NotifyNumData(Parcel in) {
        this.type = in.readInt();
        this.num = in.readInt();
    }

    /**
     * NotifyNumResult uses this creator to rebuild each list element.
     */
    public static final Parcelable.Creator<NotifyNumData> CREATOR = new Parcelable.Creator<NotifyNumData>() {
        @Override
        public NotifyNumData createFromParcel(Parcel source) {
            return new NotifyNumData(source);
        }

        @Override
        public NotifyNumData[] newArray(int size) {
            return new NotifyNumData[size];
        }
    };
}
