/*
 * Posted when a kind 4 pickup is collected in view mode 6: it stores coin.equipment with
 * insertEquipment(..., false) and shows a toast built from getEquimentTip with its star level and
 * name.
 */
package com.dranorex.arena;

import com.dranorex.control.ToastHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.tszk.activity.wipay.mms.R;

final class CoinTipRunnable implements Runnable {
	
	final CoinSprite coin;
	
	CoinTipRunnable(CoinSprite _coin) {
		coin = _coin;
	}
	
	@Override
	public void run() {
		AttrDatabase.insertEquipment(coin.equipment, false);
		String tip = coin.world.getResources().getString(R.string.getEquimentTip, coin.equipment.getStarLevel(), coin.equipment.getName());
		ToastHelper.show(coin.world.activity, tip, 1);
	}
}
