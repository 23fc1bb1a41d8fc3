/*
 * Parcelable card data with five public string fields and matching setters. A Parcel stores values
 * without their names, so the Parcel constructor and writeToParcel must handle the fields in the
 * same sequence: name, mobile, portrait, workUnit, position. Android rebuilds the object through
 * CREATOR when it comes back out of a Parcel.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's e-name card as fetched and as sent back after an edit.
 */
public class EditNameCardParam implements Parcelable {

    /**
     * The fields are public as well as settable, so code can write them directly and skip the
     * setters; no setter validates anything.
     */
    public String name;
    public String mobile;
    public String portrait;
    public String workUnit;
    public String position;

    public EditNameCardParam() {
    }

    /**
     * Reads five strings in order. A field added to writeToParcel must be read here at the same
     * position, or every later field shifts by one.
     */
    protected EditNameCardParam(Parcel in) {
        name = in.readString();
        mobile = in.readString();
        portrait = in.readString();
        workUnit = in.readString();
        position = in.readString();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(portrait);
        dest.writeString(workUnit);
        dest.writeString(position);
    }

    /**
     * Static field that the Parcelable mechanism looks up by name when it rebuilds objects.
     */
    public static final Creator<EditNameCardParam> CREATOR = new Creator<EditNameCardParam>() {
        @Override
        public EditNameCardParam createFromParcel(Parcel in) {
            return new EditNameCardParam(in);
        }

        @Override
        public EditNameCardParam[] newArray(int size) {
            return new EditNameCardParam[size];
        }
    };
}
