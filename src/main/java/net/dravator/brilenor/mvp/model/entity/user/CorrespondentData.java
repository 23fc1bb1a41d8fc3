/*
 * A correspondent record that Gson parses and that can be passed between Android components as a
 * Parcelable. Three fields take different JSON keys: mobile, workUnit and validationInfo.
 * writeToParcel and the Parcel constructor handle the twelve fields in one fixed order. A Parcel
 * stores no field names, so if the two orders differ, every value after the mismatch lands in the
 * wrong field.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CorrespondentData implements Parcelable {

    /**
     * Codes for the state field: 1 waiting, 2 agreed, 4 refused. The 2 and 4 match those used by
     * ApplyInstitutionParam.
     */
    public static final int STATE_WAIT   = 1;
    public static final int STATE_AGREE  = 2;
    public static final int STATE_REFUSE = 4;

    public static final Parcelable.Creator<CorrespondentData> CREATOR = new Parcelable.Creator<CorrespondentData>() {
        public CorrespondentData createFromParcel(Parcel in) {
            return new CorrespondentData(in);
        }

        public CorrespondentData[] newArray(int size) {
            return new CorrespondentData[size];
        }
    };
    public       long    id;
    public       long    userId;
    public       long    referrerId;
    public       String  userName;
    public       int     state;
    public       String  referrerName;
    public       long    gmtCreate;
    public       String  head;
    public       boolean certification;
    @SerializedName(value = "mobile")
    public       String  cardMobile;
    @SerializedName(value = "workUnit")
    public       String  wordAddress;
    @SerializedName(value = "validationInfo")
    public       String  verifyMessage;

    protected CorrespondentData(Parcel in) {
        id = in.readLong();
        userId = in.readLong();
        referrerId = in.readLong();
        userName = in.readString();
        state = in.readInt();
        referrerName = in.readString();
        gmtCreate = in.readLong();
        head = in.readString();
        // The flag travels as one byte. writeToParcel writes 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        certification = in.readByte() != 0;
        cardMobile = in.readString();
        wordAddress = in.readString();
        verifyMessage = in.readString();
    }

    public CorrespondentData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the reads in the Parcel constructor: three longs, string,
        // int, string, long, string, byte, then three strings.
        dest.writeLong(id);
        dest.writeLong(userId);
        dest.writeLong(referrerId);
        dest.writeString(userName);
        dest.writeInt(state);
        dest.writeString(referrerName);
        dest.writeLong(gmtCreate);
        dest.writeString(head);
        dest.writeByte((byte) (certification ? 1 : 0));
        dest.writeString(cardMobile);
        dest.writeString(wordAddress);
        dest.writeString(verifyMessage);
    }
}
