/*
 * Response wrapper that adds a question id and a list of PushData to BaseResponse, parcelled after
 * the base fields.
 */
package net.dravator.brilenor.mvp.model.entity.notify;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;

public class UnreadAnswerCountResult extends BaseResponse {
    public long questionId;
    public ArrayList<PushData> notifyList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The list is written before questionId even though it is declared after it; the Parcel
        // constructor reads in this written order.
        dest.writeTypedList(this.notifyList);
        dest.writeLong(this.questionId);
    }

    public UnreadAnswerCountResult() {
    }

    protected UnreadAnswerCountResult(Parcel in) {
        // super(in) must read the base fields first, matching super.writeToParcel, before the list
        // and the id.
        super(in);
        this.notifyList = in.createTypedArrayList(PushData.CREATOR);
        this.questionId = in.readLong();
    }

    public static final Parcelable.Creator<UnreadAnswerCountResult> CREATOR = new Parcelable.Creator<UnreadAnswerCountResult>() {
        @Override
        public UnreadAnswerCountResult createFromParcel(Parcel source) {
            return new UnreadAnswerCountResult(source);
        }

        @Override
        public UnreadAnswerCountResult[] newArray(int size) {
            return new UnreadAnswerCountResult[size];
        }
    };
}
