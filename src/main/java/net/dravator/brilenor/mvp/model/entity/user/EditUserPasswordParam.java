/*
 * Holds an old and a new password for a password change and can be placed in a Parcel.
 * writeToParcel writes the old password first and the new one second, and the Parcel constructor
 * reads them in that same order. Reordering either side would swap the two passwords without any
 * error, because both are strings.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

public class EditUserPasswordParam implements Parcelable {

    public String oldPwd;
    public String newPwd;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.oldPwd);
        dest.writeString(this.newPwd);
    }

    public EditUserPasswordParam() {
    }

    /**
     * Either argument may be null; Parcel's writeString and readString carry a null through
     * unchanged.
     */
    public EditUserPasswordParam(String oldPwd, String newPwd) {
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }

    protected EditUserPasswordParam(Parcel in) {
        this.oldPwd = in.readString();
        this.newPwd = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EditUserPasswordParam> CREATOR = new Creator<EditUserPasswordParam>() {
        @Override
        public EditUserPasswordParam createFromParcel(Parcel source) {
            return new EditUserPasswordParam(source);
        }

        @Override
        public EditUserPasswordParam[] newArray(int size) {
            return new EditUserPasswordParam[size];
        }
    };
}
