/*
 * Pairs a device model string with an integer bitrate and travels as a Parcelable. Both
 * writeToParcel and the Parcel constructor handle the model first, then the bitrate.
 */
package net.dravator.brilenor.mvp.model.entity.sysconfig;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelBitrate implements Parcelable {

    public String model;
    public int bitrate;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.model);
        dest.writeInt(this.bitrate);
    }

    public ModelBitrate() {
    }

    protected ModelBitrate(Parcel in) {
        this.model = in.readString();
        // Reading the int before the string here would misread the Parcel, so this order must
        // mirror writeToParcel.
        this.bitrate = in.readInt();
    }

    /**
     * CheckUpdateData's reader uses this to rebuild each list element.
     */
    public static final Creator<ModelBitrate> CREATOR = new Creator<ModelBitrate>() {
        @Override
        public ModelBitrate createFromParcel(Parcel source) {
            return new ModelBitrate(source);
        }

        @Override
        public ModelBitrate[] newArray(int size) {
            return new ModelBitrate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
