/*
 * A tree node for a tag that groups users, whose node name in the tree is the tag name. The tag
 * name and its user list are written to a Parcel and read back in the same order.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.dravator.treeview.entity.TreeNode;

/**
 * 组织架构方式分配人员用户标签数据
 */

public class UserTagData extends TreeNode implements Parcelable {

    private String tagName;
    private List<UserListData> userList;

    public String getTagName() {
        return tagName;
    }

    public List<UserListData> getUserList() {
        return userList;
    }

    @Override
    public String getNodeName() {
        return tagName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagName);
        // The Parcel constructor reads the string first and then the list, so the write order here
        // must match it or the values get mixed up.
        dest.writeTypedList(this.userList);
    }

    public UserTagData() {
    }

    protected UserTagData(Parcel in) {
        this.tagName = in.readString();
        this.userList = in.createTypedArrayList(UserListData.CREATOR);
    }

    public static final Parcelable.Creator<UserTagData> CREATOR = new Parcelable.Creator<UserTagData>() {
        @Override
        public UserTagData createFromParcel(Parcel source) {
            return new UserTagData(source);
        }

        @Override
        public UserTagData[] newArray(int size) {
            return new UserTagData[size];
        }
    };

    /**
     * Depth is 0 and logo and node id are null, so these nodes carry no id or image of their own.
     */
    @Override
    public int getDataDeepth() {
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
}
