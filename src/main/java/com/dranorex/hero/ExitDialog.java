/*
 * Builds a centered quit prompt in code inside a full-screen RelativeLayout: a background panel,
 * the app icon in its top-left corner, a bold title beside the icon, a centered message and two
 * buttons along the panel's bottom edge. The dialog listens to both buttons itself and tells them
 * apart by the view ids set in the constructor. Yes reports the shutdown, frees shared bitmaps and
 * finishes the menu's activity. No only closes the popup. MainMenuView.onKeyUp pauses the menu
 * before showing this dialog.
 */
package com.dranorex.hero;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.TDActivity;
import com.dranorex.control.TDImageView;
import com.dranorex.control.VibrationHelper;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.umeng.analytics.MobclickAgent;

final class ExitDialog extends PopupDialog implements View.OnClickListener {
	/*窗口布局*/
	private RelativeLayout layout = null;
	/**
	 * Scratch reference reused for each child; a fresh params object is created per view, so rules
	 * added for one child never carry over to the next.
	 */
	private RelativeLayout.LayoutParams layoutParams = null;

	/**
	 * Menu that opened the dialog; its activity supplies the view context, the sound manager and
	 * the activity that Yes finishes.
	 */
	final MainMenuView menu;
	
	/*创建窗口*/
	public ExitDialog(MainMenuView context, TDActivity activity) {
		super(activity, R.style.ZoomUpAnimation);
		this.menu = context;
		
		/*创建覆盖布局*/ 
		this.layout = new RelativeLayout(context.activity);
		this.layout.setLayoutParams
			(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		this.addView(this.layout);
		
		ImageView dialogBackground = new ImageView(context.activity);
		dialogBackground.setId(1);
		// Panel is 600 by 360 scaled units and centered; the icon and both buttons align to its id
		// 1, so these ids drive the whole layout.
		this.layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(600.0f), StageLayout.scaleDpToInt(360.0f));
		this.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		dialogBackground.setLayoutParams(this.layoutParams);
		dialogBackground.setBackgroundResource(R.drawable.exit_bgstyle);
		this.layout.addView(dialogBackground);
		
		/*创建游戏图标*/
		TDImageView gameLogo = new TDImageView(context.activity);
		gameLogo.setId(2);
		this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.layoutParams.addRule(RelativeLayout.ALIGN_TOP, dialogBackground.getId());
		this.layoutParams.addRule(RelativeLayout.ALIGN_LEFT, dialogBackground.getId());
		gameLogo.setLayoutParams(this.layoutParams);
		gameLogo.setBackgroundResource(R.drawable.ic_launcher);
		this.layout.addView(gameLogo);
		
		/*创建退出标题*/
		OutlinedTextView exitTitle = new OutlinedTextView(context.activity);
		exitTitle.setId(3);
		this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.layoutParams.addRule(RelativeLayout.ALIGN_TOP, gameLogo.getId());
		this.layoutParams.addRule(RelativeLayout.RIGHT_OF, gameLogo.getId());
		this.layoutParams.setMargins(StageLayout.scaleDpToInt(10.0f), StageLayout.scaleDpToInt(28.0f), 0, 0);
		exitTitle.setLayoutParams(this.layoutParams);
		exitTitle.setGravity(Gravity.CENTER);
		exitTitle.setTypeface(Typeface.DEFAULT_BOLD);
		exitTitle.setTextSize(42.0f);
		exitTitle.setTextColor(0xFFF7D86C);
		exitTitle.setText(R.string.exitGameTitle);
		this.layout.addView(exitTitle);
		
		/*创建退出提示*/
		OutlinedTextView exitTip = new OutlinedTextView(context.activity);
		exitTip.setId(4);
		this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centered in the full-screen layout rather than on the panel; because the panel is also
		// centered, the message lands in the panel's middle.
		this.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		exitTip.setLayoutParams(this.layoutParams);
		exitTip.setGravity(Gravity.CENTER);
		exitTip.setTextSize(32.0f);
		exitTip.setTextColor(0xFFFFFFFF);
		exitTip.setText(R.string.exitGameMsg);
		this.layout.addView(exitTip);
		
		/*是*/
		Button yesButton = new Button(context.activity);
		yesButton.setId(5);
		this.layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(100.0f), StageLayout.scaleDpToInt(72.0f));
		this.layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, dialogBackground.getId());
		this.layoutParams.addRule(RelativeLayout.ALIGN_LEFT, dialogBackground.getId());
		// Inset 100 from the panel's left edge and 32 from its bottom; the No button mirrors this
		// from the right edge.
		this.layoutParams.setMargins(StageLayout.scaleDpToInt(100.0f), 0, 0, StageLayout.scaleDpToInt(32.0f));
		yesButton.setLayoutParams(this.layoutParams);
		yesButton.setBackgroundResource(R.drawable.bt_selstyle);
		yesButton.setText(R.string.btYes);
		// Text size is given in pixels from DisplayUtil.scaleDp, unlike the title and message,
		// whose setTextSize uses the default scaled-pixel unit.
		yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.scaleDp(28.0f));
		this.layout.addView(yesButton);
		yesButton.setOnClickListener(this);
		
		/*否*/
		Button noButton = new Button(context.activity);
		noButton.setId(6);
		this.layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(100.0f), StageLayout.scaleDpToInt(72.0f));
		this.layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, dialogBackground.getId());
		this.layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, dialogBackground.getId());
		this.layoutParams.setMargins(0, 0, StageLayout.scaleDpToInt(100.0f), StageLayout.scaleDpToInt(32.0f));
		noButton.setLayoutParams(this.layoutParams);
		noButton.setBackgroundResource(R.drawable.bt_selstyle);
		noButton.setText(R.string.btNo);
		noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.scaleDp(28.0f));
		this.layout.addView(noButton);
		noButton.setOnClickListener(this);
	}

	/*处理对话框按钮点击*/
	@Override
	public final void onClick(View v)
	{
		// Click sound and a 60 ms vibration are given for every click, before the id is checked.
		this.menu.activity.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(this.menu.activity, 60);
		
		// Ids 5 and 6 come from setId on the Yes and No buttons; changing either id without
		// changing these cases leaves that button giving only feedback.
		switch(v.getId())
		{
			case 5:
				// Yes reports the process end and releases resources before the activity finishes.
				MobclickAgent.onKillProcess(this.menu.activity);
				// Fully qualified because the imported StageLayout is the com.dranorex.bubble one;
				// this call goes to the class in this package.
				com.dranorex.hero.StageLayout.recycleResources();
				GameBitmaps.recycleExceptResources(3);
				this.dismiss();
				// The popup is dismissed before the activity finishes, so its window is not still
				// attached to a finishing activity.
				this.menu.activity.finish();
				break;
			case 6:
				this.dismiss();
				break;
		}
	}
}
