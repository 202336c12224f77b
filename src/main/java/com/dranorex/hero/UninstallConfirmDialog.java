/*
 * Asks the player to take off a worn item so it can go into a crafting slot.
 * EquipSlotClickListener opens it with the chosen free slot index. Yes clears the worn flag in the
 * database, puts the item into that slot, redraws the slots and the list, and closes; no only
 * closes. Both buttons route to this class's onClick, which tells them apart by view id. Both also
 * clear the panel's tip reference so a new dialog can be opened later. An UninstallDismissListener
 * is registered as well.
 */
package com.dranorex.hero;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.TDActivity;
import com.dranorex.control.TDImageView;
import com.dranorex.control.ToastHelper;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.EquipmentData;
import com.dranorex.tszk.activity.wipay.mms.R;

// 装备卸载确认框
final class UninstallConfirmDialog extends PopupDialog implements View.OnClickListener
{
	/**
	 * Screen that owns the slots; the dismiss listener also reads it.
	 */
	final CraftScreen panel;
	
	private RelativeLayout layout = null;
	/**
	 * Reused for each child while the constructor builds the layout.
	 */
	private RelativeLayout.LayoutParams params = null;
	
	private EquipmentData item = null;
	/**
	 * Index of the free slot the item goes into when yes is pressed.
	 */
	private int slot = 0;

	public UninstallConfirmDialog(CraftScreen synthesisPanel,
			TDActivity activity, EquipmentData equip, int which) 
	{
		// Uses the ZoomUpAnimation style, unlike the buy and sell dialogs, which pass only the
		// activity.
		super(activity, R.style.ZoomUpAnimation);
		
		panel = synthesisPanel;
		
		this.item = equip;
		this.slot = which;

		// The dismiss listener plays the tap feedback and clears the panel's tip reference when
		// the dialog is dismissed.
		setDismissListener(new UninstallDismissListener(this));
		
		layout = new RelativeLayout(synthesisPanel.activity);
		layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		addView(layout);

		ImageView popup = new ImageView(synthesisPanel.activity);
		popup.setId(1);
		
		// The background has a fixed size of 600 by 360 scaled dp; the button margins below are
		// measured from its edges.
		params = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(600), StageLayout.scaleDpToInt(360));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		popup.setLayoutParams(params);
		popup.setBackgroundResource(R.drawable.exit_bgstyle);
		layout.addView(popup);

		TDImageView icon = new TDImageView(synthesisPanel.activity);
		icon.setId(2);
		
		params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(RelativeLayout.ALIGN_TOP, popup.getId());
		params.addRule(RelativeLayout.ALIGN_LEFT, popup.getId());
		icon.setLayoutParams(params);
		// The frame is looked up by the item's sort and id, so both must lie within the
		// syntheticEquipFrames table.
		icon.setMaskBitmap(GameBitmaps.syntheticEquipFrames[item.getSort()][item.getId()]);
		layout.addView(icon);

		OutlinedTextView txt2 = new OutlinedTextView(synthesisPanel.activity);
		txt2.setId(3);
		
		params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(RelativeLayout.ALIGN_TOP, icon.getId());
		params.addRule(RelativeLayout.RIGHT_OF, icon.getId());
		params.setMargins(StageLayout.scaleDpToInt(10), StageLayout.scaleDpToInt(28), 0, 0);
		txt2.setLayoutParams(params);
		txt2.setGravity(Gravity.CENTER);
		txt2.setTypeface(Typeface.DEFAULT_BOLD);
		
		txt2.setTextSize(42.0F);
		txt2.setTextColor(0xFFF7D86C);
		txt2.setText(R.string.unInstallTitle);
		layout.addView(txt2);

		OutlinedTextView tipTxt = new OutlinedTextView(synthesisPanel.activity);
		tipTxt.setId(4);
		
		params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		tipTxt.setLayoutParams(params);

		tipTxt.setGravity(Gravity.CENTER);
		
		tipTxt.setTextSize(28.0F);
		tipTxt.setTextColor(Color.WHITE);
		tipTxt.setText(R.string.unInstallMsg);
		// Adds 12 scaled dp between the message lines, with a multiplier of 1.
		tipTxt.setLineSpacing(StageLayout.scaleDp(12), 1);
		layout.addView(tipTxt);

		Button yesBtn = new Button(synthesisPanel.activity);
		yesBtn.setId(5);
		
		// Each button is 100 by 72 scaled dp, set 100 in from its side of the box and 32 up from
		// the bottom; the no button mirrors this.
		params = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(100), StageLayout.scaleDpToInt(72));
		params.addRule(RelativeLayout.ALIGN_BOTTOM, popup.getId());
		params.addRule(RelativeLayout.ALIGN_LEFT, popup.getId());
		params.setMargins(StageLayout.scaleDpToInt(100), 0, 0, StageLayout.scaleDpToInt(32));
		yesBtn.setLayoutParams(params);
		yesBtn.setBackgroundResource(R.drawable.bt_selstyle);
		yesBtn.setText(R.string.btYes);
		// The text size is given in pixels from DisplayUtil so it scales with the rest of the
		// layout.
		yesBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.scaleDp(28));
		layout.addView(yesBtn);
		// Both buttons share this dialog as listener; the switch in onClick tells them apart.
		yesBtn.setOnClickListener(this);

		Button noBtn = new Button(synthesisPanel.activity);
		// Id 6 marks the button labelled no.
		noBtn.setId(6);
		
		params = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(100), StageLayout.scaleDpToInt(72));
		params.addRule(RelativeLayout.ALIGN_BOTTOM, popup.getId());
		params.addRule(RelativeLayout.ALIGN_RIGHT, popup.getId());
		params.setMargins(0, 0, StageLayout.scaleDpToInt(100), StageLayout.scaleDpToInt(32));
		noBtn.setLayoutParams(params);
		
		noBtn.setBackgroundResource(R.drawable.bt_selstyle);
		noBtn.setText(R.string.btNo);
		noBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.scaleDp(28));
		layout.addView(noBtn);
		noBtn.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) 
	{
		panel.activity.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(panel.activity, 60L);
		
		// Id 5 is yes and id 6 is no; any other id does nothing.
		switch (v.getId()) 
		{
			case 5:
				// The database is updated before the slot redraw and the list reload below.
				AttrDatabase.updateEquipmentUse(item, false);
				panel.slotItems[this.slot] = item;
				
				panel.refreshSlotViews(false);
				// 重新加载列表数据
				panel.refreshEquipmentList(false);
				
				// Warns that the slots are now full when the item went into the last one; for
				// example, with three slots, slot 2 triggers the toast.
				if (this.slot == panel.slotItems.length - 1) 
				{
					ToastHelper.show(panel.activity, 
							panel.activity.getResources().getString(R.string.syntheticTip1),
							Toast.LENGTH_LONG);
				}
				
				// Cleared before dismiss so EquipSlotClickListener can open a new uninstall
				// dialog.
				panel.tip = null; // 提示显示引用变量
				dismiss();
				break;
			case 6:
				panel.tip = null; // 提示显示引用变量
				dismiss();
				break;
			default:
				break;
		}
	}
}
