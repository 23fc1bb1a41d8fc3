/*
 * Request body for a ranking share. It carries a company id, the calendar type and the ranking
 * category, and Gson sends the category under the key "produceType".
 */
package net.dravator.brilenor.mvp.model.entity.rank;

import com.google.gson.annotations.SerializedName;

public class RankShareParam {
    public long companyId;
    /*
     * 日历类型
     * */
    public int type;
    /*
     * 榜单分类
     * */
    @SerializedName(value = "produceType")
    public int rankType;

    /**
     * Arguments go in the order company id, calendar type, ranking category, and each is stored
     * without checks.
     */
    public RankShareParam(long companyId, int type, int rankType) {
        this.companyId = companyId;
        this.type = type;
        this.rankType = rankType;
    }
}
