/*
 * Holder for two comment lists, latest and wonderful, passed between components as a Parcelable.
 * Both lists are written and read as typed lists through CommentData.CREATOR.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommentListData implements Parcelable {
    /**
     * 最新评论列表
     * */
    public List<CommentData> latestComment;
    /**
     * 精彩评论列表
     * */
    public List<CommentData> wonderfulComment;

    public CommentListData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // wonderfulComment is written before latestComment, the reverse of the declaration order.
        // The constructor reads them in that same reversed order.
        dest.writeTypedList(this.wonderfulComment);
        dest.writeTypedList(this.latestComment);
    }

    protected CommentListData(Parcel in) {
        // createTypedArrayList returns null for a list written as null, so either list may be null
        // after a round trip and is not turned into an empty list.
        this.wonderfulComment = in.createTypedArrayList(CommentData.CREATOR);
        this.latestComment = in.createTypedArrayList(CommentData.CREATOR);
    }

    public static final Parcelable.Creator<CommentListData> CREATOR = new Parcelable.Creator<CommentListData>() {
        @Override
        public CommentListData createFromParcel(Parcel source) {
            return new CommentListData(source);
        }

        @Override
        public CommentListData[] newArray(int size) {
            return new CommentListData[size];
        }
    };
}
