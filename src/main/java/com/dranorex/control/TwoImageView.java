/*
 * Two bitmaps layered in one RelativeLayout. The bottom view is placed over the top view's
 * top-left corner and is shown only while highlighted. setHighlighted(true) shows it with a 300 ms
 * scale pulse between 80% and 100% that repeats without end, and false stops the pulse and hides
 * it. The constructor calls setHighlighted(false), so the overlay starts hidden.
 */
package com.dranorex.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

public final class TwoImageView extends RelativeLayout {

  private TDImageView topImage = null;
  private TDImageView bottomImage = null;
  private RelativeLayout.LayoutParams params = null;
  private boolean highlighted = false;

  public TwoImageView(Context context, Bitmap imageTop, Bitmap imageBottom) {
    super(context);

    topImage = new TDImageView(context);
    topImage.setId(0);
    params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                              LayoutParams.WRAP_CONTENT);
    topImage.setLayoutParams(params);
    topImage.setMaskBitmap(imageTop);
    this.addView(topImage);

    bottomImage = new TDImageView(context);
    bottomImage.setId(1);
    params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                              LayoutParams.WRAP_CONTENT);
    // ALIGN_TOP and ALIGN_LEFT on topImage's id are meant to place the overlay at the same corner
    // as the top image.
    params.addRule(RelativeLayout.ALIGN_TOP,
                   topImage.getId());

    params.addRule(RelativeLayout.ALIGN_LEFT,
                   topImage.getId());
    bottomImage.setLayoutParams(params);
    bottomImage.setMaskBitmap(imageBottom);
    this.addView(bottomImage);

    this.setHighlighted(highlighted);

  }

  public final void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
    // The null check covers calls made before the constructor has created the overlay.
    if (bottomImage != null) {
      if (this.highlighted) {
        bottomImage.setVisibility(VISIBLE);
        
        // Any running pulse is cleared first, so highlighting again restarts the pulse from 80%
        // instead of adding a second animation.
        bottomImage.clearAnimation();
        ScaleAnimation animation = new ScaleAnimation(0.8f, 1, 0.8f, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setRepeatMode(ScaleAnimation.REVERSE);
        animation.setRepeatCount(ScaleAnimation.INFINITE);
        bottomImage.startAnimation(animation);
      }
      else {
        bottomImage.clearAnimation();
        bottomImage.setVisibility(GONE);
      }
    }
  }

}
