/*
 * Main menu screen: a full-screen background and title image, a start button, a new-game button
 * and a sound button that reveals two toggles for effects and music. Every child is built in the
 * constructor with its own RelativeLayout params and placed by id-based rules; the two toggles
 * start hidden. One click listener serves all buttons and ignores input while the inherited paused
 * state is set. Start and new game pause the menu, then hand off to the activity's message handler
 * or to NewGameDialog; the toggles flip saved profile flags and keep the activity's audio and the
 * button images in step. The back key opens ExitDialog.
 */
package com.dranorex.hero;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranorex.bubble.StageLayout;
import com.dranorex.control.FadeLayout;
import com.dranorex.control.ImageLoader;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

public final class MainMenuView extends FadeLayout implements View.OnClickListener {	
	/*控件组*/
	TSZDActivity activity;	
	private ImageView backgroundView = null;
	private ImageView titleView = null;
	private TDBitmapButton startButton = null;
	private TDBitmapButton newGameButton = null;
	private TDBitmapButton soundButton = null;
	private TDBitmapButton bgSoundButton = null;
	private TDBitmapButton gameSoundButton = null;
	/**
	 * Whether the effects and music toggles are shown; starts false to match their initial GONE
	 * visibility.
	 */
	private boolean soundPanelOpen = false;
	
