/*
 * Response for the approval report list. It adds a list of ReportData to BaseResponse and passes
 * both through a Parcel: the superclass fields first, then the list.
 */
package net.dravator.brilenor.mvp.model.entity.report;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.dravator.brilenor.mvp.model.entity.BaseResponse;

public class ApproveReportListResult extends BaseResponse implements Parcelable {

    public List<ReportData> data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass's fields are written before the list, which is why the Parcel constructor
        // calls super(in) before reading data.
        super.writeToParcel(dest, flags);
        // writeTypedList writes only the elements' contents, not their class names. Reading them
        // back therefore needs ReportData.CREATOR, as the constructor below does.
        dest.writeTypedList(this.data);
    }

    public ApproveReportListResult() {
    }

    protected ApproveReportListResult(Parcel in) {
        super(in);
        // createTypedArrayList returns null when null was written and a new list otherwise, so
        // data may be null after a round trip.
        this.data = in.createTypedArrayList(ReportData.CREATOR);
    }

    /**
     * The unqualified Creator resolves to Parcelable.Creator through the Parcelable interface this
     * class implements.
     */
    public static final Creator<ApproveReportListResult> CREATOR = new Creator<ApproveReportListResult>() {
        @Override
        public ApproveReportListResult createFromParcel(Parcel source) {
            return new ApproveReportListResult(source);
        }

        @Override
        public ApproveReportListResult[] newArray(int size) {
            return new ApproveReportListResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
