package com.dranorex.hero;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.dranorex.data.EquipmentData;

/**
 * Shows an item's info while it is pressed, and hides it on release or when the finger slides off.
 */
final class ItemTouchListener implements android.view.View.OnTouchListener {
	final StageSelectView owner;
	private final EquipmentData item;

	ItemTouchListener(StageSelectView owner, final EquipmentData item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Action 0 is DOWN, 2 is MOVE and 1 is UP; the drop tip is GONE (8) while an item tip
		// shows and VISIBLE (0) again after.
		if(event.getAction() == 0) {
			this.owner.showItemInfo(this.item, view);
			owner.dropTipText.setVisibility(8);
		} else if(event.getAction() == 2) {
			final int[] location = new int[2];
			view.getLocationInWindow(location);
			// Event coordinates are relative to the view, so the view's window offset is added
			// before the bounds test.
			final RectF bounds = new RectF((float)location[0], (float)location[1], (float)(location[0] + view.getMeasuredWidth()), (float)(location[1] + view.getMeasuredHeight()));
			if(bounds.contains(event.getX() + location[0], location[1] + event.getY())) {
			} else {
				// finger moved off the item: hide its info
				this.owner.root.removeView(this.owner.tipView);
				this.owner.tipView = null;
				owner.dropTipText.setVisibility(0);
			}
		} else if(event.getAction() == 1) {
			this.owner.root.removeView(this.owner.tipView);
			this.owner.tipView = null;
			owner.dropTipText.setVisibility(0);
		}

		// Returns false, so the button's own handling still runs.
		return false;
	}
}
