/*
 * Abstract base for tree-view entries: it keeps each node's expand state, a selection flag and an
 * optional child list, while subclasses supply the name, id, logo and depth.
 */
package net.dravator.treeview.entity;

import java.util.List;

/**
 * 树形控件使用的基本结构类
 */
public abstract class TreeNode {
    /**
     * Starts collapsed; the expected values come from TreeNodeConstants.
     */
    public int branchState = TreeNodeConstants.BRANCH_COLLAPSED;
    public boolean isSelect;
    /**
     * Stored as given and may stay null.
     */
    List<? extends TreeNode> mChilds;

    public TreeNode() {
    }

    public int getBranchState() {
        return branchState;
    }

    public void setBranchState(int branchState) {
        this.branchState = branchState;
    }


    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public List<? extends TreeNode> getChilds() {
        return mChilds;
    }

    public void setChilds(List<? extends TreeNode> mChilds) {
        this.mChilds = mChilds;
    }

    //是否有子节点
    public boolean isHasChilds() {
        // A null list and an empty list both count as having no children.
        return mChilds != null && mChilds.size() > 0;
    }

    public abstract String getNodeName();

    public abstract String getNodeId();

    /**
     * 作为节点的Logo可能是某一个图片的地址
     *
     * @return
     */
    public abstract String getLogo();

    /**
     * 节点深度（TreeView 呈现的树的深度）,以0开始
     *
     * @return
     */
    public abstract int getDataDeepth();
}
