/*
 * Holds an organisation id and a referrer as strings and is parceled in that order, id first. Both
 * fields default to empty strings, so the no-argument and one-argument constructors never leave
 * them null.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

public class OrgParam implements Parcelable {

    public String orgId    = "";
    public String referrer = "";

    public OrgParam() {
    }

    /**
     * Replaces both empty defaults with the written values, which can be null if a caller set a
     * field to null.
     */
    protected OrgParam(Parcel in) {
        this.orgId = in.readString();
        this.referrer = in.readString();
    }

    /**
     * Leaves referrer at its empty default.
     */
    public OrgParam(String orgId) {
        this.orgId = orgId;
    }

    public OrgParam(String orgId, String referrer) {
        this.orgId = orgId;
        this.referrer = referrer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orgId);
        dest.writeString(this.referrer);
    }

    public static final Creator<OrgParam> CREATOR = new Creator<OrgParam>() {
        @Override
        public OrgParam createFromParcel(Parcel source) {
            return new OrgParam(source);
        }

        @Override
        public OrgParam[] newArray(int size) {
            return new OrgParam[size];
        }
    };
}
