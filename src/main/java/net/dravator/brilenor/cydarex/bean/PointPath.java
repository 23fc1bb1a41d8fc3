/*
 * Placement values, four margins and two centering flags, with Lombok generating accessors,
 * equals, hashCode and toString.
 */
package net.dravator.brilenor.cydarex.bean;

import lombok.Data;

@Data
public class PointPath {
    public float marginTop = 0;
    public float marginBottom = 0;
    public float marginLeft = 0;
    public float marginRight = 0;
    public boolean centerHorizontal = false;
    public boolean centerVertical = false;

    /**
     * Copies field by field; every field is primitive, so later changes to either object never
     * affect the other.
     */
    public PointPath copy(){
        PointPath pointPath = new PointPath();
        pointPath.marginTop = this.marginTop;
        pointPath.marginBottom = this.marginBottom;
        pointPath.marginLeft = this.marginLeft;
        pointPath.marginRight = this.marginRight;
        pointPath.centerHorizontal = this.centerHorizontal;
        pointPath.centerVertical = this.centerVertical;
        return pointPath;
    }
}
