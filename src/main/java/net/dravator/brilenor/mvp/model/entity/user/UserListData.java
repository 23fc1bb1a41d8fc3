/*
 * A user entry shown as a depth 1 tree node under a RoleGroupData, identified by its numeric id
 * and labelled by its nickname. It is read from JSON, where the id comes from userId, and it is
 * parcelled together with its Role and ownership flag.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import net.dravator.treeview.entity.TreeNode;

public class UserListData extends TreeNode implements Parcelable {

    @SerializedName(value = "userId")
    private long id;

    private String mobile;

    private String nick;

    private long orgId;

    private Role role;

    private boolean isOwn;

    private String portrait;

    @Override
    public int getDataDeepth() {
        return 1;
    }

    @Override
    public String getLogo() {
        return null;
    }

    @Override
    public String getNodeId() {
        // String.valueOf turns the long id into the node id, so 42 becomes "42" and an unset id
        // yields "0".
        return String.valueOf(id);
    }

    @Override
    public String getNodeName() {
        return nick;
    }

    public String getPortrait() {
        return portrait;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.mobile);
        dest.writeString(this.nick);
        dest.writeString(this.portrait);
        dest.writeLong(this.orgId);
        // The Role is written as a nested Parcelable, and the reader needs Role's class loader to
        // rebuild it. A null role is written and read back as null.
        dest.writeParcelable(this.role, flags);
        dest.writeByte(this.isOwn ? (byte) 1 : (byte) 0);
    }

    public UserListData() {
    }

    protected UserListData(Parcel in) {
        this.id = in.readLong();
        this.mobile = in.readString();
        this.nick = in.readString();
        this.portrait = in.readString();
        this.orgId = in.readLong();
        this.role = in.readParcelable(Role.class.getClassLoader());
        this.isOwn = in.readByte() != 0;
    }

    public static final Parcelable.Creator<UserListData> CREATOR = new Parcelable.Creator<UserListData>() {
        @Override
        public UserListData createFromParcel(Parcel source) {
            return new UserListData(source);
        }

        @Override
        public UserListData[] newArray(int size) {
            return new UserListData[size];
        }
    };

}
