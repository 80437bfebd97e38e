package com.brariria.treeview;

import android.app.Activity;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * List adapter over the shown nodes of a TreeStateManager. Each row is built in code: a sign
 * ("+" collapsed, "-" expanded, empty for a leaf) followed by the subclass's child view, the whole
 * row indented by the node's level.
 */
public abstract class AbstractTreeViewAdapter<T> extends BaseAdapter {

	/**
	 * Indent per level and width of the sign column, in dp.
	 */
	private static final int INDENT_DP = 20;

	private final Activity activity;
	private final TreeStateManager<T> treeStateManager;
	private final int numberOfLevels;
	private final int indentWidth;

	private final DataSetObserver managerObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			notifyDataSetInvalidated();
		}
	};

	public AbstractTreeViewAdapter(final Activity activity, final TreeStateManager<T> treeStateManager,
			final int numberOfLevels) {
		this.activity = activity;
		this.treeStateManager = treeStateManager;
		this.numberOfLevels = numberOfLevels;
		this.indentWidth = (int) (INDENT_DP * activity.getResources().getDisplayMetrics().density + 0.5f);
		treeStateManager.registerDataSetObserver(managerObserver);
	}

	public Activity getActivity() {
		return activity;
	}

	public TreeStateManager<T> getManager() {
		return treeStateManager;
	}

	public T getTreeId(final int position) {
		return treeStateManager.getVisibleList().get(position);
	}

	@Override
	public int getCount() {
		return treeStateManager.getVisibleCount();
	}

	@Override
	public Object getItem(final int position) {
		return getTreeId(position);
	}

	/**
	 * Creates the child view for a node, already filled in for it.
	 */
	public abstract View getNewChildView(TreeNodeInfo<T> treeNodeInfo);

	/**
	 * Refills a child view made by getNewChildView for another node; the view returned is shown.
	 */
	public abstract View updateView(View view, TreeNodeInfo<T> treeNodeInfo);

	/**
	 * Background of a node's row; null leaves the row without one of its own.
	 */
	public Drawable getBackgroundDrawable(final TreeNodeInfo<T> treeNodeInfo) {
		return null;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final TreeNodeInfo<T> nodeInfo = treeStateManager.getNodeInfo(getTreeId(position));
		final LinearLayout row;
		if (convertView == null) {
			row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			// Rows react to taps as a whole; a checkbox inside must not take them.
			row.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			final TextView sign = new TextView(activity);
			sign.setGravity(Gravity.CENTER);
			row.addView(sign, new LinearLayout.LayoutParams(indentWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			row.addView(getNewChildView(nodeInfo), childParams());
		} else {
			row = (LinearLayout) convertView;
			final View oldChild = row.getChildAt(1);
			final View newChild = updateView(oldChild, nodeInfo);
			if (newChild != oldChild) {
				row.removeViewAt(1);
				row.addView(newChild, childParams());
			}
		}
		final TextView sign = (TextView) row.getChildAt(0);
		if (!nodeInfo.isWithChildren()) {
			sign.setText("");
		} else if (nodeInfo.isExpanded()) {
			sign.setText("-");
		} else {
			sign.setText("+");
		}
		final int level = Math.max(0, Math.min(nodeInfo.getLevel(), numberOfLevels - 1));
		row.setPadding(level * indentWidth, 0, 0, 0);
		row.setBackground(getBackgroundDrawable(nodeInfo));
		row.setTag(nodeInfo.getId());
		return row;
	}

	private static LinearLayout.LayoutParams childParams() {
		return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
	}

	/**
	 * Called with the tapped row: a parent with children toggles between collapsed and showing its
	 * direct children; a leaf does nothing here.
	 */
	@SuppressWarnings("unchecked")
	public void handleItemClick(final View view, final Object id) {
		final T treeId = (T) id;
		final TreeNodeInfo<T> info = treeStateManager.getNodeInfo(treeId);
		if (info.isWithChildren()) {
			if (info.isExpanded()) {
				treeStateManager.collapseChildren(treeId);
			} else {
				treeStateManager.expandDirectChildren(treeId);
			}
		}
	}
}
