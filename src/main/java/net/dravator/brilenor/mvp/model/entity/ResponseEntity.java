/*
 * Generic Parcelable envelope for server replies. It holds a status, an error code and message,
 * paging counters, article and live counts, and a typed data payload. isSucc accepts only status
 * "0", and the token checks match errCode against "token_not_login". Only the scalar fields pass
 * through a parcel; data is neither written nor read, so an entity rebuilt from a parcel has null
 * data.
 */
package net.dravator.brilenor.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseEntity<T> implements Parcelable {

    public static final String STATUS_FLAG_SUCCESS = "0";
    public static final String STATUS_FLAG_TOKEN_INVALIDATE = "token_not_login";

    public String status;
    public String errCode;
    public String errMsg;
    public int totalcount;
    public int totalpage;
    public int currentpage;
    /**
     * Default page size that ListResponseEntity.hasMore compares the returned item count against.
     * The parcel constructor overwrites it with the stored value.
     */
    public int pagecount = 20;
    public int articleCount;
    public int liveCount;
    public T data;

    public ResponseEntity() {
    }

    public boolean isSucc() {
        return status != null && status.equals(STATUS_FLAG_SUCCESS);
    }


    public boolean isTokenValidate() {
        return errCode != null && errCode.equals(STATUS_FLAG_TOKEN_INVALIDATE);
    }


    public boolean isTokenInValidate() {
        return errCode != null && errCode.equals(STATUS_FLAG_TOKEN_INVALIDATE);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.errCode);
        dest.writeString(this.errMsg);
        dest.writeInt(this.totalcount);
        dest.writeInt(this.totalpage);
        dest.writeInt(this.currentpage);
        dest.writeInt(this.pagecount);
        dest.writeInt(this.articleCount);
        dest.writeInt(this.liveCount);
    }

    /**
     * Reads in the same order that writeToParcel writes, ending with articleCount and then
     * liveCount.
     */
    protected ResponseEntity(Parcel in) {
        this.status = in.readString();
        this.errCode = in.readString();
        this.errMsg = in.readString();
        this.totalcount = in.readInt();
        this.totalpage = in.readInt();
        this.currentpage = in.readInt();
        this.pagecount = in.readInt();
        this.articleCount = in.readInt();
        this.liveCount = in.readInt();
    }

    /**
     * This creator reads a ResponseEntity from the Parcel.
     */
    public static final Parcelable.Creator<ResponseEntity> CREATOR = new Parcelable.Creator<ResponseEntity>() {
        @Override
        public ResponseEntity createFromParcel(Parcel source) {
            return new ResponseEntity(source);
        }

        @Override
        public ResponseEntity[] newArray(int size) {
            return new ResponseEntity[size];
        }
    };

    public static String getStatusFlagSuccess() {
        return STATUS_FLAG_SUCCESS;
    }
}
