/*
 * Holds one image's URL and pixel size, and classifies its shape by aspect ratio using integer
 * cross-multiplication instead of division.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportImgData implements Parcelable {
    public String url;
    public int h;
    public int w;


    /**
     * 是否是竖长图，高宽比大于等于32:9
     */
    public boolean isVerticalLongImg() {
        // With width 90 and height 320, 32*90 = 2880 and 9*320 = 2880, so the image counts as
        // vertical long. A zero width or height returns false.
        if (0 != w && 0 != h) {
            return 32 * w <= 9 * h ? true : false;
        }
        return false;
    }

    /**
     * 是否是竖图，宽高比小于等于9:16
     */
    public boolean isVerticalImg() {
        if (0 != w && 0 != h) {
            // Width 900 by height 1600 gives 14400 on both sides and passes. Every positive-width
            // image that passes the long check also passes this one, so the order in which the
            // checks are called decides which label applies.
            return 16 * w <= 9 * h ? true : false;
        }
        return false;
    }

    /**
     * 是否是横长图，宽高比大于等于2:1
     */
    public boolean isHorizontalImg() {
        if (0 != w && 0 != h) {
            // For example, 200 by 100 passes because 200 >= 2*100.
            return w >= 2 * h ? true : false;
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {


        // The reader must take url, h and w in this same order.
        dest.writeString(url);
        dest.writeInt(h);
        dest.writeInt(w);


    }

    public ReportImgData() {
    }

    protected ReportImgData(Parcel in) {

        url = in.readString();
        h = in.readInt();
        w = in.readInt();
    }

    public static final Creator<ReportImgData> CREATOR = new Creator<ReportImgData>() {
        @Override
        public ReportImgData createFromParcel(Parcel in) {
            return new ReportImgData(in);
        }

        @Override
        public ReportImgData[] newArray(int size) {
            return new ReportImgData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
