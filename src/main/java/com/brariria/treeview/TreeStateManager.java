package com.brariria.treeview;

import android.database.DataSetObserver;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the tree and which of its nodes are shown. A node is shown when every node above it is
 * expanded. Every change is reported to the registered DataSetObservers.
 */
public interface TreeStateManager<T> extends Serializable {

	/**
	 * Adds newChild as the last child of parent; a null parent makes it a top-level node.
	 */
	void addChild(T parent, T newChild);

	TreeNodeInfo<T> getNodeInfo(T id);

	/**
	 * Shows the direct children of id; their own children stay as they were.
	 */
	void expandDirectChildren(T id);

	/**
	 * Expands id and every node below it; null expands the whole tree.
	 */
	void expandEverythingBelow(T id);

	/**
	 * Collapses id and every node below it, so re-expanding id shows only its direct children;
	 * null collapses the whole tree, leaving only top-level nodes shown.
	 */
	void collapseChildren(T id);

	/**
	 * Ids of the shown nodes, in list order.
	 */
	List<T> getVisibleList();

	int getVisibleCount();

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
