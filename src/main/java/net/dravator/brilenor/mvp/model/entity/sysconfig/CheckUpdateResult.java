/*
 * Wraps one CheckUpdateData behind the base response fields for Parcel transport, with the base
 * fields first and the nested object after.
 */
package net.dravator.brilenor.mvp.model.entity.sysconfig;

import android.os.Parcel;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;

public class CheckUpdateResult extends BaseResponse {

    public CheckUpdateData data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Records the class name and then the object, so the reader must resolve CheckUpdateData.
        // A null data round-trips as null.
        dest.writeParcelable(this.data, flags);
    }

    public CheckUpdateResult() {
    }

    protected CheckUpdateResult(Parcel in) {
        super(in);
        // The class loader that loaded CheckUpdateData is used to find the class named in the
        // Parcel.
        this.data = in.readParcelable(CheckUpdateData.class.getClassLoader());
    }

    public static final Creator<CheckUpdateResult> CREATOR = new Creator<CheckUpdateResult>() {
        @Override
        public CheckUpdateResult createFromParcel(Parcel source) {
            return new CheckUpdateResult(source);
        }

        @Override
        public CheckUpdateResult[] newArray(int size) {
            return new CheckUpdateResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
