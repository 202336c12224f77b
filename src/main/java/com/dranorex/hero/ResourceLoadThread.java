/*
 * A background thread that loads the store bitmaps, builds and shows the craft panel (with
 * argument 23) on the owner's activity, then closes the loading dialog. It prepares a Looper first
 * and loops at the end, so the thread stays alive to process messages afterwards.
 */
package com.dranorex.hero;

import android.os.Looper;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.LoadingDialog;

// 载入资源的线程
final class ResourceLoadThread extends Thread 
{
	final AchievementPanel owner;
	private final LoadingDialog loadingDialog;
	
	ResourceLoadThread(final AchievementPanel achievementPanel,
			final LoadingDialog loadding) 
	{
		owner = achievementPanel;
		this.loadingDialog = loadding;
	}

	@Override
	public final void run() 
	{
		// Prepared before the panel is built, so anything created on this thread that needs a
		// Looper finds one.
		Looper.prepare(); // 初始化这条线程

		GameBitmaps.loadStoreResources(owner.activity2.getResources());
		owner.activity2.craftPanel = new CraftPanel(owner.activity2, 23);
		owner.activity2.craftPanel.show();

		this.loadingDialog.dismiss();

		Looper.loop(); // 启动这条线程的消息循环队列
	}
}
