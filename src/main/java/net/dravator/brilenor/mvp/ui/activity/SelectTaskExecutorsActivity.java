/*
 * Lets the user pick task executors from a tree of groups whose children are users, and returns
 * the picked list to the calling activity. The incoming list and a source type come from the
 * intent; the source type decides whether the presenter loads user roles or user tags, and that
 * result is turned into SimpleTreeData groups and handed to setupTree. setupTree builds the tree,
 * records every depth-one user node in depthOneNodes, and re-checks the entries already selected.
 * From then on, tree callbacks, chip deletion, search results and a nested group pick all edit the
 * same three pieces of state: selectedExecutors, selectedNodes and the check marks on the nodes.
 * Each edit ends in updateSelectionUi, which refreshes the chip list and enables or disables the
 * confirm button.
 */
package net.dravator.brilenor.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ucap.xcycompanies.R;
import com.unnamed.b.atv.tree.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;
import com.dravator.xinhuasdk.base.activity.HBaseTitleActivity;
import com.dravator.xinhuasdk.di.AppComponent;
import com.dravator.xinhuasdk.utils.ActivityUtils;
import com.dravator.xinhuasdk.utils.IntentUtils;

import app.analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dravator.treeview.entity.SimpleTreeData;
import net.dravator.treeview.event.OnNodeToggleListener;
import net.dravator.brilenor.di.component.DaggerSelectTaskExecutorsComponent;
import net.dravator.brilenor.injection.module.UserRoleModule;
import net.dravator.brilenor.app.utils.ColorUtils;
import net.dravator.brilenor.app.utils.StatusBarUtils;
import net.dravator.brilenor.mvp.contract.UserRoleContract;
import net.dravator.brilenor.mvp.presenter.UserRoleTagPresenter;
import net.dravator.brilenor.mvp.model.entity.user.RoleGroupData;
import net.dravator.brilenor.mvp.model.entity.user.UserListData;
import net.dravator.brilenor.mvp.model.entity.user.UserRoleData;
import net.dravator.brilenor.mvp.model.entity.user.UserTagData;
import net.dravator.brilenor.mvp.ui.adapter.SelectedExecutorsAdapter;
import net.dravator.brilenor.mvp.ui.dialog.ConfirmDialog;
import net.dravator.brilenor.mvp.ui.widget.OnShortSlideListener;
import net.dravator.brilenor.mvp.ui.widget.SlideBottomLayout;
import net.dravator.brilenor.mvp.ui.widget.TreeNodeBinder;

/**
 * 任务执行者选择界面
 */

public class SelectTaskExecutorsActivity extends HBaseTitleActivity<UserRoleTagPresenter> implements BaseQuickAdapter.OnItemChildClickListener, UserRoleContract.View2 {

	/**
	 * Intent keys: EXTRA_EXECUTORS_DATA carries the list returned on confirm, and
	 * EXTRA_SELECTED_EXECUTORS carries the list passed in by start.
	 */
	public static String EXTRA_EXECUTORS_DATA = "DATA_EXEXCTORS";
	public static String EXTRA_SELECTED_EXECUTORS = "DATA_SELECTED_EXEXCTORS";

	/**
	 * start stores its request code under EXTRA_SOURCE_TYPE, so a request code also serves as the
	 * source type. Only the value 2 selects tag (group) mode; any other value, including a missing
	 * extra read as 0, selects role mode.
	 */
	public static int SOURCE_TYPE_SEARCH = 1;
	public static int SOURCE_TYPE_GROUP = 2;
	public static String EXTRA_SOURCE_TYPE = "SOURCE_TYPE";

	/**
	 * Used only by the debug log in onSelectChange.
	 */
	private static final String TAG = "SelectTaskExecutorsActi";

