/*
 * The login response payload: a token, an organisation id and name, a role and a certification
 * flag. Gson reads the flag from the JSON key "certificated". writeToParcel and the Parcel
 * constructor handle these five fields in the same order, with the flag stored as one byte.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoginData implements Parcelable {

    public static final Parcelable.Creator<LoginData> CREATOR = new Parcelable.Creator<LoginData>() {
        public LoginData createFromParcel(Parcel in) {
            return new LoginData(in);
        }

        public LoginData[] newArray(int size) {
            return new LoginData[size];
        }
    };
    /**
     * String constants for role values. role itself is a free string, so any other text from the
     * server is kept as it is.
     */
    public static final String ROLE_PERSONALUSER   = "personaluser";
    public static final String ROLE_SYSADMIN       = "sysadmin";
    public static final String ROLE_ADMIN          = "admin";
    public static final String ROLE_APPROVER       = "approver";      //审核员
    public static final String ROLE_REPORTER       = "reporter";      //记者
    public static final String ROLE_DIRECTOR       = "director";      //导播
    public static final String ROLE_CORRESPONDENT  = "correspondent"; //通讯员

    public String token;
    public long   orgId;
    public String orgName;
    public String role;
    @SerializedName(value = "certificated")
    public boolean   isCertificated;

    public LoginData() {
    }

    protected LoginData(Parcel in) {
        token = in.readString();
        orgId = in.readLong();
        orgName = in.readString();
        role = in.readString();
        // Any non-zero byte becomes true; writeToParcel writes 1 for true and 0 for false.
        isCertificated = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeLong(orgId);
        dest.writeString(orgName);
        dest.writeString(role);
        dest.writeByte((byte) (isCertificated ? 1 : 0));
    }
}
