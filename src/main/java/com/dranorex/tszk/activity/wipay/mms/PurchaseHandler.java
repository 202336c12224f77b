/*
 * Applies a finished SMS purchase using the item that PurchaseListener.setPending stored. Code 0
 * adds the item's value to diamonds and code 1 sets an unlock flag. Both write through
 * AttrDatabase, replace the activity's profile with the returned one, show the item's success
 * message and record an analytics event.
 */
package com.dranorex.tszk.activity.wipay.mms;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dranorex.control.ToastHelper;
import com.dranorex.data.AttrDatabase;

final class PurchaseHandler extends Handler {
	
	final PurchaseListener listener;

	PurchaseHandler(PurchaseListener m) {
		this.listener = m;
	}

	public final void handleMessage(Message msg) {
		switch(msg.what) {
			case 0:
				// The new total is the current diamonds plus the item's add value. The store call
				// returns the profile that replaces the activity's copy.
				listener.activity.setProfile(AttrDatabase.updateGameAttrClamped("diamondValue", listener.activity.getProfile().getDiamondValue() + listener.pendingItem.getAddValue()));
				ToastHelper.show(listener.activity, listener.pendingItem.getPaySuccessMsg(),
						Toast.LENGTH_LONG);
				
				// The event id is sort followed by type. For sort 1 with a type above 2 the type
				// is shifted by 3, so sort 1 type 4 gives "17" rather than "14".
				if(listener.pendingItem.getSort() == 1 && listener.pendingItem.getType() > 2){
					listener.activity.recordEvent(String.valueOf(listener.pendingItem.getSort()) + (listener.pendingItem.getType() + 3));
				}else{
					listener.activity.recordEvent(String.valueOf(listener.pendingItem.getSort()) + listener.pendingItem.getType());
				}
				
				// craftPanel is set by ShopLoadThread and StageLoadThread. When present it is
				// refreshed so the new total appears.
				if (listener.activity.craftPanel != null) {
					listener.activity.craftPanel.requestRefresh();
				}
				break;
			case 1:
				// Type 0 sets isUnLockStage and any other type sets isUnResurrection.
				if(listener.pendingItem.getType() == 0){
					listener.activity.setProfile(AttrDatabase.updateGameAttrClamped("isUnLockStage", 1));
				}else{
					listener.activity.setProfile(AttrDatabase.updateGameAttrClamped("isUnResurrection", 1));
				}
				
				ToastHelper.show(listener.activity, listener.pendingItem.getPaySuccessMsg(),
						Toast.LENGTH_LONG);
				listener.activity.recordEvent(String.valueOf(listener.pendingItem.getSort()) + listener.pendingItem.getType());
				break;
		}
	}
}
