/*
 * Parcelable wrapper around a single role name. The Parcel constructor reads back the one string
 * that writeToParcel writes, and CREATOR rebuilds Roles, including those nested inside other
 * Parcelables.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The role a listed user holds in the organisation; parcelled inside UserListData.
 */
public class Role implements Parcelable {

    /**
     * Public and unchecked; null until it is assigned.
     */
    public String name;

    public Role() {
    }

    protected Role(Parcel in) {
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Creator<Role> CREATOR = new Creator<Role>() {
        @Override
        public Role createFromParcel(Parcel in) {
            return new Role(in);
        }

        @Override
        public Role[] newArray(int size) {
            return new Role[size];
        }
    };
}
