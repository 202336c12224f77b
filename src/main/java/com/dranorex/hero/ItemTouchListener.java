/*
 * Shows an equipment item's info tip while a finger is down on its button, and removes the tip
 * when the finger lifts or slides off. Shares the owner's tipView and dropTipText with
 * showItemInfo.
 */
package com.dranorex.hero;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.dranorex.data.EquipmentData;

final class ItemTouchListener implements android.view.View.OnTouchListener {
	final StageSelectView owner;
	private final EquipmentData item;

	ItemTouchListener(StageSelectView owner, final EquipmentData item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// The drop tip is hidden while an item tip shows and visible again after.
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			this.owner.showItemInfo(this.item, view);
			owner.dropTipText.setVisibility(View.GONE);
		} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
			final int[] location = new int[2];
			view.getLocationInWindow(location);
			// getX and getY are relative to the view, so both are shifted by the view's window
			// position. For example, with the view at (100, 200) and 80 wide, a touch at x 90
			// becomes 190, which is outside 100..180.
			final RectF bounds = new RectF((float)location[0], (float)location[1], (float)(location[0] + view.getMeasuredWidth()), (float)(location[1] + view.getMeasuredHeight()));
			if(bounds.contains(event.getX() + location[0], location[1] + event.getY())) {
			} else {
				// finger moved off the item: hide its info
				this.owner.root.removeView(this.owner.tipView);
				this.owner.tipView = null;
				owner.dropTipText.setVisibility(View.VISIBLE);
			}
		} else if(event.getAction() == MotionEvent.ACTION_UP) {
			this.owner.root.removeView(this.owner.tipView);
			this.owner.tipView = null;
			owner.dropTipText.setVisibility(View.VISIBLE);
		}

		return false;
	}
}
