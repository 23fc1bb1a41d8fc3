/*
 * Plain holder for one pie-chart slice: its label text, a float weight and a text color.
 */
package net.dravator.brilenor.mvp.model.entity.rank;

/*
 * 饼状图数据类
 * */
public class ArcPieData {
    public String text;
    public float weight;
    public int textColor;
}
