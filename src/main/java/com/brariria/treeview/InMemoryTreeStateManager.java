/*
 * Stores each node as a Node with its parent, depth and ordered children, indexed by id in
 * allNodes, under a hidden root whose id is null. Each change either adds a node or sets expanded
 * flags, then changed() drops the cached visible list and notifies the observers. getVisibleList
 * rebuilds that list by a depth-first walk that descends only into expanded nodes. Most public
 * methods are synchronized on the manager.
 */
package com.brariria.treeview;

import android.database.DataSetObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the whole tree in memory. Observers are not saved with it; after being restored from a
 * Bundle the manager starts with none.
 */
public class InMemoryTreeStateManager<T> implements TreeStateManager<T> {

	private static final long serialVersionUID = 1L;

	private static class Node<T> implements Serializable {
		private static final long serialVersionUID = 1L;

		final T id;
		final Node<T> parent;
		final int level;
		final List<Node<T>> children = new ArrayList<Node<T>>();
		boolean expanded;

		Node(final T id, final Node<T> parent) {
			this.id = id;
			this.parent = parent;
			// The root has level -1, so its children get 0 and their children get 1.
			this.level = parent == null ? -1 : parent.level + 1;
		}
	}

	/**
	 * Hidden node above the top level; it is always expanded, so top-level nodes are always shown.
	 */
	private final Node<T> root = new Node<T>(null, null);

	/**
	 * Keys are the caller's ids. Adding an id that is already present replaces the map entry,
	 * while the earlier node stays in its parent's children.
	 */
	private final Map<T, Node<T>> allNodes = new HashMap<T, Node<T>>();

	/**
	 * Shown ids, rebuilt on demand; null after any change.
	 */
	private transient List<T> visibleCache;

	private transient Set<DataSetObserver> observers;

	public InMemoryTreeStateManager() {
		root.expanded = true;
	}

	private Node<T> getNode(final T id) {
		// A null id stands for the hidden root. This is how addChild(null, x) makes a top-level
		// node and collapseChildren(null) collapses everything.
		if (id == null) {
			return root;
		}
		final Node<T> node = allNodes.get(id);
		if (node == null) {
			// An unknown id fails at once rather than being treated as a new node.
			throw new IllegalArgumentException("No node with id " + id);
		}
		return node;
	}

	private Set<DataSetObserver> getObservers() {
		// observers is transient, so after deserialization it is null, and it is created here on
		// first use.
		if (observers == null) {
			observers = new LinkedHashSet<DataSetObserver>();
		}
		return observers;
	}

	private void changed() {
		visibleCache = null;
		// A copy, so an observer may unregister itself while being told.
		for (DataSetObserver observer : new ArrayList<DataSetObserver>(getObservers())) {
			observer.onChanged();
		}
	}

	@Override
	public synchronized void addChild(final T parent, final T newChild) {
		final Node<T> parentNode = getNode(parent);
		final Node<T> node = new Node<T>(newChild, parentNode);
		parentNode.children.add(node);
		allNodes.put(newChild, node);
		changed();
	}

	@Override
	public synchronized TreeNodeInfo<T> getNodeInfo(final T id) {
		final Node<T> node = getNode(id);
		final boolean withChildren = !node.children.isEmpty();
		// expanded is reported only when the node has children, so a leaf whose flag was set by
		// expandDirectChildren still reads as not expanded.
		return new TreeNodeInfo<T>(node.id, node.level, withChildren, withChildren && node.expanded);
	}

	@Override
	public synchronized void expandDirectChildren(final T id) {
		getNode(id).expanded = true;
		changed();
	}

	@Override
	public synchronized void expandEverythingBelow(final T id) {
		setExpandedBelow(getNode(id), true);
		changed();
	}

	@Override
	public synchronized void collapseChildren(final T id) {
		final Node<T> node = getNode(id);
		// With a null id this walk starts at the root and clears the root's own flag too, which
		// the next line restores.
		setExpandedBelow(node, false);
		// The hidden root always stays open so that top-level nodes remain shown.
		root.expanded = true;
		changed();
	}

	private void setExpandedBelow(final Node<T> node, final boolean expanded) {
		node.expanded = expanded;
		for (Node<T> child : node.children) {
			setExpandedBelow(child, expanded);
		}
	}

	@Override
	public synchronized List<T> getVisibleList() {
		if (visibleCache == null) {
			final List<T> list = new ArrayList<T>();
			addVisible(root, list);
			// The list is wrapped as unmodifiable because the same list is handed to every caller
			// until the next change.
			visibleCache = Collections.unmodifiableList(list);
		}
		return visibleCache;
	}

	/**
	 * Example: with root, A expanded with child A1, and B collapsed with child B1, the walk yields
	 * [A, A1, B].
	 */
	private void addVisible(final Node<T> node, final List<T> list) {
		if (!node.expanded) {
			return;
		}
		for (Node<T> child : node.children) {
			list.add(child.id);
			addVisible(child, list);
		}
	}

	@Override
	public int getVisibleCount() {
		// This method is not synchronized itself, but getVisibleList is.
		return getVisibleList().size();
	}

	@Override
	public synchronized void registerDataSetObserver(final DataSetObserver observer) {
		getObservers().add(observer);
	}

	@Override
	public synchronized void unregisterDataSetObserver(final DataSetObserver observer) {
		getObservers().remove(observer);
	}

	@Override
	public String toString() {
		return "InMemoryTreeStateManager[nodes=" + allNodes.size() + ", visible=" + getVisibleCount() + "]";
	}
}
