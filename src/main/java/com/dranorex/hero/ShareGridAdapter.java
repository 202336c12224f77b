/*
 * Supplies the share grid's cells. Each position becomes a small relative layout with a square
 * background, an icon button and a caption, scaled up from nothing when built. The count comes
 * from the dialog's shareMedia array, the icon from GameBitmaps.shareIcons and the caption from
 * shareLabels, all read by the same position. The button's ShareClickListener carries that
 * position into the share flow.
 */
package com.dranorex.hero;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.tszk.activity.wipay.mms.R;

final class ShareGridAdapter extends BaseAdapter {
    /**
     * The dialog whose arrays, activity and scratch layout params every cell uses.
     */
    final ShareDialog owner;

    ShareGridAdapter(ShareDialog owner) {
	this.owner = owner;
    }

    @Override
    public final int getCount() {
	return owner.shareMedia.length;
    }

    @Override
    public final Object getItem(int i) {
	// No item object or id is kept; cells are built straight from the position.
	return null;
    }

    @Override
    public final long getItemId(int i) {
	return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
	// convertView is ignored, so each time the grid asks for a view it gets a fresh cell and a
	// fresh 500 ms grow animation centred on the cell.
	RelativeLayout itemLayout = new RelativeLayout(owner.activity);
	itemLayout.setLayoutParams(new AbsListView.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

	ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
	scaleAnimation.setDuration(500L);
	itemLayout.startAnimation(scaleAnimation);

	ImageView imageView1 = new ImageView(owner.activity);
	imageView1.setId(1);
	// The 100 dp background and the 78 dp icon are both centred, which leaves an 11 dp frame of
	// background on each side of the icon.
	owner.layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(100.0f), StageLayout.scaleDpToInt(100.0f));
	owner.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	imageView1.setLayoutParams(owner.layoutParams);
	imageView1.setBackgroundResource(R.drawable.exit_bgstyle);
	itemLayout.addView(imageView1);

	TDBitmapButton iconButton = new TDBitmapButton(owner.activity);
	iconButton.setId(2);
	owner.layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(78.0f), StageLayout.scaleDpToInt(78.0f));
	owner.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	iconButton.setLayoutParams(owner.layoutParams);

	// shareIcons must hold at least as many bitmaps as shareMedia has entries, or this index
	// fails.
	iconButton.setMaskBitmap(GameBitmaps.shareIcons[position]);
	itemLayout.addView(iconButton);
	iconButton.setOnClickListener(new ShareClickListener(this, position));

	OutlinedTextView outlinedTextView = new OutlinedTextView(owner.activity);
	outlinedTextView.setId(3);
	owner.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	owner.layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	// The caption sits 2 dp below the background image, found through its id 1.
	owner.layoutParams.addRule(RelativeLayout.BELOW, imageView1.getId());
	owner.layoutParams.setMargins(0, StageLayout.scaleDpToInt(2.0f), 0, 0);
	outlinedTextView.setLayoutParams(owner.layoutParams);
	outlinedTextView.setTextSize(24.0f);
	outlinedTextView.setTypeface(Typeface.DEFAULT_BOLD);
	outlinedTextView.applyOutlineStyle();
	outlinedTextView.setText(owner.shareLabels[position]);
	itemLayout.addView(outlinedTextView);
	return itemLayout;
    }
}