	public MainMenuView(TSZDActivity context) {
		super(context);

		this.activity = context;
		
		/*创建布局*/
		this.layoutParams = new RelativeLayout.LayoutParams
			(RelativeLayout.LayoutParams.FILL_PARENT,
			 RelativeLayout.LayoutParams.FILL_PARENT);
		
		/*创建背景图像*/
		this.backgroundView = new ImageView(context);
		this.backgroundView.setId(1);
		this.backgroundView.setLayoutParams(this.layoutParams);
		// FIT_XY stretches the background to fill the screen whatever the image's aspect ratio.
		this.backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		Bitmap backgroundBitmap = ImageLoader.loadAsset(getResources(), "ui/wvUI/bg.png", true);
		// Clears any background drawable so only the bitmap is drawn.
		this.backgroundView.setBackgroundDrawable(null);
		this.backgroundView.setImageBitmap(backgroundBitmap);

		this.addView(this.backgroundView);
		
		/*创建标题图像*/
		this.layoutParams = new RelativeLayout.LayoutParams
			(RelativeLayout.LayoutParams.WRAP_CONTENT,
			 RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.titleView = new ImageView(context);
		this.titleView.setId(2);
		
		this.layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.layoutParams.setMargins(0, StageLayout.scaleDpToInt(48.0f), 0, 0);
		this.titleView.setLayoutParams(this.layoutParams);
		
		Bitmap titleBitmap = ImageLoader.loadAsset(getResources(), "ui/wvUI/title.png", true);
		this.titleView.setBackgroundDrawable(null);
		this.titleView.setImageBitmap(titleBitmap);
		
		this.addView(this.titleView);
		
		/*创建开始按钮*/
		this.layoutParams = new RelativeLayout.LayoutParams
			(RelativeLayout.LayoutParams.WRAP_CONTENT,
			 RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.startButton = new TDBitmapButton(context);
		this.startButton.setId(3);
		
		this.layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Placed below the title through the title's id 2, with an 85-unit gap.
		this.layoutParams.addRule(RelativeLayout.BELOW, this.titleView.getId());
		this.layoutParams.setMargins(0, StageLayout.scaleDpToInt(85.0f), 0, 0);
		this.startButton.setLayoutParams(this.layoutParams);
		
		Bitmap startBitmap = ImageLoader.loadAsset(getResources(),
				"ui/wvUI/btStart.png", true);
		this.startButton.setMaskBitmap(startBitmap);
		
		this.addView(this.startButton);
		this.startButton.setOnClickListener(this);
		
		/*创建新游戏按钮*/
		this.layoutParams = new RelativeLayout.LayoutParams
			(RelativeLayout.LayoutParams.WRAP_CONTENT,
			 RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.newGameButton = new TDBitmapButton(context);
		this.newGameButton.setId(4);
		
		this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Bottom-left corner with 5-unit margins; the sound button mirrors this at the
		// bottom-right.
		this.layoutParams.setMargins(StageLayout.scaleDpToInt(5.0f), 0, 0, StageLayout.scaleDpToInt(5.0f));
		this.newGameButton.setLayoutParams(this.layoutParams);
		
		Bitmap newGameBitmap = ImageLoader.loadAsset(getResources(),
				"ui/wvUI/btNewGame.png", true);
		this.newGameButton.setMaskBitmap(newGameBitmap);
		
		this.addView(this.newGameButton);
		this.newGameButton.setOnClickListener(this);
		
		/*创建声音按钮*/
		this.layoutParams = new RelativeLayout.LayoutParams
			(RelativeLayout.LayoutParams.WRAP_CONTENT,
			 RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.soundButton = new TDBitmapButton(context);
		this.soundButton.setId(5);
		
		this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.layoutParams.setMargins(0, 0, StageLayout.scaleDpToInt(5.0f), StageLayout.scaleDpToInt(5.0f));
		this.soundButton.setLayoutParams(this.layoutParams);

		Bitmap soundBitmap = ImageLoader.loadAsset(getResources(),
				"ui/wvUI/btSound.png", true);
		this.soundButton.setMaskBitmap(soundBitmap);
		
		this.addView(this.soundButton);
		this.soundButton.setOnClickListener(this);
		
		/*创建游戏音效按钮*/
		this.layoutParams = new RelativeLayout.LayoutParams
			(RelativeLayout.LayoutParams.WRAP_CONTENT,
			 RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.gameSoundButton = new TDBitmapButton(context);
		this.gameSoundButton.setId(6);
		
		this.layoutParams.addRule(RelativeLayout.ALIGN_LEFT, this.soundButton.getId());
		// Stacked above the sound button and left-aligned with it; the music toggle stacks above
		// this one, forming a column that opens upward.
		this.layoutParams.addRule(RelativeLayout.ABOVE, this.soundButton.getId());
		this.layoutParams.setMargins(StageLayout.scaleDpToInt(10.0f), 0, 0, StageLayout.scaleDpToInt(10.0f));
		this.gameSoundButton.setLayoutParams(this.layoutParams);

		Bitmap gameSoundBitmap;
		// The first image follows the activity's current effects flag, so the toggle shows the
		// saved state when the menu opens.
		if(context.isEffectsEnabled())
		{
			gameSoundBitmap = ImageLoader.loadAsset(getResources(),
					"ui/wvUI/btGameSoundOn.png", true);
		}
		else
		{
			gameSoundBitmap = ImageLoader.loadAsset(getResources(),
					"ui/wvUI/btGameSoundOff.png", true);
		}
		this.gameSoundButton.setMaskBitmap(gameSoundBitmap);
		
		this.addView(this.gameSoundButton);
		this.gameSoundButton.setOnClickListener(this);
		// Hidden until the sound button opens the panel.
		this.gameSoundButton.setVisibility(GONE);
		
		/*创建背景音效按钮*/
		this.layoutParams = new RelativeLayout.LayoutParams
			(RelativeLayout.LayoutParams.WRAP_CONTENT,
			 RelativeLayout.LayoutParams.WRAP_CONTENT);
		this.bgSoundButton = new TDBitmapButton(context);
		this.bgSoundButton.setId(7);
		
		this.layoutParams.addRule(RelativeLayout.ALIGN_LEFT, this.gameSoundButton.getId());
		this.layoutParams.addRule(RelativeLayout.ABOVE, this.gameSoundButton.getId());
		this.layoutParams.setMargins(0, 0, 0, StageLayout.scaleDpToInt(10.0f));
		this.bgSoundButton.setLayoutParams(this.layoutParams);

		Bitmap bgSoundBitmap;
		if(context.isMusicEnabled())
		{
			bgSoundBitmap = ImageLoader.loadAsset(getResources(),
					"ui/wvUI/btBGSoundOn.png", true);
		}
		else
		{
			bgSoundBitmap = ImageLoader.loadAsset(getResources(),
					"ui/wvUI/btBGSoundOff.png", true);
		}
		this.bgSoundButton.setMaskBitmap(bgSoundBitmap);
		
		this.addView(this.bgSoundButton);
		this.bgSoundButton.setOnClickListener(this);
		this.bgSoundButton.setVisibility(GONE);
	}
	
	/*处理控件点击*/
	@Override
	public final void onClick(View v) {
		//在已经启动菜单的状态下不进行任何操作
		if(!this.isPaused())
		{
			//控件点击反馈
			VibrationHelper.vibrate(this.activity, 60);
			this.activity.getSoundManager().playEffect(0);

			if (this.startButton == v) {
				
				// Pausing first makes every later click a no-op until the paused state is cleared,
				// so a start cannot be sent twice.
				this.pauseAndCollect();
				
				// A new player gets message 7 and the isNewGame flag cleared, so the next start
				// sends message 3 instead; the profile returned by the update replaces the
				// activity's copy.
				boolean newGame = activity.getProfile().isNewGame();
				if (newGame) {
					activity.messageHandler.sendEmptyMessage(7);
					activity.setProfile(AttrDatabase.updateGameAttrClamped("isNewGame", 0));
			   } else {
				   activity.messageHandler.sendEmptyMessage(3);
			   }

			} else if (this.newGameButton == v) {

				// Paused before the confirmation dialog appears, so the menu buttons are ignored
				// while it is open.
				this.pauseAndCollect();
				
				//显示提示对话框
				NewGameDialog newGameDialog = new NewGameDialog(this, activity);
				newGameDialog.show();
							
			} else if(v == this.soundButton){
				
				// Each press flips the panel: closed to open shows both toggles, open to closed
				// hides both.
				this.soundPanelOpen = !this.soundPanelOpen;
				System.out.println(this.soundPanelOpen);
				if(this.soundPanelOpen)
				{
					this.gameSoundButton.setVisibility(VISIBLE);
					this.bgSoundButton.setVisibility(VISIBLE);
				}
				else
				{
					this.gameSoundButton.setVisibility(GONE);
					this.bgSoundButton.setVisibility(GONE);
				}
			} else if(v == this.gameSoundButton){
				
				// Writes the inverted flag (on becomes 0, off becomes 1) and stores the returned
				// profile first; reading the flag before setProfile would get the old value.
				activity.setProfile(AttrDatabase.updateGameAttrClamped("isOpenGameSound", activity.getProfile().isOpenGameSound() ? 0 : 1));
				activity.setEffectsEnabled(activity.getProfile().isOpenGameSound());
			
				Bitmap gameSoundBitmap;
				// Image is chosen from the flag just applied, so it matches what was saved.
				if(this.activity.isEffectsEnabled())
				{
					gameSoundBitmap = ImageLoader.loadAsset(getResources(),
							"ui/wvUI/btGameSoundOn.png", true);
				}
				else
				{
					gameSoundBitmap = ImageLoader.loadAsset(getResources(),
							"ui/wvUI/btGameSoundOff.png", true);
				}
				this.gameSoundButton.setMaskBitmap(gameSoundBitmap);
			
			} else if(v == this.bgSoundButton){
				
				// Same flip as the effects toggle, applied to the music flag and the activity's
				// music setting.
				activity.setProfile(AttrDatabase.updateGameAttrClamped("isOpenMediaPlayer", activity.getProfile().isOpenMediaPlayer() ? 0 : 1));
				activity.setMusicEnabled(activity.getProfile().isOpenMediaPlayer());
			
				Bitmap bgSoundBitmap;
				if(this.activity.isMusicEnabled())
				{
					// Music is resumed or paused at once, so the change is heard without leaving
					// the menu.
					this.activity.resumeMusic();
					bgSoundBitmap = ImageLoader.loadAsset(getResources(),
							"ui/wvUI/btBGSoundOn.png", true);
				}
				else
				{
					this.activity.pauseMusic();
					bgSoundBitmap = ImageLoader.loadAsset(getResources(),
							"ui/wvUI/btBGSoundOff.png", true);
				}
				this.bgSoundButton.setMaskBitmap(bgSoundBitmap);
			
			}
		}
	}
	
	/*处理返回键事件*/
	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only back does anything, and only when the menu is not paused: it pauses the menu and
		// shows the quit prompt.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//在菜单已经启动的状态下无法进行任何操作
			if(!this.isPaused())
			{
				this.pause();

				//显示提示对话框
				ExitDialog exitDialog = new ExitDialog(this, activity);
				exitDialog.show();
			}
		}
		// Returns true for every key, so all key releases are consumed here.
		return true;
	}
}
