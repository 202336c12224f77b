/*
 * Background worker that wipes the saved data, reloads the shared equipment list and the profile
 * into the activity, then closes the loading dialog and shows a confirmation toast.
 */
package com.dranorex.hero;

import android.os.Looper;
import android.widget.Toast;

import com.dranorex.control.LoadingDialog;
import com.dranorex.control.ToastHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.tszk.activity.wipay.mms.R;

final class NewGameThread extends Thread {
	final NewGameDialog dialog;
	private final LoadingDialog loadingDialog;
	
	NewGameThread(NewGameDialog dialog, LoadingDialog loadingDialog) {
		this.dialog = dialog;
		this.loadingDialog = loadingDialog;
	}
	
	@Override
	public final void run() {
		// A Looper on this thread is needed for the toast shown below.
		Looper.prepare();
		this.dialog.menu.activity.dataStore.resetDatabase();
		this.dialog.menu.activity.setSharedList(AttrDatabase.loadPlayerEquipmentList(-1));
		this.dialog.menu.activity.setProfile(AttrDatabase.loadGameAttr());
		this.loadingDialog.dismiss();
		//显示提示
		ToastHelper.show(this.dialog.menu.activity,
				this.dialog.menu.getResources().getString(R.string.newGameTip), Toast.LENGTH_LONG);
		Looper.loop();
	}
}
