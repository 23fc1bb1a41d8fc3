/*
 * Adds an OrganizationInfoData payload to BaseResponse. In the Parcel, the base fields come first
 * and the nested data Parcelable follows.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;

public class OrganizationInfoResult extends BaseResponse {

    public OrganizationInfoData data;

    public OrganizationInfoResult() {
    }

    protected OrganizationInfoResult(Parcel in) {
        // Must come before data is read, because writeToParcel writes the base fields before the
        // payload.
        super(in);
        // The class loader lets the nested OrganizationInfoData be rebuilt; a data value that was
        // null when written reads back as null.
        data = in.readParcelable(OrganizationInfoData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    /**
     * The platform looks up this field to rebuild instances, and it builds each one through the
     * protected Parcel constructor.
     */
    public static final Creator<OrganizationInfoResult> CREATOR = new Creator<OrganizationInfoResult>() {
        @Override
        public OrganizationInfoResult createFromParcel(Parcel source) {
            return new OrganizationInfoResult(source);
        }

        @Override
        public OrganizationInfoResult[] newArray(int size) {
            return new OrganizationInfoResult[size];
        }
    };
}
