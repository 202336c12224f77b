/*
 * Builds and runs the hero screen as a popup. It is a dimmed full-screen layer holding a hero
 * picture that slides in from the left, a top bar with the profile's money and diamond counts, a
 * stats box on the right and a bottom row of skill slots. The constructor builds the stats box and
 * the row through buildStatsPanel and buildUnitPanel. showSkillPanel adds a detail box for one
 * skill over the stats box and sets mode to MODE_SKILL. The mode field decides what the back
 * button does in onClick, and dismissing the dialog takes that same path through
 * HeroCloseListener.
 */
package com.dranorex.hero;

import android.graphics.Color;
import android.view.Gravity;
import android.os.Handler;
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
import com.dranorex.data.CompanionExpStats;
import com.dranorex.data.SkillData;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

/**
 * Acts as its own click listener for the top bar and the back button; every other control gets a
 * separate listener object that receives this panel.
 */
public final class HeroPanel extends PopupDialog implements View.OnClickListener {
    TSZDActivity activity;
    /**
     * Full-screen container for every view of the panel; HeroHandler toggles its visibility, and
     * its background holds the dim backdrop until the exit animation starts.
     */
    RelativeLayout rootLayout;
    /**
     * Scratch params object: each builder assigns a fresh instance before configuring a child, so
     * no two views share one, but the field keeps only the last one built.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private ImageView heroImage;
    private RelativeLayout statsLayout;
    /**
     * Bottom row of skill slots; buildUnitPanel replaces it wholesale and removes the previous
     * instance first.
     */
    ScrollBarView unitPanel;
    /**
     * Detail box for one skill; non-null only from showSkillPanel until the next back-button
     * press.
     */
    private RelativeLayout skillLayout;
    /**
     * Set during buildUnitPanel when a skill with id above 5 can be learned or afforded, and
     * decides whether upgradeTip is shown.
     */
    private boolean hasUpgradeHint;
    /**
     * Hint above the skill row; each buildUnitPanel call drops it and recreates it only if
     * hasUpgradeHint ends up true.
     */
    private OutlinedTextView upgradeTip;
    /**
     * Back button at the top right; HeroCloseListener also passes it to onClick, so dismissing the
     * dialog and pressing it take the same branch.
     */
    TDBitmapButton toggleButton;
    /**
     * Top bar holding the money and diamond labels; a click on it hides the panel and starts a
     * load on a new thread.
     */
    private RelativeLayout heroButton;
    private ImageView heroImageView;
    OutlinedTextView moneyText;
    OutlinedTextView diamondText;
    private final int MODE_UNITS;
    private final int MODE_SKILL;
    /**
     * MODE_SKILL while a skill detail box is open, otherwise MODE_UNITS; buildStatsPanel resets it
     * and showSkillPanel sets it.
     */
    private int mode;
    /**
     * Hero stats loaded once in the constructor; buildStatsPanel, buildUnitPanel and
     * showSkillPanel read level, experience and attribute values from it.
     */
    CompanionExpStats heroData;
    int selectedIndex;
    /**
     * what 0 hides rootLayout and what 1 shows it, as HeroHandler handles them.
     */
    public Handler handler;

