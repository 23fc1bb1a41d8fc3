/*
 * Startup data parsed by Gson: an int showThirdLogin value and a list of strings taken from the
 * JSON key adInfo. Both go into a Parcel as an int followed by a string list, and are read back in
 * that same order.
 */
package net.dravator.brilenor.mvp.model.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuidePageData implements Parcelable {

    public static final Parcelable.Creator<GuidePageData> CREATOR = new Parcelable.Creator<GuidePageData>() {
        public GuidePageData createFromParcel(Parcel in) {
            return new GuidePageData(in);
        }

        public GuidePageData[] newArray(int size) {
            return new GuidePageData[size];
        }
    };
    public        int          showThirdLogin;
    @SerializedName(value = "adInfo")
    public        List<String> guidePageList;

    public GuidePageData() {
    }

    protected GuidePageData(Parcel in) {
        showThirdLogin = in.readInt();
        // createStringArrayList builds a new ArrayList from what writeStringList wrote. A list
        // that was null when written reads back as null.
        guidePageList = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(showThirdLogin);
        dest.writeStringList(guidePageList);
    }
}
