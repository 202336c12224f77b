/*
 * Stage-end reward: advances achievement stage + 17 (stage 3 gives 20), then picks one item from
 * the current page's list, sets star level 2, saves it and adds it to the screen's cards.
 */
package com.dranorex.hero;

import com.dranorex.data.AttrDatabase;
import com.dranorex.data.EquipmentData;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

final class RandomCardTask implements Runnable {
	final StageEndView screen;
	
	RandomCardTask(StageEndView screen) {
		this.screen = screen;
	}
	@Override
	public final void run() {
		// 获取装备
		AttrDatabase.advanceAchievement(this.screen.host.activity.getStage() + 17);

		CopyOnWriteArrayList shared = this.screen.host.activity.getItemsForPage(this.screen.host.activity.getStage(),
				this.screen.host.activity.getSubStage());
		for (int i = 0; i <= 0; i++) {
			// 随机取得卡片
			int randomNumber = new Random().nextInt(shared.size());// 产生一个随机数
			EquipmentData equipData = (EquipmentData) shared.get(randomNumber);

			equipData.setStarLevel(2);

			AttrDatabase.insertEquipment(equipData, false);
			this.screen.cards.add(equipData);
		}
	}
}
