/*
 * Wraps a single card mobile string so it can travel either in an Android Parcel or through Java
 * serialization. CREATOR rebuilds instances through the Parcel constructor.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CardMobileParam implements Parcelable, Serializable {


    public String cardMobile;


    public CardMobileParam() {
        super();
    }

    /**
     * Reads back the one string that writeToParcel writes, so a field added to this class must be
     * added to both methods.
     */
    protected CardMobileParam(Parcel in) {
        cardMobile = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardMobile);
    }

    public static final Creator<CardMobileParam> CREATOR = new Creator<CardMobileParam>() {
        @Override
        public CardMobileParam createFromParcel(Parcel in) {
            return new CardMobileParam(in);
        }

        @Override
        public CardMobileParam[] newArray(int size) {
            return new CardMobileParam[size];
        }
    };
}
