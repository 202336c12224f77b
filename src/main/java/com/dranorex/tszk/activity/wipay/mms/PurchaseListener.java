/*
 * Receives SMS billing callbacks and hands successful purchases to PurchaseHandler. setPending
 * must be called before billing starts, because onBillingFinish acts only on the stored status.
 * Status 1 becomes handler code 0 (diamonds) and status 5 becomes code 1 (unlock). Any other
 * status does nothing on success.
 */
package com.dranorex.tszk.activity.wipay.mms;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.dranorex.control.ToastHelper;
import com.dranorex.data.ItemData;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

public final class PurchaseListener implements OnSMSPurchaseListener {
	private final String tag = "IAPListener";

	private Handler handler;

	public final static String productIds[] = { "YOUR_MM_PAYCODE_01", "YOUR_MM_PAYCODE_02",
			"YOUR_MM_PAYCODE_03", "YOUR_MM_PAYCODE_04", "YOUR_MM_PAYCODE_05",
			"YOUR_MM_PAYCODE_06", "YOUR_MM_PAYCODE_07", "YOUR_MM_PAYCODE_08" };

	TSZDActivity activity;
	
	ItemData pendingItem = null;
	private int pendingStatus;
	private int pendingIndex;

	public PurchaseListener(TSZDActivity m) {
		// PurchaseHandler binds to the constructing thread's looper. onCreate builds this
		// listener, so purchase results are applied on that thread and not on the billing
		// callback's thread.
		this.handler = new PurchaseHandler(this);
		this.activity = m;
	}
	
	public final void setPending(ItemData item, int status, int orderType) {
		pendingItem = item;
		pendingStatus = status;
		pendingIndex = orderType;
	}

	public final void onBillingFinish(int statusCode, HashMap orderId) {
		// 1001 and 1214 are the only codes treated as success. Any other code shows a short
		// failure toast and leaves the profile unchanged.
		if (statusCode == 1001 || statusCode == 1214) {
			if (pendingStatus == 1) {
				handler.sendEmptyMessage(0);
			} else if (pendingStatus == 5) {
				handler.sendEmptyMessage(1);
			}
		} else {
			// 购买失败
			ToastHelper.show(activity, "订购失败，请稍后重试。", Toast.LENGTH_SHORT);
		}
	}

	public final void onInitFinish(int count) {
		Log.d(tag, "Init finish, status code = " + count);
	}
}
