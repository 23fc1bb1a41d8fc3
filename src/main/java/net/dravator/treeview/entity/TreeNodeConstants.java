/*
 * Integer codes for a node's branch state (collapsed 0, expanded 1) and selection (none 0, all 1).
 */
package net.dravator.treeview.entity;

public interface TreeNodeConstants {

    /**
     * 节点收起状态
     */
    int BRANCH_COLLAPSED = 0;

    /**
     * 节点展开状态
     */
    int BRANCH_EXPANDED = 1;

    /**
     * 节点没有被选择
     */
    int SELECT_NONE = 0;

    /**
     * 节点被选择
     */
    int SELECT_ALL = 1;

}