	@BindView(R.id.lyt_select_by_group)
	LinearLayout lytSelectByGroup;
	@BindView(R.id.rcy_selected_executors)
	RecyclerView rcySelectedExecutors;
	@BindView(R.id.rl_tree_executor_group)
	RelativeLayout rlTreeExecutorGroup;
	@BindView(R.id.slide_bottom_layout)
	SlideBottomLayout slideBottomLayout;
	@BindView(R.id.lyt_search)
	LinearLayout lytSearch;
	@BindView(R.id.packup_or_expand)
	TextView packupOrExpand;
	/**
	 * Replaced each time setupTree builds a new tree.
	 */
	TreeNode rootNode;
	AndroidTreeView treeView;
	SelectedExecutorsAdapter selectedAdapter;
	/**
	 * The same params object is changed when the bottom sheet opens or closes, then applied to the
	 * tree container again.
	 */
	private RelativeLayout.LayoutParams treeLayoutParams;//树状图布局参数
	private ChipsLayoutManager chipsLayoutManager;//流式布局
	/**
	 * The two managers are swapped on the selected-executor list: a horizontal single row while
	 * the sheet is closed, wrapping chips while it is open.
	 */
	private LinearLayoutManager linearLayoutManager;//线性布局
	/**
	 * 传入进来的数据，已经选择的选择者
	 */
	private List<SimpleTreeData> initialExecutors = null;
	/**
	 * The current selection. Tree events, search results and chip deletion all add to it or remove
	 * from it, and confirm returns it.
	 */
	private List<SimpleTreeData> selectedExecutors = null;
	/**
	 * 所有选择的节点
	 */
	private Map<String, TreeNode> selectedNodes = new HashMap<>();
	/**
	 * 所有深度为1的节点
	 */
	private Map<String, TreeNode> depthOneNodes = new HashMap<>();
	/**
	 * 节点名称map
	 */
	private Map<String, String> nodeNames = new HashMap<>();
	/**
	 * Set only by updateSelectionUi, and true only while selectedExecutors is non-empty. The
	 * confirm button does nothing while it is false.
	 */
	private boolean hasSelection = false;
	/**
	 * 按标签选择，此时节点id为 用户id/标签名
	 */
	private boolean groupMode;
	private int sourceType;

	/**
	 * data must be an ArrayList or null because of the cast below. requestCode is used both as the
	 * result request code and as the source type of the new page.
	 */
	public static void start(Activity from, int requestCode, List<SimpleTreeData> data) {
		Intent intent = new Intent(new Intent(from, SelectTaskExecutorsActivity.class));
		intent.putExtra(EXTRA_SOURCE_TYPE, requestCode);
		intent.putParcelableArrayListExtra(EXTRA_SELECTED_EXECUTORS, (ArrayList<? extends Parcelable>) data);
		from.startActivityForResult(intent, requestCode);
		from.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
	}

