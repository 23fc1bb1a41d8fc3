/*
 * Holds a title, an icon resource id and a type code, and lets them pass between Android
 * components as a Parcelable. writeToParcel flattens the three fields, and CREATOR rebuilds an
 * instance through the Parcel constructor.
 */
package net.dravator.brilenor.mvp.model.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

public class OperationData implements Parcelable {
    public static final Creator<OperationData> CREATOR = new Creator<OperationData>() {
        @Override
        public OperationData createFromParcel(Parcel parcel) {
            return new OperationData(parcel);
        }

        @Override
        public OperationData[] newArray(int i) {
            return new OperationData[i];
        }
    };
    public String title;
    public int iconResId;
    public int type;

    public OperationData(String title, int iconResId, int type) {
        this.title = title;
        this.iconResId = iconResId;
        this.type = type;

    }

    /**
     * The order is title, iconResId, type. The Parcel constructor must read them in exactly this
     * order, because Parcel entries carry no names.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.title);
        parcel.writeInt(this.iconResId);
        parcel.writeInt(this.type);
    }

    public OperationData() {

    }

    protected OperationData(Parcel parcel) {
        title = parcel.readString();
        iconResId = parcel.readInt();
        type = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
