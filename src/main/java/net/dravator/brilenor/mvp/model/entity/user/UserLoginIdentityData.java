/*
 * Login identity details (type, number, name, portrait, mobile, password and a perfecting int)
 * carried between components as a Parcelable.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

public class UserLoginIdentityData implements Parcelable {

    public String identityType;

    public String identityNo;

    public String portrait;

    public String mobile;

    public String pwd;

    public String identityName;

    public int perfecting;

    public UserLoginIdentityData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order starts with portrait and differs from the field declaration order. The
        // Parcel constructor reads in this same order, so both sides must change together.
        dest.writeString(this.portrait);
        dest.writeString(this.identityType);
        dest.writeString(this.identityNo);
        dest.writeString(this.identityName);
        dest.writeString(this.mobile);
        // perfecting is the only int, placed between mobile and pwd; reading it at another
        // position would misalign pwd.
        dest.writeInt(this.perfecting);
        dest.writeString(this.pwd);
    }

    protected UserLoginIdentityData(Parcel in) {
        this.portrait = in.readString();
        this.identityType = in.readString();
        this.identityNo = in.readString();
        this.identityName = in.readString();
        this.mobile = in.readString();
        this.perfecting = in.readInt();
        this.pwd = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserLoginIdentityData> CREATOR = new Parcelable.Creator<UserLoginIdentityData>() {
        @Override
        public UserLoginIdentityData createFromParcel(Parcel source) {
            return new UserLoginIdentityData(source);
        }

        @Override
        public UserLoginIdentityData[] newArray(int size) {
            return new UserLoginIdentityData[size];
        }
    };
}
