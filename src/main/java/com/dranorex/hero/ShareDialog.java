/*
 * Builds the full-screen share screen from three parts. A character image slides in from the left
 * at the bottom, a fixed-size panel at the top right holds a three-column grid of share targets,
 * and a close button sits at the right. The grid's cells come from ShareGridAdapter, which reads
 * the parallel arrays shareMedia and shareLabels by position. Each cell's ShareClickListener
 * reaches the activity through this dialog's package-visible fields. dismiss also clears the
 * activity's shareDialog reference.
 */
package com.dranorex.hero;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.FullScreenDialog;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.control.VibrationHelper;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

public final class ShareDialog extends FullScreenDialog implements View.OnClickListener {
   TSZDActivity activity = null;
   /**
    * Scratch layout params, reassigned for each child view here and also overwritten by
    * ShareGridAdapter.getView, so the value only matters right after it is set.
    */
   RelativeLayout.LayoutParams layoutParams = null;
   private ImageView imageView = null;
   private TDBitmapButton closeButton = null;
   private RelativeLayout panel = null;
   private GridView shareGrid = null;

   /**
    * Indexed by grid position together with shareLabels: entry i is the platform posted for cell
    * i, and shareLabels[i] is its caption. Both arrays must keep the same length and order as the
    * switch cases in ShareClickListener.
    */
   SHARE_MEDIA shareMedia[] = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ, SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.EMAIL};
   String shareLabels[] = {"微信", "朋友圈", "新浪微博", "腾讯微博", "QQ空间", "QQ好友", "人人网", "豆瓣网", "邮箱"};

   public ShareDialog(TSZDActivity activity) {
      super(activity);

      this.activity = activity;

      imageView = new ImageView(this.activity);
      imageView.setId(1);
      layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      imageView.setLayoutParams(layoutParams);
      imageView.setImageBitmap(GameBitmaps.shareActor);

	// Slides horizontally from 448 scaled dp to the left of its place back to its layout position,
	// over 500 ms.
	TranslateAnimation animation = new TranslateAnimation(-StageLayout.scaleDpToInt(448.0F), 0.0f, 0.0f, 0.0f);
	animation.setDuration(500L);
	imageView.startAnimation(animation);

      addToRoot(imageView);

      panel = new RelativeLayout(this.activity);
      panel.setId(2);
      // The panel is 520 by 500 scaled dp, pinned to the top-right corner with 80 dp top and right
      // margins. The 480 by 460 grid sits inside it.
      layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.scaleDpToInt(520.0F), DisplayUtil.scaleDpToInt(500.0F));
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      layoutParams.setMargins(0, DisplayUtil.scaleDpToInt(80.0F), DisplayUtil.scaleDpToInt(80.0F), 0);
      panel.setLayoutParams(layoutParams);
      addToRoot(panel);

      shareGrid = new GridView(this.activity);
      shareGrid.setId(1);
      layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.scaleDpToInt(480.0f), DisplayUtil.scaleDpToInt(460.0f));
      shareGrid.setLayoutParams(layoutParams);
      shareGrid.setGravity(Gravity.CENTER);
      // A transparent cache colour hint keeps the grid from painting a solid colour behind its
      // cells while scrolling.
      shareGrid.setCacheColorHint(0);
      StateListDrawable drawable = new StateListDrawable();
      // The selector is transparent in the enabled state, so the grid draws no highlight behind a
      // pressed cell.
      drawable.addState(new int[] { android.R.attr.state_enabled }, new ColorDrawable(Color.TRANSPARENT));
      shareGrid.setSelector(drawable);
      shareGrid.setHorizontalSpacing(StageLayout.scaleDpToInt(20.0F));
      shareGrid.setVerticalSpacing(StageLayout.scaleDpToInt(10.0F));
      // With nine entries and three columns, the grid shows three rows.
      shareGrid.setNumColumns(3);
      panel.addView(shareGrid);

      shareGrid.setAdapter(new ShareGridAdapter(this));


      closeButton = new TDBitmapButton(this.activity);
      closeButton.setId(3);
      layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      layoutParams.addRule(RelativeLayout.ALIGN_TOP);
      layoutParams.setMargins(0, 0, DisplayUtil.scaleDpToInt(10.0F), 0);
      closeButton.setLayoutParams(layoutParams);
      closeButton.setMaskBitmap(GameBitmaps.shareBackButton);
      closeButton.setOnClickListener(this);
      addToRoot(closeButton);
   }

   @Override
   public final void dismiss() {
      super.dismiss();

      // Clears the activity's shareDialog field whenever this dialog closes, even when another
      // dialog is stored there.
      activity.shareDialog = null;
   }

   @Override
   public final void onClick(View view) {
      if (view == closeButton) {
         // Plays sound effect 0 and a 60 ms vibration before closing.
         activity.getSoundManager().playEffect(0);
         VibrationHelper.vibrate(activity, 60L);

         dismiss();
      } 
   }


   @Override
   public final void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
   }
}
