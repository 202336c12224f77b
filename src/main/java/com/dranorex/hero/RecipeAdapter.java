/*
 * Adapter for the shop goods grid. For each item in the tab's list it builds a cell: a background
 * box sized to one third of the usable width, an icon with the product centred inside it, name and
 * description text, an optional currency icon with the price, and a buy button. The buy button is
 * wired to CraftClickListener with the cell's position.
 */
package com.dranorex.hero;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.TDImageView;
import com.dranorex.data.ItemData;
import com.dranorex.tszk.activity.wipay.mms.R;

import java.util.concurrent.CopyOnWriteArrayList;

final class RecipeAdapter extends BaseAdapter
{
	final CraftPanel panel;

	/**
	 * These are ItemData entries loaded by CraftPanel.refreshGrids for the selected tab. getCount
	 * reports their number.
	 */
	private final CopyOnWriteArrayList items;

	RecipeAdapter(CraftPanel panel,CopyOnWriteArrayList list)
	{
		this.panel=panel;
		this.items = list;
	}

	@Override
	public final int getCount()
	{
		return items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return null;
	}

	@Override
	public final long getItemId(int position)
	{
		return 0;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent)
	{
		// convertView is ignored, so every call builds a new cell tree from scratch.
		ItemData data = (ItemData)items.get(position);

		AbsListView.LayoutParams params=new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		RelativeLayout layout=new RelativeLayout(panel.activity12);
		layout.setLayoutParams(params);

		// Example: with screenWidth 1280 and 40 dp equal to 40 px, the cell width is 1240 / 3 =
		// 413 px.
		int width = (StageLayout.screenWidth-DisplayUtil.scaleDpToInt(40))/3;

		TDImageView background = new TDImageView(panel.activity12);
		background.setId(1);
		// Each widget assigns a new params object to panel.layoutParams before use, so the shared
		// field never carries rules from one view over to the next.
		panel.layoutParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
		background.setLayoutParams(panel.layoutParams);
		background.setMaskBitmap(GameBitmaps.storeItemBox);
		layout.addView(background);

		TDImageView itemIcon = new TDImageView(panel.activity12);
		itemIcon.setId(2);
		panel.layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		panel.layoutParams.addRule(RelativeLayout.ALIGN_LEFT,background.getId());
		panel.layoutParams.addRule(RelativeLayout.ALIGN_TOP,background.getId());
		// The icon frame sits 5 dp in from the background's left edge and 35 dp down, leaving room
		// for the name label above it.
		panel.layoutParams.setMargins(DisplayUtil.scaleDpToInt(5), DisplayUtil.scaleDpToInt(35), 0, 0);
		itemIcon.setLayoutParams(panel.layoutParams);
		itemIcon.setMaskBitmap(GameBitmaps.storeItemIcon);
		layout.addView(itemIcon);

		TDImageView productIcon = new TDImageView(panel.activity12);
		productIcon.setId(3);
		panel.layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		panel.layoutParams.addRule(RelativeLayout.ALIGN_LEFT,itemIcon.getId());
		panel.layoutParams.addRule(RelativeLayout.ALIGN_TOP,itemIcon.getId());
		// The bitmap comes from the tab index and the item position. storeProductFrames must have
		// a row for every tab with at least getCount() entries in it.
		Bitmap bitmap = GameBitmaps.storeProductFrames[panel.selectedIndex][position];
		// The margin on each axis is half the size difference, which centres the product in the
		// frame. For example, with a frame 100 wide and a product 60 wide, the left margin is 20.
		panel.layoutParams.setMargins((GameBitmaps.storeItemIcon.getWidth()-bitmap.getWidth())/2, 
				(GameBitmaps.storeItemIcon.getHeight()-bitmap.getHeight())/2, 0, 0);
		productIcon.setLayoutParams(panel.layoutParams);
		productIcon.setMaskBitmap(GameBitmaps.storeProductFrames[panel.selectedIndex][position]);
		layout.addView(productIcon);

		OutlinedTextView nameLabel = new OutlinedTextView(panel.activity12);
		nameLabel.setId(4);
		panel.layoutParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
		nameLabel.setLayoutParams(panel.layoutParams);

		nameLabel.setTextColor(Color.WHITE);
		nameLabel.setTextSize(24);
		nameLabel.setGravity(Gravity.CENTER);
		nameLabel.setText(data.getName());

		layout.addView(nameLabel);

		OutlinedTextView descLabel = new OutlinedTextView(panel.activity12);
		descLabel.setId(5);
		// The description fills what remains to the right of the icon: the cell width minus the
		// icon width minus 15 dp. For example, 413 - 100 - 15 = 298 px when 1 dp equals 1 px.
		panel.layoutParams = new LayoutParams((width-
				GameBitmaps.storeItemIcon.getWidth()-DisplayUtil.scaleDpToInt(15)), LayoutParams.WRAP_CONTENT);
		panel.layoutParams.addRule(RelativeLayout.RIGHT_OF,itemIcon.getId());
		panel.layoutParams.addRule(RelativeLayout.ALIGN_TOP,itemIcon.getId());
		panel.layoutParams.setMargins(DisplayUtil.scaleDpToInt(5), 0, 0, 0);
		descLabel.setLayoutParams(panel.layoutParams);

		descLabel.setTextColor(Color.WHITE);
		descLabel.setTextSize(18);
		descLabel.setGravity(Gravity.CENTER);

		StringBuffer sb = new StringBuffer(data.getIntroduce());
		// A positive use time takes priority, and the count is shown only when there is no use
		// time.
		if(data.getUseTime()>0)
		{
			sb.append("\n");

			// 剩余时间格式化为 时：分：秒
			String s1 = data.getUseTime()/3600+"";
			String s = "";
			// Each part is padded to two digits only when it has one digit. For example, 3725 s
			// gives 3725/3600 = 1 → "01", 125/60 = 2 → "02" and 3725%60 = 5 → "05", so the result
			// is "01：02：05". Hours above 99 keep all their digits.
			s = s+(s1.length()==1?("0"+s1):s1)+"：";

			s1 = data.getUseTime()%3600/60+"";
			s = s+(s1.length()==1?("0"+s1):s1)+"：";

			s1 = data.getUseTime()%60+"";
			s = s+(s1.length()==1?("0"+s1):s1);

			sb.append(panel.activity12.getResources().getString(R.string.remainTime, s));
		}
		else if(data.getCount()>0)
		{
			sb.append("，");
			sb.append(panel.activity12.getResources().getString(R.string.remainCount, data.getCount()));
		}
		descLabel.setText(sb);

		layout.addView(descLabel);

		TDImageView valueIcon = null;
		// A pay sort of 0 shows no currency icon. A pay sort of 1 shows the diamond image, and any
		// other nonzero value shows the money image.
		if(data.getPaySort()!=0)
		{
			valueIcon = new TDImageView(panel.activity12);
			valueIcon.setId(6);
			panel.layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			panel.layoutParams.addRule(RelativeLayout.RIGHT_OF,itemIcon.getId());
			panel.layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,itemIcon.getId());
			panel.layoutParams.setMargins(DisplayUtil.scaleDpToInt(5), 0, 0, 0);
			valueIcon.setLayoutParams(panel.layoutParams);
			if(data.getPaySort() == 1)
			{
				valueIcon.setMaskBitmap(GameBitmaps.storeDiamondImage);
			}
			else
			{
				valueIcon.setMaskBitmap(GameBitmaps.storeMoneyImage);
			}

			layout.addView(valueIcon);
		}

