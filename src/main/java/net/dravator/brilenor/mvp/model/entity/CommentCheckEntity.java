/*
 * Parcelable result holding an int data value plus a status, an error code and a message. isSucc
 * reports success only when status equals "0". Instances are rebuilt from a Parcel through
 * CREATOR, and the protected Parcel constructor is the only constructor declared.
 */
package net.dravator.brilenor.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentCheckEntity implements Parcelable {


    public static final String STATUS_FLAG_SUCCESS = "0";

    public int data;
    public String status;
    public String errCode;
    public String errMsg;

    public boolean isSucc() {
        // A null status returns false rather than throwing.
        return status != null && status.equals(STATUS_FLAG_SUCCESS);
    }

    protected CommentCheckEntity(Parcel in) {
        // Reads data first, then errCode, errMsg and status. writeToParcel must keep exactly this
        // sequence.
        this.data = in.readInt();
        this.errCode = in.readString();
        this.errMsg = in.readString();
        this.status = in.readString();
    }

    public static final Parcelable.Creator<CommentCheckEntity> CREATOR = new Parcelable.Creator<CommentCheckEntity>() {
        @Override
        public CommentCheckEntity createFromParcel(Parcel source) {
            return new CommentCheckEntity(source);
        }

        @Override
        public CommentCheckEntity[] newArray(int size) {
            return new CommentCheckEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads
        dest.writeInt(this.data);
        dest.writeString(this.errCode);
        dest.writeString(this.errMsg);
        dest.writeString(this.status);
    }
}
