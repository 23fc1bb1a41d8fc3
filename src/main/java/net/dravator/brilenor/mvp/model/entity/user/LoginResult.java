/*
 * A response wrapper that adds a LoginData payload to BaseResponse. In the Parcel, the base
 * class's fields come first and data follows as a nested Parcelable.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;

public class LoginResult extends BaseResponse {

    public static final Parcelable.Creator<LoginResult> CREATOR = new Parcelable.Creator<LoginResult>() {
        public LoginResult createFromParcel(Parcel in) {
            return new LoginResult(in);
        }

        public LoginResult[] newArray(int size) {
            return new LoginResult[size];
        }
    };

    public LoginData data;

    public LoginResult() {
    }

    protected LoginResult(Parcel in) {
        // Must run before data is read, because writeToParcel writes the base fields before data.
        super(in);
        // Passing LoginData's class loader lets the nested object be located when it is
        // unparcelled; a null data value is written and read back as null.
        data = in.readParcelable(LoginData.class.getClassLoader());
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
}
