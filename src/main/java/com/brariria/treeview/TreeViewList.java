/*
 * Installs its own item-click listener in every constructor and remembers the adapter given to
 * setAdapter. A tap then reaches the tree adapter, which expands or collapses the node through its
 * manager. setCollapsible(false) stops taps from changing the tree.
 */
package com.brariria.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView for an AbstractTreeViewAdapter. While collapsible, tapping a row passes the row view
 * and its node id to the adapter's handleItemClick.
 */
public class TreeViewList extends ListView {

	private AbstractTreeViewAdapter<?> treeAdapter;
	private boolean collapsible = true;

	private final OnItemClickListener onItemClick = new OnItemClickListener() {

		@Override
		public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
			if (collapsible && treeAdapter != null) {
				// getItemAtPosition returns the adapter's getItem, which is the node id at that
				// position, not the row index.
				treeAdapter.handleItemClick(view, parent.getItemAtPosition(position));
			}
		}
	};

	public TreeViewList(final Context context) {
		super(context);
		// A later setOnItemClickListener call from outside replaces this listener, and taps then
		// no longer reach handleItemClick.
		setOnItemClickListener(onItemClick);
	}

	public TreeViewList(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setOnItemClickListener(onItemClick);
	}

	public TreeViewList(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		setOnItemClickListener(onItemClick);
	}

	/**
	 * Only an AbstractTreeViewAdapter (or null) is accepted.
	 */
	@Override
	public void setAdapter(final ListAdapter adapter) {
		if (adapter != null && !(adapter instanceof AbstractTreeViewAdapter)) {
			throw new IllegalArgumentException("TreeViewList needs an AbstractTreeViewAdapter");
		}
		treeAdapter = (AbstractTreeViewAdapter<?>) adapter;
		super.setAdapter(adapter);
	}

	public void setCollapsible(final boolean collapsible) {
		this.collapsible = collapsible;
	}
}
