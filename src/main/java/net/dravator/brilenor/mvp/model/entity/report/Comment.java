/*
 * Parcelable comment with two public fields. The Parcel constructor reads id and then content, in
 * the same order writeToParcel writes them, and Android rebuilds objects through CREATOR.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A comment carried inside ReportData; parcelled as part of its list.
 */
public class Comment implements Parcelable {

    public long id;
    public String content;

    public Comment() {
    }

    /**
     * Reads a long and then a string. Reordering either side makes both fields come back wrong.
     */
    protected Comment(Parcel in) {
        id = in.readLong();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(content);
    }

    /**
     * Android looks up this static field by name to unparcel Comments, including those inside
     * typed lists.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
