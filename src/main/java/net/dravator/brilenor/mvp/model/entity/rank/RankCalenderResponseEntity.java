/*
 * Ranking response that adds one string to the fields of ResponseEntity. Gson fills that string
 * from the JSON key "remark". It crosses process and screen boundaries as a Parcelable, with the
 * superclass's fields first and then this one. The writer, the Parcel constructor and CREATOR must
 * all keep that layout.
 */
package net.dravator.brilenor.mvp.model.entity.rank;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import net.dravator.brilenor.mvp.model.entity.ResponseEntity;

public class RankCalenderResponseEntity<T> extends ResponseEntity<T> {
    /*
     * 日历排名及表彰备注
     * */
    @SerializedName(value = "remark")
    public String updateTime;

    /**
     * The superclass writes its own fields first and updateTime is appended last, so the Parcel
     * constructor must call super(in) before reading the string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.updateTime);
    }

    public RankCalenderResponseEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. If a field is added to either side without
     * the other, every later read is shifted.
     */
    protected RankCalenderResponseEntity(Parcel in) {
        super(in);
        this.updateTime = in.readString();
    }

    /**
     * CREATOR uses the raw type, so an entity rebuilt from a parcel carries no compile-time
     * element type for T.
     */
    public static final Parcelable.Creator<RankCalenderResponseEntity> CREATOR = new Parcelable.Creator<RankCalenderResponseEntity>() {
        @Override
        public RankCalenderResponseEntity createFromParcel(Parcel source) {
            return new RankCalenderResponseEntity(source);
        }

        @Override
        public RankCalenderResponseEntity[] newArray(int size) {
            return new RankCalenderResponseEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
