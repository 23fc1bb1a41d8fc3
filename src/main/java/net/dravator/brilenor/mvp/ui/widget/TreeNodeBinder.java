/*
 * Renders one row of a tree view for a TreeNode value and keeps its check icon, branch arrow and
 * selected flag in step with the rest of the tree. The builder copies display options, listeners,
 * preselected ids and icon resources into a new binder. The tree library then calls
 * createNodeView, which inflates the row, binds the check icon, indent, title, arrow and logo, and
 * registers the binder with the TreeNodeServer. Tapping the check icon runs setChecked, which can
 * recurse into child and ancestor binders through each tree node's view holder. In single mode the
 * server is given the tapped id, and other registered binders clear themselves in onStatusChanged.
 */
package net.dravator.brilenor.mvp.ui.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ucap.xcycompanies.R;
import com.brilenor.imageloader.core.ImageLoader;

import java.util.HashSet;
import java.util.List;

import net.dravator.treeview.entity.TreeNode;
import net.dravator.treeview.entity.TreeNodeConstants;
import net.dravator.treeview.event.NodeStatusListener;
import net.dravator.treeview.event.OnNodeToggleListener;
import net.dravator.treeview.event.TreeNodeServer;

public class TreeNodeBinder extends com.unnamed.b.atv.tree.TreeNode.NodeViewHolder<TreeNode> implements NodeStatusListener {
  protected ImageView arrowView;//伸展状态
  protected ImageView checkBoxView;//选择器
  protected boolean leaf = false;
  /**
   * Gets a callback from the check icon's click handler: onExpandChange when the tap selects the
   * row and onSelectChange when it deselects it.
   */
  protected OnNodeToggleListener listener;

  /********************************
   * 自定义样式
   */
  protected boolean logoVisible = true;
  /**
   * When false, setChecked returns at once, so the icon, the selected flag and any cascade through
   * this binder are all left untouched.
   */
  protected boolean checkBoxEnabled = true;
  /**
   * Only updateBranchIcon reads this; bindBranchIcon sets the initial arrow whether or not it is
   * enabled.
   */
  protected boolean arrowEnabled = true;
  /**
   * Passed to value.setBranchState in createNodeView, so it becomes the node's branch state that
   * bindBranchIcon compares against BRANCH_COLLAPSED.
   */
  protected int indentBase = 0;

  /********************************
   * single(0) || multi(1)
   */
  protected int selectMode = 1;

  /**
   * These defaults stay in place unless the builder was given a nonzero resource id.
   */
  protected int closedIcon = R.mipmap.ic_tree_state_closed;
  protected int openIcon = R.mipmap.ic_tree_state_open;
  protected int uncheckedIcon = R.mipmap.ic_radiobtn_unchecked;
  protected int checkedIcon = R.mipmap.ic_radiobtn_checked;

  /**
   * Instances can only be made through TreeNodeBinderBuilder.build.
   */
  private TreeNodeBinder(Context context) {
    super(context);
  }

  public static class TreeNodeBinderBuilder {
    protected Context context;

    protected boolean logoVisible = true;
    protected boolean checkBoxEnabled = true;
    protected boolean arrowEnabled = true;
    protected OnNodeToggleListener listener;
    protected TreeNodeServer nodeClickListener;
    /**
     * setSelectedIds stores the caller's set itself, and build hands that same set to the binder,
     * so the caller's later changes to it are seen by the binder.
     */
    protected HashSet<String> selectedIds = new HashSet<>();
    protected int indentBase = 0;
    /**
     * Defaults to false here although the binder's own field defaults to true; build always copies
     * this value over.
     */
    protected boolean cascadeSelect = false;
    protected int selectMode = 1;

    /**
     * Zero means not set; build then keeps the binder's icon defaults.
     */
    protected @DrawableRes int closedIcon;
    protected @DrawableRes int openIcon;
    protected @DrawableRes int uncheckedIcon;
    protected @DrawableRes int checkedIcon;

    public TreeNodeBinderBuilder (Context context) {
      this.context = context;
    }

    public TreeNodeBinderBuilder setLogoVisible(boolean logoVisible) {
      this.logoVisible = logoVisible;
      return this;
    }

    public TreeNodeBinderBuilder setCheckBoxEnabled(boolean checkBoxEnabled) {
      this.checkBoxEnabled = checkBoxEnabled;
      return this;
    }

    public TreeNodeBinderBuilder setArrowEnabled(boolean arrowEnabled) {
      this.arrowEnabled = arrowEnabled;
      return this;
    }

