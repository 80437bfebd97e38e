package com.brariria.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a tree from nodes given in reading order with their levels (0 = top).
 */
public class TreeBuilder<T> {

	private final TreeStateManager<T> manager;

	/**
	 * Last node added at each depth along the current path; entry i is at depth i.
	 */
	private final List<T> lastAtLevel = new ArrayList<T>();

	public TreeBuilder(final TreeStateManager<T> manager) {
		this.manager = manager;
	}

	/**
	 * Adds id under the last node that is one level up. A level more than one deeper than the
	 * previous node's is attached under the deepest node available, so its depth becomes one more
	 * than that node's; a negative level counts as 0.
	 */
	public synchronized void sequentiallyAddNextNode(final T id, final int level) {
		final int depth = Math.max(0, Math.min(level, lastAtLevel.size()));
		final T parent = depth == 0 ? null : lastAtLevel.get(depth - 1);
		manager.addChild(parent, id);
		while (lastAtLevel.size() > depth) {
			lastAtLevel.remove(lastAtLevel.size() - 1);
		}
		lastAtLevel.add(id);
	}
}