    /**
     * Builds the whole view tree in a fixed order: root, stats box, hero picture, top bar with
     * money and diamond labels, skill row, then back button. Children added later to rootLayout
     * are drawn above earlier ones where they overlap, so this order also sets the stacking.
     */
    public HeroPanel(final TSZDActivity activity) {
        super(activity);
        MODE_UNITS = 0;
        MODE_SKILL = 1;
        mode = MODE_UNITS;
        // Loaded before buildStatsPanel runs below, since it divides these experience values for
        // the bar width.
        heroData = AttrDatabase.loadHeroAttr();
        this.activity = null;
        rootLayout = null;
        layoutParams = null;
        heroImage = null;
        statsLayout = null;
        unitPanel = null;
        skillLayout = null;
        hasUpgradeHint = false;
        upgradeTip = null;
        toggleButton = null;
        heroButton = null;
        heroImageView = null;
        moneyText = null;
        diamondText = null;
        selectedIndex = 0;
        handler = new HeroHandler(this);
        this.activity = activity;
        setCancelable(true);
        rootLayout = new RelativeLayout(activity);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        addView(rootLayout);
        rootLayout.setBackgroundColor(-1728053248);
        // rootLayout must already exist here, because buildStatsPanel adds the stats box to it.
        buildStatsPanel();
        heroImage = new ImageView(this.activity);
        heroImage.setId(0);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        heroImage.setLayoutParams(layoutParams);
        heroImage.setImageBitmap(GameBitmaps.actorSkillActor);
        // Entrance slide: starts 448 scaled dp to the left and ends at the laid-out position in
        // 500 ms; onClick plays the reverse on exit.
        final Animation animation = new TranslateAnimation((float) (-StageLayout.scaleDpToInt(448.0f)), 0.0f, 0.0f, 0.0f);
        animation.setDuration(500L);
        heroImage.startAnimation(animation);
        rootLayout.addView(heroImage);
        heroButton = new RelativeLayout(this.activity);
        heroButton.setId(1);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // This keeps the top bar centred.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        heroButton.setLayoutParams(layoutParams);
        rootLayout.addView(heroButton);
        heroButton.setOnClickListener((View.OnClickListener) this);
        heroImageView = new ImageView(this.activity);
        heroImageView.setId(0);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        heroImageView.setLayoutParams(layoutParams);
        // The top bar drops in from 64 scaled dp above its place over the same 500 ms as the
        // picture.
        final Animation animation2 = new TranslateAnimation(0.0f, 0.0f, (float) (-StageLayout.scaleDpToInt(64.0f)), 0.0f);
        animation2.setDuration(500L);
        heroButton.startAnimation(animation2);
        heroImageView.setImageBitmap(GameBitmaps.actorSkillTopMsg);
        heroButton.addView(heroImageView);
        moneyText = new OutlinedTextView(this.activity);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The two labels sit at left margins of 80 and 340 scaled dp inside the bar, vertically
        // centred on the bar image.
        layoutParams.setMargins(StageLayout.scaleDpToInt(80.0f), 0, 0, 0);
        moneyText.setLayoutParams(layoutParams);
        moneyText.setTextSize(28.0f);
        moneyText.setTextColor(Color.WHITE);
        // Reads the profile once at build time; this class never updates the label afterwards.
        moneyText.setText(new StringBuilder(String.valueOf(this.activity.getProfile().getMoneyValue())).toString());
        heroButton.addView(moneyText);
        diamondText = new OutlinedTextView(this.activity);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.setMargins(StageLayout.scaleDpToInt(340.0f), 0, 0, 0);
        diamondText.setLayoutParams(layoutParams);
        diamondText.setTextSize(28.0f);
        diamondText.setTextColor(Color.WHITE);
        diamondText.setText(new StringBuilder(String.valueOf(this.activity.getProfile().getDiamondValue())).toString());
        heroButton.addView(diamondText);
        // true plays the slide-up entrance, so the scroll offset of 0 is not used on this path.
        buildUnitPanel(true, 0);
        toggleButton = new TDBitmapButton(this.activity);
        toggleButton.setId(4);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP);
        layoutParams.setMargins(0, 0, DisplayUtil.scaleDpToInt(10.0f), 0);
        toggleButton.setLayoutParams(layoutParams);
        toggleButton.setMaskBitmap(GameBitmaps.backButton);
        toggleButton.setOnClickListener(this);
        rootLayout.addView(toggleButton);
        // Dismissal is routed to onClick with toggleButton, so it runs the same mode-dependent
        // branch as the back button.
        this.setDismissListener(new HeroCloseListener(this));
    }

    /**
     * Rebuilds the skill row from scratch, one slot per entry of GameBitmaps.heroUIImages, each
     * reading that skill's data fresh, so a second call redraws labels, costs and hint icons from
     * current values. animate plays the slide-up entrance; otherwise a positive scrollOffset is
     * handed to ScrollRestorer for the rebuilt row.
     */
    final void buildUnitPanel(final boolean animate, final int scrollOffset) {
        // Cleared first so the tip reflects only the skills seen in this build.
        hasUpgradeHint = false;
        // Old row and tip are removed before new ones are added, so repeated calls never stack
        // copies in rootLayout.
        if (unitPanel != null) {
            rootLayout.removeView(unitPanel);
            unitPanel = null;
        }
        if (upgradeTip != null) {
            rootLayout.removeView(upgradeTip);
            upgradeTip = null;
        }
        unitPanel = new ScrollBarView(activity);
        unitPanel.setId(3);
        layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        unitPanel.setLayoutParams(layoutParams);
        unitPanel.setScrollBarImages(activity.gameView.scrollThumbBitmap, activity.gameView.scrollTrackBitmap);
        rootLayout.addView(unitPanel);
        final LinearLayout linearLayout = new LinearLayout(activity);
        final FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -2);
        frameParams.setMargins(0, 0, 0, StageLayout.scaleDpToInt(15.0f));
        linearLayout.setLayoutParams(frameParams);
        linearLayout.setBackgroundColor(-2013265920);
        unitPanel.addView(linearLayout);
        // Six slots span the screen width, e.g. 1280 pixels gives 213 per slot after integer
        // division; with more than six entries the row is wider than the screen.
        final int width = StageLayout.screenWidth / 6;
        for (int i = 0; i < GameBitmaps.heroUIImages.length; ++i) {
            // Skill data is looked up by slot index, so slot i, image i and skill i must line up.
            final SkillData skill = AttrDatabase.loadSkillAttr(i);
            final RelativeLayout relativeLayout = new RelativeLayout(activity);
            relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(width, -2));
            linearLayout.addView(relativeLayout);
            // Each slot's listener receives that slot's own SkillData, captured per iteration.
            relativeLayout.setOnClickListener(new RefreshClickListener2(this, skill));
            final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
            final OutlinedTextView view = new OutlinedTextView(activity);
            view.setId(1);
            final RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
            view.setLayoutParams(layoutParams3);
            view.setTextSize(28.0f);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            // Label: level 0 shows noUnit, levels from 1 up to one below max show nowLevel with
            // the level, and the max level shows maxLevel.
            if (skill.getLevel() == 0) {
                view.setText(activity.getResources().getString(R.string.noUnit));
            }
            else if (skill.getLevel() < skill.getMaxLevel()) {
                view.setText(activity.getResources().getString(R.string.nowLevel, new Object[]{skill.getLevel()}));
            }
            else {
                view.setText(activity.getResources().getString(R.string.maxLevel));
            }
            relativeLayout.addView(view);
            final TDImageView tdiv = new TDImageView(activity);
            tdiv.setId(2);
            final RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
            // RelativeLayout rules resolve among siblings, so every slot can reuse ids 1, 2 and 3
            // for its label, icon and cost row.
            layoutParams4.addRule(RelativeLayout.BELOW, view.getId());
            layoutParams4.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tdiv.setLayoutParams(layoutParams4);
            tdiv.setMaskBitmap(GameBitmaps.heroUIImages[i]);
            relativeLayout.addView(tdiv);
            // Icons of skills whose required level the hero has not reached are drawn disabled.
            if (this.heroData.getLevel() < skill.getNeedLevel()) {
                tdiv.setEnabled(false);
            }
            // Reachable and not maxed gives a cost row; every other case gets a single line of
            // text below the icon instead.
            if (skill.getNeedLevel() <= this.heroData.getLevel() && skill.getLevel() < skill.getMaxLevel()) {
                final LinearLayout linearLayout2 = new LinearLayout(activity);
                linearLayout2.setId(3);
                final RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams5.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams5.addRule(RelativeLayout.BELOW, tdiv.getId());
                linearLayout2.setLayoutParams(layoutParams5);
                linearLayout2.setGravity(Gravity.CENTER);
                linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                relativeLayout.addView(linearLayout2);
                // Money icon only for an upgrade; learning at level 0 shows canLearn text instead
                // of a price.
                if (skill.getLevel() > 0) {
                    final ImageView imageView = new ImageView(activity);
                    imageView.setImageBitmap(GameBitmaps.moneyIcon);
                    linearLayout2.addView(imageView);
                }
                final OutlinedTextView costText = new OutlinedTextView(activity);
                costText.setLayoutParams(new LinearLayout.LayoutParams(StageLayout.scaleDpToInt(90.0f), -2));
                costText.setTextSize(24.0f);
                costText.setGravity(Gravity.CENTER);
                costText.setTextColor(Color.WHITE);
                if (skill.getLevel() == 0) {
                    costText.setText(activity.getResources().getString(R.string.canLearn));
                }
                else {
                    // Upgrade price is moneyValue times the current level: a base of 200 at level
                    // 3 gives 200 + 200 * 2 = 600.
                    costText.setText(new StringBuilder(String.valueOf(skill.getMoneyValue() + skill.getMoneyValue() * (skill.getLevel() - 1))).toString());
                }
                linearLayout2.addView(costText);
            }
            else {
                final OutlinedTextView costText = new OutlinedTextView(activity);
                final RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams6.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams6.addRule(RelativeLayout.BELOW, tdiv.getId());
                costText.setLayoutParams(layoutParams6);
                costText.setTextSize(24.0f);
                costText.setGravity(Gravity.CENTER);
                costText.setTextColor(Color.WHITE);
                // Here either the hero is below the required level or the skill is maxed; a maxed
                // skill shows an empty line whatever the hero's level.
                if (skill.getLevel() < skill.getMaxLevel()) {
                    costText.setText(activity.getResources().getString(R.string.needLevel, new Object[]{skill.getNeedLevel()}));
                }
                else {
                    costText.setText("");
                }
                relativeLayout.addView(costText);
            }
            // Pulsing hint appears when the skill is reachable, not maxed, and either free to
            // learn at level 0 or affordable: with 550 money, a base of 200 at level 3 costs 600,
            // so no hint.
            if (this.heroData.getLevel() >= skill.getNeedLevel() && skill.getLevel() < skill.getMaxLevel() && (skill.getLevel() == 0 || activity.getProfile().getMoneyValue() >= skill.getMoneyValue() + skill.getMoneyValue() * (skill.getLevel() - 1))) {
                final TDImageView tdiv2 = new TDImageView(activity);
                final RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(-2, -2);
                // Aligned to the icon's top-left corner so the hint overlaps it.
                layoutParams7.addRule(RelativeLayout.ALIGN_TOP, tdiv.getId());
                layoutParams7.addRule(RelativeLayout.ALIGN_LEFT, tdiv.getId());
                tdiv2.setLayoutParams(layoutParams7);
                tdiv2.setMaskBitmap(activity.gameView.tipIconBitmap);
                relativeLayout.addView(tdiv2);
                // Scales between 80% and 100% around its own centre (pivot type 1 is relative to
                // self, at 0.5 and 0.5), reversing every 300 ms without end (repeat mode 2 is
                // reverse, count -1 is infinite).
                final ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, 1, 0.5f, 1, 0.5f);
                scaleAnimation.setDuration(300L);
                scaleAnimation.setRepeatMode(2);
                scaleAnimation.setRepeatCount(-1);
                tdiv2.startAnimation((Animation) scaleAnimation);
                // Only skills with id above 5 raise the scroll tip; a hint on ids 0 to 5 adds the
                // pulsing icon alone.
                if (skill.getId() > 5) {
                    this.hasUpgradeHint = true;
                }
            }
        }
        // pad the row to six slots
        if (GameBitmaps.heroUIImages.length < 6) {
            // Filler slots have the same width as real ones and hold no views.
            for (int j = GameBitmaps.heroUIImages.length; j < 6; ++j) {
                final RelativeLayout relativeLayout2 = new RelativeLayout(activity);
                relativeLayout2.setLayoutParams(new LinearLayout.LayoutParams(width, -2));
                linearLayout.addView(relativeLayout2);
            }
        }
        rootLayout.invalidate();
        // animate takes precedence over scrollOffset; a zero or negative offset without animate
        // registers nothing.
        if (animate) {
            final TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, (float) StageLayout.scaleDpToInt(227.0f), 0.0f);
            animation.setDuration(600L);
            unitPanel.startAnimation((Animation) animation);
        }
        else if (scrollOffset > 0) {
            final ViewTreeObserver viewTreeObserver = unitPanel.getViewTreeObserver();
            // Registered as a pre-draw listener, so ScrollRestorer gets the offset and observer
            // only after the rebuilt row has been measured and laid out.
            viewTreeObserver.addOnPreDrawListener((ViewTreeObserver.OnPreDrawListener) new ScrollRestorer(this, scrollOffset, viewTreeObserver));
        }
        if (hasUpgradeHint) {
            (upgradeTip = new OutlinedTextView(activity)).setBackgroundResource(R.drawable.toast_init_bgstyle);
            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            // The tip anchors to the row through its id 3, which is why unitPanel gets an id
            // before being added.
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, unitPanel.getId());
            layoutParams.addRule(RelativeLayout.ABOVE, unitPanel.getId());
            upgradeTip.setLayoutParams(layoutParams);
            upgradeTip.setTextSize(24.0f);
            upgradeTip.setGravity(Gravity.CENTER);
            upgradeTip.setTextColor(-534420);
            upgradeTip.setText(R.string.actorSkillScrollTip);
            rootLayout.addView(upgradeTip);
        }
    }

    /**
     * Replaces the stats box with a fresh one built from heroData, a level caption over an
     * experience bar and then a two-column grid of six attribute values, and slides it in. It also
     * resets mode to MODE_UNITS, so the next back-button press runs the exit branch.
     */
    private void buildStatsPanel() {
        mode = MODE_UNITS;
        if (statsLayout != null) {
            rootLayout.removeView(statsLayout);
            statsLayout = null;
        }
        // The box is 85% of a 660 by 350 scaled-dp frame, truncated to whole pixels: with no
        // scaling, 561 by 297.
        final int boxWidth = (int)(StageLayout.scaleDpToInt(660.0f) * 0.85f);
        final int boxHeight = (int)(StageLayout.scaleDpToInt(350.0f) * 0.85f);
        statsLayout = new RelativeLayout(activity);
        statsLayout.setId(2);
        layoutParams = new RelativeLayout.LayoutParams(boxWidth, boxHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, StageLayout.scaleDpToInt(100.0f), StageLayout.scaleDpToInt(50.0f), 0);
        statsLayout.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        rootLayout.addView((View)statsLayout);
        final ImageView imageView = new ImageView(activity);
        imageView.setId(1);
        layoutParams = new RelativeLayout.LayoutParams(boxWidth, boxHeight);
        imageView.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        imageView.setImageBitmap(GameBitmaps.actorSkillMsgBox);
        statsLayout.addView((View)imageView);
        final FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setId(2);
        layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.scaleDpToInt(300.0f), DisplayUtil.scaleDpToInt(50.0f));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The caption frame is centred 30 scaled dp below the top edge of the box image, which
        // carries id 1.
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, imageView.getId());
        layoutParams.setMargins(0, StageLayout.scaleDpToInt(30.0f), 0, 0);
        frameLayout.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        statsLayout.addView((View)frameLayout);
        final FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(DisplayUtil.scaleDpToInt(300.0f), DisplayUtil.scaleDpToInt(50.0f));
        final ImageView imageView2 = new ImageView(activity);
        imageView2.setBackgroundColor(-12376573);
        // 17 is Gravity.CENTER; this track fills the 300 by 50 frame behind the bar.
        layoutParams2.gravity = 17;
        imageView2.setLayoutParams((ViewGroup.LayoutParams)layoutParams2);
        frameLayout.addView((View)imageView2);
        // experience bar, filled in proportion to the progress towards the next level
        final ImageView imageView3 = new ImageView(activity);
        imageView3.setBackgroundColor(-1716886);
        // Width is 290 scaled dp times nowExp / updateExp, cast to float first so the division is
        // not integer: 30 of 120 gives 0.25, so 72 pixels unscaled after truncation, inset 5 dp
        // from the track's left and top.
        final FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams((int)(DisplayUtil.scaleDpToInt(290.0f) * ((float) heroData.getNowExp() / heroData.getUpdateExp())), DisplayUtil.scaleDpToInt(40.0f));
        // 3 is Gravity.LEFT, so the bar grows from the left edge of the track.
        layoutParams3.gravity = 3;
        layoutParams3.setMargins(DisplayUtil.scaleDpToInt(5.0f), DisplayUtil.scaleDpToInt(5.0f), 0, 0);
        imageView3.setLayoutParams((ViewGroup.LayoutParams)layoutParams3);
        frameLayout.addView((View)imageView3);
        final OutlinedTextView outlinedTextView = new OutlinedTextView(activity);
        final FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams4.gravity = 17;
        outlinedTextView.setLayoutParams((ViewGroup.LayoutParams)layoutParams4);
        outlinedTextView.setGravity(Gravity.CENTER);
        outlinedTextView.setTextColor(Color.WHITE);
        outlinedTextView.setTextSize(28.0f);
        outlinedTextView.setText((CharSequence)activity.getResources().getString(R.string.heroNowLevel, new Object[] { heroData.getLevel() }));
        frameLayout.addView((View)outlinedTextView);
        final GridView gridView = new GridView(activity);
        gridView.setId(3);
        layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.scaleDpToInt(450.0f), DisplayUtil.scaleDpToInt(170.0f));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, frameLayout.getId());
        layoutParams.setMargins(0, StageLayout.scaleDpToInt(20.0f), 0, 0);
        gridView.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        gridView.setGravity(Gravity.CENTER);
        // Two columns with six values give three rows in a 450 by 170 scaled-dp area.
        gridView.setNumColumns(2);
        gridView.setHorizontalSpacing(DisplayUtil.scaleDpToInt(20.0f));
        gridView.setVerticalSpacing(DisplayUtil.scaleDpToInt(20.0f));
        statsLayout.addView((View)gridView);
        String s = new StringBuilder(String.valueOf(heroData.getHPValue())).toString();
        // Texts longer than six characters keep only the remainder modulo 100000 plus a trailing
        // +: an integer 1234567 becomes 34567+.
        if (s.length() > 6) {
            s = new StringBuilder(String.valueOf(heroData.getHPValue() % 100000)).append("+").toString();
        }
        // The adapter takes six values in this order: hp, mp, hit, deadly, crit, miss.
        gridView.setAdapter(new HeroAttrAdapter2(this, new String[] { s, new StringBuilder(String.valueOf(heroData.getMPValue())).toString(), new StringBuilder(String.valueOf(heroData.getHitValue())).toString(), new StringBuilder(String.valueOf(heroData.getDeadlyValue())).toString(), new StringBuilder(String.valueOf(heroData.getCritValue())).toString(), new StringBuilder(String.valueOf(heroData.getMissValue())).toString() }));
        statsLayout.setVisibility(View.VISIBLE);
        // Slides in from an offset of screenWidth minus boxWidth to the right of its place over
        // 500 ms.
        final TranslateAnimation animation = new TranslateAnimation((float)(StageLayout.screenWidth - boxWidth), 0.0f, 0.0f, 0.0f);
        animation.setDuration(500L);
        statsLayout.startAnimation((Animation)animation);
    }

    /**
     * Builds a detail box for the skill at index: name, icon, level label, description, current
     * stat or MP cost, and a learn or upgrade button plus a close button. It is added to
     * rootLayout after the stats box with the same right alignment and margins, so it is drawn
     * over it while the stats box stays underneath. index must be valid for
     * GameBitmaps.heroUIImages.
     */
    public final void showSkillPanel(final int index) {
        mode = MODE_SKILL;
        // Only one detail box exists at a time; the previous one is removed first.
        if (skillLayout != null) {
            rootLayout.removeView((View)skillLayout);
            skillLayout = null;
        }
        final SkillData skill = AttrDatabase.loadSkillAttr(index);
        skillLayout = new RelativeLayout(activity);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, StageLayout.scaleDpToInt(100.0f), StageLayout.scaleDpToInt(50.0f), 0);
        skillLayout.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        rootLayout.addView((View)skillLayout);
        // Same 85% size as the stats box so both boxes cover the same area.
        final int boxWidth = (int)(StageLayout.scaleDpToInt(660.0f) * 0.85f);
        final int boxHeight = (int)(StageLayout.scaleDpToInt(350.0f) * 0.85f);
        final ImageView imageView = new ImageView(activity);
        imageView.setId(1);
        layoutParams = new RelativeLayout.LayoutParams(boxWidth, boxHeight);
        imageView.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        imageView.setImageBitmap(GameBitmaps.actorSkillMsgBox);
        skillLayout.addView((View)imageView);
        final OutlinedTextView outlinedTextView = new OutlinedTextView(activity);
        outlinedTextView.setId(2);
        layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(300.0f), -2);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, imageView.getId());
        layoutParams.setMargins(0, StageLayout.scaleDpToInt(20.0f), 0, 0);
        outlinedTextView.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        outlinedTextView.setBackgroundColor(-1439485133);
        outlinedTextView.setGravity(Gravity.CENTER);
        outlinedTextView.setTextColor(Color.WHITE);
        outlinedTextView.setTextSize(28.0f);
        outlinedTextView.setText((CharSequence)new StringBuilder(String.valueOf(skill.getName())).toString());
        skillLayout.addView((View)outlinedTextView);
        final ImageView imageView2 = new ImageView(activity);
        imageView2.setId(3);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.BELOW, outlinedTextView.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, imageView.getId());
        layoutParams.setMargins(StageLayout.scaleDpToInt(35.0f), StageLayout.scaleDpToInt(10.0f), 0, 0);
        imageView2.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        imageView2.setImageBitmap(GameBitmaps.heroUIImages[index]);
        skillLayout.addView((View)imageView2);
        final OutlinedTextView outlinedTextView2 = new OutlinedTextView(activity);
        outlinedTextView2.setId(4);
        layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(140.0f), -2);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, imageView2.getId());
        layoutParams.addRule(RelativeLayout.BELOW, imageView2.getId());
        outlinedTextView2.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        outlinedTextView2.setGravity(Gravity.CENTER);
        outlinedTextView2.setTextColor(-16777216);
        outlinedTextView2.setTextSize(24.0f);
        if (skill.getLevel() == 0) {
            outlinedTextView2.setText((CharSequence)activity.getResources().getString(R.string.noUnit));
        }
        else if (skill.getLevel() < skill.getMaxLevel()) {
            outlinedTextView2.setText((CharSequence)activity.getResources().getString(R.string.nowLevel, new Object[] { skill.getLevel() }));
        }
        else {
            outlinedTextView2.setText((CharSequence)activity.getResources().getString(R.string.maxLevel));
        }
        skillLayout.addView((View)outlinedTextView2);
        final OutlinedTextView outlinedTextView3 = new OutlinedTextView(activity);
        outlinedTextView3.setId(5);
        layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(300.0f), -2);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, imageView2.getId());
        layoutParams.addRule(RelativeLayout.BELOW, outlinedTextView.getId());
        layoutParams.setMargins(StageLayout.scaleDpToInt(20.0f), StageLayout.scaleDpToInt(20.0f), 0, 0);
        outlinedTextView3.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        outlinedTextView3.setGravity(Gravity.CENTER);
        outlinedTextView3.setTextColor(-16777216);
        outlinedTextView3.setTextSize(24.0f);
        outlinedTextView3.setText((CharSequence)skill.getIntroduce());
        skillLayout.addView((View)outlinedTextView3);
        final LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setId(6);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new RelativeLayout.LayoutParams(StageLayout.scaleDpToInt(300.0f), -2);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, imageView2.getId());
        layoutParams.addRule(RelativeLayout.BELOW, outlinedTextView3.getId());
        layoutParams.setMargins(StageLayout.scaleDpToInt(20.0f), StageLayout.scaleDpToInt(20.0f), 0, 0);
        linearLayout.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        skillLayout.addView((View)linearLayout);
        // The order matches the BDSkill string array. Skill index 0 to 5 maps to hit, deadly,
        // crit, miss, hp and mp, the stat that each skill raises.
        final float[] stats = { heroData.getHitValue(), heroData.getDeadlyValue(), heroData.getCritValue(), heroData.getMissValue(), heroData.getHPValue(), heroData.getMPValue() };
        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        final OutlinedTextView outlinedTextView4 = new OutlinedTextView(activity);
        outlinedTextView4.setGravity(Gravity.CENTER);
        outlinedTextView4.setTextColor(-16777216);
        outlinedTextView4.setTextSize(20.0f);
        // Indexes 0 to 5 fill the matching BDSkill format with the current stat truncated to int,
        // so 12.7 passes 12; higher indexes show the MP the skill uses instead.
        if (index < 6) {
            String text = String.format(activity.getResources().getStringArray(R.array.BDSkill)[index], new Object[] { (int)stats[index] });
            // Indexes 1 to 3 (deadly, crit, miss) are rates, so they get a percent sign.
            if (index > 0 && index < 4) {
                text = String.valueOf(text) + "%";
            }
            outlinedTextView4.setText((CharSequence)text);
        }
        else {
            outlinedTextView4.setText((CharSequence)activity.getResources().getString(R.string.useMp, new Object[] { skill.getUseMpValue() }));
        }
        linearLayout.addView((View)outlinedTextView4);
        // The arrow and +value preview appear only for stat skills 0 to 5 that can still be
        // raised, with the same percent rule for 1 to 3.
        if (index < 6 && skill.getLevel() < skill.getMaxLevel()) {
            final ImageView imageView3 = new ImageView(activity);
            final LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams3.setMargins(DisplayUtil.scaleDpToInt(10.0f), 0, DisplayUtil.scaleDpToInt(10.0f), 0);
            imageView3.setLayoutParams((ViewGroup.LayoutParams)layoutParams3);
            imageView3.setImageBitmap(GameBitmaps.updateImage);
            linearLayout.addView((View)imageView3);
            final OutlinedTextView outlinedTextView5 = new OutlinedTextView(activity);
            outlinedTextView5.setGravity(Gravity.CENTER);
            outlinedTextView5.setTextColor(-16777216);
            outlinedTextView5.setTextSize(20.0f);
            String s = "+" + skill.getAddAttrValue();
            if (index > 0 && index < 4) {
                s = String.valueOf(s) + "%";
            }
            outlinedTextView5.setText((CharSequence)s);
            linearLayout.addView((View)outlinedTextView5);
        }
        // A maxed skill gets no learn or upgrade button, only the close button.
        if (skill.getLevel() < skill.getMaxLevel()) {
            final TDBitmapButton tdBitmapButton = new TDBitmapButton(activity);
            tdBitmapButton.setId(7);
            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, imageView.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
            layoutParams.setMargins(StageLayout.scaleDpToInt(200.0f), 0, 0, StageLayout.scaleDpToInt(30.0f));
            tdBitmapButton.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
            // Level 0 shows the learn image, otherwise the upgrade image.
            if (skill.getLevel() == 0) {
                tdBitmapButton.setMaskBitmap(GameBitmaps.learnButton);
            }
            else {
                tdBitmapButton.setMaskBitmap(GameBitmaps.updateButton);
            }
            // Shown but disabled while the hero's level is below the requirement.
            if (skill.getNeedLevel() > heroData.getLevel()) {
                tdBitmapButton.setEnabled(false);
            }
            skillLayout.addView((View)tdBitmapButton);
            // The listener receives this panel, the button itself and this skill.
            tdBitmapButton.setOnClickListener((View.OnClickListener)new LevelUpClickListener2(this, tdBitmapButton, skill));
        }
        // The close button is always added, at the box's bottom-right, 60 and 30 scaled dp in from
        // the edges.
        final TDBitmapButton tdBitmapButton2 = new TDBitmapButton(activity);
        tdBitmapButton2.setId(8);
        layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
        layoutParams.setMargins(0, 0, StageLayout.scaleDpToInt(60.0f), StageLayout.scaleDpToInt(30.0f));
        tdBitmapButton2.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        tdBitmapButton2.setMaskBitmap(GameBitmaps.closeButton);
        skillLayout.addView((View)tdBitmapButton2);
        tdBitmapButton2.setOnClickListener((View.OnClickListener)new DelegateClickListener2(this));
    }

    /**
     * Handles the top bar and the back button; every click first plays sound effect 0 and a 60 ms
     * vibration, and clicks from any other view get only that feedback.
     */
    @Override
    public final void onClick(final View view) {
        activity.getSoundManager().playEffect(0);
        VibrationHelper.vibrate(activity, 60L);
        if (view == heroButton) {
            // Queued on the handler's looper rather than applied at once, so HeroHandler hides
            // rootLayout after this call returns, while the new thread runs with the loading
            // dialog passed in.
            handler.sendEmptyMessage(0);
            new ResourceLoadThread2(this, LoadingDialog.show(activity)).start();
        }
        else if (view == toggleButton){
            // In units mode the press closes the screen: the detail box is dropped, then every
            // part slides out the way it came in over 500 ms.
            if (mode == MODE_UNITS) {
                rootLayout.removeView(skillLayout);
                skillLayout = null;
                // The dim backdrop is cleared as the panel slides out.
                rootLayout.setBackgroundColor(Color.TRANSPARENT);
                final Animation animation = new TranslateAnimation(0.0f, (float) (-StageLayout.scaleDpToInt(448.0f)), 0.0f, 0.0f);
                animation.setDuration(500L);
                // fillAfter keeps each view at its end offset, so the parts stay off-screen after
                // the 500 ms instead of snapping back.
                animation.setFillAfter(true);
                heroImage.startAnimation((Animation) animation);
                final Animation animation2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (-StageLayout.scaleDpToInt(64.0f)));
                animation2.setDuration(500L);
                animation2.setFillAfter(true);
                heroButton.startAnimation((Animation) animation2);
                final Animation animation3 = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) StageLayout.scaleDpToInt(227.0f));
                animation3.setDuration(500L);
                animation3.setFillAfter(true);
                unitPanel.startAnimation((Animation) animation3);
                final Animation animation4 = new TranslateAnimation(0.0f, (float) StageLayout.screenWidth, 0.0f, 0.0f);
                animation4.setDuration(500L);
                animation4.setFillAfter(true);
                statsLayout.startAnimation((Animation) animation4);
                // Only the stats box animation carries the listener; all four start together with
                // the same 500 ms duration, so it ends with the others.
                animation4.setAnimationListener((Animation.AnimationListener) new HostAnimationListener(this));
            }
            else {
                // In skill mode the press only closes the detail box and rebuilds the stats box,
                // which slides in again; the rest of the screen stays.
                rootLayout.removeView((View)skillLayout);
                skillLayout = null;
                buildStatsPanel();
                mode = MODE_UNITS;
            }
        }
    }
}
