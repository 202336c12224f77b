/*
 * Handles a tap on a claimable achievement row: it shows a toast, credits the reward to the
 * activity's profile as money or diamonds, and refreshes the panel's money and points labels. It
 * then records the claim through AttrDatabase, either rolling an endless achievement over to its
 * next goal or marking a one-off as received. Finally it sets the panel's position to the
 * achievement id and calls notifyDataSetChanged so the adapter rebuilds every row from fresh data.
 */
package com.dranorex.hero;

import android.view.View;

import com.dranorex.control.ToastHelper;
import com.dranorex.data.Achievement;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.ItemData;
import com.dranorex.tszk.activity.wipay.mms.R;

final class RewardClickListener implements View.OnClickListener {
	final AchievementAdapter adapter;
	private final Achievement achievement;

	RewardClickListener(AchievementAdapter achievementAdapter, Achievement achievement) {
		adapter = achievementAdapter;
		this.achievement = achievement;
	}

	@Override
	public final void onClick(View view) {
		if (achievement.getRewardSort() == 0) {
			ToastHelper.show(adapter.owner.activity2, adapter.owner.activity2.getResources()
					.getString(R.string.getMoneyTip,
							achievement.getRewardValue()), 0);
			// The new balance is the current balance plus the reward. The name suggests the
			// database clamps the value before setProfile applies it.
			adapter.owner.activity2
					.setProfile(AttrDatabase.updateGameAttrClamped(
							"moneyValue", adapter.owner.activity2.getProfile()
									.getMoneyValue()
									+ achievement.getRewardValue()));
		} else if (achievement.getRewardSort() == 1) {
			ToastHelper.show(adapter.owner.activity2, adapter.owner.activity2.getResources()
					.getString(R.string.getDiamondTip,
							achievement.getRewardValue()), 0);
			adapter.owner.activity2
					.setProfile(AttrDatabase.updateGameAttrClamped(
							"diamondValue", adapter.owner.activity2.getProfile()
									.getDiamondValue()
									+ achievement.getRewardValue()));
		}

		// The labels are read from getProfile after setProfile, so they show the updated balances
		// for either reward sort.
		adapter.owner.moneyText.setText(new StringBuilder(String
				.valueOf(adapter.owner.activity2.getProfile().getMoneyValue())).toString());
		adapter.owner.pointsText.setText(new StringBuilder(String
				.valueOf(adapter.owner.activity2.getProfile().getDiamondValue()))
				.toString());

		// All updates below use the values captured when the row was built. For endless ones, id 1
		// resets nowValue to 0 only when it equals maxValue exactly, while others carry the
		// excess, so now 23 with max 20 becomes 3; the goal then grows by addValue, the reward by
		// addRewardValue, and receiveCount by one.
		if (achievement.isEndless()) {
			if (achievement.getAchievementId() == 1) {
				if (achievement.getNowValue() == achievement.getMaxValue()) {
					AttrDatabase.updateAchievementAttr(
							achievement.getAchievementId(), "nowValue", 0);
				}
			} else
				AttrDatabase.updateAchievementAttr(
						achievement.getAchievementId(), "nowValue",
						achievement.getNowValue() - achievement.getMaxValue());

			AttrDatabase.updateAchievementAttr(achievement.getAchievementId(),
					"maxValue",
					achievement.getMaxValue() + achievement.getAddValue());

			AttrDatabase.updateAchievementAttr(achievement.getAchievementId(),
					"rewardValue",
					achievement.getRewardValue()
							+ achievement.getAddRewardValue());

			AttrDatabase.updateAchievementAttr(achievement.getAchievementId(),
					"receiveCount", achievement.getReceiveCount() + 1);
		} else {
			AttrDatabase.updateAchievementAttr(achievement.getAchievementId(),
					"isReceive", 1);

			// Claiming achievement 9 while noviceOpeId is 4 shows novice tip 4, advances
			// noviceOpeID to 5 and adds one to the count of the first two entries of goods list 3.
			if ((achievement.getAchievementId() == 9)
					&& (adapter.owner.activity2.getProfile().getNoviceOpeId() == 4)) {
				ToastHelper.show(adapter.owner.activity2, adapter.owner.activity2.noviceTips[4], 1);
				adapter.owner.activity2.setProfile(AttrDatabase
						.updateGameAttrClamped("noviceOpeID", 5));
				AttrDatabase.updateGoodsAttr("count", ((ItemData) AttrDatabase
						.loadGoodsList(3).get(0)).getCount() + 1, 3, 0);
				AttrDatabase.updateGoodsAttr("count", ((ItemData) AttrDatabase
						.loadGoodsList(3).get(1)).getCount() + 1, 3, 1);
			}
		}
		// The claimed id becomes the index that getView expands after the refresh.
		adapter.owner.position = achievement.getAchievementId();
		adapter.owner.adapter.notifyDataSetChanged();
	}
}
