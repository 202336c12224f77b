/*
 * Touch handler for one drop-item button in the stage dialog. Pressing shows that item's tip box
 * and hides the drop hint. Lifting the finger, or dragging outside the button, removes the tip and
 * shows the hint again. It returns false, so the button's own touch handling still runs.
 */
package com.dranorex.hero;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

final class EquipmentTouchListener implements View.OnTouchListener {
	private final com.dranorex.data.EquipmentData item;
	final StageSelectDialog owner;

	EquipmentTouchListener(StageSelectDialog stageSelectDialog, com.dranorex.data.EquipmentData itemInfo) {
		owner = stageSelectDialog;
		item = itemInfo;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			owner.showItemTip(item, view);
			owner.dropTipView.setVisibility(View.GONE);
		} else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			int[] viewRect = new int[2];
			view.getLocationInWindow(viewRect);
			RectF rect = new RectF(viewRect[0], viewRect[1], viewRect[0] + view.getMeasuredWidth(), viewRect[1] + view.getMeasuredHeight());
			// Both the rectangle and the point are shifted by the same window offset, so this only
			// tests whether the view-local touch point lies within the view's measured width and
			// height.
			if (!rect.contains(viewRect[0] + motionEvent.getX(), viewRect[1] + motionEvent.getY())) {
				owner.rootLayout.removeView(owner.tipView);
				owner.tipView = null;
				owner.dropTipView.setVisibility(View.VISIBLE);
			}
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			owner.rootLayout.removeView(owner.tipView);
			owner.tipView = null;
			owner.dropTipView.setVisibility(View.VISIBLE);
		}

		return false;
	}
}
