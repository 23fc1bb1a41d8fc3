/*
 * Paged list query that adds a report type and a search keyword to the SimpleListParam fields,
 * both set through accessors.
 */
package net.dravator.brilenor.mvp.model.entity.live;

import com.google.gson.annotations.SerializedName;

import net.dravator.brilenor.mvp.model.entity.SimpleListParam;

public class HomeOrgParam extends SimpleListParam{
    /**
     * The three values reportType can take: 1, 2 and 3.
     */
    public static final int MINE_REPORT = 1;
    public static final int ALL_REPORT = 2;
    public static final int LONG_REPORT = 3;

    /**
     * Gson reads and writes this field under the key "type", so renaming the Java field does not
     * change the JSON.
     */
    @SerializedName(value = "type")
    private int reportType;
    private String keyWord;

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
