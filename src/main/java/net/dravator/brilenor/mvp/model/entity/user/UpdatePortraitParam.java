/*
 * Request carrying one portrait string for a portrait update. It is Parcelable so it can travel in
 * intents and bundles.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdatePortraitParam implements Parcelable {

    public String portrait;

    public UpdatePortraitParam() {
    }

    /**
     * Stores the given portrait as is; the no-argument constructor leaves it null.
     */
    public UpdatePortraitParam(String portrait) {
        this.portrait = portrait;
    }

    public static final Parcelable.Creator<UpdatePortraitParam> CREATOR
            = new Parcelable.Creator<UpdatePortraitParam>() {
        @Override
        public UpdatePortraitParam createFromParcel(Parcel in) {
            return new UpdatePortraitParam(in);
        }

        @Override
        public UpdatePortraitParam[] newArray(int size) {
            return new UpdatePortraitParam[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int i) {
        // The single field is written and read as one string, so null survives a round trip as
        // null.
        out.writeString(portrait);
    }

    protected UpdatePortraitParam(Parcel in) {
        portrait = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
