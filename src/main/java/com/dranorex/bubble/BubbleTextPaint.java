/*
 * Builds the antialiased, opaque white text paint that SpeechBubbleLayout lays its text out with.
 */
package com.dranorex.bubble;

import android.text.TextPaint;

import com.dranorex.control.DisplayUtil;

final class BubbleTextPaint extends TextPaint {

	public BubbleTextPaint() {
		super();

		this.setAntiAlias(true);
		this.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
		this.setTextSize(DisplayUtil.scaleDp(0x20));
	}
}
