/*
 * Equipment slot tile made of four stacked image views. A box background and the item's own frame
 * are centred, and a 28 dp badge and a 20 dp sell marker sit on the top-right corner of the box.
 * The badge and sell marker stay hidden until showBadge or setSellIconVisible(true) reveals them
 * with an endless ±15° wobble. activate and dim change how the two centred images look.
 */
package com.dranorex.control;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.data.EquipmentData;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

public final class ItemIconView extends RelativeLayout {

  private TSZDActivity activity = null;
  private boolean badgeShown = false;
  private boolean selected = false;
  private boolean activated;
  private boolean dimmed = false;
  private EquipmentData info = null;
  private TDImageView baseImage = null;
  private TDImageView secondImage = null;
  private TDImageView badge = null;
  private TDImageView sellIcon = null;
  
  public ItemIconView(TSZDActivity activity,
                      EquipmentData info) {
    super(activity);
    this.activity = activity;
    this.info = info;
    LayoutParams params = null;
    baseImage = new TDImageView(activity);
    // The ids 1 to 4 let the badge and sell icon anchor to baseImage with ALIGN_TOP and
    // ALIGN_RIGHT rules.
    baseImage.setId(1);
    params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                              LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    baseImage.setLayoutParams(params);
    baseImage.setMaskBitmap(GameBitmaps.equipBox);
    this.addView(baseImage);
    secondImage = new TDImageView(activity);
    secondImage.setId(2);
    params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                              LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    secondImage.setLayoutParams(params);
    // The frame comes from a table indexed by the item's sort and id, so both must be within
    // GameBitmaps.equipFrames.
    secondImage.setMaskBitmap(GameBitmaps.equipFrames[info.getSort()][info.getId()]);
    this.addView(secondImage);
    badge = new TDImageView(activity);
    badge.setId(3);
    params = new LayoutParams(StageLayout.scaleDpToInt(28),
                              StageLayout.scaleDpToInt(28));
    params.addRule(RelativeLayout.ALIGN_TOP,
                   baseImage.getId());
    params.addRule(RelativeLayout.ALIGN_RIGHT,
                   baseImage.getId());
    badge.setLayoutParams(params);
    badge.setBackgroundResource(R.drawable.sell_box);
    badge.setVisibility(GONE);
    this.addView(badge);
    sellIcon = new TDImageView(activity);
    sellIcon.setId(4);
    params = new LayoutParams(StageLayout.scaleDpToInt(20),
                              StageLayout.scaleDpToInt(20));
    params.addRule(RelativeLayout.ALIGN_TOP,
                   baseImage.getId());
    params.addRule(RelativeLayout.ALIGN_RIGHT,
                   baseImage.getId());
    // The 4 dp top and right margins move the smaller sell icon inward so it sits inside the 28 dp
    // badge area at the same corner.
    params.setMargins(0,
                      StageLayout.scaleDpToInt(4),
                      StageLayout.scaleDpToInt(4),
                      0);
    sellIcon.setLayoutParams(params);
    sellIcon.setBackgroundResource(R.drawable.sell_selicon);
    sellIcon.setVisibility(GONE);
    this.addView(sellIcon);
  }
  
  public final void activate() {
    activated = true;
    baseImage.setEnabled(false);
    secondImage.setEnabled(false);
  }

  public final void setSellIconVisible(boolean flag) {
    selected = flag;
    if (selected) {
      sellIcon.setVisibility(VISIBLE);
      // Rotation is about the view's own centre (0.5, 0.5), so the icon rocks in place rather than
      // swinging around a corner.
      RotateAnimation animation = new RotateAnimation(-15,
                                                      15,
                                                      Animation.RELATIVE_TO_SELF,
                                                      0.5F,
                                                      Animation.RELATIVE_TO_SELF,
                                                      0.5F);
      animation.setDuration(250);
      // A repeat count of −1 (infinite) with REVERSE mode makes the wobble go back and forth every
      // 250 ms until clearAnimation is called.
      animation.setRepeatCount(-1);
      animation.setRepeatMode(Animation.REVERSE);
      sellIcon.startAnimation(animation);
    }
    else {
      // The animation is cleared before the icon is hidden, so it does not keep running on a
      // hidden view.
      sellIcon.clearAnimation();
      sellIcon.setVisibility(GONE);
    }

  }

  /**
   * Nothing shown here hides the badge again once it is shown.
   */
  public final void showBadge() {
    badgeShown = true;
    badge.setVisibility(VISIBLE);
    RotateAnimation animation = new RotateAnimation(-15,
                                                    15,
                                                    Animation.RELATIVE_TO_SELF,
                                                    0.5F,
                                                    Animation.RELATIVE_TO_SELF,
                                                    0.5F);
    animation.setDuration(250);
    animation.setRepeatCount(-1);
    animation.setRepeatMode(Animation.REVERSE);
    badge.startAnimation(animation);
  }

  public final boolean isSellSelected() {
    return selected;
  }

  public final void dim() {
    dimmed = true;
    // An alpha of 160 out of 255 makes both centred images partly transparent. This needs both
    // views to have a background drawable.
    baseImage.getBackground().setAlpha(160);
    secondImage.getBackground().setAlpha(160);
  }

  public final EquipmentData getInfo() {
    return info;
  }

}
