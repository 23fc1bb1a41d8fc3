/*
 * Request for sending an SMS code, holding the phone, a type code, an app id and an ISO code. It
 * is Parcelable so it can cross component boundaries.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

public class SendSmsParam implements Parcelable {


    public String phone;

    public int type;

    public String appId;

    public String isoCode;

    public SendSmsParam() {
    }

    public static final Parcelable.Creator<SendSmsParam> CREATOR
            = new Parcelable.Creator<SendSmsParam>() {
        @Override
        public SendSmsParam createFromParcel(Parcel in) {
            return new SendSmsParam(in);
        }

        @Override
        public SendSmsParam[] newArray(int size) {
            return new SendSmsParam[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int i) {
        // Fields go out as string, int, string, string. The Parcel constructor reads them in this
        // same order, and reordering either side shifts every later value.
        out.writeString(phone);
        out.writeInt(type);
        out.writeString(appId);
        out.writeString(isoCode);
    }

    protected SendSmsParam(Parcel in) {
        phone = in.readString();
        type = in.readInt();
        appId = in.readString();
        isoCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
