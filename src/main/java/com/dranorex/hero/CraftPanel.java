/*
 * Builds the shop popup in its constructor: a root layout, a row of category tabs above a
 * three-column goods grid, a top bar with key, money and diamond counts, a close button and a
 * bottom icon. refreshGrids throws away both grids and rebuilds them for the chosen tab.
 * requestRefresh posts message 2 to PanelHandler, which rebuilds the grids and rereads the three
 * counts. Tapping close slides the bar up and the grids out sideways. PanelAnimationListener then
 * tells the screen named by mode to show itself again and dismisses the popup. Dismissing the
 * popup by other means is routed through the same close path by TopButtonCallback.
 */
package com.dranorex.hero;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.TDImageView;
import com.dranorex.control.ToastHelper;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 物品商店弹出窗口
 */
public final class CraftPanel extends PopupDialog implements View.OnClickListener
{
	/** Activity对象 */
	TSZDActivity activity12=null;
	/** 资源对象 */
	private Resources resources=null;

	/**
	 * Holds every view in the popup. PanelHandler hides it on message 0 and shows it on message 1.
	 */
	RelativeLayout rootLayout=null; // 根布局对象
	/**
	 * This is shared scratch space. The constructor, refreshGrids and RecipeAdapter.getView each
	 * assign a new params object here before using it, so the field only ever holds the last one
	 * built.
	 */
	RelativeLayout.LayoutParams layoutParams=null; // 布局参数对象

	TDBitmapButton closeButton=null; // 关闭按钮

	private RelativeLayout countLayout=null; // 钻石、金币数标签布局
	private ImageView secondIcon=null; // 钻石、金币图标
	OutlinedTextView moneyCountLabel=null; // 显示当前持有的金币数量标签
	OutlinedTextView diamondCountLabel=null; // 显示当前持有的钻石数量标签

	private ImageView mainIcon=null; // 钥匙图标
	OutlinedTextView keyCountLabel=null; // 显示当前持有钥匙的数量标签

	/**
	 * Set by refreshGrids and by TabClickListener. TabAdapter reads it to dim the tabs that are
	 * not selected, RecipeAdapter reads it to pick product bitmaps, and CraftClickListener passes
	 * it to StoreItemDialog.
	 */
	int selectedIndex=0; // 当前选中的标签索引
	/**
	 * Read by PanelAnimationListener after the close animation to choose which screen's handler
	 * gets message 1. PanelLoaderThread passes 22, which points back to craftScreen.
	 */
	int mode = -1; // 关闭后需要恢复显示的界面类型

	/**
	 * The tab row (five columns) and the goods grid (three columns) are recreated on every
	 * refreshGrids call.
	 */
	private GridView leftGrid=null; // 左侧标签列表
	private GridView rightGrid=null; // 右侧物品列表

	/**
	 * Handler对象
	 */
	public Handler handler = new PanelHandler(this) ;

