/*
 * Response envelope for a list of live broadcasts plus the review flag. The parcel holds the base
 * fields, then the typed list of Live, then review, and the Parcel constructor reads them back in
 * that order.
 */
package net.dravator.brilenor.mvp.model.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;

public class LiveListResult extends BaseResponse {

    public List<Live> data;
    public int review;//主播是否有待审核直播稿件 1:表示有待审核数据，0:表示没有待审核数据。


    public LiveListResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each element is written through Live.writeToParcel without its class name, so only
        // Live.CREATOR can rebuild the list; a null list is stored as -1 and comes back as null.
        dest.writeTypedList(this.data);
        dest.writeInt(this.review);
    }

    protected LiveListResult(Parcel in) {
        super(in);
        this.data = in.createTypedArrayList(Live.CREATOR);
        this.review = in.readInt();
    }

    public static final Parcelable.Creator<LiveListResult> CREATOR = new Parcelable.Creator<LiveListResult>() {
        @Override
        public LiveListResult createFromParcel(Parcel source) {
            return new LiveListResult(source);
        }

        @Override
        public LiveListResult[] newArray(int size) {
            return new LiveListResult[size];
        }
    };

    /**
     * True only when review is exactly 1; the unset default 0 and any other number give false.
     */
    public boolean hasReview() {
        return review == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