	@Override
	public void injectComponent(AppComponent appComponent) {
		// Builds the injection component with a UserRoleModule that is given this activity as its
		// view, then injects this activity.
		DaggerSelectTaskExecutorsComponent.builder().component(appComponent).module(new UserRoleModule(this)).build().inject(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_task_executors;
	}

	@Override
	protected boolean initBundle(Bundle savedInstanceState) {
		return super.initBundle(savedInstanceState);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// sourceType is read from the intent in initWidget. If it were still 0 here, role mode
		// would be chosen.
		if (sourceType == SOURCE_TYPE_GROUP) {
			groupMode = true;
			mPresenter.loadUserTags();
		} else {
			groupMode = false;
			mPresenter.loadUserRoles();
		}
	}

	@Override
	protected void initStatusBar() {
		// Sets a white status bar with dark icons before the base class setup runs.
		StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), true);
		super.initStatusBar();
	}

	@Override
	public void showMessage(@NonNull String message) {
		ActivityUtils.checkNotNull(message);
		IntentUtils.showMessage(message);
	}

	@Override
	public void launchActivity(@NonNull Intent intent) {
		ActivityUtils.checkNotNull(intent);
		IntentUtils.startActivity(intent);
	}

	@Override
	public void killMyself() {
		closeActivity();
	}

	@Override
	protected void initWidget(Bundle savedInstanceState) {
		super.initWidget(savedInstanceState);
		// The incoming list is copied into initialExecutors because selectedExecutors is later
		// edited in place. Without a separate copy, confirmExit could never detect a change.
		sourceType = getIntent().getIntExtra(EXTRA_SOURCE_TYPE, 0);
		selectedExecutors = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED_EXECUTORS);
		if (selectedExecutors != null) {
			initialExecutors = new ArrayList<>();
			initialExecutors.addAll(selectedExecutors);
		} else {
			// Nothing was passed in: the selection starts empty, so back, search and the tree work on
			// a list even before the tree has loaded or when it fails to load.
			selectedExecutors = new ArrayList<>();
		}
		mTitleBar.setTitle(getString(R.string.task_select_executor_task));
		mTitleBar.setLeftBtnOnlyText(" " + getString(R.string.cancel));
		mTitleBar.setLeftBtnTextColor(getResources().getColor(R.color.hard_black));
		mTitleBar.setRightBtnOnlyText(getString(R.string.sure) + "  ");
		mTitleBar.setRightBtnTextColor(getResources().getColor(R.color.light_black));
		mTitleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmExit();
			}
		});
		mTitleBar.setRightBtnOnClickListen(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// hasSelection stays false until updateSelectionUi runs after the tree loads.
				// Until then, confirm is inert even when a list was passed in.
				if (!hasSelection) {
					return;
				}
				Intent data = new Intent();
				// The cast holds because every list ever assigned to selectedExecutors here is an
				// ArrayList.
				data.putParcelableArrayListExtra(EXTRA_EXECUTORS_DATA, (ArrayList<? extends Parcelable>) selectedExecutors);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		// A page that is already picking by tag hides the entry that would open another tag page.
		if (sourceType == SOURCE_TYPE_GROUP) {
			lytSelectByGroup.setVisibility(View.GONE);
		}

		selectedAdapter = new SelectedExecutorsAdapter();
		// Collapsed state: one horizontal row of selected executors.
		linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		// Expanded state: chips flow left-aligned across rows.
		chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
				.setChildGravity(Gravity.LEFT)
				.setRowStrategy(1)
				.build();
		rcySelectedExecutors.setAdapter(selectedAdapter);
		// The page starts with the sheet closed, so it starts with the single-row manager.
		rcySelectedExecutors.setLayoutManager(linearLayoutManager);
		initListeners();
		// Captured once here so the slide listener can change its bottom margin.
		treeLayoutParams = (RelativeLayout.LayoutParams) rlTreeExecutorGroup.getLayoutParams();
	}

	private void initListeners() {
		selectedAdapter.setOnItemChildClickListener(this);
		slideBottomLayout.setShortSlideListener(new OnShortSlideListener() {
			@Override
			public void onOpenStateChanged(boolean expand) {
				if (expand) {
					// The open sheet is taller, so the tree gets a 160dp bottom margin to stay
					// clear of it. The closed sheet needs 80dp.
					treeLayoutParams.bottomMargin = IntentUtils.dp2px(SelectTaskExecutorsActivity.this, 160.0F);
					rcySelectedExecutors.setLayoutManager(chipsLayoutManager);
					// setCompoundDrawables uses the drawable's own bounds, so the bounds must be
					// set to the intrinsic size or the icon is drawn with no size.
					Drawable drawable = ColorUtils.getDrawable(R.mipmap.collapse);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					packupOrExpand.setCompoundDrawables(drawable, null, null, null);
					packupOrExpand.setText(getResources().getText(R.string.collapse));
				} else {
					treeLayoutParams.bottomMargin = IntentUtils.dp2px(SelectTaskExecutorsActivity.this, 80.0F);
					rcySelectedExecutors.setLayoutManager(linearLayoutManager);
					Drawable drawable = ColorUtils.getDrawable(R.mipmap.expand);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					packupOrExpand.setCompoundDrawables(drawable, null, null, null);
					packupOrExpand.setText(getResources().getText(R.string.see_all));
				}
				// Assigning the params again makes the container lay itself out with the new
				// margin.
				rlTreeExecutorGroup.setLayoutParams(treeLayoutParams);
			}

			@Override
			public void onShortSlide(float slideOffset) {

			}
		});
	}

	private void confirmExit() {
		// The page closes with no prompt when nothing was passed in and nothing is selected, or
		// when the current selection holds the same elements as the one passed in, in any order.
		// Any other state asks before discarding. selectedExecutors is non-null from initWidget on.
		if (initialExecutors == null && selectedExecutors.size() == 0) {
			finish();
		} else if (initialExecutors != null && initialExecutors.size() == selectedExecutors.size() && selectedExecutors.containsAll(initialExecutors) && initialExecutors.containsAll(selectedExecutors)) {
			finish();
		} else {
			// onCancel closes the page and drops the selection. onConfirm does nothing, so the
			// page stays open with the selection unchanged.
			ConfirmDialog confirmDialog = new ConfirmDialog(this);
			confirmDialog.setTexts(getString(R.string.prompt), getString(R.string.sure_to_giveup_selectors), getString(R.string.continue_select), getString(R.string.give_up));
			confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
				@Override
				public void onCancel() {
					finish();
				}

				@Override
				public void onConfirm() {

				}
			});
			confirmDialog.show();
		}
	}

	/**
	 * 树状结构创建后 恢复之前的选择
	 */
	private void restoreSelectedNodes() {
		// A new list is built so that replaced entries keep their positions. It is swapped in only
		// when a replacement happened.
		List<SimpleTreeData> newSelected = new ArrayList<>();
		boolean changed = false;
		for (SimpleTreeData value : selectedExecutors) {
			String id = value.getId();
			SimpleTreeData kept = value;
			if (groupMode) {
				for (String key : depthOneNodes.keySet()) {
					// In group mode, tree keys have the form "user id/tag name", and the incoming
					// ids are bare user ids. With id "42", both "42/A" and "42/B" are checked, and
					// selectedNodes["42"] ends up holding whichever of them the loop reaches last.
					if (key.split("/")[0].equals(id)) {
						TreeNode node = depthOneNodes.get(key);
						((TreeNodeBinder) node.getViewHolder()).setChecked(true, true, true);
						node.setSelected(true);
						selectedNodes.put(id, node);
					}
				}
			} else {
				// Role mode matches the id directly. An entry with no node in the tree stays in
				// the list but has nothing to check.
				if (depthOneNodes.containsKey(id)) {
					TreeNode node = depthOneNodes.get(id);
					((TreeNodeBinder) node.getViewHolder()).setChecked(true, true, true);
					node.setSelected(true);
					selectedNodes.put(id, node);
					String name = value.getNodeName();
					// Entries whose name contains "node" are replaced by a fresh entry holding the
					// tree's name for that id. The list is swapped only if at least one
					// replacement happened; every other entry is kept as it was, in its place.
					if (name.contains("node")) {
						kept = new SimpleTreeData(id, nodeNames.get(id), 1);
						changed = true;
					}
				}
			}
			newSelected.add(kept);
		}
		if (changed) {
			selectedExecutors.clear();
			selectedExecutors = newSelected;
		}
		updateSelectionUi();
	}

	/**
	 * 设置树状数据
	 *
	 * @param nodes 下载数据
	 */
	private void setupTree(List<SimpleTreeData> nodes) {
		// Removes a previously built tree so that a reload does not stack a second tree view in
		// the container.
		if (rlTreeExecutorGroup.getChildCount() > 0) {
			rlTreeExecutorGroup.removeAllViews();
		}
		rootNode = TreeNode.createRoot();
		addTreeNodes(rootNode, nodes);
		treeView = new AndroidTreeView(this, rootNode);
		// With auto toggle on, tapping a node expands or collapses it. The click listener bound
		// below only updates the arrow icon.
		treeView.setUseAutoToggle(true);
		rlTreeExecutorGroup.addView(treeView.getView());
		bindTreeNodeClick();
		// Every group starts expanded, so all users are visible when the selection is restored.
		treeView.expandAll();
		// initWidget already replaces a null list (nothing passed in) by an empty one, so the
		// selection is restored here, an empty one included.
		if (selectedExecutors != null) {
			restoreSelectedNodes();
		} else {
			selectedExecutors = new ArrayList<>();
		}
	}

	private void addTreeNodes(TreeNode parent, List<? extends net.dravator.treeview.entity.TreeNode> obtainScheduleTasks) {
		// Recursion stops at a null or empty child list, so a group with no users becomes a leaf.
		if (obtainScheduleTasks == null || obtainScheduleTasks.size() == 0) {
			return;
		}
		for (net.dravator.treeview.entity.TreeNode task : obtainScheduleTasks) {
			// Children are built and attached before the node itself is added to its parent. Only
			// depth-one nodes are recorded, keyed by node id, so a repeated id keeps the last node
			// seen.
			TreeNode node = new TreeNode(task).setViewHolder(createNodeBuilder());
			addTreeNodes(node, task.getChilds());
			parent.addChild(node);
			if (task.getDataDeepth() == 1) {
				depthOneNodes.put(task.getNodeId(), node);
				nodeNames.put(task.getNodeId(), task.getNodeName());
			}
		}
	}

	private TreeNode.NodeViewHolder createNodeBuilder() {
		// Every node gets its own view holder and listener. The callback named onExpandChange adds
		// to the selection and onSelectChange removes from it. Neither callback reads its boolean
		// argument.
		return new TreeNodeBinder.TreeNodeBinderBuilder(this)
				.setIndentBase(0)
				.setCheckBoxEnabled(true)
				.setArrowEnabled(true)
				.setCascadeSelect(true)
				.setSelectMode(1)
				.setBranchIcons(R.mipmap.ic_tree_state_closed, R.mipmap.ic_tree_state_open)
				.setCheckIcons(R.mipmap.ic_radiobtn_unchecked, R.mipmap.ic_radiobtn_checked)
				.setListener(new OnNodeToggleListener() {
					@Override
					public void onExpandChange(TreeNode node, boolean expand) {
						SimpleTreeData data = (SimpleTreeData) node.getValue();
						// A user node (depth 1) is added by itself. A group node adds each of its
						// children instead. For example, if a group holds users "3" and "5" and
						// "3" is already selected, only "5" is added. In group mode each user is
						// passed to selectGroup by the part of its id before "/".
						if (data.getDataDeepth() == 1) {
							if (groupMode) {
								selectGroup(data.getId().split("/")[0]);
							} else if (!selectedNodes.containsKey(data.getId())) {
								selectedExecutors.add(data);
								selectedNodes.put(data.getId(), node);
							}
						} else {
							for (TreeNode child : node.getChildren()) {
								SimpleTreeData value = (SimpleTreeData) child.getValue();
								if (groupMode) {
									selectGroup(value.getId().split("/")[0]);
								} else if (!selectedNodes.containsKey(value.getId())) {
									selectedExecutors.add(value);
									selectedNodes.put(value.getId(), child);
								}
							}
						}
						updateSelectionUi();
					}

					@Override
					public void onSelectChange(TreeNode node, boolean select) {
						// Logs the keys in selectedNodes before removal, for debugging.
						Log.d(TAG, "onUnselect: " + selectedNodes.keySet());
						SimpleTreeData data = (SimpleTreeData) node.getValue();
						if (data.getDataDeepth() == 1) {
							if (groupMode) {
								deselectGroup(data.getId().split("/")[0]);
							} else if (selectedNodes.containsKey(data.getId())) {
								// List.remove(Object) drops the first element equal to the node's
								// value, and selectedNodes loses the id as well.
								selectedExecutors.remove(data);
								selectedNodes.remove(data.getId());
							}
						} else {
							for (TreeNode child : node.getChildren()) {
								SimpleTreeData value = (SimpleTreeData) child.getValue();
								if (groupMode) {
									deselectGroup(value.getId().split("/")[0]);
								} else if (selectedNodes.containsKey(value.getId())) {
									selectedExecutors.remove(value);
									selectedNodes.remove(value.getId());
								}
							}
						}
						updateSelectionUi();
					}
				})
				.build();
	}

	/**
	 * 更新树状图选择后的ui
	 */
	private void updateSelectionUi() {
		// The expand toggle is shown only above five entries: six selected shows it, five hides
		// it. An empty selection hides the whole bottom sheet and greys out confirm.
		if (selectedExecutors.size() > 0) {
			if (selectedExecutors.size() > 5) {
				packupOrExpand.setVisibility(View.VISIBLE);
			} else {
				packupOrExpand.setVisibility(View.GONE);
			}
			slideBottomLayout.setVisibility(View.VISIBLE);
			hasSelection = true;
			mTitleBar.setRightBtnTextEnabled(true);
			mTitleBar.setRightBtnTextColor(getResources().getColor(R.color.hard_black));
		} else {
			slideBottomLayout.setVisibility(View.GONE);
			hasSelection = false;
			mTitleBar.setRightBtnTextEnabled(false);
			mTitleBar.setRightBtnTextColor(getResources().getColor(R.color.light_black));
		}
		// The adapter is refilled from the current list on every change rather than updated item
		// by item.
		selectedAdapter.replaceData(selectedExecutors);
		selectedAdapter.notifyDataSetChanged();
	}

	/**
	 * 绑定树状节点点击事件
	 */
	private void bindTreeNodeClick() {
		// Tapping a node only redraws its arrow to match its current expanded state.
		treeView.setDefaultNodeClickListener(new TreeNode.NodeClickListener() {
			@Override
			public void onClick(TreeNode node, Object value) {
				TreeNode.NodeViewHolder tn = node.getViewHolder();
				if (tn instanceof TreeNodeBinder) {
					((TreeNodeBinder) tn).updateBranchIcon(node.isExpanded());
				}
			}
		});
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// Only selectedAdapter registers this listener, so the cast adapter is that same adapter.
		selectedAdapter = (SelectedExecutorsAdapter) adapter;
		if (view.getId() == R.id.delete) {
			// position indexes selectedExecutors because the adapter was filled from that list.
			// The entry is removed by position before its node is looked up by id.
			String delId = selectedExecutors.get(position).getId();
			selectedExecutors.remove(position);
			if (selectedNodes.containsKey(delId)) {
				// In group mode, delId is the bare user id, which selectGroup assigned, so every
				// tag node of that user is cleared. The entry has already been removed by
				// position, so the lookup by user id finds nothing more to remove.
				if (groupMode) {
					deselectGroup(delId);
				} else {
					// Role mode unchecks the one node and forgets it. An entry with no tracked
					// node, such as a searched user absent from the tree, is only removed from the
					// list.
					TreeNode node = selectedNodes.get(delId);
					((TreeNodeBinder) node.getViewHolder()).setChecked(false, true, true);
					selectedNodes.remove(delId);
				}
			}
			updateSelectionUi();
		}
	}

	private void deselectGroup(String userId) {
		// Unchecks every tag node of the user. The first match removes the map entry and the
		// user's list entry, so any later matches only clear their check marks.
		for (String key : depthOneNodes.keySet()) {
			if (userId.equals(key.split("/")[0])) {
				TreeNode node = depthOneNodes.get(key);
				((TreeNodeBinder) node.getViewHolder()).setChecked(false, true, true);
				node.setSelected(false);
				if (selectedNodes.containsKey(userId)) {
					selectedNodes.remove(userId);
					// The entry is found by its bare user id, as selectGroup and a restored selection
					// both list it; the node's own data may still carry "user id/tag name".
					for (int i = 0; i < selectedExecutors.size(); i++) {
						if (userId.equals(selectedExecutors.get(i).getId())) {
							selectedExecutors.remove(i);
							break;
						}
					}
				}
			}
		}
	}

	private void selectGroup(String userId) {
		// Checks every tag node of the user, but only the first match adds a map entry and a list
		// entry. This yields one entry per user, holding that node's data.
		for (String key : depthOneNodes.keySet()) {
			if (userId.equals(key.split("/")[0])) {
				TreeNode node = depthOneNodes.get(key);
				((TreeNodeBinder) node.getViewHolder()).setChecked(true, true, true);
				node.setSelected(true);
				if (!selectedNodes.containsKey(userId)) {
					selectedNodes.put(userId, node);
					SimpleTreeData value = (SimpleTreeData) node.getValue();
					// Rewrites the node's own data id from "42/A" to "42". Later calls to
					// split("/")[0] on it still yield "42", and the returned entry carries the
					// bare user id.
					value.setId(userId);
					selectedExecutors.add(value);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SearchActivity.REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				// A RESULT_OK search result must carry an intent. A missing userId reads as 0, and
				// a missing addFlag means add.
				long userId = data.getLongExtra("userId", 0L);
				String nick = data.getStringExtra("userNick");
				boolean addFlag = data.getBooleanExtra("addFlag", true);
				if (addFlag) {
					if (groupMode) {
						selectGroup(String.valueOf(userId));
					} else {
						SimpleTreeData value = new SimpleTreeData(String.valueOf(userId), nick, 1);
						// If the user has a node in the tree, that node's own value replaces the
						// freshly built entry, so a later removal by node value finds it in the
						// list.
						if (depthOneNodes.containsKey(String.valueOf(userId))) {
							TreeNode node = depthOneNodes.get(String.valueOf(userId));
							((TreeNodeBinder) node.getViewHolder()).setChecked(true, true, true);
							node.setSelected(true);
							selectedNodes.put(String.valueOf(userId), node);
							value = (SimpleTreeData) node.getValue();
						}
						selectedExecutors.add(value);
					}
					updateSelectionUi();
				} else {
					if (groupMode) {
						deselectGroup(String.valueOf(userId));
					} else if (depthOneNodes.containsKey(String.valueOf(userId))) {
						TreeNode node = depthOneNodes.get(String.valueOf(userId));
						((TreeNodeBinder) node.getViewHolder()).setChecked(false, true, true);
						node.setSelected(false);
						selectedNodes.remove(String.valueOf(userId));
						SimpleTreeData value = (SimpleTreeData) node.getValue();
						selectedExecutors.remove(value);
					}
					updateSelectionUi();
				}
			}
		} else if (requestCode == SOURCE_TYPE_GROUP) {
			if (resultCode == RESULT_OK) {
				// A nested group pick replaces the whole selection with its returned list. All
				// checks are cleared first, then only entries whose id is a depth-one key here are
				// checked again.
				selectedExecutors = data.getParcelableArrayListExtra(EXTRA_EXECUTORS_DATA);
				for (String key : depthOneNodes.keySet()) {
					TreeNode node = depthOneNodes.get(key);
					((TreeNodeBinder) node.getViewHolder()).setChecked(false, true, true);
					node.setSelected(false);
				}
				selectedNodes.clear();
				for (SimpleTreeData executor : selectedExecutors) {
					if (depthOneNodes.containsKey(executor.getId())) {
						TreeNode node = depthOneNodes.get(executor.getId());
						((TreeNodeBinder) node.getViewHolder()).setChecked(true, true, true);
						node.setSelected(true);
						selectedNodes.put(executor.getId(), node);
					}
				}
				updateSelectionUi();
			}
		}
	}

	@OnClick({R.id.lyt_search, R.id.lyt_select_by_group, R.id.packup_or_expand})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.lyt_search:
				// 128 is passed as the request code. onActivityResult matches the result by
				// SearchActivity.REQUEST_CODE.
				SearchActivity.start(this, 128, selectedExecutors);
				break;
			case R.id.lyt_select_by_group:
				// Records the analytics event under this fixed name before the tag page opens.
				AnalyticsManager.getInstance().onEvent("taskexecutor_labe");
				// Opens this same page in group mode with the current selection. Its result comes
				// back with request code 2 (SOURCE_TYPE_GROUP).
				start(this, SOURCE_TYPE_GROUP, selectedExecutors);
				break;
			case R.id.packup_or_expand:
				// Opens or closes the sheet. The sheet's open-state listener then swaps the layout
				// manager, the icon and the margin.
				if (slideBottomLayout.isOpened()) {
					slideBottomLayout.close();
				} else {
					slideBottomLayout.open();
				}
				break;
		}
	}

	@Override
	public void showUserTags(List<UserTagData> roleGroups) {
		List<SimpleTreeData> nodes = new ArrayList<>();
		// Group nodes get ids "0", "1" and so on in list order, at depth 0. They are never stored
		// in depthOneNodes.
		int id = 0;
		for (UserTagData group : roleGroups) {
			SimpleTreeData node_1 = new SimpleTreeData(String.valueOf(id), group.getNodeName(), 0);
			List<UserListData> users = group.getUserList();
			List<SimpleTreeData> nodes_2 = new ArrayList<>();
			// A tag with a null or empty user list becomes a group with no children.
			if (users != null && users.size() > 0) {
				for (UserListData user : users) {
					if (groupMode) {
						// In group mode the tag name is appended, so one user under tags A and B
						// gets two distinct keys, "42/A" and "42/B", with the same display name.
						SimpleTreeData node_2 = new SimpleTreeData(user.getNodeId() + "/" + group.getTagName(), user.getNodeName(), 1);
						node_2.setLogo(user.getPortrait());
						nodes_2.add(node_2);
					} else {
						SimpleTreeData node_2 = new SimpleTreeData(user.getNodeId(), user.getNodeName(), 1);
						node_2.setLogo(user.getPortrait());
						nodes_2.add(node_2);
					}
				}
			}
			node_1.setChilds(nodes_2);
			nodes.add(node_1);
			id++;
		}
		setupTree(nodes);
	}

	@Override
	public void showUserRole(UserRoleData userRole) {
		// The entry for picking by tag is shown only when the role data reports that tags exist.
		lytSelectByGroup.setVisibility(userRole.isExistTag ? View.VISIBLE : View.GONE);
		List<RoleGroupData> roleGroups = userRole.roleGroup;
		List<SimpleTreeData> nodes = new ArrayList<>();
		int id = 0;
		for (RoleGroupData group : roleGroups) {
			SimpleTreeData node_1 = new SimpleTreeData(String.valueOf(id), group.getNodeName(), 0);
			List<UserListData> users = group.getUserList();
			List<SimpleTreeData> nodes_2 = new ArrayList<>();
			// Unlike showUserTags, this loop reads each group's user list with no null check, so
			// every role group must carry a non-null list.
			for (UserListData user : users) {
				SimpleTreeData node_2 = new SimpleTreeData(user.getNodeId(), user.getNodeName(), 1);
				node_2.setLogo(user.getPortrait());
				nodes_2.add(node_2);
			}
			node_1.setChilds(nodes_2);
			nodes.add(node_1);
			id++;
		}
		setupTree(nodes);

	}

	@Override
	public void showRoleError(String msg) {

	}

	@Override
	public void onBackPressed() {
		// The back key goes through the same change check as the cancel button.
		confirmExit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the mode flag as the page is destroyed.
		groupMode = false;
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}
}
