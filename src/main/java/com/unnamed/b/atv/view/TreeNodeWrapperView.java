/*
 * Lays out one node vertically: a header container that holds the node's own view, and beneath it
 * an items container for its children's views. Both span the parent's width and wrap their
 * content.
 */
package com.unnamed.b.atv.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.unnamed.b.atv.R;

/**
 * One node's row: the holder's view on top and, below it, the container ({@code R.id.node_items})
 * that takes the views of the node's children when it is expanded.
 */
public class TreeNodeWrapperView extends LinearLayout {

    private final LinearLayout nodeItemsContainer;
    private ViewGroup nodeContainer;

    public TreeNodeWrapperView(Context context, int level) {
        super(context);
        setOrientation(VERTICAL);
        nodeContainer = new LinearLayout(context);
        nodeContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        nodeContainer.setId(R.id.node_header);
        nodeItemsContainer = new LinearLayout(context);
        nodeItemsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        nodeItemsContainer.setId(R.id.node_items);
        nodeItemsContainer.setOrientation(VERTICAL);
        // Hidden until the tree expands the node, so a new row shows no children.
        nodeItemsContainer.setVisibility(View.GONE);
        addView(nodeContainer);
        addView(nodeItemsContainer);
    }

    /**
     * The node view goes inside the header, so AndroidTreeView's click listener on the header
     * covers it.
     */
    public void insertNodeView(View nodeView) {
        nodeContainer.addView(nodeView);
    }

    public ViewGroup getNodeContainer() {
        return nodeContainer;
    }
}
