/*
 * Plain holder for a company's watermark and default logo settings, whose int flags use the values
 * noted beside them.
 */
package net.dravator.brilenor.mvp.model.entity.sysconfig;

public class WaterMarkData {
    public long companyId;
    public int defaultWaterPosition;
    public int isShowDefaultWater;//是否显示系统LOGO
    public int isShowWater;//是否显示公司水印 1:显示 0:不显示
    public int position;
    public String watermark;//LOGO地址
    public String defaultWatermark;//默认水印背景
}
