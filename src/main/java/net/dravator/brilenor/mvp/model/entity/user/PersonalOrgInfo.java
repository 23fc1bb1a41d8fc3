/*
 * Carries one organisation's summary (names, province, logo, id, state, flag and a join flag)
 * between Android components through a Parcel. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and CREATOR is what the framework calls to rebuild
 * instances.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonalOrgInfo implements Parcelable {

    public String orgName;
    public String orgAlias;
    public String province;
    public String logo;
    public boolean showJoinOrg;
    public long id;
    public int state;
    public int flag;

    public PersonalOrgInfo() {
    }

    public static final Parcelable.Creator<PersonalOrgInfo> CREATOR
            = new Parcelable.Creator<PersonalOrgInfo>() {
        @Override
        public PersonalOrgInfo createFromParcel(Parcel source) {
            return new PersonalOrgInfo(source);
        }

        @Override
        public PersonalOrgInfo[] newArray(int size) {
            return new PersonalOrgInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeLong(id);
        out.writeString(orgName);
        out.writeString(orgAlias);
        out.writeString(province);
        out.writeString(logo);
        out.writeInt(state);
        out.writeInt(flag);
        // The boolean is written as a byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        out.writeByte((byte) (showJoinOrg ? 1 : 0));
    }

    // 读取顺序须与 writeToParcel 的写入顺序一致
    protected PersonalOrgInfo(Parcel in) {
        id = in.readLong();
        orgName = in.readString();
        orgAlias = in.readString();
        province = in.readString();
        logo = in.readString();
        state = in.readInt();
        flag = in.readInt();
        showJoinOrg = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

}
