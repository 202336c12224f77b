/*
 * Supplies the rows of a hero attribute list. Each row is a horizontal pair of labels: the name
 * comes from the heroAttr string array and the value from the array passed to the constructor,
 * both indexed by row position. The count is fixed at 6, so both arrays need at least six entries.
 * Items have no objects or stable ids.
 */
package com.dranorex.hero;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.dranorex.control.DisplayUtil;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.tszk.activity.wipay.mms.R;

/**
 * 伙伴属性列表适配器
 */
final class HeroAttrAdapter extends BaseAdapter {
	
	/**
	 * Outer field for accessing field
	 */
	final HeroSkillPanel owner;
	
	/**
	 * Text for the right-hand value column, read at the row's position.
	 */
	private final String[] attrNames;

	HeroAttrAdapter(HeroSkillPanel panel, String[] values) {
		super();
		this.owner = panel;
		attrNames = values;
	}

	@Override public final int getCount() {
		// Fixed row count, independent of the length of attrNames.
		return 6;
	}

	@Override public final Object getItem(int position) {
		return null;
	}

	@Override public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// convertView is not reused, so a new row layout is built on every call.
		LinearLayout layout = new LinearLayout(owner.activity5);
		layout.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// 属性名称
		OutlinedTextView attrName = new OutlinedTextView(owner.activity5);
		attrName.setLayoutParams(new LinearLayout.LayoutParams(
				DisplayUtil.scaleDpToInt(120.0f), LayoutParams.WRAP_CONTENT));
		attrName.setGravity(Gravity.CENTER);
		attrName.setBackgroundColor(0xaa333333);
		attrName.setTextColor(0xff000000);
		attrName.setTextSize(24.0f);
		// The resource array is fetched again for each row, and position selects the attribute
		// name.
		attrName.setText(owner.activity5.getResources().getStringArray(
				R.array.heroAttr)[position]);
		layout.addView(attrName);

		// 属性值
		OutlinedTextView attrValue = new OutlinedTextView(owner.activity5);
		attrValue.setLayoutParams(new LinearLayout.LayoutParams(
				DisplayUtil.scaleDpToInt(100.0f), LayoutParams.WRAP_CONTENT));
		attrValue.setGravity(Gravity.CENTER);
		attrValue.setBackgroundColor(0xaae8d587);
		attrValue.setTextColor(0xff000000);
		attrValue.setTextSize(24.0f);
		// String.valueOf turns a null entry into the text "null" rather than throwing.
		attrValue.setText(new StringBuilder(String.valueOf(
				attrNames[position])).toString());
		layout.addView(attrValue);
		return layout;
	}
}
