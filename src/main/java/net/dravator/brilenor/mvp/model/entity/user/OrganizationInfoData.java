/*
 * Organisation info made of six strings: iOS and Android download links, a logo, a download title
 * and description, and an impression image. writeToParcel and the Parcel constructor handle the
 * six strings in the same order. Because all six are strings, reordering just one side swaps
 * values with no error.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

public class OrganizationInfoData implements Parcelable {

    public static final Parcelable.Creator<OrganizationInfoData> CREATOR = new Parcelable.Creator<OrganizationInfoData>() {
        public OrganizationInfoData createFromParcel(Parcel in) {
            return new OrganizationInfoData(in);
        }

        public OrganizationInfoData[] newArray(int size) {
            return new OrganizationInfoData[size];
        }
    };

    public String iosDownload;
    public String androidDownload;
    public String logo;
    public String downloadTitle;
    public String downloadDesc;
    public String impressionImg;

    public OrganizationInfoData() {
    }

    /**
     * Must read in the order writeToParcel writes: iosDownload, androidDownload, logo,
     * downloadTitle, downloadDesc, impressionImg.
     */
    protected OrganizationInfoData(Parcel in) {
        iosDownload = in.readString();
        androidDownload = in.readString();
        logo = in.readString();
        downloadTitle = in.readString();
        downloadDesc = in.readString();
        impressionImg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iosDownload);
        dest.writeString(androidDownload);
        dest.writeString(logo);
        dest.writeString(downloadTitle);
        dest.writeString(downloadDesc);
        dest.writeString(impressionImg);
    }
}
