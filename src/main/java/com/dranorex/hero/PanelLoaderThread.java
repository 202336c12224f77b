/*
 * Background thread that loads the shop bitmaps, builds the CraftPanel with mode 22, shows it and
 * closes the loading dialog.
 */
package com.dranorex.hero;

import android.os.Looper;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.LoadingDialog;

final class PanelLoaderThread extends Thread
{
	final CraftScreen panel;

	/** 物品商店加载进度对话框对象 */
	private final LoadingDialog dialog;

	PanelLoaderThread(CraftScreen panel, LoadingDialog dialog)
	{
		this.panel = panel;
		this.dialog=dialog;
	}

	@Override
	public final void run()
	{
		// The thread needs a Looper before CraftPanel is built, because the panel's Handler field
		// binds to it. loop() below then keeps the thread alive to handle that handler's messages.
		Looper.prepare();

		// 加载商店图片资源
		GameBitmaps.loadStoreResources(panel.activity.getResources());

		// 初始化商店对象
		panel.activity.craftPanel=new CraftPanel(panel.activity, 22);

		// 面板显示
		panel.activity.craftPanel.show();

		// 关闭进度对话框
		dialog.dismiss();

		Looper.loop();
	}
}
