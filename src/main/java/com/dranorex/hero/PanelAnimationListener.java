/*
 * At the end of the shop's close animation, this listener restores the screen the shop was opened
 * from and then dismisses the shop popup.
 */
package com.dranorex.hero;

import android.view.animation.Animation;

final class PanelAnimationListener implements Animation.AnimationListener
{
	final CraftPanel panel;

	PanelAnimationListener(CraftPanel paramCraftPanel)
	{
		this.panel = paramCraftPanel;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation)
	{
		// 恢复显示打开商店之前的界面
		switch (panel.mode)
		{
			// mode picks which screen's handler receives message 1. A mode value not listed here
			// sends nothing, and the popup is still dismissed.
			case 15:
				panel.activity12.heroPanel.handler.sendEmptyMessage(1);
				break;
			case 16:
				panel.activity12.heroSkillPanel.handler.sendEmptyMessage(1);
				break;
			case 17:
				panel.activity12.equipmentView.handler.sendEmptyMessage(1);
				break;
			case 18:
				panel.activity12.luckyDrawView.handler.sendEmptyMessage(1);
				break;
			case 20:
				panel.activity12.taskView.handler.sendEmptyMessage(1);
				break;
			case 22:
				panel.activity12.craftScreen.handler.sendEmptyMessage(1);
				break;
			case 23:
				panel.activity12.rewardView.handler.sendEmptyMessage(1);
				break;
		}


		// The popup is dismissed only after the previous screen has been told to show itself
		// again.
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