    public TreeNodeBinderBuilder setCascadeSelect(boolean cascadeSelect) {
      this.cascadeSelect = cascadeSelect;
      return this;
    }

    public TreeNodeBinderBuilder setListener(OnNodeToggleListener listener) {
      this.listener = listener;
      return this;
    }

    public TreeNodeBinderBuilder setSelectedIds(HashSet<String> selectedIds) {
      this.selectedIds = selectedIds;
      return this;
    }

    public TreeNodeBinderBuilder setIndentBase(int indentBase) {
      this.indentBase = indentBase;
      return this;
    }

    public TreeNodeBinderBuilder setSelectMode(int selectMode) {
      this.selectMode = selectMode;
      // Single mode forces cascading off, but a later setCascadeSelect(true) turns it back on, so
      // the order of these two calls matters.
      if (selectMode == 0) cascadeSelect = false;
      return this;
    }

    public TreeNodeBinderBuilder setNodeClickListener(TreeNodeServer nodeClickListener) {
      this.nodeClickListener =nodeClickListener;
      return this;
    }

    public TreeNodeBinderBuilder setBranchIcons (@DrawableRes int closedIconResId, @DrawableRes int openIconResId) {
      this.closedIcon = closedIconResId;
      this.openIcon = openIconResId;
      return this;
    }

    public TreeNodeBinderBuilder setCheckIcons (@DrawableRes int uncheckedIconResId, @DrawableRes int checkedIconResId) {
      this.uncheckedIcon = uncheckedIconResId;
      this.checkedIcon = checkedIconResId;
      return this;
    }

    public TreeNodeBinder build() {
      TreeNodeBinder binder = new TreeNodeBinder(context);
      binder.logoVisible = this.logoVisible;
      binder.arrowEnabled = this.arrowEnabled;
      binder.checkBoxEnabled = this.checkBoxEnabled;
      binder.selectedIds = this.selectedIds;
      binder.listener = this.listener;
      binder.indentBase = this.indentBase;
      binder.cascadeSelect = this.cascadeSelect;
      binder.selectMode = this.selectMode;
      binder.nodeClickListener = this.nodeClickListener;

      // Each icon is overridden on its own, so setting only the branch icons keeps the default
      // check icons.
      if (closedIcon != 0) binder.closedIcon = this.closedIcon;
      if (openIcon != 0) binder.openIcon = this.openIcon;
      if (uncheckedIcon != 0) binder.uncheckedIcon = this.uncheckedIcon;
      if (checkedIcon != 0) binder.checkedIcon = this.checkedIcon;


      return binder;
    }
  }

  @Override
  public View createNodeView(com.unnamed.b.atv.tree.TreeNode node, TreeNode value) {
    // The row is inflated without a parent; the tree library attaches it afterwards.
    View view = LayoutInflater.from(context).inflate(getLayoutRes(), null, false);
    // A null value returns a bare row with no text, icons or observer registration.
    if(value == null ) return view;

    // checkBoxView must be assigned before bindSelectView, because setChecked reads this field and
    // returns early while it is null.
    checkBoxView = view.findViewById(R.id.ivSelect);
    bindSelectView(node, checkBoxView, value);
    setIndent(checkBoxView, value.getDataDeepth());

    TextView tvText = view.findViewById(com.luck.picture.lib.R.id.tvTitle);
    tvText.setText(value.getNodeName());

    arrowView = view.findViewById(R.id.ivHasChilds);

    // The branch state must be set before bindBranchIcon reads it to pick the closed or open icon.
    value.setBranchState(indentBase);
    leaf = !value.isHasChilds();
    bindBranchIcon(arrowView, leaf, value);

    ImageView iconLogo = view.findViewById(R.id.ivLogo);
    if (iconLogo != null) {
      if (logoVisible) {
        iconLogo.setVisibility(View.VISIBLE);
        loadLogo(iconLogo, value.getLogo()); //加载
      } else {
        iconLogo.setVisibility(View.GONE);
      }
    }

    // The binder subscribes each time its view is created, which is what lets onStatusChanged
    // reach every row in single mode.
    if(nodeClickListener != null) nodeClickListener.addObserver(this);
    return view;
  }

