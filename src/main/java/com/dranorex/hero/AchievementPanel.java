/*
 * Builds a full-screen achievement popup over a dimmed background. A character image slides in
 * from the left, a framed achievement list slides in from the right, and a top bar showing the
 * profile's money and diamond values drops in from above. The constructor builds and wires every
 * view. onClick reacts to two views: the top bar starts resource loading behind a LoadingDialog
 * through a ResourceLoadThread, and the close button runs the entry animations in reverse, handing
 * the end of the list's exit to AnimationEndListener3. The list gets its rows from
 * AchievementAdapter and its taps go to ListItemClickListener, while dismissal reports through
 * ResultCallback.
 */
package com.dranorex.hero;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.LoadingDialog;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.VibrationHelper;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

/**
 * 成就面板
 */
public final class AchievementPanel extends PopupDialog implements OnClickListener {

	/**
	 * The owning activity, used as the context for every child view and as the source of the sound
	 * manager and the profile values.
	 */
	TSZDActivity activity2 = null;

	RelativeLayout rootLayout = null;
	/**
	 * Scratch parameters reused for each child in turn. A fresh instance is created before every
	 * setLayoutParams call, so views added earlier keep their own rules and margins.
	 */
	LayoutParams layoutParams = null;
	private ImageView leftImage = null;

	TDBitmapButton closeButton = null;

	private RelativeLayout startLayout = null;
	private ImageView startImage = null;

	/**
	 * Top-bar label for the money value, filled once from the profile when the panel is built.
	 */
	OutlinedTextView moneyText = null;
	/**
	 * Top-bar label for the diamond value, also set only in the constructor.
	 */
	OutlinedTextView pointsText = null;

	private RelativeLayout listLayout = null;
	private ListView achievementList = null;

	AchievementAdapter adapter;
	int position = -1;

	private final int modeIdle = 0;
	private final int modeActive = 1;
	/**
	 * onClick acts only while state equals modeIdle, and it starts as modeIdle.
	 */
	private int state = modeIdle;

	/**
	 * 每个item标题文字
	 */
	String[] titles = null;

