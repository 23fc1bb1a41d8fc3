/*
 * Wraps one AliyunKeyData behind the base response fields for Parcel transport, with the base
 * fields first and the nested object after.
 */
package net.dravator.brilenor.mvp.model.entity.sysconfig;

import android.os.Parcel;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;

public class AliyunKeyResult extends BaseResponse {

    public AliyunKeyData data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the object's class name before its fields, so reading needs a
        // class loader that can resolve AliyunKeyData. A null data is written and read back as
        // null.
        dest.writeParcelable(this.data, flags);
    }

    public AliyunKeyResult() {
    }

    protected AliyunKeyResult(Parcel in) {
        super(in);
        // The loader of AliyunKeyData's own class is passed in for that class-name lookup.
        this.data = in.readParcelable(AliyunKeyData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AliyunKeyResult> CREATOR = new Creator<AliyunKeyResult>() {
        @Override
        public AliyunKeyResult createFromParcel(Parcel source) {
            return new AliyunKeyResult(source);
        }

        @Override
        public AliyunKeyResult[] newArray(int size) {
            return new AliyunKeyResult[size];
        }
    };
}
