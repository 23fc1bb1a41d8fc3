/*
 * Draws a TreeNode model as rows inside a vertical LinearLayout that sits in a ScrollView. The
 * layout only changes when nodes expand or collapse. getView gives the root a RootHolder and adds
 * the root's direct children. expandNode clears a node's items container and rebuilds it from the
 * node's children, going deeper into any child already marked expanded, or into every child when
 * asked to include subnodes. collapseNode only hides the container and updates the expanded flag.
 * Each node gets its holder lazily through getViewHolder. Selection is stored on the nodes
 * themselves, so getSelected walks the model rather than the views.
 */
package com.unnamed.b.atv.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unnamed.b.atv.adapter.TextNodeHolder;
import com.unnamed.b.atv.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a {@link TreeNode} tree: the root's children first, a node's children under it once it is
 * expanded. A tap on a node toggles it and reports the node to its click listener (or the tree's
 * default one); with selection mode on, {@link #selectNode} checks nodes.
 */
public class AndroidTreeView implements TreeView {

    private final Context context;
    private final TreeNode root;
    private TreeNode.NodeClickListener nodeClickListener;
    private boolean useAutoToggle = true;
    /**
     * While this is false, selectNode ignores every call and addNode does not push a node's
     * selected state into its holder.
     */
    private boolean selectionModeEnabled;

    public AndroidTreeView(Context context, TreeNode root) {
        this.context = context;
        this.root = root;
    }

    public void setDefaultNodeClickListener(TreeNode.NodeClickListener listener) {
        this.nodeClickListener = listener;
    }

    public void setUseAutoToggle(boolean useAutoToggle) {
        this.useAutoToggle = useAutoToggle;
    }

    public void setSelectionModeEnabled(boolean selectionModeEnabled) {
        // Selected nodes are unchecked before the flag is cleared. This order matters: once the
        // flag is false, selectNode returns early and would leave them checked.
        if (!selectionModeEnabled) {
            for (TreeNode node : getSelected()) {
                selectNode(node, false);
            }
        }
        this.selectionModeEnabled = selectionModeEnabled;
    }

    /** The tree's view; the root's children are shown. */
    public View getView() {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setId(com.unnamed.b.atv.R.id.tree_items);
        scrollView.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // expandAll calls expandNode on the root. That clears and refills the root holder's items
        // container, so this holder must hand back the very layout that holds the rows.
        root.setViewHolder(new RootHolder(context, container));
        root.setExpanded(true);
        // Only the root's direct children get rows here. Deeper rows appear only when expandNode
        // builds them.
        for (TreeNode child : root.getChildren()) {
            addNode(container, child);
        }
        return scrollView;
    }

    public void expandAll() {
        // Passing true expands every node at every depth, and it also rebuilds the root's own
        // container.
        expandNode(root, true);
    }

    public void collapseAll() {
        // Each child of the root is collapsed, not the root itself, so the top-level rows stay
        // visible. Descendants are also marked collapsed, so expanding a node later shows its
        // children folded.
        for (TreeNode child : root.getChildren()) {
            collapseNode(child, true);
        }
    }

    @Override
    public void expandNode(TreeNode node) {
        expandNode(node, false);
    }

    @Override
    public void collapseNode(TreeNode node) {
        collapseNode(node, false);
    }

    @Override
    public void toggleNode(TreeNode node) {
        if (node.isExpanded()) {
            collapseNode(node, false);
        } else {
            expandNode(node, false);
        }
    }

    /** Checks or unchecks a node (selection mode only) and tells its holder. */
    public void selectNode(TreeNode node, boolean selected) {
        if (!selectionModeEnabled) {
            return;
        }
        // The flag is stored on the node even when its row does not exist yet. In selection mode,
        // addNode applies it to the holder once the row is added.
        node.setSelected(selected);
        TreeNode.NodeViewHolder holder = node.getViewHolder();
        if (holder != null && holder.isViewCreated()) {
            holder.onSelected(selected);
        }
    }

    public List<TreeNode> getSelected() {
        List<TreeNode> selected = new ArrayList<>();
        collectSelected(root, selected);
        return selected;
    }

    /**
     * Walks the model depth first and leaves out the root. Nodes under a collapsed parent are
     * included, since no views are read.
     */
    private void collectSelected(TreeNode parent, List<TreeNode> out) {
        for (TreeNode child : parent.getChildren()) {
            if (child.isSelected()) {
                out.add(child);
            }
            collectSelected(child, out);
        }
    }

    private void expandNode(TreeNode node, boolean includeSubnodes) {
        node.setExpanded(true);
        TreeNode.NodeViewHolder holder = getViewHolder(node);
        ViewGroup container = holder.getNodeItemsContainer();
        // Clearing first keeps rows from being duplicated when a node is expanded again.
        container.removeAllViews();
        for (TreeNode child : node.getChildren()) {
            addNode(container, child);
            // Example: A is collapsed while its child B is still marked expanded. Expanding A
            // re-adds B's row and also rebuilds B's items, so the earlier layout comes back.
            if (child.isExpanded() || includeSubnodes) {
                expandNode(child, includeSubnodes);
            }
        }
        // The container is shown only after it is filled. The holder hears onToggled(true) last.
        container.setVisibility(View.VISIBLE);
        holder.onToggled(true);
    }

    private void collapseNode(TreeNode node, boolean includeSubnodes) {
        node.setExpanded(false);
        TreeNode.NodeViewHolder holder = getViewHolder(node);
        // The child rows stay in the container while it is hidden. Expanding again replaces them
        // anyway.
        holder.getNodeItemsContainer().setVisibility(View.GONE);
        holder.onToggled(false);
        if (includeSubnodes) {
            for (TreeNode child : node.getChildren()) {
                collapseNode(child, true);
            }
        }
    }

    private void addNode(ViewGroup container, final TreeNode node) {
        TreeNode.NodeViewHolder holder = getViewHolder(node);
        View nodeView = holder.getView();
        // A View can have only one parent, and addView throws IllegalStateException if it still
        // has one. So a row is first detached from any earlier container.
        if (nodeView.getParent() != null) {
            ((ViewGroup) nodeView.getParent()).removeView(nodeView);
        }
        container.addView(nodeView);
        if (selectionModeEnabled) {
            holder.onSelected(node.isSelected());
        }
        // When the row is a TreeNodeWrapperView, only its node container gets the click listener,
        // not the whole wrapper.
        View header = nodeView instanceof TreeNodeWrapperView
                ? ((TreeNodeWrapperView) nodeView).getNodeContainer() : nodeView;
        header.setOnClickListener(v -> {
            // A node's own listener wins over the tree's default one. Either runs before the
            // toggle, so it still sees the node's old expanded state.
            if (node.getClickListener() != null) {
                node.getClickListener().onClick(node, node.getValue());
            } else if (nodeClickListener != null) {
                nodeClickListener.onClick(node, node.getValue());
            }
            if (useAutoToggle) {
                toggleNode(node);
            }
        });
    }

    private TreeNode.NodeViewHolder getViewHolder(TreeNode node) {
        TreeNode.NodeViewHolder holder = node.getViewHolder();
        if (holder == null) {
            // Nodes without a holder get a TextNodeHolder, which is stored on the node so later
            // calls reuse it.
            holder = new TextNodeHolder(context);
            node.setViewHolder(holder);
        }
        // Level and tree view are set only while the holder's view does not exist yet. A holder
        // whose view is already created keeps its earlier values.
        if (!holder.isViewCreated()) {
            holder.setLevel(node.getLevel());
            holder.setTreeView(this);
        }
        return holder;
    }

    /** The root shows no row of its own: its items container is the tree's container. */
    private static class RootHolder extends TreeNode.NodeViewHolder<Object> {
        private final ViewGroup container;

        RootHolder(Context context, ViewGroup container) {
            super(context);
            this.container = container;
        }

        @Override
        public View createNodeView(TreeNode node, Object value) {
            return container;
        }

        @Override
        public ViewGroup getNodeItemsContainer() {
            return container;
        }
    }
}
