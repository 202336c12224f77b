/*
 * Builds the rows of the achievement list shown in AchievementPanel, creating every row view from
 * scratch by loading the achievement for its index. Each row has an award icon and a progress bar
 * on the left and the name on the right. The row whose index equals the panel's position field
 * also shows the message and reward lines. Rows whose goal is met but not yet received get a
 * pulsing tip and a RewardClickListener, which credits the reward, moves the panel's position and
 * calls notifyDataSetChanged so getView rebuilds every row from fresh data.
 */
package com.dranorex.hero;

import android.view.Gravity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.OutlinedTextView;
import com.dranorex.control.TDImageView;
import com.dranorex.data.Achievement;
import com.dranorex.data.AttrDatabase;
import com.dranorex.tszk.activity.wipay.mms.R;

/**
 * Holds no data of its own; every view is built on demand from the owner's activity2 context and
 * the loaded achievement.
 */
final class AchievementAdapter extends BaseAdapter {
	final AchievementPanel owner;

	AchievementAdapter(AchievementPanel achievementPanel) {
		super();
		owner = achievementPanel;
	}

	@Override
	public final int getCount() {
		// The list length is fixed at 24, so getView is asked for indexes 0 to 23 and passes each
		// one straight to loadAchievementAttr.
		return 24;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused: each call loads the achievement again and builds a new view
		// tree, which is what lets notifyDataSetChanged show updated values and leave a claimed
		// row without its click listener.
		final Achievement achievement = AttrDatabase.loadAchievementAttr(position);

		LinearLayout achievementPanel = new LinearLayout(owner.activity2);
		achievementPanel.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.scaleDpToInt(440.0F),
				LayoutParams.WRAP_CONTENT));
		achievementPanel.setBackgroundDrawable(new BitmapDrawable(
				GameBitmaps.achievementItemIcon));
		achievementPanel.setGravity(Gravity.CENTER);
		achievementPanel.setOrientation(LinearLayout.HORIZONTAL);
		new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtil.scaleDpToInt(68.0F));

		// Left column, 82dp wide, stacks the award icon over the progress bar.
		LinearLayout leftlayout = new LinearLayout(owner.activity2);
		LinearLayout.LayoutParams layoutParams4 = new LayoutParams(DisplayUtil.scaleDpToInt(82.0F),
				LayoutParams.WRAP_CONTENT);
		layoutParams4.setMargins(0, DisplayUtil.scaleDpToInt(10.0F), 0,
				DisplayUtil.scaleDpToInt(10.0F));
		leftlayout.setLayoutParams(layoutParams4);
		leftlayout.setGravity(Gravity.CENTER);
		leftlayout.setOrientation(LinearLayout.VERTICAL);
		achievementPanel.addView(leftlayout);

		LinearLayout.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		RelativeLayout achievementIcon = new RelativeLayout(owner.activity2);
		layoutParams.setMargins(DisplayUtil.scaleDpToInt(10.0F), 0, DisplayUtil.scaleDpToInt(10.0F), 0);
		achievementIcon.setLayoutParams(layoutParams);
		leftlayout.addView(achievementIcon);

		TDImageView awardView = new TDImageView(owner.activity2);
		awardView.setId(0);
		// Writes the panel's shared layoutParams field rather than a local; it is replaced again
		// before the reward tip uses it.
		owner.layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		awardView.setLayoutParams(owner.layoutParams);
		// Three icon states: received shows the received icon; not received with nowValue at or
		// past maxValue shows the reward icon; anything else shows the not-received icon. For
		// example now 12, max 10, not received gives the reward icon.
		if (achievement.isReceive()) {
			awardView.setMaskBitmap(GameBitmaps.achievementReceiveIcon);
		} else {
			if (achievement.getNowValue() >= achievement.getMaxValue())
				awardView.setMaskBitmap(GameBitmaps.achievementRewardIcon);
			else {
				awardView.setMaskBitmap(GameBitmaps.achievementNoReceiveIcon);
			}
		}
		achievementIcon.addView(awardView);

		// Same claimable test as the icon choice and the click listener below; the tip is added to
		// the same RelativeLayout as the award icon, over it.
		if (!achievement.isReceive()
				&& achievement.getNowValue() >= achievement.getMaxValue()) {
			owner.layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			TDImageView rewardTip = new TDImageView(owner.activity2);
			rewardTip.setId(1);
			owner.layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, awardView.getId());
			owner.layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, awardView.getId());
			rewardTip.setLayoutParams(owner.layoutParams);
			rewardTip.setMaskBitmap(GameBitmaps.achievementRewardTip);
			achievementIcon.addView(rewardTip);

			// Scales the tip between 80% and full size about its centre; with REVERSE and INFINITE
			// repeat, each 300ms pass runs back and forth for as long as the view animates.
			ScaleAnimation scaleAnimation = new ScaleAnimation(0.8F, 1.0F,
					0.8F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			scaleAnimation.setDuration(300);
			scaleAnimation.setRepeatMode(Animation.REVERSE);
			scaleAnimation.setRepeatCount(Animation.INFINITE);
			rewardTip.startAnimation(scaleAnimation);
		}

		LinearLayout.LayoutParams layoutParams3 = new LayoutParams(DisplayUtil.scaleDpToInt(64.0F),
				DisplayUtil.scaleDpToInt(12.0F));
		layoutParams3.setMargins(0, DisplayUtil.scaleDpToInt(4.0F), 0, 0);
		ProgressBar progressBar = new ProgressBar(owner.activity2, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setId(11);
		progressBar.setLayoutParams(layoutParams3);
		progressBar.setProgressDrawable(owner.activity2.getResources().getDrawable(
				R.drawable.achievement_value_bar));
		// Max is set before progress because ProgressBar clamps progress to the current max; a
		// nowValue above maxValue shows as a full bar.
		progressBar.setMax(achievement.getMaxValue());
		progressBar.setProgress(achievement.getNowValue());
		progressBar.setSecondaryProgress(0);
		leftlayout.addView(progressBar);

		LinearLayout rightlayout = new LinearLayout(owner.activity2);
		rightlayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		rightlayout.setGravity(Gravity.CENTER);
		rightlayout.setOrientation(LinearLayout.VERTICAL);
		achievementPanel.addView(rightlayout);

		OutlinedTextView achievement_name = new OutlinedTextView(owner.activity2);
		LinearLayout.LayoutParams achievementNameParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		achievementNameParams.setMargins(0, DisplayUtil.scaleDpToInt(20.0F), 0, DisplayUtil.scaleDpToInt(20.0F));
		achievement_name.setLayoutParams(achievementNameParams);
		achievement_name.setGravity(Gravity.CENTER);
		achievement_name.setTextSize(28.0f);
		achievement_name.setTextColor(Color.BLACK);
		// Endless achievements append a title picked by receiveCount, clamped to the last entry of
		// owner.titles; with five titles, receiveCount 7 uses titles[4].
		if (achievement.isEndless()) {
			int rewardCountMax = achievement.getReceiveCount();
			if (rewardCountMax >= owner.titles.length) {
				rewardCountMax = owner.titles.length - 1;
			}
			achievement_name.setText(new StringBuilder(String.valueOf(achievement
					.getName())).append("-（").append(owner.titles[rewardCountMax])
					.append("）").toString());
		} else {
			achievement_name.setText(new StringBuilder(String.valueOf(achievement
					.getName())).toString());
		}
		rightlayout.addView(achievement_name);

		// Only the row matching owner.position, which RewardClickListener sets after a claim,
		// expands with the message and reward lines.
		if (owner.position == position) {
			OutlinedTextView achievement_message = new OutlinedTextView(
					owner.activity2);
			LinearLayout.LayoutParams achievementMessageParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			achievementMessageParams.setMargins(0, 0, 0, DisplayUtil.scaleDpToInt(20.0F));
			achievement_message.setLayoutParams(achievementMessageParams);
			achievement_message.setGravity(Gravity.CENTER);
			achievement_message.setTextSize(24.0f);
			achievement_message.setTextColor(Color.BLACK);
			// The message suffix depends on the achievement: id 1 appends maxValue; id 8 replaces
			// the text with the achievement8Tip string formatted with 18 times (receiveCount + 1),
			// so receiveCount 2 gives 54; others append now/max such as 3/10 only when addValue is
			// positive, otherwise the plain message is shown.
			String messageString = achievement.getMessage();
			int value;
			if (achievement.getAchievementId() == 1) {
				value = achievement.getMaxValue();
				messageString += value;
			} else if (achievement.getAchievementId() == 8) {
				value = 18 * (achievement.getReceiveCount() + 1);
				messageString = owner.activity2.getResources().getString(
						R.string.achievement8Tip, value);
			} else {
				if (achievement.getAddValue() > 0) {
					value = achievement.getNowValue();
					int value1 = achievement.getMaxValue();
					messageString += value + "/" + value1;
				}
			}
			achievement_message.setText(messageString);
			rightlayout.addView(achievement_message);

			LinearLayout achievement_reward2 = new LinearLayout(owner.activity2);
			LinearLayout.LayoutParams achievementRewardParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			achievementRewardParams.setMargins(0, 0, 0, DisplayUtil.scaleDpToInt(20.0F));
			achievement_reward2.setLayoutParams(achievementRewardParams);
			achievement_reward2.setGravity(Gravity.CENTER);
			achievement_reward2.setOrientation(LinearLayout.HORIZONTAL);
			rightlayout.addView(achievement_reward2);

			OutlinedTextView achievement_reward = new OutlinedTextView(
					owner.activity2);
			LinearLayout.LayoutParams awardParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			achievement_reward.setLayoutParams(awardParams);
			achievement_reward.setGravity(Gravity.CENTER);
			achievement_reward.setTextSize(24.0f);
			achievement_reward.setTextColor(Color.BLACK);
			achievement_reward.setText(owner.activity2.getResources().getString(
					R.string.reward));
			achievement_reward2.addView(achievement_reward);
			ImageView rewardCoinView = new ImageView(owner.activity2);
			rewardCoinView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// rewardSort 0 shows the money icon and 1 the diamond icon; any other value leaves the
			// image view empty, though it is still added.
			if (achievement.getRewardSort() == 0) {
				rewardCoinView.setImageBitmap(GameBitmaps.achievementMoneyIcon);
			} else if (achievement.getRewardSort() == 1) {
				rewardCoinView.setImageBitmap(GameBitmaps.achievementDiamondIcon);
			}
			achievement_reward2.addView(rewardCoinView);

			OutlinedTextView achievement_reward_gold = new OutlinedTextView(
					owner.activity2);
			achievement_reward_gold.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			achievement_reward_gold.setGravity(Gravity.CENTER);
			achievement_reward_gold.setTextSize(24.0f);
			achievement_reward_gold.setTextColor(Color.BLACK);
			// Shows the reward amount after the icon, for example " x50" for a rewardValue of 50.
			achievement_reward_gold.setText(" x"
					+ achievement.getRewardValue());
			achievement_reward2.addView(achievement_reward_gold);
		}

		// The click listener is attached only to claimable rows, so received or unfinished rows
		// ignore taps; the listener keeps this loaded Achievement and writes its updates from
		// those values.
		if (!achievement.isReceive()
				&& achievement.getNowValue() >= achievement.getMaxValue()) {
			achievementPanel
					.setOnClickListener(new RewardClickListener(this, achievement));
		}

		return achievementPanel;
	}
}
