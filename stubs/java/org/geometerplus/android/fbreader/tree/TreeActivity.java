/*
 * Stand-in for the reader host's library tree screen (org.geometerplus.android.fbreader.tree.TreeActivity,
 * FBReader), which no registry serves: a list screen. init(intent) takes the intent it is to show;
 * static openTree(activity, item, selected, storeInHistory) opens an item with one of its children
 * selected.
 */
package org.geometerplus.android.fbreader.tree;

import android.app.ListActivity;
import android.content.Intent;

import unnamed.LibraryItem;

public class TreeActivity extends ListActivity {

	public LibraryItem currentItem;
	public LibraryItem selectedItem;

	public void init(Intent intent) {
		setIntent(intent);
	}

	public static void openTree(TreeActivity activity, LibraryItem item, LibraryItem selected, boolean storeInHistory) {
		activity.currentItem = item;
		activity.selectedItem = selected;
	}
}
