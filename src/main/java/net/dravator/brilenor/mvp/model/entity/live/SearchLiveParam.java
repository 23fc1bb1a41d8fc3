/*
 * Adds a keyword, a type code and a province to the inherited paging fields. Every setter stores
 * its value unchecked, so key and province stay null and type stays 0 until they are set.
 */
package net.dravator.brilenor.mvp.model.entity.live;

import net.dravator.brilenor.mvp.model.entity.BaseListParam;

/**
 * Keyword search over lives (type 1) or reports (type 2), optionally within a province.
 */
public class SearchLiveParam extends BaseListParam {

    /**
     * No trimming or emptiness check is done here.
     */
    private String key;
    private int type;
    private String province;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
