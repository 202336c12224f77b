/*
 * Feeds a list with six fixed rows. Each row is a horizontal pair of outlined labels: the
 * attribute name from the heroAttr string array and the matching value from the array passed in.
 * Every getView call builds a new row, and convertView is not reused.
 */
package com.dranorex.hero;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.dranorex.control.DisplayUtil;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.tszk.activity.wipay.mms.R;

final class HeroAttrAdapter2 extends BaseAdapter {
	final HeroPanel host;
	/**
	 * Read by row positions 0 to 5, so it needs at least six entries.
	 */
	private final String[] attrs;// 属性值数组
	/**
	 * 构造函数
	 * 
	 * @param values
	 */
	HeroAttrAdapter2(HeroPanel host,String[] values) {
		this.host = host;
		this.attrs = values;
	}
	@Override
	public final int getCount() {
		// Fixed at six rows whatever the length of attrs; the heroAttr resource array also needs
		// at least six items.
		return 6;
	}
	@Override
	public final Object getItem(int position) {
		// No item objects or ids are exposed; rows are addressed only by position.
		return null;
	}
	@Override
	public final long getItemId(int position) {
		return 0;
	}
	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// 装载容器
		LinearLayout item = new LinearLayout(host.activity);
		item.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// 第一个
		OutlinedTextView view = new OutlinedTextView(host.activity);
		// The name column is 120 dp wide on a dark translucent background; the value column is 100
		// dp on a light one.
		view.setLayoutParams(new LinearLayout.LayoutParams(
				DisplayUtil.scaleDpToInt(120), LayoutParams.WRAP_CONTENT));
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(0xaa333333);
		view.setTextColor(Color.BLACK);
		view.setTextSize(24);
		String[] items = host.activity.getResources().getStringArray(R.array.heroAttr);
		view.setText(items[position]);
		item.addView(view);
		// 第二个
		view = new OutlinedTextView(host.activity);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				DisplayUtil.scaleDpToInt(100), LayoutParams.WRAP_CONTENT));
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(0xaae8d587);
		view.setTextColor(Color.BLACK);
		view.setTextSize(24);
		view.setText(attrs[position] + "");
		item.addView(view);

		return item;
	}
}
