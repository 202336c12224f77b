/*
 * Toggles which achievement row is expanded; the panel's position field holds the expanded row,
 * and -1 means none.
 */
package com.dranorex.hero;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final AchievementPanel panel;

	ListItemClickListener(AchievementPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// clicking the expanded item collapses it
		if (this.panel.position == position) {
			this.panel.position = -1;
		} else {
			this.panel.position = position;
		}
		// Rebinds the rows so the old row collapses and the new one expands.
		this.panel.adapter.notifyDataSetChanged();
	}
}
