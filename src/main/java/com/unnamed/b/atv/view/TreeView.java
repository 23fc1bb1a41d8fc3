/*
 * Tree operations a node's view holder can call to open, close or flip a node.
 */
package com.unnamed.b.atv.view;

import com.unnamed.b.atv.tree.TreeNode;

/**
 * What a node's view holder may ask of the tree that shows it.
 */
public interface TreeView {

    void expandNode(TreeNode node);

    void collapseNode(TreeNode node);

    void toggleNode(TreeNode node);
}
