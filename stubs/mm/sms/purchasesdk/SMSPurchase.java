// Stand-in for the China Mobile MM SMS purchase SDK, which no registry serves. No billing is
// rebuilt: every order answers unpaid (ORDER_REFUSED) unless a test's own call to setPaidForTest
// makes it answer paid (ORDER_PAID).
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class SMSPurchase {
	public static final int INIT_DONE = 100;
	public static final int ORDER_PAID = 1001;
	public static final int ORDER_REFUSED = 1002;

	private static SMSPurchase instance = null;
	private static boolean paid = false;

	private String appId = null;

	public static SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	// for tests only
	public static void setPaidForTest(boolean answerPaid) {
		paid = answerPaid;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(INIT_DONE);
	}

	public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener) {
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("Paycode", paycode);
		info.put("AppID", appId);
		listener.onBillingFinish(paid ? ORDER_PAID : ORDER_REFUSED, info);
	}
}
