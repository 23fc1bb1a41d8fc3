package net.dravator.treeview.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @category 树形结构的简单数据结构
 *
 *
 */
public class SimpleTreeData extends TreeNode implements Parcelable {
    int depth = 0;
    String nodeId;
    String nodeName;
    String logo;



    /**
     * Read order must match writeToParcel: name, id, depth, logo.
     */
    protected SimpleTreeData(Parcel in) {
        this.nodeName = in.readString();
        this.nodeId = in.readString();
        this.depth = in.readInt();
        this.logo = in.readString();
    }

    /**
     * logo is left null here until setLogo is called.
     */
    public SimpleTreeData(String nodeId, String nodeName, int depth) {
        this.nodeName = nodeName;
        this.nodeId = nodeId;
        this.depth = depth;
    }

    /**
     * 返回节点名称
     *
     * @return
     */
    @Override
    public String getNodeName() {
        return nodeName;
    }

    /**
     * 返回节点Id
     *
     * @return
     */
    @Override
    public String getNodeId() {
        return nodeId;
    }

    /**
     * 返回节点图标地址
     *
     * @return
     */
    @Override
    public String getLogo() {
        return logo;
    }

    /**
     * 获得节点深度
     *
     * @return
     */
    @Override
    public int getDataDeepth() {
        return this.depth;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }


    public String getName() {
        return nodeName;
    }

    public void setName(String name) {
        this.nodeName = name;
    }

    public String getId() {
        return this.nodeId;
    }

    public void setId(String id) {
        this.nodeId = id;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    /***********
     *       实现Parcelable
     ***********/
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(nodeName);
        out.writeString(nodeId);
        out.writeInt(depth);
        out.writeString(logo);
    }

    /**
     * Raw Creator type; createFromParcel and newArray forward to the typed helpers.
     */
    public static final Creator<SimpleTreeData> CREATOR = new Creator() {
        public SimpleTreeData readFromParcel(Parcel in) {
            return new SimpleTreeData(in);
        }

        public SimpleTreeData[] newArrayOf(int size) {
            return new SimpleTreeData[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return newArrayOf(i);
        }
    };


    @Override
    public boolean equals(Object o) {
        // Two nodes count as equal when either the id or the name matches, as tag-mode nodes carry
        // "user id/tag name" ids and preset executors a placeholder name; a non-SimpleTreeData
        // argument or null is never equal.
        if (!(o instanceof SimpleTreeData)) return false;
        SimpleTreeData other = (SimpleTreeData) o;
        return this.nodeId.equals(other.nodeId) || this.nodeName.equals(other.nodeName);
    }

    @Override
    public int hashCode() {

        // Nodes equal by only the id or only the name must hash alike, so every node gets the same
        // hash; hash-based collections stay correct, only slower.
        return 0;
    }


}
