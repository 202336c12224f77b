/*
 * Posted to the activity handler when a kind 5 pickup is collected. It adds one to the stored
 * count of goods list 3, item coin.variant, then calls selectItem(i) on each side button i.
 */
package com.dranorex.arena;

import com.dranorex.data.AttrDatabase;
import com.dranorex.data.ItemData;
import com.dranorex.hero.StoryGameView;

import java.util.concurrent.CopyOnWriteArrayList;

final class CoinCountRunnable implements Runnable {
	
	final CoinSprite coin;
	
	CoinCountRunnable(CoinSprite _coin) {
		coin = _coin;
	}
	
	@Override
	public void run() {
		CopyOnWriteArrayList<ItemData> temp = AttrDatabase.loadGoodsList(3);
		ItemData item = temp.get(coin.variant);
		int count = item.getCount();
		AttrDatabase.updateGoodsAttr("count", (count+1), 3, coin.variant);
		for (int i=0; i<((StoryGameView)coin.world).getSideButtons().length; i++) {
			((StoryGameView)coin.world).getSideButtons()[i].selectItem(i);
		}
	}
}
