/*
 * Builds a full-screen popup for follow-army heroes and their skills entirely in code, on top of a
 * shared rootLayout. The constructor sets up the fixed parts (a banner, a top strip with money and
 * diamonds, a back button) and then shows the home page of hero portraits. Four rebuildable panels
 * are kept in fields: skillPage, levelPage, detailPanel and skillDetail. Each is removed from
 * rootLayout and created again whenever its builder runs. The state field records whether the home
 * page or a detail view is showing, and onClick uses it to decide whether the back button closes
 * the popup with animations or returns to the home page. Portraits, skill cells and detail buttons
 * pass the panel and indices to separate listener classes, which may call back into the static
 * helpers here.
 */
package com.dranorex.hero;

import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.LoadingDialog;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.PopupDialog;
import com.dranorex.control.ScrollBarView;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.TDImageView;
import com.dranorex.control.VibrationHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.PlayerExpStats;
import com.dranorex.data.SkillData;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

/**
 * A dialog whose views are all created in code. It also listens for clicks on enterButton and
 * toggleButton itself, and onClick tells them apart by comparing references.
 */
public final class HeroSkillPanel extends PopupDialog implements View.OnClickListener {

    /**
     * Source of the profile, resources, sound manager and the gameView bitmaps that every builder
     * method reads.
     */
    TSZDActivity activity5 = null;
    RelativeLayout rootLayout = null;
    /**
     * Scratch field for layout params that the builders and showSkillBar share. A new object is
     * assigned before each view uses it, so no two views hold the same params instance.
     */
    RelativeLayout.LayoutParams layoutParams = null;
    ImageView bannerImage = null;
    /**
     * skillPage is the home panel and levelPage is the hero level and attribute panel. Each
     * builder removes the old one from rootLayout before it makes a new one, so at most one copy
     * of each is attached.
     */
    RelativeLayout skillPage = null;
    RelativeLayout levelPage = null;
    /**
     * Bottom skill bar rebuilt by showSkillBar. Returning to the home page from a detail view
     * removes it and sets it to null.
     */
    ScrollBarView detailPanel = null;
    private RelativeLayout skillDetail = null;
    TDBitmapButton toggleButton=null;  //跟随部队内部 返回按钮
	private RelativeLayout enterButton = null;
	private ImageView enterImage = null;
	OutlinedTextView moneyText = null;
	OutlinedTextView diamondText = null;

    /**
     * The two values of state. onClick treats homeState as "close the popup" and any other value
     * as "go back to the home page".
     */
    private final int homeState = 0;
    private final int detailState = 1;
    private int state = homeState;

    /**
     * Panel size is the scaled dp value times 0.85, truncated to int. For example, a scale result
     * of 660 gives 561 pixels wide, and 350 gives 297 pixels high.
     */
    int panelWidth = (int) (StageLayout.scaleDpToInt(660) * 0.85F);
    int panelHeight = (int) (StageLayout.scaleDpToInt(350) * 0.85F);

    /**
     * Receives message 0 from onClick when enterButton is pressed, just before the loading dialog
     * appears.
     */
    public Handler handler = new PanelVisibilityHandler(this);
    
    /**
     * Stats used by showLevelPage, showSkillDetail and the enable checks in showSkillBar.
     * showHomePage reassigns it on each loop pass, so afterwards it holds the stats of the last
     * index it loaded.
     */
    PlayerExpStats hero;

    /**
     * Builds the fixed views in a set order: root, banner, top strip, back button, then the home
     * page. showHomePage must run after rootLayout exists because it adds skillPage to it.
     */
    public HeroSkillPanel(TSZDActivity paramActivity) {
    	super(paramActivity);
    	
        this.activity5 = paramActivity;

        setCancelable(true);
        // This index-0 load is overwritten almost at once, because showHomePage reloads hero for
        // each portrait index.
        hero = AttrDatabase.loadFollowSoldierAttr(0);
        
        /**=================************************　　根布局（包含贴图层）*************------------------             */
        rootLayout = new RelativeLayout(paramActivity);
        // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT constants. The root fills the
        // dialog so that its tint covers the screen.
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        addView(rootLayout);
        // Semi-transparent black, with alpha 0x99 (153 of 255). The back button clears it to fully
        // transparent before the closing animations run.
        rootLayout.setBackgroundColor(0x99000000);
        
        /**=================************************　　竖角贴图　　红色英雄装备贴图／跟随部队贴图　*************------------------             */
        bannerImage = new ImageView(activity5);
        bannerImage.setId(0);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerImage.setLayoutParams(layoutParams);
        bannerImage.setImageBitmap(GameBitmaps.followActorImages[0]);
        // The banner slides in from 448 scaled dp off the left edge over 500 ms. The closing path
        // in onClick plays the reverse move.
        TranslateAnimation animation5 = new TranslateAnimation(-StageLayout.scaleDpToInt(448), 0, 0, 0);
		animation5.setDuration(500);
        bannerImage.startAnimation(animation5);
        rootLayout.addView(bannerImage);
       /**============***************――竖角贴屏幕最左侧跟随部队玩家等级部分                     ***============----------------*/
        enterButton = new RelativeLayout(activity5);
		enterButton.setId(1);
		layoutParams = new RelativeLayout.LayoutParams(-2, -2);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		enterButton.setLayoutParams(layoutParams);
		rootLayout.addView(enterButton);
		enterButton.setOnClickListener(this);

		//竖角图片
		enterImage = new ImageView(activity5);
		enterImage.setId(0);
		layoutParams = new RelativeLayout.LayoutParams(-2, -2);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		enterImage.setLayoutParams(layoutParams);
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
				-StageLayout.scaleDpToInt(64), 0);
		translateAnimation.setDuration(500);
		// The animation is started on the container rather than the image, so the image and both
		// number labels drop in together from 64 dp above.
		enterButton.startAnimation(translateAnimation);
		enterImage.setImageBitmap(GameBitmaps.followTopMsg);
		enterButton.addView(enterImage);
		
