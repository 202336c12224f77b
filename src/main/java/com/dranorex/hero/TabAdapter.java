/*
 * Adapter for the shop's row of category tabs. It always reports five tabs and builds each one as
 * a bitmap button from storeTitles. Tabs that are not selected are dimmed, and each tab gets a
 * TabClickListener with its position.
 */
package com.dranorex.hero;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.TDBitmapButton;

/**
 * 物品类型标签适配器
 */
final class TabAdapter extends BaseAdapter
{
	/** 商店面板对象 */
	final CraftPanel panel;

	/**
	 * 物品类型标签适配器构造函数
	 * @param panel 商店面板对象
	 */
	TabAdapter(CraftPanel panel)
	{
		this.panel=panel;
	}

	/**
	 * 得到Item总数
	 * @return 标签数量
	 */
	@Override
	public final int getCount()
	{
		// The count is fixed at 5, so storeTitles needs at least five bitmaps. It also matches the
		// five columns that CraftPanel sets on the tab row.
		return 5;
	}

	/**
	 * 得到Item
	 * @return Item项
	 */
	@Override
	public final Object getItem(int position)
	{
		return null;
	}

	/**
	 * 得到Item Id
	 * @return Item Id
	 */
	@Override
	public final long getItemId(int position)
	{
		return 0;
	}

	/**
	 * 获取物品类型标签绘图控件
	 */
	@Override
	public final View getView(final int position, View convertView, ViewGroup parent)
	{
		// A new button is created on every call, and convertView is not reused.
		TDBitmapButton view=new TDBitmapButton(panel.activity12);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,AbsListView.LayoutParams.WRAP_CONTENT));
		view.setMaskBitmap(GameBitmaps.storeTitles[position]);

		if(position != panel.selectedIndex)
		{
			// Tabs other than the selected one are drawn at alpha 100 out of 255, so the selected
			// tab stands out at full opacity.
			view.getBackground().setAlpha(100);
		}

		// 设置点击事件监听器
		view.setOnClickListener(new TabClickListener(this, position));

		return view;
	}
}
