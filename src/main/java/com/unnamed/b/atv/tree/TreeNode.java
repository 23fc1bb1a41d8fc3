/*
 * Holds a tree of value-carrying nodes with parent links, per-parent child indexes, and flags for
 * selection, expansion and visibility, plus the click listener, filter and view holder attached to
 * each node. Children get their indexes from a per-parent counter, and removal, the first and last
 * checks, and paths all compare those indexes rather than object identity. NodeViewHolder builds a
 * node's view lazily, wrapping the content from createNodeView in a TreeNodeWrapperView made with
 * the node's level.
 */
package com.unnamed.b.atv.tree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.unnamed.b.atv.R;
import com.unnamed.b.atv.view.TreeNodeWrapperView;
import com.unnamed.b.atv.view.TreeView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 节点结构树，对Child的增减删查
 * 所有的操作均管理Child,如childIndex、child存储列表
 */
public class TreeNode {
    /**
     * getPath writes the same ":" as a literal.
     */
    public static final String PATH_SEPARATOR = ":";
    private TreeNode parent;
    private boolean selected;
    private boolean expanded;
    private boolean visible;
    private int childIndex;
    /**
     * Counter for this node's children; it only grows, so the indexes of removed children are
     * never handed out again.
     */
    private int lastChildIndex;
    private Object value;
    private TreeNode.NodeFilter  filter;
    private TreeNode.NodeClickListener clickListener;
    private final List<TreeNode> children;
    private NodeViewHolder viewHolder;

    public TreeNode(Object value) {
        this.visible = true;
        this.children = new ArrayList();
        this.value = value;
    }

    /**
     * The root carries a null value and is invisible, so isExpanded returns false for it until it
     * is made visible.
     */
    public static TreeNode createRoot() {
        TreeNode root = new TreeNode((Object)null);
        root.setVisible(false);
        return root;
    }

    private int nextChildIndex() {
        return ++this.lastChildIndex;
    }

    /**
     * Sets only the new parent link; the first child gets index 1 because the counter starts at 0
     * and is pre-incremented.
     */
    public TreeNode addChild(TreeNode childNode) {
        childNode.parent = this;
        childNode.childIndex = this.nextChildIndex();
        this.children.add(childNode);
        return this;
    }

    public TreeNode addChildren(TreeNode... nodes) {
        TreeNode[] nodeArray = nodes;
        int count = nodes.length;

        for(int index = 0; index < count; ++index) {
            TreeNode node = nodeArray[index];
            this.addChild(node);
        }

        return this;
    }

    public TreeNode addChildren(Collection<TreeNode> nodes) {
        Iterator<TreeNode> iterator = nodes.iterator();

        while(iterator.hasNext()) {
            TreeNode node = iterator.next();
            this.addChild(node);
        }

        return this;
    }

    /**
     * Matches by childIndex rather than identity and returns the removed position, or -1; the
     * removed child's parent field is left as it is.
     */
    public int removeChild(TreeNode child) {
        for(int i = 0; i < this.children.size(); ++i) {
            if(child.childIndex == this.children.get(i).childIndex) {
                this.children.remove(i);
                return i;
            }
        }
        return -1;
    }

    public List<TreeNode> getChildren() {
        // A read-only view of the live list, so later adds and removals show through it.
        return Collections.unmodifiableList(this.children);
    }

    public int getChildCount() {
        return this.children.size();
    }

    public TreeNode getParent() {
        return this.parent;
    }

    public int getIndex() {
        return this.childIndex;
    }

    public boolean isLeaf() {
        return this.getChildCount() == 0;
    }

    public Object getValue() {
        return this.value;
    }

    public boolean isSelected() {
        return this.selected;
    }


    public TreeNode setSelected(boolean select) {
        this.selected = select;
        return this;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return this.visible && this.expanded;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Walks from this node up to, but not including, the root, listing indexes leaf first: if A
     * has index 1 under the root and B has index 2 under A, B's path is "2:1", and the root's path
     * is empty.
     */
    public String getPath() {
        StringBuilder path = new StringBuilder();
        TreeNode node = this;

        while(node.parent != null) {
            path.append(node.getIndex());
            node = node.parent;
            if(node.parent != null) {
                path.append(":");
            }
        }

        return path.toString();
    }

    /**
     * Counts parent links: the root is at level 0 and its direct children at level 1.
     */
    public int getLevel() {
        TreeNode node = this;
        int level = 0;

        while(node.parent != null) {
            node = node.parent;
            ++level;
        }

        return level;
    }

    /**
     * False for the root; otherwise compares childIndex with that of the parent's last child.
     */
    public boolean isLastChild() {
        if(!this.isRoot()) {
            int parentCount = this.parent.children.size();
            if(parentCount > 0) {
                return this.parent.children.get(parentCount - 1).childIndex == this.childIndex;
            }
        }

        return false;
    }

    /**
     * Sets the back-reference that the holder reads in createContentView.
     */
    public TreeNode setViewHolder(NodeViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        if(viewHolder != null) {
            viewHolder.node = this;
        }
        return this;
    }

    public TreeNode setClickListener(TreeNode.NodeClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public NodeClickListener getClickListener() {
        return this.clickListener;
    }

    public TreeNode setFilter(TreeNode.NodeFilter filter) {
        this.filter = filter;
        return this;
    }

    public NodeFilter getFilter() {
        return this.filter;
    }

    public TreeNode.NodeViewHolder getViewHolder() {
        return this.viewHolder;
    }

    public boolean isFirstChild() {
        return !this.isRoot()?this.parent.children.get(0).childIndex == this.childIndex:false;
    }

    public boolean isRoot() {
        return this.parent == null;
    }

    public TreeNode getRoot() {
        TreeNode root;
        for(root = this; root.parent != null; root = root.parent) {
            ;
        }

        return root;
    }

    public abstract static class NodeViewHolder<E> {
        protected TreeNode node;
        protected Context context;
        private View view;
        protected TreeView treeView;
        protected int level;

        public NodeViewHolder(Context context) {
            this.context = context;
        }

        /**
         * Built once and cached. The node and level must be set first, because createContentView
         * reads the node and the level reaches the wrapper only here, so later setLevel calls do
         * not change it.
         */
        public View getView() {
            if(this.view != null) {
                return this.view;
            } else {
                View contentView = this.createContentView();
                TreeNodeWrapperView nodeWrapperView = new TreeNodeWrapperView(contentView.getContext(), this.getLevel());
                nodeWrapperView.insertNodeView(contentView);
                this.view = nodeWrapperView;
                return this.view;
            }
        }

        public void setTreeView(TreeView treeView) {
            this.treeView = treeView;
        }

        public TreeView getTreeView() {
            return this.treeView;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public abstract View createNodeView(TreeNode node, E value);

        public View createContentView() {
            // The cast is unchecked, so a value of another type fails at the call into a
            // subclass's createNodeView rather than here.
            E value = (E) this.node.getValue();
            return this.createNodeView(this.node, value);
        }

        /**
         * Calls getView, which builds the view if needed, then looks up the node_items id inside
         * the wrapper.
         */
        public ViewGroup getNodeItemsContainer() {
            return (ViewGroup)this.getView().findViewById(R.id.node_items);
        }

        public void onToggled(boolean expanded) {
        }

        public void onSelected(boolean selected) {
        }

        public boolean isViewCreated() {
            return this.view != null;
        }

        public int getLevel() {
            return this.level;
        }

    }

    public interface NodeClickListener {
        void onClick(TreeNode node, Object value);
    }

    public interface NodeFilter {
        boolean accept(TreeNode node, Object value);
    }
}