		moneyText = new OutlinedTextView(activity5);
		layoutParams = new RelativeLayout.LayoutParams(-2, -2);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.setMargins(StageLayout.scaleDpToInt(80), 0, 0, 0);
		moneyText.setLayoutParams(layoutParams);
		moneyText.setTextSize(28);
		moneyText.setTextColor(Color.WHITE);
		// The strip shows the profile's money and diamonds as captured when the dialog is
		// built. These labels are not refreshed here.
		moneyText.setText(""+activity5.getProfile().getMoneyValue());
		enterButton.addView(moneyText);
        
        diamondText = new OutlinedTextView(activity5);
		layoutParams = new RelativeLayout.LayoutParams(-2, -2);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 80 dp and 340 dp left margins place the money and diamond numbers side by side
		// inside the strip image. They depend on where the artwork puts its icons.
		layoutParams.setMargins(StageLayout.scaleDpToInt(340), 0, 0, 0);
		diamondText.setLayoutParams(layoutParams);
		diamondText.setTextSize(28);
		diamondText.setTextColor(Color.WHITE);
		diamondText.setText(""+activity5.getProfile().getDiamondValue());
		enterButton.addView(diamondText);
		
        /**=================************************　　返回按钮　跟随部队
************---------------             */
        toggleButton = new TDBitmapButton(activity5);
        toggleButton.setId(4);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP);
        layoutParams.setMargins(0, 0, DisplayUtil.scaleDpToInt(10), 0);
        toggleButton.setLayoutParams(layoutParams);
        toggleButton.setMaskBitmap(GameBitmaps.followBackButton);
        toggleButton.setOnClickListener(this);
        rootLayout.addView(toggleButton);
        // Shows the hero portraits right away, so the dialog opens in homeState.
        showHomePage();  

        /*
         * dialog 关闭＊＊＊－＊＊＊－＊
         */
        setDismissListener(new ReplayClickListener(this));
    }

    //底部技能栏：animate 为 true 时滑入，否则按 scrollOffset 恢复滚动位置
    static void showSkillBar(HeroSkillPanel panel, boolean animate, int scrollOffset, int heroIndex) {
        // heroStats is loaded for heroIndex and is used only by the pulsing-highlight checks. The
        // icon enable check and the cost-row check below compare against panel.hero instead.
        PlayerExpStats heroStats = AttrDatabase.loadFollowSoldierAttr(heroIndex);
        // Removes any earlier bar first, so that calling this again, for example after a skill is
        // learned, replaces the bar instead of stacking a second one.
        if (panel.detailPanel != null) {
            panel.rootLayout.removeView(panel.detailPanel);
            panel.detailPanel = null;
        }
        panel.detailPanel = new ScrollBarView(panel.activity5);
        panel.layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        panel.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        panel.detailPanel.setLayoutParams(panel.layoutParams);
        // The scroll bar thumb and track images come from the activity's game view. They are set
        // before the bar is attached.
        panel.detailPanel.setScrollBarImages(panel.activity5.gameView.scrollThumbBitmap, panel.activity5.gameView.scrollTrackBitmap);
        panel.rootLayout.addView(panel.detailPanel);
        LinearLayout skillRow = new LinearLayout(panel.activity5);
        FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(-1, -2);
        rowParams.setMargins(0, 0, 0, StageLayout.scaleDpToInt(15));
        skillRow.setLayoutParams(rowParams);
        skillRow.setBackgroundColor(0x88000000);
        panel.detailPanel.addView(skillRow);
        // Integer division gives six equal cells across the screen. For example, a width of 1280
        // gives 213 pixels per cell, and the leftover 2 pixels are dropped.
        int cellWidth = StageLayout.screenWidth / 6;
        // Makes one cell per skill button image. Each cell loads its own SkillData for heroIndex
        // and slot i.
        for (int i = 0; i < GameBitmaps.followButtons.length; i++) {
            SkillData skill = AttrDatabase.loadFollowSkillAttr(heroIndex, i);
            RelativeLayout cell = new RelativeLayout(panel.activity5);
            cell.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, -2));
            skillRow.addView(cell);
            // A separate listener per cell carries the panel, that skill's data and heroIndex.
            // Clicks on the cell go there rather than to this class's onClick.
            cell.setOnClickListener(new RemoveViewClickListener(panel, skill, heroIndex));
            new RelativeLayout.LayoutParams(-2, -2);
            OutlinedTextView levelLabel = new OutlinedTextView(panel.activity5);
            levelLabel.setId(1);
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-2, -2);
            labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            levelLabel.setLayoutParams(labelParams);
            levelLabel.setTextSize(28);
            levelLabel.setGravity(Gravity.CENTER);
            levelLabel.setTextColor(Color.WHITE);
            // Three states for the label: level 0 shows the "not unlocked" text, a level between 1
            // and max minus 1 shows the current level, and max shows the max-level text.
            if (skill.getLevel() == 0) {
                levelLabel.setText(panel.activity5.getResources().getString(R.string.noUnit));
            } else if (skill.getLevel() < skill.getMaxLevel()) {
                levelLabel.setText(panel.activity5.getResources().getString(R.string.nowLevel, skill.getLevel()));
            } else {
                levelLabel.setText(panel.activity5.getResources().getString(R.string.maxLevel));
            }
            cell.addView(levelLabel);
            TDImageView skillIcon = new TDImageView(panel.activity5);
            skillIcon.setId(2);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(-2, -2);
            iconParams.addRule(RelativeLayout.BELOW, levelLabel.getId());
            iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            skillIcon.setLayoutParams(iconParams);
            skillIcon.setMaskBitmap(GameBitmaps.followButtons[i]);
            cell.addView(skillIcon);
            // Only greys out the icon when the hero's level is below the skill's required level.
            // The cell's click listener is still attached.
            if (panel.hero.getLevel() < skill.getNeedLevel()) {
                skillIcon.setEnabled(false);
            }
            // A cost row appears only when the level requirement is met and the skill is below
            // max. The else branch below shows a required-level hint or nothing.
            if (skill.getNeedLevel() <= panel.hero.getLevel() && skill.getLevel() < skill.getMaxLevel()) {
                LinearLayout costRow = new LinearLayout(panel.activity5);
                costRow.setId(3);
                RelativeLayout.LayoutParams costParams = new RelativeLayout.LayoutParams(-2, -2);
                costParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                costParams.addRule(RelativeLayout.BELOW, skillIcon.getId());
                costRow.setLayoutParams(costParams);
                costRow.setGravity(Gravity.CENTER);
                costRow.setOrientation(LinearLayout.HORIZONTAL);
                cell.addView(costRow);
                // Unlearned skills show "can learn" with no money icon. Learned skills get the
                // icon followed by the price.
                if (skill.getLevel() > 0) {
                    ImageView costIcon = new ImageView(panel.activity5);
                    costIcon.setImageBitmap(GameBitmaps.followMoneyIcon);
                    costRow.addView(costIcon);
                }
                OutlinedTextView costText = new OutlinedTextView(panel.activity5);
                costText.setLayoutParams(new LinearLayout.LayoutParams(StageLayout.scaleDpToInt(90), -2));
                costText.setTextSize(24);
                costText.setGravity(Gravity.CENTER);
                costText.setTextColor(Color.WHITE);
                if (skill.getLevel() == 0) {
                    costText.setText(panel.activity5.getResources().getString(R.string.canLearn));
                } else {
                    // The displayed price is moneyValue × level. For example, moneyValue 100 at
                    // level 2 shows 100 + 100 × 1 = 200.
                    costText.setText("" + (skill.getMoneyValue() + skill.getMoneyValue() * (skill.getLevel() - 1)));
                }
                costRow.addView(costText);
            } else {
                // Covers two cases: the level requirement is unmet, or the skill is at max. The
                // text is the needed level in the first case and empty in the second, and it sits
                // below the icon just as the cost row would.
                OutlinedTextView costText = new OutlinedTextView(panel.activity5);
                RelativeLayout.LayoutParams costParams = new RelativeLayout.LayoutParams(-2, -2);
                costParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                costParams.addRule(RelativeLayout.BELOW, skillIcon.getId());
                costText.setLayoutParams(costParams);
                costText.setTextSize(24);
                costText.setGravity(Gravity.CENTER);
                costText.setTextColor(Color.WHITE);
                if (skill.getLevel() < skill.getMaxLevel()) {
                    costText.setText(panel.activity5.getResources().getString(R.string.needLevel, skill.getNeedLevel()));
                } else {
                    costText.setText("");
                }
                cell.addView(costText);
            }
            //可升级时的闪烁提示框
            if (heroStats.getLevel() >= skill.getNeedLevel() && skill.getLevel() < skill.getMaxLevel()
                    && panel.activity5.getProfile().getMoneyValue() >= skill.getMoneyValue() + skill.getMoneyValue() * skill.getLevel()) {
                // First highlight case: the money must reach moneyValue × (level + 1). For
                // example, moneyValue 100 at level 2 needs at least 300. The frame is aligned to
                // the icon's top-left through the icon's id 2.
                TDImageView highlight = new TDImageView(panel.activity5);
                RelativeLayout.LayoutParams highlightParams = new RelativeLayout.LayoutParams(-2, -2);
                highlightParams.addRule(RelativeLayout.ALIGN_TOP, skillIcon.getId());
                highlightParams.addRule(RelativeLayout.ALIGN_LEFT, skillIcon.getId());
                highlight.setLayoutParams(highlightParams);
                highlight.setMaskBitmap(panel.activity5.gameView.tipIconBitmap);
                cell.addView(highlight);
                // The frame pulses between 80% and 100% of its size around its centre. Each half
                // lasts 300 ms and it reverses forever, until the view is removed with the bar.
                ScaleAnimation animation = new ScaleAnimation(0.8F, 1.0F, 0.8F, 1.0F,
                        Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                animation.setDuration(300);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(Animation.INFINITE);
                highlight.startAnimation(animation);
            }
            // When the block above added no frame, this highlight applies to any unlearned skill
            // once the level requirement is met. For learned skills below max, it requires money
            // of at least cost * level.
            else if (heroStats.getLevel() >= skill.getNeedLevel() && skill.getLevel() < skill.getMaxLevel() && (skill.getLevel() == 0
                    || panel.activity5.getProfile().getMoneyValue() >= skill.getMoneyValue() + skill.getMoneyValue() * (skill.getLevel() - 1))) {
                // With the same example, moneyValue 100 at level 2, this branch covers money from
                // 200 to 299. It also covers any unlearned skill, whatever the money, once the
                // level requirement is met.
                TDImageView highlight = new TDImageView(panel.activity5);
                RelativeLayout.LayoutParams highlightParams = new RelativeLayout.LayoutParams(-2, -2);
                highlightParams.addRule(RelativeLayout.ALIGN_TOP, skillIcon.getId());
                highlightParams.addRule(RelativeLayout.ALIGN_LEFT, skillIcon.getId());
                highlight.setLayoutParams(highlightParams);
                highlight.setMaskBitmap(panel.activity5.gameView.tipIconBitmap);
                cell.addView(highlight);
                ScaleAnimation animation = new ScaleAnimation(0.8F, 1.0F, 0.8F, 1.0F,
                        Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                animation.setDuration(300);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(Animation.INFINITE);
                highlight.startAnimation(animation);
            }
        }
        //不足六个时补空格
        if (GameBitmaps.followButtons.length < 6) {
            // Pads the row with empty cells so that it always has six cells of cellWidth. This
            // keeps the real cells the same width whatever the number of skills.
            for (int i = GameBitmaps.followButtons.length; i < 6; i++) {
                RelativeLayout cell = new RelativeLayout(panel.activity5);
                cell.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, -2));
                skillRow.addView(cell);
            }
        }
        // Requests a redraw of the root after the new bar and its cells are added.
        panel.rootLayout.invalidate();
        if (animate) {
            // When animate is true, the bar slides up from 227 scaled dp below its place over 600
            // ms, and any scroll offset is ignored.
            TranslateAnimation animation = new TranslateAnimation(0, 0, StageLayout.scaleDpToInt(227), 0);
            animation.setDuration(600);
            panel.detailPanel.startAnimation(animation);
        } else if (scrollOffset > 0) {
            // When rebuilt without animation, the scroll position can only be restored once the
            // bar has been laid out. So a pre-draw listener gets the offset and this observer. An
            // offset of 0 or less skips the restore.
            ViewTreeObserver viewTreeObserver = panel.detailPanel.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(new ScrollOnPreDrawListener2(panel, scrollOffset, viewTreeObserver));
        }
    }

    /**
     * Only clears the reference. It does not remove the view from rootLayout, so a caller that
     * wants it gone must remove it first or separately.
     */
    static void clearSkillPage(HeroSkillPanel panel) {
        panel.skillPage = null;
    }

    /**
     * Rebuilds the home panel of hero portraits on the right side and sets state back to
     * homeState.
     */
    private void showHomePage() {
		state = homeState;
		
		/**==============贴屏幕右侧                特征内容如下:****――――跟随部队技能栏
		 * ======___________                */
		if(skillPage!=null){
			// Detaches the previous home panel so that repeated calls, such as every return from a
			// detail view, leave only one attached.
			rootLayout.removeView(skillPage);
			skillPage=null;
		}
		skillPage = new RelativeLayout(activity5);
		layoutParams = new RelativeLayout.LayoutParams(panelWidth, panelHeight);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The home panel sits 150 dp from the top and 100 dp from the right edge. The level page
		// uses 100 dp and 50 dp instead.
		layoutParams.setMargins(0, StageLayout.scaleDpToInt(150), StageLayout.scaleDpToInt(100), 0);
		skillPage.setLayoutParams(layoutParams);
		rootLayout.addView(skillPage);

		ImageView panelImage = new ImageView(activity5);
		panelImage.setId(1);
		layoutParams = new RelativeLayout.LayoutParams(panelWidth, panelHeight);
		panelImage.setLayoutParams(layoutParams);
		panelImage.setImageBitmap(GameBitmaps.followMsgBox);
		skillPage.addView(panelImage);

		ImageView nameBgImage = new ImageView(activity5);
		nameBgImage.setId(2);
		layoutParams = new RelativeLayout.LayoutParams(-2, -2);
		layoutParams.setMargins(DisplayUtil.scaleDpToInt(40),
				DisplayUtil.scaleDpToInt(30), 0, 0);
		nameBgImage.setLayoutParams(layoutParams);
		nameBgImage.setImageBitmap(GameBitmaps.followMsgBoxBg);
		skillPage.addView(nameBgImage);

		for (int i = 0; i < GameBitmaps.followIcons.length; i++) {
			
			// Reloads hero for every icon index. The field therefore ends holding the stats of the
			// last index, and later pages read that.
			hero = AttrDatabase.loadFollowSoldierAttr(i);
			// Heroes at level 0 get no portrait or name. Their slot stays empty and the positions
			// of the other portraits do not shift.
			if(hero.getLevel()!=0){
				TDBitmapButton heroImage = new TDBitmapButton(activity5);
				// Ids 3 + i keep the portraits distinct from the frame (1) and the name background
				// (2). The name label below uses that id for its BELOW and ALIGN_LEFT rules.
				heroImage.setId(3 + i);
				//多个图标，设置一个标识，便于后续查找
				layoutParams = new RelativeLayout.LayoutParams(-2, -2);
				layoutParams.addRule(RelativeLayout.ALIGN_TOP, panelImage.getId());
				layoutParams.addRule(RelativeLayout.ALIGN_LEFT, panelImage.getId());
				// Portraits are spaced 200 dp apart starting at 100 dp. For example, index 1 sits
				// at 300 dp from the frame's left and index 2 at 500 dp.
				layoutParams.setMargins(DisplayUtil.scaleDpToInt(100)	+ DisplayUtil.scaleDpToInt(200) * i, DisplayUtil.scaleDpToInt(50), 0,	0);
				heroImage.setLayoutParams(layoutParams);
				heroImage.setMaskBitmap(GameBitmaps.followIcons[i]);
				skillPage.addView(heroImage);

				// Each portrait's listener gets the panel and its index i. Clicks do not go
				// through onClick.
				heroImage.setOnClickListener(new ImageSwitchClickListener(this,i));
				//英雄名称文字
				OutlinedTextView nameTextTip = new OutlinedTextView(activity5);
				layoutParams = new RelativeLayout.LayoutParams(
						DisplayUtil.scaleDpToInt(137), -2);
				layoutParams.addRule(RelativeLayout.BELOW, heroImage.getId());
				layoutParams.addRule(RelativeLayout.ALIGN_LEFT, heroImage.getId());
				layoutParams.setMargins(0, DisplayUtil.scaleDpToInt(5), 0, 0);
				nameTextTip.setLayoutParams(layoutParams);
				nameTextTip.setTextColor(Color.BLACK);
				nameTextTip.setTextSize(28);
				nameTextTip.setGravity(Gravity.CENTER);
				// The name is read from a fresh load for index i rather than from the hero field,
				// although at this point they load the same index.
				nameTextTip.setText(AttrDatabase.loadFollowSoldierAttr(i).getName());
				skillPage.addView(nameTextTip);
			}
		}
		
		skillPage.setVisibility(View.VISIBLE);
		/**==============ANIMATION##########################*/
		TranslateAnimation animation6 = new TranslateAnimation(StageLayout.screenWidth
				- panelWidth, 0, 0, 0);
		animation6.setDuration(500);
		// The panel slides in from an offset of screenWidth minus panelWidth to its laid-out place
		// over 500 ms.
		skillPage.startAnimation(animation6);
	}

    /**
     * Like clearSkillPage, this only drops the reference and leaves the view attached to
     * rootLayout.
     */
    static void clearLevelPage(HeroSkillPanel panel) {
        panel.levelPage = null;
    }
    
    /**
     * Builds the level page with the hero's portrait, an experience bar and a two-column attribute
     * grid. mCount picks only the portrait image. The level, experience and attribute values come
     * from the hero field.
     */
    public final void showLevelPage(int mCount) {
		state = detailState;
		
		// The old level page is removed first, so calling this again for another hero swaps the
		// panel instead of layering it.
		if (levelPage != null) {
			rootLayout.removeView(levelPage);
			levelPage = null;
		}
		
		levelPage = new RelativeLayout(activity5);
		levelPage.setId(2);
		layoutParams = new RelativeLayout.LayoutParams(panelWidth, panelHeight);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.setMargins(0, StageLayout.scaleDpToInt(100), StageLayout.scaleDpToInt(50), 0);
		levelPage.setLayoutParams(layoutParams);
		
		rootLayout.addView(levelPage);

		ImageView panelImage = new ImageView(activity5);
		panelImage.setId(1);
		layoutParams = new RelativeLayout.LayoutParams(panelWidth, panelHeight);
		panelImage.setLayoutParams(layoutParams);
		panelImage.setImageBitmap(GameBitmaps.followMsgBox);
		levelPage.addView(panelImage);

		ImageView nameBgImage = new ImageView(activity5);
		layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.scaleDpToInt(80), DisplayUtil.scaleDpToInt(80));
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, panelImage.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, panelImage.getId());
		layoutParams.setMargins(DisplayUtil.scaleDpToInt(35), DisplayUtil.scaleDpToInt(20), 0, 0);
		nameBgImage.setLayoutParams(layoutParams);
		// mCount indexes followIcons directly, so it must be between 0 and followIcons.length
		// minus 1.
		nameBgImage.setImageBitmap(GameBitmaps.followIcons[mCount]);
		levelPage.addView(nameBgImage);

		FrameLayout expRange = new FrameLayout(activity5);
		expRange.setId(2);
		layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.scaleDpToInt(300), DisplayUtil.scaleDpToInt(50));
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, panelImage.getId());
		layoutParams.setMargins(0, StageLayout.scaleDpToInt(30), 0, 0);
		expRange.setLayoutParams(layoutParams);
		levelPage.addView(expRange);

		FrameLayout.LayoutParams expLayout = new FrameLayout.LayoutParams(
				DisplayUtil.scaleDpToInt(300), DisplayUtil.scaleDpToInt(50));
		View middleLineImageBg = new ImageView(activity5);
		middleLineImageBg.setBackgroundColor(0xff432603);

		expLayout.gravity = Gravity.CENTER;
		middleLineImageBg.setLayoutParams(expLayout);
		expRange.addView(middleLineImageBg);

		View expImage = new ImageView(activity5);
		expImage.setBackgroundColor(0xffe5cd6a);
		// The fill width is 290 scaled dp times the ratio nowExp / updateExp, computed in float.
		// For example, 30 of 120 experience gives a quarter of the track. The dark 300×50
		// background shows around it as a 5 dp border.
		expLayout = new FrameLayout.LayoutParams((int) (DisplayUtil
				.scaleDpToInt(290) * ((float) hero.getNowExp() / hero.getUpdateExp())),
				DisplayUtil.scaleDpToInt(40));
		expLayout.gravity = Gravity.LEFT;
		expLayout.setMargins(DisplayUtil.scaleDpToInt(5),
				DisplayUtil.scaleDpToInt(5), 0, 0);
		expImage.setLayoutParams(expLayout);
		expRange.addView(expImage);

		OutlinedTextView levelTextTip = new OutlinedTextView(
				activity5);
		expLayout = new FrameLayout.LayoutParams(-2, -2);
		expLayout.gravity = Gravity.CENTER;
		levelTextTip.setLayoutParams(expLayout);
		levelTextTip.setGravity(Gravity.CENTER);
		levelTextTip.setTextColor(Color.WHITE);
		levelTextTip.setTextSize(28);
		// The level text sits centred on top of the bar inside the same FrameLayout.
		levelTextTip.setText(activity5.getResources().getString(R.string.heroNowLevel,hero.getLevel()));
		expRange.addView(levelTextTip);

		GridView attrGrid = new GridView(activity5);
		attrGrid.setId(3);
		layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.scaleDpToInt(450), DisplayUtil.scaleDpToInt(170));
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.BELOW, expRange.getId());
		layoutParams.setMargins(0, StageLayout.scaleDpToInt(20), 0, 0);
		attrGrid.setLayoutParams(layoutParams);
		attrGrid.setGravity(Gravity.CENTER);
		// Six values in two columns make three rows inside the fixed 450×170 dp grid.
		attrGrid.setNumColumns(2);
		attrGrid.setHorizontalSpacing(DisplayUtil.scaleDpToInt(20));
		attrGrid.setVerticalSpacing(DisplayUtil.scaleDpToInt(20));
		levelPage.addView(attrGrid);

		/**
		 * 血量
		 */
		String attackStr = new StringBuilder().append(hero.getHPValue()).toString();
		// HP values longer than six characters keep only the last five digits plus a "+". For
		// example, 1234567 becomes "34567+". A minus sign also counts toward the length.
		if (attackStr.length() > 6)
			attackStr = new StringBuilder().append(hero.getHPValue() % 100000)
					.append("+").toString();
		// Grid order is HP, MP, hit, deadly, crit, miss. HP may already be shortened by the step
		// above.
		String[] attrs = { 
				new StringBuilder().append(attackStr).toString(),
				new StringBuilder().append(hero.getMPValue()).toString(),
				new StringBuilder().append(hero.getHitValue()).toString(),
				new StringBuilder().append(hero.getDeadlyValue()).toString(),
				new StringBuilder().append(hero.getCritValue()).toString(),
				new StringBuilder().append(hero.getMissValue()).toString()
		};
		// The adapter gets the panel and the six prepared strings, and the grid shows them in that
		// order.
		attrGrid.setAdapter(new HeroAttrAdapter(this, attrs));
		levelPage.setVisibility(View.VISIBLE);
		TranslateAnimation animation = new TranslateAnimation(
				StageLayout.screenWidth - panelWidth, 0, 0, 0);
		animation.setDuration(500);
		levelPage.startAnimation(animation);

	}
    
	/**
	 * Builds the detail card for one skill of heroIndex and sets state to detailState, so the back
	 * button then returns to the home page.
	 */
	public final void showSkillDetail(int skillIndex, int heroIndex) {
		state = detailState;
		SkillData skillData = AttrDatabase.loadFollowSkillAttr(heroIndex,skillIndex);
		
		if (skillDetail != null) {
			rootLayout.removeView(skillDetail);
			skillDetail = null;
		}
		skillDetail = new RelativeLayout(activity5);
		layoutParams = new RelativeLayout.LayoutParams(-2, -2);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.setMargins(0, StageLayout.scaleDpToInt(100), StageLayout.scaleDpToInt(50), 0);
		skillDetail.setLayoutParams(layoutParams);
		rootLayout.addView(skillDetail);
		ImageView panelImage = new ImageView(activity5);
		panelImage.setId(1);
		// The card image is 607×328 scaled dp times 0.85, slightly smaller than the 660×350
		// panels. The card itself wraps this image.
		layoutParams = new RelativeLayout.LayoutParams((int) (StageLayout.scaleDpToInt(607) * 0.85F),
				(int) (StageLayout.scaleDpToInt(328) * 0.85F));
		panelImage.setLayoutParams(layoutParams);
		panelImage.setImageBitmap(GameBitmaps.followMsgBox);
		skillDetail.addView(panelImage);

		OutlinedTextView nameText = new OutlinedTextView(activity5);
		nameText.setId(2);
		layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(300),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, panelImage.getId());
		layoutParams.setMargins(0, StageLayout.scaleDpToInt(20), 0, 0);
		nameText.setLayoutParams(layoutParams);
		nameText.setBackgroundColor(0xAA333333);
		nameText.setGravity(Gravity.CENTER);
		nameText.setTextColor(Color.WHITE);
		nameText.setTextSize(28);
		nameText.setText(skillData.getName()+"");
		skillDetail.addView(nameText);

		ImageView skillImage = new ImageView(activity5);
		skillImage.setId(3);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, nameText.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, panelImage.getId());
		layoutParams.setMargins(StageLayout.scaleDpToInt(20), StageLayout.scaleDpToInt(10), 0, 0);
		skillImage.setLayoutParams(layoutParams);
		skillImage.setImageBitmap(GameBitmaps.followButtons[skillIndex]);

		skillDetail.addView(skillImage);

		OutlinedTextView levelTextTip = new OutlinedTextView(activity5);
		levelTextTip.setId(4);
		layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(140),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, skillImage.getId());
		layoutParams.addRule(RelativeLayout.BELOW, skillImage.getId());
		levelTextTip.setLayoutParams(layoutParams);
		levelTextTip.setGravity(Gravity.CENTER);
		levelTextTip.setTextColor(Color.BLACK);
		levelTextTip.setTextSize(24);
		if(skillData.getLevel()==0){
			levelTextTip.setText(activity5.getResources().getString(R.string.noUnit));
		}else if (skillData.getLevel()<skillData.getMaxLevel()) {
			levelTextTip.setText(activity5.getResources().getString(R.string.nowLevel,skillData.getLevel()));
		}else {
			levelTextTip.setText(activity5.getResources().getString(R.string.maxLevel));
		}
		skillDetail.addView(levelTextTip);

		OutlinedTextView skillNameText = new OutlinedTextView(activity5);
		skillNameText.setId(5);
		layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(300),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, skillImage.getId());
		layoutParams.addRule(RelativeLayout.BELOW, nameText.getId());
		layoutParams.setMargins(StageLayout.scaleDpToInt(20), StageLayout.scaleDpToInt(20), 0, 0);
		skillNameText.setLayoutParams(layoutParams);
		skillNameText.setGravity(Gravity.CENTER);
		skillNameText.setTextColor(Color.BLACK);
		skillNameText.setTextSize(24);
		skillNameText.setText(skillData.getIntroduce());
		skillDetail.addView(skillNameText);

		LinearLayout addValueLayout = new LinearLayout(activity5);
		addValueLayout.setId(6);
		addValueLayout.setGravity(Gravity.CENTER);
		addValueLayout.setOrientation(LinearLayout.HORIZONTAL);
		layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(300),RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, skillImage.getId());
		layoutParams.addRule(RelativeLayout.BELOW, skillNameText.getId());
		layoutParams.setMargins(StageLayout.scaleDpToInt(20), StageLayout.scaleDpToInt(20), 0, 0);
		addValueLayout.setLayoutParams(layoutParams);
		skillDetail.addView(addValueLayout);

		
		
		// Note the order here is hit, deadly, crit, miss, HP, MP, which differs from the level
		// page grid. skillIndex selects from this array and from the BDSkill string array at the
		// same index.
		float[] heroAddedAttrValueForOldPlayer = { 
				hero.getHitValue(),
				hero.getDeadlyValue(), 
				hero.getCritValue(),
				hero.getMissValue(),
				hero.getHPValue(),
				hero.getMPValue() 
		};
		
		LinearLayout.LayoutParams xiet = new LinearLayout.LayoutParams(
				-2, -2);
		OutlinedTextView addValueText = new OutlinedTextView(activity5);
		addValueText.setGravity(Gravity.CENTER);
		addValueText.setTextColor(Color.BLACK);
		addValueText.setTextSize(20);
		// For slots 0 to 5, the text is the BDSkill format filled with the matching hero value
		// cast to int, which drops any fraction. Other slots fall through to a level, unlocked or
		// required-level message.
		if (skillIndex < 6){
			String attrValue=String.format(
					activity5.getResources().getStringArray(R.array.BDSkill)[skillIndex],
					(int)heroAddedAttrValueForOldPlayer[skillIndex]);
			// Indices 1 to 3 (deadly, crit, miss rates) are shown as percentages.
			if (skillIndex>0 && skillIndex<4) {		//百分数
				attrValue=new StringBuilder().append(attrValue).append("%").toString();
			}
			addValueText.setText(attrValue);
		}
		else if (skillData.getLevel()>0) {
			// A learned skill at slot 6 or higher shows its current level here.
			addValueText.setText(activity5.getResources().getString(R.string.nowLevel,skillData.getLevel()));
		}
		else if (skillData.getNeedLevel()<=hero.getLevel()) {
			// An unlearned skill whose level requirement is met shows the "not unlocked" text.
			addValueText.setText(activity5.getResources().getString(R.string.noUnit));
		}
		else {
			// Otherwise the text shows the hero level the skill needs.
			addValueText.setText(activity5.getResources().getString(R.string.needLevel,skillData.getNeedLevel()));
		}
		addValueLayout.addView(addValueText);

		// Adds an arrow and the gain per level, such as "+5", but only for attribute slots below 6
		// that have not reached max.
		if (skillIndex < 6 && skillData.getLevel()<skillData.getMaxLevel()) {
			ImageView advanceImage = new ImageView(activity5);
			xiet = new LinearLayout.LayoutParams(-2, -2);
			xiet.setMargins(DisplayUtil.scaleDpToInt(10), 0,
					DisplayUtil.scaleDpToInt(10), 0);
			advanceImage.setLayoutParams(xiet);
			advanceImage.setImageBitmap(GameBitmaps.followUpdateImage);
			addValueLayout.addView(advanceImage);

			OutlinedTextView advanceAddValueText = new OutlinedTextView(
					activity5);
			// The gain uses the same percent rule as the current value, so slots 1 to 3 read like
			// "+5%".
			String attrValue="+"+skillData.getAddAttrValue();
			if (skillIndex>0 && skillIndex<4) {		//百分数
				attrValue=new StringBuilder().append(attrValue).append("%").toString();
			}
			advanceAddValueText.setText(attrValue);
			advanceAddValueText.setGravity(Gravity.CENTER);
			advanceAddValueText.setTextColor(Color.BLACK);
			advanceAddValueText.setTextSize(20);
			addValueLayout.addView(advanceAddValueText);
		}
		// Skills at max level get no learn or upgrade button at all. Below max, the image switches
		// between learn (level 0) and upgrade.
		if (skillData.getLevel()<skillData.getMaxLevel()) {
			TDBitmapButton learnSkillButton = new TDBitmapButton(activity5);
			learnSkillButton.setId(7);
			layoutParams = new RelativeLayout.LayoutParams(-2, -2);
			layoutParams.addRule(RelativeLayout.ALIGN_LEFT, panelImage.getId());
			layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, panelImage.getId());
			layoutParams.setMargins(StageLayout.scaleDpToInt(200), 0, 0,StageLayout.scaleDpToInt(30));
			learnSkillButton.setLayoutParams(layoutParams);

			if(skillData.getLevel()==0){
				learnSkillButton.setMaskBitmap(GameBitmaps.followLearnButton);
			}else {
				learnSkillButton.setMaskBitmap(GameBitmaps.followUpdateButton);
			}

			skillDetail.addView(learnSkillButton);

			// The button stays visible but disabled while the hero's level is below the skill's
			// required level.
			if (skillData.getNeedLevel()>hero.getLevel()) {
				learnSkillButton.setEnabled(false);
			}

			// The listener gets the panel, the button itself, the skill data and heroIndex.
			// onClick here never sees these clicks.
			learnSkillButton.setOnClickListener(new LevelUpClickListener(
					this, learnSkillButton, skillData, heroIndex));
		}

		// The close button is placed at the card's bottom-right and its clicks go to a separate
		// delegate listener.
		TDBitmapButton closeButton = new TDBitmapButton(activity5);
		closeButton.setId(8);
		layoutParams = new RelativeLayout.LayoutParams(-2, -2);
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, panelImage.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, panelImage.getId());
		layoutParams.setMargins(0, 0, StageLayout.scaleDpToInt(60),StageLayout.scaleDpToInt(30));
		closeButton.setLayoutParams(layoutParams);
		closeButton.setMaskBitmap(GameBitmaps.followCloseButton);

		skillDetail.addView(closeButton);

		closeButton.setOnClickListener(new DelegateClickListener(this));
		
	}
    
    //进入和返回处理
    @Override
    public final void onClick(View v) {
    	// Every click handled here plays sound effect 0 and vibrates for 60 ms before the source
    	// is checked.
    	activity5.getSoundManager().playEffect(0);
    	VibrationHelper.vibrate(activity5, 60);
		// enterButton notifies the handler, shows a loading dialog, and starts a LoaderThread that
		// gets both the panel and the dialog.
		if(v==enterButton){
			handler.sendEmptyMessage(0);

			LoadingDialog localLoadingDialog = LoadingDialog.show(activity5);
			new LoaderThread(this, localLoadingDialog).start();
		}else if (v==toggleButton) {   //返回按钮
			// In homeState the back button plays the opening animations in reverse. fillAfter
			// keeps each view at its end position so it does not snap back.
			if (state == homeState) {
				rootLayout.setBackgroundColor(0x00000000);
				TranslateAnimation animation5 = new TranslateAnimation(0, -StageLayout.scaleDpToInt(448), 0, 0);
				animation5.setDuration(500);
				animation5.setFillAfter(true);
				bannerImage.startAnimation(animation5);
				
				TranslateAnimation animation = new TranslateAnimation(0, 0,
						0, -StageLayout.scaleDpToInt(64));
				animation.setDuration(500);
				animation.setFillAfter(true);
				enterButton.startAnimation(animation);
				
				TranslateAnimation animation6 = new TranslateAnimation(0,
						StageLayout.screenWidth, 0, 0);
				animation6.setDuration(500);
				animation6.setFillAfter(true);
				skillPage.startAnimation(animation6);

				// The listener is on the skill page's slide-out only. The banner and strip
				// animations use the same 500 ms and end at the same time.
				animation6.setAnimationListener(new AnimationEndListener2(this));
			} else {
				// Any detail state returns to the home page by removing the level page, skill card
				// and skill bar, then rebuilding the portraits.
				rootLayout.removeView(levelPage);
				levelPage=null;
				rootLayout.removeView(skillDetail);
				skillDetail=null;
				rootLayout.removeView(detailPanel);
				detailPanel=null;
				showHomePage();
				// showHomePage already sets homeState, so this assignment only repeats it.
				state = homeState;
			}

		}
	}

}
