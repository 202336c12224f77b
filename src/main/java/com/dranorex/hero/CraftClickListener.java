package com.dranorex.hero;

import android.view.View;

/**
 * 商店物品购买按钮监听
 */
final class CraftClickListener implements View.OnClickListener
{
	final RecipeAdapter adapter;
	/** 物品在列表中的位置 */
	private final int index;

	/**
	 * 商店物品购买按钮监听构造函数
	 * @param adapter 物品列表Adapter
	 * @param index 物品在列表中的位置
	 */
	CraftClickListener(RecipeAdapter adapter, int index)
	{
		this.adapter=adapter;
		this.index = index;
	}

	/**
	 * 购买点击处理
	 */
	@Override
	public final void onClick(View paramView)
	{
		// Touch is switched off before the purchase starts, so a second tap cannot start another
		// StoreItemDialog while one is running.
		if (adapter.panel.isTouchable()){
			// 将面板的可触状态关闭
			adapter.panel.setTouchable(false);
			// 启动购买动作
			new StoreItemDialog(adapter.panel.activity12, adapter.panel,adapter.panel.selectedIndex, index).show();
		}
	}
}
