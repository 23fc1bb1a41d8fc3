/*
 * Response to an SMS request: the BaseResponse fields plus a data string, parcelled by extending
 * the base class's Parcel handling.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;

public class SendSmsResult extends BaseResponse {

    public SendSmsResult() {
    }

    public static final Parcelable.Creator<SendSmsResult> CREATOR
            = new Parcelable.Creator<SendSmsResult>() {
        @Override
        public SendSmsResult createFromParcel(Parcel in) {
            return new SendSmsResult(in);
        }

        @Override
        public SendSmsResult[] newArray(int size) {
            return new SendSmsResult[size];
        }
    };

    public String data;

    @Override
    public void writeToParcel(Parcel out, int i) {
        // The superclass writes its fields first, and the Parcel constructor calls super(in)
        // before reading data, which keeps both sides aligned.
        super.writeToParcel(out, i);
        out.writeString(data);
    }

    protected SendSmsResult(Parcel in) {
        super(in);
        data = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
