/*
 * Holds the result of a URL shortening call: a numeric code, the short and long URLs and an error
 * message, all public and parcelled in declaration order.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

public class ShortUrlResult implements Parcelable {

    public ShortUrlResult() {
    }

    public static final Parcelable.Creator<ShortUrlResult> CREATOR
            = new Parcelable.Creator<ShortUrlResult>() {
        @Override
        public ShortUrlResult createFromParcel(Parcel in) {
            return new ShortUrlResult(in);
        }

        @Override
        public ShortUrlResult[] newArray(int size) {
            return new ShortUrlResult[size];
        }
    };

    public int Code;

    public String ShortUrl;

    public String LongUrl;

    public String ErrMsg;

    @Override
    public void writeToParcel(Parcel out, int i) {
        // The write order Code, ShortUrl, LongUrl, ErrMsg must equal the read order in the Parcel
        // constructor, because a Parcel stores values by position, without names.
        out.writeInt(Code);
        out.writeString(ShortUrl);
        out.writeString(LongUrl);
        out.writeString(ErrMsg);
    }

    protected ShortUrlResult(Parcel in) {
        Code = in.readInt();
        ShortUrl = in.readString();
        LongUrl = in.readString();
        ErrMsg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
