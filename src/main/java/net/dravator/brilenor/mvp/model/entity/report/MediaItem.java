/*
 * Parcelable holder of one file name. writeToParcel and the Parcel constructor each handle that
 * single string, so any new field must be added to both in the same position.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file uploaded with a long article, sent by its uploaded file name.
 */
public class MediaItem implements Parcelable {

    public String fileName;

    public MediaItem() {
    }

    protected MediaItem(Parcel in) {
        // A null fileName survives the round trip, because writeString and readString both carry
        // null.
        fileName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
