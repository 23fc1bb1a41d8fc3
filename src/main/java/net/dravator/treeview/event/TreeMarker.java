package net.dravator.treeview.event;

/**
 * 树形控件的标记接口
 */
public interface TreeMarker {
}
