/*
 * Holds string credentials, two bucket names and an OSS endpoint, and moves them between
 * components as a Parcelable. writeToParcel and the Parcel constructor handle all eight fields as
 * strings in declaration order.
 */
package net.dravator.brilenor.mvp.model.entity.sysconfig;

import android.os.Parcel;
import android.os.Parcelable;

public class AliyunKeyData implements Parcelable {

    public String id;
    public String key;
    public String secret;
    public String ossKey;
    public String ossSecret;
    public String liveOssBucketName;
    public String portraitOssBucketName;
    public String endpoint; // oss 服务的 endpoint

    public AliyunKeyData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written as a null marker and read back as null.
        dest.writeString(this.id);
        dest.writeString(this.key);
        dest.writeString(this.secret);
        dest.writeString(this.ossKey);
        dest.writeString(this.ossSecret);
        dest.writeString(this.liveOssBucketName);
        dest.writeString(this.portraitOssBucketName);
        dest.writeString(this.endpoint);
    }

    /**
     * Reads the eight strings in the same sequence writeToParcel wrote them. Because every field
     * is a String, a swapped pair would not throw; the values would silently land in the wrong
     * fields.
     */
    protected AliyunKeyData(Parcel in) {
        this.id = in.readString();
        this.key = in.readString();
        this.secret = in.readString();
        this.ossKey = in.readString();
        this.ossSecret = in.readString();
        this.liveOssBucketName = in.readString();
        this.portraitOssBucketName = in.readString();
        this.endpoint = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild instances, and AliyunKeyResult's reader depends
     * on it as well.
     */
    public static final Creator<AliyunKeyData> CREATOR = new Creator<AliyunKeyData>() {
        @Override
        public AliyunKeyData createFromParcel(Parcel source) {
            return new AliyunKeyData(source);
        }

        @Override
        public AliyunKeyData[] newArray(int size) {
            return new AliyunKeyData[size];
        }
    };
}
