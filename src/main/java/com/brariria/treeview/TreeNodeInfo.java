package com.brariria.treeview;

/**
 * Snapshot of one node's state, taken when TreeStateManager.getNodeInfo is called. It is not
 * updated by later changes to the tree.
 */
public class TreeNodeInfo<T> {
	private final T id;
	private final int level;
	private final boolean withChildren;
	private final boolean expanded;

	TreeNodeInfo(final T id, final int level, final boolean withChildren, final boolean expanded) {
		this.id = id;
		this.level = level;
		this.withChildren = withChildren;
		this.expanded = expanded;
	}

	public T getId() {
		return id;
	}

	/**
	 * Depth in the tree: 0 for a top-level node.
	 */
	public int getLevel() {
		return level;
	}

	public boolean isWithChildren() {
		return withChildren;
	}

	/**
	 * True only for a node that has children and shows them; a leaf is never expanded.
	 */
	public boolean isExpanded() {
		return expanded;
	}

	@Override
	public String toString() {
		return "TreeNodeInfo[id=" + id + ", level=" + level + ", withChildren=" + withChildren
				+ ", expanded=" + expanded + "]";
	}
}
