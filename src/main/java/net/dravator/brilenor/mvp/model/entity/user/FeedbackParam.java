/*
 * Holds feedback text plus an images string and can cross component boundaries as a Parcelable.
 * writeToParcel writes images first and content second, and the Parcel constructor reads them in
 * that order.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackParam implements Parcelable {

    /**
     * Defaults to an empty string so a fresh object never has a null images value; content has no
     * default and starts null.
     */
    public String images  = "";
    public String content;

    public FeedbackParam() {
    }

    /**
     * Overwrites the empty default with whatever was written, including null if images had been
     * set to null.
     */
    protected FeedbackParam(Parcel in) {
        this.images = in.readString();
        this.content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.images);
        dest.writeString(this.content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FeedbackParam> CREATOR = new Parcelable.Creator<FeedbackParam>() {
        @Override
        public FeedbackParam createFromParcel(Parcel source) {
            return new FeedbackParam(source);
        }

        @Override
        public FeedbackParam[] newArray(int size) {
            return new FeedbackParam[size];
        }
    };
}
