/*
 * Request body that carries a single calendar type for a ranking query. Gson writes calendarType
 * under the JSON key "type", and the three constants give the values the code names: general, week
 * and month calendars.
 */
package net.dravator.brilenor.mvp.model.entity.rank;

import com.google.gson.annotations.SerializedName;

/*
 * 排行榜日历类型请求体类
 * */
public class RankCalendarParam {

    /*
     * 日历类型：1日历 2周日历 3月日历
     * */
    public static final int CALENDAR_GENERAL = 1;
    public static final int CALENDAR_WEEK = 2;
    public static final int CALENDAR_MOON = 3;
    @SerializedName(value = "type")
    public int calendarType;

    /**
     * Stores the value without checking it, so any int is accepted, not only the three constants
     * above.
     */
    public RankCalendarParam(int calendarType) {
        this.calendarType = calendarType;
    }
}
