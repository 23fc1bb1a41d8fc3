/*
 * Request holding a nickname, age and sex for a profile update, parcelled in the order nick, age,
 * sex.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateUserInfoParam implements Parcelable {

    public String nick;

    public int age;

    public String sex;

    public UpdateUserInfoParam() {
    }

    /**
     * Fills all three fields at once; the empty constructor leaves the strings null and age 0.
     */
    public UpdateUserInfoParam(String nick, int age, String sex) {
        this.nick = nick;
        this.age = age;
        this.sex = sex;
    }

    public static final Parcelable.Creator<UpdateUserInfoParam> CREATOR
            = new Parcelable.Creator<UpdateUserInfoParam>() {
        @Override
        public UpdateUserInfoParam createFromParcel(Parcel in) {
            return new UpdateUserInfoParam(in);
        }

        @Override
        public UpdateUserInfoParam[] newArray(int size) {
            return new UpdateUserInfoParam[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(nick);
        // Age sits as an int between the two strings. The Parcel constructor reads an int at the
        // same position, and changing the order on only one side would misalign every later read.
        out.writeInt(age);
        out.writeString(sex);
    }

    protected UpdateUserInfoParam(Parcel in) {
        nick = in.readString();
        age = in.readInt();
        sex = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