  /**
   * bind select icon
   */
  protected void bindSelectView(com.unnamed.b.atv.tree.TreeNode node, ImageView iconCheck, TreeNode value) {
    // The tag holds the node id, and ids found in selectedIds mark the value selected before the
    // first paint. setChecked(…, false, false) only paints this row, with no cascade.
    if (iconCheck == null) return;
    iconCheck.setTag(value.getNodeId());

    if (value.getNodeId() != null && selectedIds.contains(value.getNodeId())) {
      value.setSelect(true);
    }
    setChecked(value.isSelect(), false, false);

    iconCheck.setOnClickListener(v -> {
      long curTs = System.currentTimeMillis();
      if (curTs - lastClickTime < 500L) { //判定500毫秒为一次有效点击
        return;
      }
      lastClickTime = System.currentTimeMillis();
      // The new state is the inverse of the value's current selected flag.
      boolean isSelected = !value.isSelect() ? true : false;

      // Selection is applied before the server is notified, so the tapped row is already checked
      // when other rows clear themselves in onStatusChanged.
      this.applySelection(isSelected, cascadeSelect);
      if (this.selectMode == 0) { //single
        this.notifyNodeSelected(value.getNodeId());
      }

      if (listener != null) {
        if (isSelected) {
          listener.onExpandChange(node, cascadeSelect);
        } else {
          listener.onSelectChange(node, cascadeSelect);
        }
      }

      // setChecked has already set the flag through node.getValue(); this sets it again on the
      // value captured when the row was bound.
      value.setSelect(isSelected);

    });
  }

  /**
   * 根据选择模式应用选择状态
   */
  private void applySelection(boolean isSelected, boolean cascade) {
    // In multi mode one flag drives both directions: with cascade on, a tap spreads down to every
    // descendant and up through the ancestors.
    if (this.selectMode == 1) { //multi
      setChecked(isSelected, cascade, cascade);
    } else {
      setChecked(isSelected, false, false);
    }
  }

  /**
   * 通知节点被选中
   */
  private void notifyNodeSelected(String nodeId) {
    if (this.nodeClickListener != null) {
      this.nodeClickListener.onNodeStateChanged(nodeId);
    }
  }

  private long lastClickTime = 0;

  /**
   * Returns this row's id only while its value is selected, otherwise null.
   */
  public String getSelectedNodeId() { //单选模式
    TreeNode node = (TreeNode) this.node.getValue();
    if (node != null && node.isSelect) {
      return node.getNodeId();
    }
    return null;
  }


  /**
   * bind branch icon && visibility
   */
  private void bindBranchIcon(ImageView iconBranch, boolean isLeaf, TreeNode value) {
    // Only depth 0 rows show the arrow; deeper rows hide it whatever their branch state.
    if (iconBranch == null) return;
    int depth = value.getDataDeepth();
    iconBranch.setVisibility(depth == 0 ? View.VISIBLE : View.GONE);
    iconBranch.setImageResource(value.getBranchState() == TreeNodeConstants.BRANCH_COLLAPSED ? closedIcon : openIcon);
  }

  public void updateBranchIcon(boolean isExpand) {
    if (arrowView != null && arrowEnabled) {
      // The tree's click listener runs before the tap toggles the node, so isExpand is the state
      // being left: an expanded node is about to close and gets the closed icon.
      arrowView.setImageResource(isExpand ? closedIcon : openIcon);
    }
  }

  protected HashSet<String> selectedIds = new HashSet<>(); //默认选中ids
  /**
   * build always overwrites this with the builder's value, whose default is false.
   */
  protected boolean cascadeSelect = true; //是否具备冒泡， 默认开启

  /**
   * Example with parent P, children A and B, cascade on: B is selected and A is tapped, so A is
   * checked, areAllChildrenSelected(P) is true and P is checked, and P then repeats the same
   * sibling test one level up. Deselecting A instead unchecks P and every ancestor below the root.
   */
  public void setChecked(boolean isSelected, boolean bubbleDown, boolean bubbleUp) {
    if (checkBoxView == null || !checkBoxEnabled) {
      return;
    }

    int resId = isSelected ? checkedIcon : uncheckedIcon;
    checkBoxView.setImageResource(resId);

    //设置select属性
    TreeNode treeNode = (TreeNode) node.getValue(); //当前节点
    if (treeNode != null) {
      treeNode.setSelect(isSelected);
    }

    //冒泡给儿子
    if (bubbleDown) { //向下选择
      // Children recurse only downward (bubbleUp false), so a cascade never turns back toward the
      // node that started it.
      List<com.unnamed.b.atv.tree.TreeNode> children = node.getChildren(); //获取子类
      if (children != null && children.size() > 0) {
        for (com.unnamed.b.atv.tree.TreeNode child : children) {
          applyCheckToNode(child, isSelected, true);
        }
      }
    }

    //冒泡给父亲,除第一节点外
    if (bubbleUp) { //向上冒泡...
      if (!isSelected) { //反选
        updateParentCheck(node.getParent(), isSelected);
      } else {
        boolean allSelected = areAllChildrenSelected(node.getParent()); //兄弟判断
        updateParentCheck(node.getParent(), allSelected);
      }
    }
  }

