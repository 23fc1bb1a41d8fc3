/*
 * Carries a list of strings behind the base response fields across Android Parcels. writeToParcel
 * puts the base fields first and the strings after them, and the Parcel constructor reads them
 * back in that same sequence.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import android.os.Parcel;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;

public class ReportNotPassOptions extends BaseResponse {

    public List<String> data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list goes in as a null marker, and an empty list goes in as length zero.
        dest.writeStringList(this.data);
    }

    public ReportNotPassOptions() {
    }

    protected ReportNotPassOptions(Parcel in) {
        super(in);
        // Gives back null for a null list and an empty list for length zero, so callers must
        // handle both.
        this.data = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReportNotPassOptions> CREATOR = new Creator<ReportNotPassOptions>() {
        @Override
        public ReportNotPassOptions createFromParcel(Parcel source) {
            return new ReportNotPassOptions(source);
        }

        @Override
        public ReportNotPassOptions[] newArray(int size) {
            return new ReportNotPassOptions[size];
        }
    };
}
