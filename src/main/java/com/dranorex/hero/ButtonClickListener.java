/*
 * Replays a click on the parent layout for the button at the stored index, once: the tip item
 * button's sound flag is set before forwarding, so later clicks are ignored while it stays set.
 */
package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.TwoImageView;

final class ButtonClickListener implements android.view.View.OnClickListener {
	final StageLayout parent;
	private final TwoImageView[] buttons;
	private final int index;

	ButtonClickListener(final StageLayout parent, TwoImageView[] buttons, final int index) {
		this.parent = parent;
		this.buttons = buttons;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		if(!this.parent.tipItemButton.isSoundEnabled()) {
			this.parent.tipItemButton.setSoundEnabled(true);
			this.parent.onClick(this.buttons[this.index]);
		}
	}
}