  /**
   * 判断 是否所有子类都被选中
   */
  private boolean areAllChildrenSelected(com.unnamed.b.atv.tree.TreeNode node) {
    // A null node or a node without children counts as not all selected. Children with a null
    // value are skipped, so a parent whose children all have null values counts as all selected.
    if (node == null) return false;
    List<com.unnamed.b.atv.tree.TreeNode> children = node.getChildren();
    if (children == null || children.size() == 0) return false;
    for (com.unnamed.b.atv.tree.TreeNode child : children) {
      TreeNode treeNode = (TreeNode) child.getValue();
      if (treeNode == null) continue;
      if (!treeNode.isSelect()) {
        return false;
      }
    }

    return true;
  }

  /**
   * 循环往祖先冒泡
   */
  private void updateParentCheck(com.unnamed.b.atv.tree.TreeNode node, boolean isSelected) {
    // The recursion stops at the root, so the root row is never repainted. Each ancestor then
    // calls setChecked with bubbleUp, which carries the update one level higher.
    if (node.isRoot()) return; //根节点
    com.unnamed.b.atv.tree.TreeNode.NodeViewHolder binder = node.getViewHolder();
    if (binder != null && binder instanceof TreeNodeBinder) {
      ((TreeNodeBinder) binder).setChecked(isSelected, false, true);
    }
  }

  /**
   * 设置选择&冒泡
   */
  private void applyCheckToNode(com.unnamed.b.atv.tree.TreeNode node, boolean isSelected, boolean bubbleDown) {
    // Only view holders of this class are updated. Other holders, and the subtrees below them, are
    // passed over.
    com.unnamed.b.atv.tree.TreeNode.NodeViewHolder binder = node.getViewHolder();
    if (binder != null && binder instanceof TreeNodeBinder) {
      ((TreeNodeBinder) binder).setChecked(isSelected, bubbleDown, false);
    }
  }

  /**
   * 设置缩进偏移
   */
  private void setIndent(View view, int level) {
    if (view == null) return;
    // The margin is one dp_10 step per level plus one: level 0 gets 1×dp_10 and level 2 gets
    // 3×dp_10. The cast means the row layout must place the check icon in a RelativeLayout.
    int indentSpace = context.getResources().getDimensionPixelOffset(com.umeng.share.R.dimen.dp_10);

    ((RelativeLayout.LayoutParams) (view.getLayoutParams())).leftMargin = indentSpace * (level + 1);
    view.requestLayout();
  }

  private void loadLogo(ImageView imageView, String url) {
    if (logoVisible) {
      // A non-empty url is loaded at a fixed 30×30 size; an empty url still goes through the
      // loader, which shows the placeholder.
      if (!TextUtils.isEmpty(url)) {
        ImageLoader.with(context).load((Object) url).placeholder(R.mipmap.executors_group).override(30, 30).into(imageView);
      } else {
        ImageLoader.with(context).load((Object) url).placeholder(R.mipmap.executors_group)
                .into(imageView);
      }
    }
  }

  @LayoutRes
  protected int getLayoutRes() {
    // Subclasses can return another layout, but it must contain the view ids looked up in
    // createNodeView.
    return R.layout.layout_item_tree_deepth0;
  }

  protected TreeNodeServer nodeClickListener;

  @Override
  public void onStatusChanged(String selectedNodeId) {
    // Multi mode keeps every selection. In single mode, the row whose id matches the tapped one
    // keeps its state, and every other row shows the unchecked radio image and has its selected
    // flag cleared.
    if(selectMode == 1) return; //多选模式不需要取消选中
    if(checkBoxView == null) return;

    //重置当前非点击节点
    TreeNode value = (TreeNode) node.getValue(); //当前节点
    if(selectedNodeId != null && selectedNodeId.equals(value.getNodeId())) return; //点击节点有效

    checkBoxView.setImageResource(R.mipmap.ic_radiobtn_unchecked);
    if(value != null){
      value.setSelect(false);
    }
  }
}
