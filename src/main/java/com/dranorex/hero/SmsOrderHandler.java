/*
 * Places SMS purchase orders for a StoreItemDialog on the thread that created this handler. Each
 * message first records the dialog's item, category and index as pending on the purchase listener
 * that is also passed to smsOrder.
 */
package com.dranorex.hero;

import android.os.Handler;
import android.os.Message;

import com.dranorex.tszk.activity.wipay.mms.PurchaseListener;

@SuppressWarnings("deprecation")
final class SmsOrderHandler extends Handler {
	final StoreItemDialog owner;

	SmsOrderHandler(StoreItemDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		// StoreItemDialog sends 0 for category 1 and 1 for category 5, so an item of type 2 orders
		// productIds[2] or productIds[8].
		switch (msg.what) {
		case 0:
			// order the product matching the item type
			owner.activity.purchaseListener.setPending(owner.item, owner.category, owner.index);
			owner.activity.smsPurchase.smsOrder(owner.activity,
					PurchaseListener.productIds[owner.item.getType()], owner.activity.purchaseListener);
			break;
		case 1:
			// products of this category start at offset 6
			owner.activity.purchaseListener.setPending(owner.item, owner.category, owner.index);
			owner.activity.smsPurchase.smsOrder(owner.activity,
					PurchaseListener.productIds[owner.item.getType() + 6], owner.activity.purchaseListener);
			break;
		}
	}
}
