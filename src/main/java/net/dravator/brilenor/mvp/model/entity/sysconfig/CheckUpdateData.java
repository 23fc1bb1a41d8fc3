/*
 * Describes an app update offer: how urgent it is, where to download it, release notes, the new
 * version and a per-model bitrate list. updateType drives the two checks. writeToParcel and the
 * Parcel constructor share one field order that must stay in step.
 */
package net.dravator.brilenor.mvp.model.entity.sysconfig;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CheckUpdateData implements Parcelable {

    /**
     * Values for updateType. Any number other than these three makes both checks return false.
     */
    public static final int UPDATE_TYPE_NOUPDATE = 0;
    public static final int UPDATE_TYPE_FORCE = 1;
    public static final int UPDATE_TYPE_CHOICE = 2;

    public String topic;
    public int updateType;
    public String downloadUrl;
    public String interfaceUrl;
    public int terminalType;
    public String content;
    public String releaseTime;
    public String newVersion;
    public int state;
    public String gmtCreate;
    public List<ModelBitrate> modelBitrateList;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topic);
        dest.writeInt(this.updateType);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.interfaceUrl);
        dest.writeInt(this.terminalType);
        dest.writeString(this.content);
        dest.writeString(this.releaseTime);
        dest.writeString(this.newVersion);
        dest.writeInt(this.state);
        dest.writeString(this.gmtCreate);
        dest.writeTypedList(this.modelBitrateList);
    }

    public CheckUpdateData() {
    }

    public boolean isNoUpdate() {
        // Turning the int into a String and parsing it back gives the same int, so this amounts to
        // updateType == 0 and cannot throw.
        return UPDATE_TYPE_NOUPDATE == Integer.valueOf(String.valueOf(updateType));
    }


    public boolean isForceUpdate() {
        // True only when updateType is 1. An optional update (2) makes this and isNoUpdate both
        // return false.
        return UPDATE_TYPE_FORCE == Integer.valueOf(String.valueOf(updateType));
    }

    protected CheckUpdateData(Parcel in) {
        this.topic = in.readString();
        this.updateType = in.readInt();
        this.downloadUrl = in.readString();
        this.interfaceUrl = in.readString();
        this.terminalType = in.readInt();
        this.content = in.readString();
        this.releaseTime = in.readString();
        this.newVersion = in.readString();
        this.state = in.readInt();
        this.gmtCreate = in.readString();
        // Each element is rebuilt through ModelBitrate.CREATOR. A list written as null reads back
        // as null.
        this.modelBitrateList = in.createTypedArrayList(ModelBitrate.CREATOR);
    }

    public static final Creator<CheckUpdateData> CREATOR = new Creator<CheckUpdateData>() {
        @Override
        public CheckUpdateData createFromParcel(Parcel source) {
            return new CheckUpdateData(source);
        }

        @Override
        public CheckUpdateData[] newArray(int size) {
            return new CheckUpdateData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}
