/*
 * When the animation it listens to ends, this listener dismisses the CraftScreen. Repeat and start
 * events are ignored.
 */
package com.dranorex.hero;

import android.view.animation.Animation;

final class ReturnAnimationListener implements Animation.AnimationListener
{
	final CraftScreen panel;

	ReturnAnimationListener(CraftScreen paramCraftScreen)
	{
		this.panel = paramCraftScreen;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation)
	{
		// Dismissing here means the screen closes only after its exit animation has finished.
		panel.dismiss();
	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation)
	{
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation)
	{
	}
}
