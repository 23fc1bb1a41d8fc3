/*
 * Exercises the tree view under Robolectric with real Android views. The first test builds a
 * two-level tree and taps the group row to expand and then collapse it. It checks the child
 * container's visibility and the values passed to the click listener. The second test turns
 * selection mode on, checks one node, turns the mode off again, and checks that the node is
 * unchecked and that its holder was told.
 */
package com.unnamed.b.atv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unnamed.b.atv.adapter.TextNodeHolder;
import com.unnamed.b.atv.tree.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.unnamed.b.atv.view.TreeNodeWrapperView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidTreeViewTest {

    @Test
    public void tappingANodeExpandsItThenCollapsesIt() {
        Application app = RuntimeEnvironment.getApplication();
        TreeNode root = TreeNode.createRoot();
        TreeNode group = new TreeNode("Editors");
        group.addChildren(new TreeNode("Ann"), new TreeNode("Bo"));
        root.addChildren(group, new TreeNode("Reporters"));
        AndroidTreeView treeView = new AndroidTreeView(app, root);
        List<Object> clicked = new ArrayList<>();
        // The listener records every clicked value, so after one expand and one collapse the list
        // holds two entries, and the first is the group's own value.
        treeView.setDefaultNodeClickListener((node, value) -> clicked.add(value));

        // Only the root's two direct children appear as rows at first. The group's children live
        // in its node_items container, which stays GONE until the group is expanded.
        ViewGroup tree = treeView.getView().findViewById(R.id.tree_items);
        assertEquals(2, tree.getChildCount());
        TreeNodeWrapperView groupRow = (TreeNodeWrapperView) tree.getChildAt(0);
        ViewGroup items = groupRow.findViewById(R.id.node_items);
        assertEquals(View.GONE, items.getVisibility());

        // The click goes to the node container inside the wrapper row, and the same click both
        // expands and, when repeated, collapses the group.
        groupRow.getNodeContainer().performClick();
        assertTrue(group.isExpanded());
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals(2, items.getChildCount());
        TreeNodeWrapperView first = (TreeNodeWrapperView) items.getChildAt(0);
        assertEquals("Ann", ((TextView) first.getNodeContainer().getChildAt(0)).getText().toString());

        groupRow.getNodeContainer().performClick();
        assertFalse(group.isExpanded());
        assertEquals(View.GONE, items.getVisibility());
        assertEquals(2, clicked.size());
        // assertSame needs the listener to receive the very value object passed to the group's
        // constructor, not an equal copy.
        assertSame("Editors", clicked.get(0));
    }

    @Test
    public void turningSelectionModeOffUnchecksTheCheckedNodes() {
        Application app = RuntimeEnvironment.getApplication();
        TreeNode root = TreeNode.createRoot();
        TreeNode ann = new TreeNode("Ann");
        List<Boolean> shown = new ArrayList<>();
        // An anonymous holder records each onSelected call in order, so the test can check exactly
        // which selection changes its view was told about.
        ann.setViewHolder(new TextNodeHolder(app) {
            @Override
            public void onSelected(boolean selected) {
                shown.add(selected);
            }
        });
        root.addChildren(ann, new TreeNode("Bo"));
        AndroidTreeView treeView = new AndroidTreeView(app, root);
        treeView.getView();
        treeView.setSelectionModeEnabled(true);
        treeView.selectNode(ann, true);

        treeView.setSelectionModeEnabled(false);
        assertFalse(ann.isSelected());
        assertTrue(treeView.getSelected().isEmpty());
        // The list [true, false] means the holder was told once when the node was selected and
        // once when selection mode was turned off, with no further calls.
        assertEquals(Arrays.asList(true, false), shown);
    }
}
