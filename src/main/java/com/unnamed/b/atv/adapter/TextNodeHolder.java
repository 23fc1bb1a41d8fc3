/*
 * Renders any tree node value as a plain TextView holding String.valueOf(value), so a null value
 * shows as the text "null".
 */
package com.unnamed.b.atv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.unnamed.b.atv.tree.TreeNode;

public class TextNodeHolder extends TreeNode.NodeViewHolder<Object> {
    public TextNodeHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, Object value) {
        // A new TextView is made on each call; NodeViewHolder.getView caches the result, so this
        // runs once per holder.
        final TextView textView = new TextView(context);
        final String text = String.valueOf(value);
        textView.setText(text);
        return textView;
    }

    @Override
    public void onToggled(boolean expanded) {
        // No custom toggle functionality for this holder
    }
}