		OutlinedTextView valueLabel = new OutlinedTextView(panel.activity12);
		valueLabel.setId(7);
		panel.layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// valueIcon is non-null exactly when pay sort is nonzero, which is the same test as this
		// branch. So the price label anchors to the icon frame or to the currency icon.
		if(data.getPaySort() == 0)
		{
			panel.layoutParams.addRule(RelativeLayout.RIGHT_OF,itemIcon.getId());
		}
		else
		{
			panel.layoutParams.addRule(RelativeLayout.RIGHT_OF,valueIcon.getId());
		}
		panel.layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,itemIcon.getId());
		panel.layoutParams.setMargins(DisplayUtil.scaleDpToInt(2), 0, 0, 0);
		valueLabel.setLayoutParams(panel.layoutParams);

		valueLabel.setTextColor(Color.WHITE);
		valueLabel.setTextSize(22);
		valueLabel.setGravity(Gravity.CENTER);
		if(data.getPaySort() == 0)
		{
			// Pay sort 0 is shown as a dollar price with two decimals. For example, a pay value of
			// 6 becomes "$6.00".
			valueLabel.setText("$"+String.format("%.2f", (float) data.getPayValue()));
		}
		else
		{
			valueLabel.setText(""+data.getPayValue());
		}
		layout.addView(valueLabel);

		TDBitmapButton button=new TDBitmapButton(panel.activity12);
		button.setId(8);
		panel.layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The buy button sits in the background's bottom-right corner, 5 dp in from each edge.
		panel.layoutParams.addRule(RelativeLayout.ALIGN_RIGHT,background.getId());
		panel.layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,background.getId());
		panel.layoutParams.setMargins(0, 0, DisplayUtil.scaleDpToInt(5), DisplayUtil.scaleDpToInt(5));
		button.setLayoutParams(panel.layoutParams);

		button.setMaskBitmap(GameBitmaps.storeBuyButton);

		layout.addView(button);

		// The position passed here tells the purchase which item in the current tab was chosen.
		button.setOnClickListener(new CraftClickListener(this, position));

		return layout;
	}
}
