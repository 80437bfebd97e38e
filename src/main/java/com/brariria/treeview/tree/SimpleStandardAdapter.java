/*
 * Builds each row of the tree from the static DATA rows of TreeViewListDemo and tracks which leaf
 * nodes are checked. getNewChildView inflates a row and hands it to updateView. updateView sets
 * bold text for the top level, a text size from the saved preference, and an HTML
 * title-plus-description string. The set of checked ids belongs to the activity and changes only
 * through the checkbox listener. handleItemClick reaches that listener on leaf clicks by clicking
 * the row's checkbox.
 */
package com.brariria.treeview.tree;

import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.pref.PrefManager;
import com.brariria.R;
import com.brariria.treeview.AbstractTreeViewAdapter;
import com.brariria.treeview.TreeNodeInfo;
import com.brariria.treeview.TreeStateManager;

import java.util.Set;

/**
 * This is a very simple adapter that provides very basic tree view with a
 * checkboxes and simple item description.
 */
class SimpleStandardAdapter extends AbstractTreeViewAdapter<Long> {

	/**
	 * Ids of checked leaves. This is the same set the activity passes in, so every change made
	 * here is seen there.
	 */
	private final Set<Long> selected;
	/**
	 * Text size in sp last picked by getTextSize. It keeps its previous value, 0 at first, when
	 * the preference is outside 0 to 3.
	 */
	int size=0;
	private final CompoundButton.OnCheckedChangeListener onCheckedChange = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
			// The tag set in updateView tells which node this box belongs to.
			final Long id = (Long) buttonView.getTag();
			changeSelected(isChecked, id);
		}

	};

	private void changeSelected(final boolean isChecked, final Long id) {
		if (isChecked) {
			selected.add(id);
		} else {
			selected.remove(id);
		}

	}

	public SimpleStandardAdapter(final TreeViewListDemo treeViewListDemo, final Set<Long> selected,
			final TreeStateManager<Long> treeStateManager, final int numberOfLevels){
		super(treeViewListDemo, treeStateManager, numberOfLevels);
		this.selected = selected;
	}

	/**
	 * Tree ids are added as 0, 1, 2 and so on in initdata, so the id is used directly as an index
	 * into DATA.
	 */
	private String getDescription(final long id) {
		String description = TreeViewListDemo.DATA.get((int)id).get("description");
		String title = TreeViewListDemo.DATA.get((int)id).get("title");
		// An empty description, or one containing "null", shows the title alone. Otherwise the
		// title is wrapped in a blue font tag and followed by two spaces and the description, for
		// Html.fromHtml to render.
		if(description.equals("")||description.contains("null"))
		{
			return title;
		}
		else 
		{
			String coloredTitle = "<font color=\"#2090e6\">"+title+"</font>";
			return coloredTitle+"  "+description;
		}
	}

	@Override
	public View getNewChildView(TreeNodeInfo<Long> treeNodeInfo) {
		final LinearLayout viewLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(
				R.layout.demo_list_item, null);
		return updateView(viewLayout, treeNodeInfo);
	}

	@Override
	public LinearLayout updateView(View view, TreeNodeInfo<Long> treeNodeInfo) {
		final LinearLayout viewLayout = (LinearLayout) view;
		TextView descriptionView = viewLayout.findViewById(R.id.demo_list_item_description);
		TextView levelView = viewLayout.findViewById(R.id.demo_list_item_level);
		// The size is refreshed from the preference on every bind, so a changed setting applies to
		// rows as they are redrawn.
		getTextSize();
		if(treeNodeInfo.getLevel()==0){
			descriptionView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		}else{
			descriptionView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		}
		descriptionView.setTextSize(size);
		descriptionView.setText(Html.fromHtml(getDescription(treeNodeInfo.getId())));
		final CheckBox box = viewLayout.findViewById(R.id.demo_list_checkbox);
		// The tag is set before setChecked. On a reused row whose listener is still attached, any
		// callback then goes to this node's id and only re-applies its current membership in
		// selected.
		box.setTag(treeNodeInfo.getId());
		if (treeNodeInfo.isWithChildren()) {
			box.setVisibility(View.GONE);
		} else {
			box.setVisibility(View.GONE);
			box.setChecked(selected.contains(treeNodeInfo.getId()));
		}
		box.setOnCheckedChangeListener(onCheckedChange);
		return viewLayout;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleItemClick(View view, Object id) {
		final Long longId = (Long) id;
		final TreeNodeInfo<Long> info = getManager().getNodeInfo(longId);
		// Nodes with children go to the base class handling. For a leaf, clicking its checkbox
		// toggles it, and the listener adds or removes the id in selected.
		if (info.isWithChildren()) {
			super.handleItemClick(view, id);
			
		} else {
			final ViewGroup vg = (ViewGroup) view;
			final CheckBox cb = vg.findViewById(R.id.demo_list_checkbox);
			cb.performClick();
		}
	}

	@Override
	public long getItemId(int position) {
		// Rows are identified by their tree node id rather than by their position.
		return getTreeId(position);
	}
	
	private void getTextSize() {
		// Maps the "wordsize" preference values 0, 1, 2 and 3 to 17, 14, 20 and 23.
		switch (PrefManager.getPrefInt("wordsize")) {
		case 0:
			size = 17;
			break;
		case 1:
			size = 14;
			break;
		case 2:
			size = 20;
			break;
		case 3:
			size = 23;
			break;
		default:
			break;
		}

	}
}