	/**
	 * 物品商店弹出窗口构造函数
	 * @param activity 创建此对话框的Activity对象
	 * @param mode 关闭后需要恢复显示的界面类型
	 */
	public CraftPanel(TSZDActivity activity,int mode)
	{
		super(activity);

		this.activity12=activity;
		this.mode = mode;
		resources=activity.getResources();

		this.setCancelable(true);
		// The backdrop is black with alpha 0x99. onClick sets it to fully transparent when the
		// close animation starts.
		this.getContainer().setBackgroundColor(0x99000000);

		ToastHelper.setGravity(Gravity.BOTTOM, DisplayUtil.scaleDpToInt(20));

		// 初始化根布局对象
		rootLayout=new RelativeLayout(activity);
		rootLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// rootLayout has to exist and be attached before refreshGrids(0) below, because that call
		// adds both grids to it.
		this.addView(rootLayout);

		// 刷新列表
		refreshGrids(0);

		if(countLayout == null)
		{
			// 创建钻石、金币布局
			countLayout=new RelativeLayout(this.activity12);

			RelativeLayout.LayoutParams countLayoutParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			countLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			countLayout.setLayoutParams(countLayoutParams);

			rootLayout.addView(countLayout);

			// onClick only acts on closeButton, so tapping the count bar just plays the sound and
			// vibrates.
			countLayout.setOnClickListener(this);

			mainIcon = new ImageView(this.activity12);
			// Ids 1 to 5 are set so sibling views in countLayout can place themselves relative to
			// the icons.
			mainIcon.setId(1);

			mainIcon.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			mainIcon.setImageBitmap(GameBitmaps.storeTopKeyMsg);

			countLayout.addView(mainIcon);

			keyCountLabel=new OutlinedTextView(this.activity12);
			keyCountLabel.setId(2);

			// The key label is 70 dp wide and sits over mainIcon, starting 56 scaled dp from the
			// icon's left edge, with its text centred in that box.
			RelativeLayout.LayoutParams keyLabelParams=new RelativeLayout.LayoutParams(DisplayUtil.scaleDpToInt(70), LayoutParams.WRAP_CONTENT);
			keyLabelParams.addRule(RelativeLayout.ALIGN_LEFT, mainIcon.getId());
			keyLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
			keyLabelParams.setMargins(StageLayout.scaleDpToInt(56), 0, 0, 0);
			keyCountLabel.setGravity(Gravity.CENTER);
			keyCountLabel.setLayoutParams(keyLabelParams);

			keyCountLabel.setTextSize(28);
			keyCountLabel.setGravity(Gravity.CENTER);
			keyCountLabel.setTextColor(Color.WHITE);
			keyCountLabel.setText(""+this.activity12.getProfile().getKeyValue());

			countLayout.addView(keyCountLabel);

			secondIcon=new ImageView(this.activity12);
			secondIcon.setId(3);

			RelativeLayout.LayoutParams secondIconParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// secondIcon sits to the right of the key icon. Both the money label and the diamond
			// label are laid over this one image.
			secondIconParams.addRule(RelativeLayout.RIGHT_OF, mainIcon.getId());
			secondIcon.setLayoutParams(secondIconParams);

			secondIcon.setImageBitmap(GameBitmaps.storeTopMsg);

			countLayout.addView(secondIcon);

			moneyCountLabel=new OutlinedTextView(this.activity12);
			moneyCountLabel.setId(4);

			RelativeLayout.LayoutParams moneyLabelParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			moneyLabelParams.addRule(RelativeLayout.ALIGN_LEFT,secondIcon.getId());
			moneyLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
			// The money label starts 80 scaled dp from secondIcon's left edge. The diamond label
			// below starts 340 scaled dp from the same edge.
			moneyLabelParams.setMargins(StageLayout.scaleDpToInt(80), 0, 0, 0);

			moneyCountLabel.setLayoutParams(moneyLabelParams);

			moneyCountLabel.setTextSize(28);
			moneyCountLabel.setTextColor(Color.WHITE);
			moneyCountLabel.setText(""+this.activity12.getProfile().getMoneyValue());

			countLayout.addView(moneyCountLabel);

			diamondCountLabel=new OutlinedTextView(this.activity12);
			diamondCountLabel.setId(5);

			RelativeLayout.LayoutParams diamondLabelParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			diamondLabelParams.addRule(RelativeLayout.ALIGN_LEFT,secondIcon.getId());
			diamondLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
			diamondLabelParams.setMargins(StageLayout.scaleDpToInt(340), 0, 0, 0);
			diamondCountLabel.setLayoutParams(diamondLabelParams);

			diamondCountLabel.setTextSize(28);
			diamondCountLabel.setTextColor(Color.WHITE);
			diamondCountLabel.setText(""+this.activity12.getProfile().getDiamondValue());

			countLayout.addView(diamondCountLabel);
		}

		// The three counts are set again from the profile after the layout block, so they always
		// show current values when the panel opens.
		moneyCountLabel.setText(""+this.activity12.getProfile().getMoneyValue());
		diamondCountLabel.setText(""+this.activity12.getProfile().getDiamondValue());
		keyCountLabel.setText(""+this.activity12.getProfile().getKeyValue());

		// The bar starts 64 scaled dp above its place and slides down over 1000 ms. There is no
		// fill-after because it ends at its own layout position.
		TranslateAnimation countAnimation=new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, -StageLayout.scaleDpToInt(64), Animation.ABSOLUTE, 0);
		countAnimation.setDuration(1000);
		countLayout.startAnimation(countAnimation);

		// 创建关闭按钮
		closeButton=new TDBitmapButton(this.activity12);
		// RelativeLayout rules look up ids among siblings. So id 4 here, in rootLayout, does not
		// meet moneyCountLabel's id 4, which lives inside countLayout.
		closeButton.setId(4);

		layoutParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP);
		layoutParams.setMargins(0, 0, DisplayUtil.scaleDpToInt(10), 0);
		closeButton.setLayoutParams(layoutParams);

		closeButton.setMaskBitmap(GameBitmaps.storeBackButton);
		// Clicks go to this panel's onClick, which starts the close animation.
		closeButton.setOnClickListener(this);

		rootLayout.addView(closeButton);

		// This icon only decorates the screen. It is centred at the bottom, 10 dp up, and has no
		// listener.
		TDImageView view=new TDImageView(activity);

		layoutParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.setMargins(0, 0, 0, DisplayUtil.scaleDpToInt(10));
		view.setLayoutParams(layoutParams);

		view.setMaskBitmap(GameBitmaps.storeIcon);
		rootLayout.addView(view);

		// 设置弹出窗口消失监听器对象
		this.setDismissListener(new TopButtonCallback(this));
	}

	/**
	 * 根据选中的标签刷新物品列表
	 * @param index 选中的标签索引
	 */
	public final void refreshGrids(int index)
	{
		// The index is stored first because TabAdapter and RecipeAdapter read panel.selectedIndex
		// while they build their cells.
		this.selectedIndex=index;

		// leftGrid is null only on the first call. Later calls remove the old pair of grids so
		// rootLayout does not collect stale copies.
		if (leftGrid != null)
		{
			rootLayout.removeView(leftGrid);
			rootLayout.removeView(rightGrid);

			leftGrid=null;
			rightGrid=null;
		}

		// 创建左侧标签列表
		leftGrid=new GridView(activity12);
		// Id 2 lets rightGrid be placed BELOW this grid and aligned to its left edge.
		leftGrid.setId(2);

		// The tab row is 820 scaled dp wide, set 10 in from the left and 80 down, which places it
		// under the count bar.
		layoutParams=new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(820),
				LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(StageLayout.scaleDpToInt(10), StageLayout.scaleDpToInt(80), 0, 0);
		leftGrid.setLayoutParams(layoutParams);

		rootLayout.addView(leftGrid);

		// 当前标签的物品数据列表
		CopyOnWriteArrayList list = AttrDatabase.loadGoodsList(selectedIndex);

		// 创建右侧列表
		rightGrid=new GridView(activity12);
		rightGrid.setId(3);

		// The right grid is screenWidth minus 20 dp wide. RecipeAdapter sizes each cell as
		// (screenWidth minus 40 dp) / 3, so three cells fit across it.
		layoutParams=new RelativeLayout.LayoutParams(StageLayout.screenWidth-DisplayUtil.scaleDpToInt(20),
				LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, StageLayout.scaleDpToInt(5), 0, 0);
		layoutParams.addRule(RelativeLayout.BELOW, leftGrid.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, leftGrid.getId());
		rightGrid.setLayoutParams(layoutParams);

		rootLayout.addView(rightGrid);

		// Three columns match the cell width that RecipeAdapter computes.
		rightGrid.setNumColumns(3);
		rightGrid.setAdapter(new RecipeAdapter(this, list));


		// Five columns match TabAdapter.getCount(), so all the tabs sit in a single row.
		leftGrid.setNumColumns(5);
		leftGrid.setAdapter(new TabAdapter(this));
	}

	/**
	 * 刷新物品列表
	 */
	public final void requestRefresh()
	{
		// The rebuild goes through the handler rather than a direct call. It runs on the Looper of
		// the thread that built this panel, which is the loader thread when PanelLoaderThread
		// creates it.
		handler.sendEmptyMessage(2);
	}

	/**
	 * OnClick 事件监听器
	 */
	@Override
	public final void onClick(View view)
	{
		// 播放声音
		this.activity12.getSoundManager().playEffect(0);

		// 振动
		VibrationHelper.vibrate(activity12, 60);

		// Only closeButton starts the close. Any other view routed here gets just the sound and
		// the vibration.
		if (view == closeButton)
		{
			this.getContainer().setBackgroundColor(0x00000000);

			// The bar slides up 64 scaled dp in 500 ms, and fill-after keeps it hidden at the end.
			TranslateAnimation countAnimation=new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0.0f,
					Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -StageLayout.scaleDpToInt(64));
			countAnimation.setDuration(500);
			countAnimation.setFillAfter(true);
			countLayout.startAnimation(countAnimation);

			// 定义向左侧移出屏幕的移动动画
			TranslateAnimation toLeftAnimation = new TranslateAnimation(Animation.ABSOLUTE,
					0, Animation.ABSOLUTE, -StageLayout.screenWidth, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 0);
			toLeftAnimation.setDuration(500);
			// 设置动画结束后保留结束状态
			toLeftAnimation.setFillAfter(true);
			// The tab row slides left by one full screen width and the goods grid slides right by
			// the same amount, each over 500 ms.
			leftGrid.startAnimation(toLeftAnimation);

			// 定义向右侧移出屏幕的移动动画
			TranslateAnimation toRightAnimation = new TranslateAnimation(Animation.ABSOLUTE,
					0, Animation.ABSOLUTE, StageLayout.screenWidth, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 0);
			toRightAnimation.setDuration(500);
			// 设置动画结束后保留结束状态
			toRightAnimation.setFillAfter(true);

			// Only the right grid's animation gets the listener. Both grids run for 500 ms, so its
			// end marks the end of the whole close sequence.
			rightGrid.startAnimation(toRightAnimation);

			// 给动画设置监听器
			toRightAnimation.setAnimationListener(new PanelAnimationListener(this));
		}
	}
}
