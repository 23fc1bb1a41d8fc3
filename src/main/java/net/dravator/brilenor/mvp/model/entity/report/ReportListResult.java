/*
 * Wraps a list of ReportData behind the base response fields and carries it through Android
 * Parcels, with the base fields written and read first and the list after them.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import android.os.Parcel;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;

public class ReportListResult extends BaseResponse {

    public List<ReportData> data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as a null marker, so reading it back gives null rather than an
        // empty list.
        dest.writeTypedList(this.data);
    }

    public ReportListResult() {
    }

    protected ReportListResult(Parcel in) {
        super(in);
        // This must follow super(in) because the base fields sit ahead of the list in the Parcel.
        this.data = in.createTypedArrayList(ReportData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReportListResult> CREATOR = new Creator<ReportListResult>() {
        @Override
        public ReportListResult createFromParcel(Parcel source) {
            return new ReportListResult(source);
        }

        @Override
        public ReportListResult[] newArray(int size) {
            return new ReportListResult[size];
        }
    };
}
