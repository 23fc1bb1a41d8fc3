/*
 * Response to a comment like. It adds one data string after the BaseResponse fields and moves
 * through a Parcel with the superclass fields first.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import android.os.Parcel;
import android.os.Parcelable;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;

public class CommentLikeResult extends BaseResponse {

    /**
     * data : String
     */

    public String data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string goes after the superclass's fields, so the Parcel constructor reads super(in)
        // first and this string last.
        super.writeToParcel(dest, flags);
        dest.writeString(this.data);
    }

    public CommentLikeResult() {
    }

    /**
     * The order must match writeToParcel. A null data string comes back as null.
     */
    protected CommentLikeResult(Parcel in) {
        super(in);
        this.data = in.readString();
    }

    /**
     * Creates instances through the protected Parcel constructor. newArray returns an empty array
     * of the given size.
     */
    public static final Parcelable.Creator<CommentLikeResult> CREATOR = new Parcelable.Creator<CommentLikeResult>() {
        @Override
        public CommentLikeResult createFromParcel(Parcel source) {
            return new CommentLikeResult(source);
        }

        @Override
        public CommentLikeResult[] newArray(int size) {
            return new CommentLikeResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
