/*
 * Represents a role as a top-level tree node holding its users, so a tree view can show roles at
 * depth 0 with their UserListData members beneath them. Only roleName and userList are parcelled,
 * and node id and logo are always null for this type.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.dravator.treeview.entity.TreeNode;

public class RoleGroupData extends TreeNode implements Parcelable {

    private String roleName;
    private List<UserListData> userList;

    public List<UserListData> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListData> userList) {
        this.userList = userList;
    }

    @Override
    public int getDataDeepth() {
        // Depth 0 places roles at the root; UserListData returns 1 for its child entries.
        return 0;
    }

    @Override
    public String getLogo() {
        return null;
    }

    @Override
    public String getNodeId() {
        return null;
    }

    @Override
    public String getNodeName() {
        return roleName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roleName);
        // writeTypedList pairs with createTypedArrayList using UserListData.CREATOR. A null list
        // is written as null and read back as null.
        dest.writeTypedList(this.userList);
    }

    public RoleGroupData() {
    }

    protected RoleGroupData(Parcel in) {
        this.roleName = in.readString();
        this.userList = in.createTypedArrayList(UserListData.CREATOR);
    }

    public static final Parcelable.Creator<RoleGroupData> CREATOR = new Parcelable.Creator<RoleGroupData>() {
        @Override
        public RoleGroupData createFromParcel(Parcel source) {
            return new RoleGroupData(source);
        }

        @Override
        public RoleGroupData[] newArray(int size) {
            return new RoleGroupData[size];
        }
    };
}
