/*
 * Shows each tree row with a font size and a background colour chosen from the node's depth. It
 * builds on the standard row, which has the HTML title and the hidden checkbox.
 */
package com.brariria.treeview.tree;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brariria.R;
import com.brariria.treeview.TreeNodeInfo;
import com.brariria.treeview.TreeStateManager;

import java.util.Set;

/**
 * Adapter with coloured background and various font sizes.
 */
final class FancyColouredVariousSizesAdapter extends SimpleStandardAdapter{

	public FancyColouredVariousSizesAdapter(TreeViewListDemo treeViewListDemo, Set<Long> selected, TreeStateManager<Long> treeStateManager, int numberOfLevels) {
		super(treeViewListDemo, selected, treeStateManager, numberOfLevels);
	}

	@Override
	public LinearLayout updateView(View view, TreeNodeInfo<Long> nodeInfo){
		// The base class fills the row and sets the description size from the saved preference.
		// The sizes set below then replace that size for both text views.
		LinearLayout layout = super.updateView(view, nodeInfo);
		TextView descriptionView = layout.findViewById(R.id.demo_list_item_description);
		TextView levelView = layout.findViewById(R.id.demo_list_item_level);
		// The size drops by two per level, so levels 0 to 3 give 20, 18, 16 and 14.
		descriptionView.setTextSize(20- 2 * nodeInfo.getLevel());
		levelView.setTextSize(20- 2 * nodeInfo.getLevel());
		return layout;
	}
	
	@Override
	public Drawable getBackgroundDrawable(TreeNodeInfo<Long> nodeInfo) {
		final int currentLevel = nodeInfo.getLevel();
		switch (currentLevel) {
		case 0:
			return new ColorDrawable(Color.WHITE);
		case 1:
			return new ColorDrawable(Color.GRAY);
		case 2:
			return new ColorDrawable(Color.YELLOW);
		// Levels deeper than 2 get no colour drawable.
		default:
			return null;
		}
	}
}