	/**
	 * Order matters here: rootLayout is attached to the dialog first, and every later view hangs
	 * under it, listLayout or startLayout. Each entry animation is started at creation, so each
	 * part slides from its offset to its laid-out place over 500 ms once it is first drawn.
	 */
	public AchievementPanel(TSZDActivity activity) {
		super(activity);

		activity2 = activity;
		setCancelable(true);

		// Achievement titles are read once per panel from the string-array resource and kept in a
		// package-visible field.
		titles = activity.getResources().getStringArray(R.array.achievementTitles);

		rootLayout = new RelativeLayout(activity);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addView(rootLayout);
		// ARGB colour with alpha 0x99 (153 of 255) over black, dimming whatever lies behind the
		// panel. The close branch sets the alpha to zero.
		rootLayout.setBackgroundColor(0x99000000);

		// 显示角色图片
		leftImage = new ImageView(activity2);
		leftImage.setId(0);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		leftImage.setLayoutParams(layoutParams);
		leftImage.setImageBitmap(GameBitmaps.achievementActor);
		// Starts the actor shifted left by the StageLayout-scaled 448 and moves it to its place.
		// The close branch plays the same offset in reverse.
		TranslateAnimation bannerAnimation = new TranslateAnimation(
				-StageLayout.scaleDpToInt(448f), 0, 0, 0);
		bannerAnimation.setDuration(500);
		leftImage.startAnimation(bannerAnimation);
		rootLayout.addView(leftImage);

		// 成就列表布局
		listLayout = new RelativeLayout(activity2);
		listLayout.setId(1);
		// The list frame is 520 by 540 after DisplayUtil scaling, pinned to the top-right corner
		// with a top margin of 56 and a right margin of 40.
		layoutParams = new LayoutParams(DisplayUtil.scaleDpToInt(520),
				DisplayUtil.scaleDpToInt(540));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.setMargins(0, DisplayUtil.scaleDpToInt(56), DisplayUtil.scaleDpToInt(40),
				0);
		listLayout.setLayoutParams(layoutParams);
		listLayout.setBackgroundDrawable(new BitmapDrawable(
				GameBitmaps.achievementMsgBox));
		rootLayout.addView(listLayout);
		// Starts the frame pushed right by screenWidth minus the scaled 460, so it slides in from
		// the right edge. The close branch reuses the same distance to slide it back out.
		TranslateAnimation listAnimation = new TranslateAnimation(
				StageLayout.screenWidth - DisplayUtil.scaleDpToInt(460), 0, 0, 0);
		listAnimation.setDuration(500);
		listLayout.startAnimation(listAnimation);

		// 成就列表
		achievementList = new ListView(activity2);
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		achievementList.setLayoutParams(layoutParams);
		listLayout.addView(achievementList);
		achievementList.setFocusable(true);
		// A cache colour hint of 0 is transparent, so the frame bitmap shows through the rows
		// while the list scrolls.
		achievementList.setCacheColorHint(0);
		achievementList.setVerticalScrollBarEnabled(true); 
		// Keeps the vertical scrollbar drawn at all times instead of fading it out after scrolling
		// stops.
		achievementList.setScrollbarFadingEnabled(false);
		// Padding of 30 (scaled) on every side keeps the rows off the edges of the frame bitmap.
		achievementList.setPadding(DisplayUtil.scaleDpToInt(30), DisplayUtil.scaleDpToInt(30),
				DisplayUtil.scaleDpToInt(30), DisplayUtil.scaleDpToInt(30));
		//设置滚动条图片
		try {
			java.lang.reflect.Field mScrollCache = View.class.getDeclaredField("mScrollCache");
			mScrollCache.setAccessible(true);
			Object scrollCache = mScrollCache.get(achievementList);
			java.lang.reflect.Field scrollBar = mScrollCache.getType().getDeclaredField("scrollBar");
			scrollBar.setAccessible(true);
			Object ro = scrollBar.get(scrollCache);
			java.lang.reflect.Field mVerticalThumb = scrollBar.getType().getDeclaredField("mVerticalThumb");
			mVerticalThumb.setAccessible(true); 
			mVerticalThumb.get(ro); 
			mVerticalThumb.set(ro,new BitmapDrawable(GameBitmaps.achievementScrollThumb)); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Repeats the same chain in its own try, so a failure in the thumb block cannot skip it.
		// The local keeps the name mVerticalThumb but holds the mVerticalTrack field and sets the
		// track bitmap.
		try {
			java.lang.reflect.Field mScrollCache = View.class.getDeclaredField("mScrollCache");
			mScrollCache.setAccessible(true);
			Object scrollCache = mScrollCache.get(achievementList);
			java.lang.reflect.Field scrollBar = mScrollCache.getType().getDeclaredField("scrollBar");
			scrollBar.setAccessible(true);
			Object ro = scrollBar.get(scrollCache);
			java.lang.reflect.Field mVerticalThumb = scrollBar.getType().getDeclaredField("mVerticalTrack");
			mVerticalThumb.setAccessible(true); 
			mVerticalThumb.get(ro); 
			mVerticalThumb.set(ro,new BitmapDrawable(GameBitmaps.achievementScrollTrack)); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Both the item-click listener and the adapter receive this panel rather than the
		// activity.
		achievementList.setOnItemClickListener(new ListItemClickListener(this));
		adapter = new AchievementAdapter(this);
		achievementList.setAdapter(adapter);

		// 开始布局
		startLayout = new RelativeLayout(activity2);
		startLayout.setId(2);
		layoutParams = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// With only a horizontal-centre rule, RelativeLayout places the bar at the top of the
		// root.
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		startLayout.setLayoutParams(layoutParams);
		rootLayout.addView(startLayout);
		// The whole top bar is the click target. onClick tells it apart from the close button by
		// comparing references.
		startLayout.setOnClickListener(this);

		// 标题
		startImage = new ImageView(activity2);
		layoutParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		startImage.setLayoutParams(layoutParams);
		// The bar drops in from the scaled 64 above its final position.
		TranslateAnimation startAnimation = new TranslateAnimation(0, 0,
				-StageLayout.scaleDpToInt(64f), 0);
		startAnimation.setDuration(500);
		startLayout.startAnimation(startAnimation);
		startImage.setImageBitmap(GameBitmaps.achievementTopMsg);
		startLayout.addView(startImage);

		// 金币值
		moneyText = new OutlinedTextView(activity2);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The money label sits at a left offset of 80 and the diamond label at 340, both
		// vertically centred, so they overlay the bar image inside startLayout.
		layoutParams.setMargins(StageLayout.scaleDpToInt(80f), 0, 0, 0);
		moneyText.setLayoutParams(layoutParams);
		moneyText.setTextSize(28);
		moneyText.setTextColor(0xffffffff);
		// Appending "" turns the numeric value into the string setText shows.
		moneyText.setText(activity2.getProfile().getMoneyValue() + "");
		startLayout.addView(moneyText);

		// 点券值
		pointsText = new OutlinedTextView(activity2);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.setMargins(StageLayout.scaleDpToInt(340f), 0, 0, 0);
		pointsText.setLayoutParams(layoutParams);
		pointsText.setTextSize(28);
		pointsText.setTextColor(0xffffffff);
		pointsText.setText(activity2.getProfile().getDiamondValue() + "");
		startLayout.addView(pointsText);

		closeButton = new TDBitmapButton(activity2);
		closeButton.setId(3);
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Pinned to the right edge with a 10 right margin, and added last so it draws above the
		// other root children.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP);
		layoutParams.setMargins(0, 0, DisplayUtil.scaleDpToInt(10), 0);
		closeButton.setLayoutParams(layoutParams);
		closeButton.setMaskBitmap(GameBitmaps.achievementBackButton);
		closeButton.setOnClickListener(this);
		rootLayout.addView(closeButton);

		// Callback run when the panel is dismissed.
		setDismissListener(new ResultCallback(this));
	}

	@Override
	public void onClick(View v) {
		// Both handled views first play sound effect 0 and vibrate for 60 ms.
		if (state == modeIdle) {
			if (v == startLayout) {
				activity2.getSoundManager().playEffect(0);
				VibrationHelper.vibrate(activity2, 60);
				
				// Message 0 is queued on handler rather than handled inline, so it takes effect
				// after this click returns.
				handler.sendEmptyMessage(0);
				// The dialog is shown before the thread starts and handed to it, leaving its
				// dismissal to ResourceLoadThread.
				LoadingDialog dialog = LoadingDialog.show(activity2);
				ResourceLoadThread loadThread = new ResourceLoadThread(this, dialog); 
				loadThread.start();
				
				
			} else if (v == closeButton) {
				activity2.getSoundManager().playEffect(0);
				VibrationHelper.vibrate(activity2, 60);
				
				if (state == modeIdle) {
					// 点击关闭后隐藏控件
					rootLayout.setBackgroundColor(0x00000000);

					TranslateAnimation bannerAnimation = new TranslateAnimation(0,
							-StageLayout.scaleDpToInt(448f), 0, 0);
					bannerAnimation.setDuration(500);
					// setFillAfter keeps the banner and top bar at their off-screen end positions
					// instead of snapping back when their animations finish.
					bannerAnimation.setFillAfter(true);
					leftImage.startAnimation(bannerAnimation);

					TranslateAnimation startAnimation = new TranslateAnimation(0, 0, 0,
							-StageLayout.scaleDpToInt(64f));
					startAnimation.setDuration(500);
					startAnimation.setFillAfter(true);
					startLayout.startAnimation(startAnimation);

					TranslateAnimation listAnimation = new TranslateAnimation(
							0,
							StageLayout.screenWidth - DisplayUtil.scaleDpToInt(460), 0, 0);
					listAnimation.setDuration(500);
					listLayout.startAnimation(listAnimation);
					// The listener is attached after startAnimation, which is still in time
					// because the animation only begins on the next draw.
					listAnimation.setAnimationListener(new AnimationEndListener3(this));
				}
			}
		}
	}

	/** 界面消息的处理句柄 **/
	public Handler handler = new OverlayVisibilityHandler(this);
}
