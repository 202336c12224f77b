/*
 * Confirmation popup for wiping progress, built the same way as the quit prompt: a centered panel
 * with icon, title, message and Yes and No buttons identified by ids 5 and 6. Yes shows a loading
 * dialog and starts a NewGameThread with it; the thread dismisses that loading dialog when the
 * reset ends, while this popup closes at once without waiting. No only closes the popup.
 */
package com.dranorex.hero;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.LoadingDialog;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.TDActivity;
import com.dranorex.control.TDImageView;
import com.dranorex.control.VibrationHelper;
import com.dranorex.tszk.activity.wipay.mms.R;

final class NewGameDialog extends PopupDialog implements View.OnClickListener {
	/*窗口布局*/
	private RelativeLayout layout = null;
	/**
	 * Scratch reference reused for each child; every view gets a fresh params object, so rules
	 * from one child never carry over to another.
	 */
	private RelativeLayout.LayoutParams layoutParams = null;
	
	/**
	 * Read by NewGameThread to reach the activity and resources, even after this popup is
	 * dismissed.
	 */
	final MainMenuView menu;
	
	/*创建窗口*/
	public NewGameDialog(MainMenuView context, TDActivity activity) {
		super(activity, R.style.ZoomUpAnimation);
		this.menu = context;
		
		/*创建覆盖布局*/ 
		this.layout = new RelativeLayout(context.activity);
		this.layout.setLayoutParams
			(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		this.addView(this.layout);
		
		ImageView dialogBackground = new ImageView(context.activity);
		dialogBackground.setId(1);
		// Panel is 600 by 360 scaled units and centered; the icon and buttons align to its id 1.
		this.layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(600.0f), StageLayout.scaleDpToInt(360.0f));
		this.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		dialogBackground.setLayoutParams(this.layoutParams);
		dialogBackground.setBackgroundResource(R.drawable.exit_bgstyle);
		this.layout.addView(dialogBackground);
		
		/*创建图标*/
		TDImageView gameLogo = new TDImageView(context.activity);
		gameLogo.setId(2);
		this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.layoutParams.addRule(RelativeLayout.ALIGN_TOP, dialogBackground.getId());
		this.layoutParams.addRule(RelativeLayout.ALIGN_LEFT, dialogBackground.getId());
		gameLogo.setLayoutParams(this.layoutParams);
		gameLogo.setBackgroundResource(R.drawable.ic_launcher);
		this.layout.addView(gameLogo);
		
		/*创建标题*/
		OutlinedTextView newGameTitle = new OutlinedTextView(context.activity);
		newGameTitle.setId(3);
		this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.layoutParams.addRule(RelativeLayout.ALIGN_TOP, gameLogo.getId());
		// Title sits right of the icon with tops aligned, pushed 10 right and 28 down.
		this.layoutParams.addRule(RelativeLayout.RIGHT_OF, gameLogo.getId());
		this.layoutParams.setMargins(StageLayout.scaleDpToInt(10.0f), StageLayout.scaleDpToInt(28.0f), 0, 0);
		newGameTitle.setLayoutParams(this.layoutParams);
		newGameTitle.setGravity(Gravity.CENTER);
		newGameTitle.setTypeface(Typeface.DEFAULT_BOLD);
		newGameTitle.setTextSize(42.0f);
		newGameTitle.setTextColor(0xFFF7D86C);
		newGameTitle.setText(R.string.newGameTitle);
		this.layout.addView(newGameTitle);
		
		/*创建提示*/
		OutlinedTextView newGameTip = new OutlinedTextView(context.activity);
		newGameTip.setId(4);
		this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centered in the full-screen layout; the centered panel puts it in the panel's middle.
		this.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		newGameTip.setLayoutParams(this.layoutParams);
		newGameTip.setGravity(Gravity.CENTER);
		newGameTip.setTextSize(32.0f);
		newGameTip.setTextColor(0xFFFFFFFF);
		newGameTip.setText(R.string.newGameMsg);
		this.layout.addView(newGameTip);
		
		/*是*/
		Button yesButton = new Button(context.activity);
		yesButton.setId(5);
		this.layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(100.0f), StageLayout.scaleDpToInt(72.0f));
		this.layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, dialogBackground.getId());
		this.layoutParams.addRule(RelativeLayout.ALIGN_LEFT, dialogBackground.getId());
		// Inset 100 from the panel's left and 32 from its bottom; No mirrors this from the right.
		this.layoutParams.setMargins(StageLayout.scaleDpToInt(100.0f), 0, 0, StageLayout.scaleDpToInt(32.0f));
		yesButton.setLayoutParams(this.layoutParams);
		yesButton.setBackgroundResource(R.drawable.bt_selstyle);
		yesButton.setText(R.string.btYes);
		// Pixel size from DisplayUtil.scaleDp, unlike the title and message, which use the default
		// scaled-pixel unit.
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
		// Click sound and 60 ms vibration happen for every click, before the id is checked.
		this.menu.activity.getSoundManager().playEffect(0);
		VibrationHelper.vibrate(this.menu.activity, 60);
		
		// Cases match the setId values of the Yes and No buttons; renumbering either breaks its
		// action.
		switch(v.getId())
		{
			case 5:
				//重置游戏数据
				LoadingDialog loadingDialog = LoadingDialog.show(this.menu.activity);
				NewGameThread newGameThread = new NewGameThread(this, loadingDialog);
				newGameThread.start();
				
				// Closed right after the thread starts; the reset goes on in the background and
				// ends with the thread's toast.
				this.dismiss();
				
				break;
			case 6:
				this.dismiss();
				break;
		}
	}
}
