/*
 * Parcelable response envelope carrying a status flag, an error code and message, paging counters
 * and a single long data value. isSucc accepts only a status of exactly "0", and hasMore compares
 * currentpage with totalpage. Both token checks match errCode against "token_not_login".
 * writeToParcel and the parcel constructor use the same field order, with data last.
 */
package net.dravator.brilenor.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseResponseWithData implements Parcelable {

    public static final String STATUS_FLAG_SUCCESS = "0";
    public static final String STATUS_FLAG_TOKEN_INVALIDATE = "token_not_login";

    public String status;
    public String errCode;
    public String errMsg;
    public int totalcount;
    public int totalpage;
    public int currentpage;
    public int pagecount;
    /**
     * Numeric payload. In the parcel it follows pagecount as the final long, so it must be written
     * and read last.
     */
    public long data;

    public BaseResponseWithData() {
    }

    public boolean isSucc() {
        return status != null && status.equals(STATUS_FLAG_SUCCESS);
    }

    public boolean hasMore() {
        // Example: page 1 of 3 gives true, while 3 of 3 gives false. Defaults of 0 and 0 also give
        // false.
        return this.currentpage < this.totalpage;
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
        dest.writeLong(this.data);
    }

    /**
     * Mirrors writeToParcel field by field: three strings, four ints, then one long. A change to
     * either side must be matched on the other.
     */
    protected BaseResponseWithData(Parcel in) {
        this.status = in.readString();
        this.errCode = in.readString();
        this.errMsg = in.readString();
        this.totalcount = in.readInt();
        this.totalpage = in.readInt();
        this.currentpage = in.readInt();
        this.pagecount = in.readInt();
        this.data = in.readLong();
    }

    public static final Parcelable.Creator<BaseResponseWithData> CREATOR = new Parcelable.Creator<BaseResponseWithData>() {
        @Override
        public BaseResponseWithData createFromParcel(Parcel source) {
            return new BaseResponseWithData(source);
        }

        @Override
        public BaseResponseWithData[] newArray(int size) {
            return new BaseResponseWithData[size];
        }
    };

    public static String getStatusFlagSuccess() {
        return STATUS_FLAG_SUCCESS;
    }
}
