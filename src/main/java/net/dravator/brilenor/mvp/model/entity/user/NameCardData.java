/*
 * A business card record: two ids plus name, mobile, portrait, work unit, position, home page URL
 * and a marked string, all carried through a Parcel. writeToParcel writes the two longs first and
 * then the seven strings. The Parcel constructor must read them in exactly this order, so any new
 * field goes at the same position in both methods.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

public class NameCardData implements Parcelable {

    public static final Parcelable.Creator<NameCardData> CREATOR = new Parcelable.Creator<NameCardData>() {
        public NameCardData createFromParcel(Parcel in) {
            return new NameCardData(in);
        }

        public NameCardData[] newArray(int size) {
            return new NameCardData[size];
        }
    };

    public long   id;
    public long   userId;
    public String name;
    public String mobile;
    public String portrait;
    public String workUnit;
    public String position;
    public String userHomeUrl;
    public String marked;

    public NameCardData() {
    }

    protected NameCardData(Parcel in) {
        // id and userId are both longs, so swapping their order on one side raises no error but
        // silently exchanges the two values.
        id = in.readLong();
        userId = in.readLong();
        name = in.readString();
        mobile = in.readString();
        portrait = in.readString();
        workUnit = in.readString();
        position = in.readString();
        userHomeUrl = in.readString();
        marked = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the reads in the Parcel constructor one for one: the two longs, then the strings
        // from name through marked.
        dest.writeLong(id);
        dest.writeLong(userId);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(portrait);
        dest.writeString(workUnit);
        dest.writeString(position);
        dest.writeString(userHomeUrl);
        dest.writeString(marked);
    }
}
