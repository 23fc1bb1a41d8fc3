/*
 * Parcelable response envelope that holds a status flag, an error code and message, and paging
 * counters. isSucc treats only a status of exactly "0" as success, and hasMore compares the
 * current page with the total. Both token checks match errCode against "token_not_login". The
 * parcel constructor reads the fields in the same order that writeToParcel writes them.
 */
package net.dravator.brilenor.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseResponse implements Parcelable {

    public static final String STATUS_FLAG_SUCCESS = "0";
    public static final String STATUS_FLAG_TOKEN_INVALIDATE = "token_not_login";

    public String status;
    public String errCode;
    public String errMsg;
    public int totalcount;
    public int totalpage;
    public int currentpage;
    public int pagecount;

    public BaseResponse() {
    }

    public boolean isSucc() {
        // A null status, or any value other than "0" such as "1", gives false instead of throwing.
        return status != null && status.equals(STATUS_FLAG_SUCCESS);
    }

    public boolean hasMore() {
        // Example: currentpage 2 with totalpage 5 gives true, while 5 of 5 gives false. With both
        // left at 0 the result is also false.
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
    }
    /**
     * Any field added to writeToParcel must be read here at the same position, or every value
     * after it shifts.
     */
    protected BaseResponse(Parcel in) {
        this.status = in.readString();
        this.errCode = in.readString();
        this.errMsg = in.readString();
        this.totalcount = in.readInt();
        this.totalpage = in.readInt();
        this.currentpage = in.readInt();
        this.pagecount = in.readInt();
    }
    public static final Parcelable.Creator<BaseResponse> CREATOR = new Parcelable.Creator<BaseResponse>() {
        @Override
        public BaseResponse createFromParcel(Parcel source) {
            return new BaseResponse(source);
        }

        @Override
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    };

    public static String getStatusFlagSuccess() {
        return STATUS_FLAG_SUCCESS;
    }
}
