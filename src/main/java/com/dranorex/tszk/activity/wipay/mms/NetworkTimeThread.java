/*
 * Reads the current date from a time server's HTTP Date header on a background thread and decides
 * whether to show the sign-in dialog. checkNetworkTime opens the loading dialog before starting
 * this thread, and each path here dismisses it. A network failure shows a no-network toast and
 * ends the thread without entering the looper.
 */
package com.dranorex.tszk.activity.wipay.mms;

import android.os.Looper;
import android.widget.Toast;

import com.dranorex.control.ToastHelper;
import com.dranorex.hero.SignInDialog;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

final class NetworkTimeThread extends Thread {
	static String timeServer = "http://www.bjtime.cn";
	final TSZDActivity activity;
	
	NetworkTimeThread(TSZDActivity m) {
		this.activity = m;
	}

	public final void run() {
		Looper.prepare();
		
		// Formatting to yyyy-MM-dd drops the time of day, so both dates compare as midnights in
		// the default time zone.
		SimpleDateFormat outputFmt = new SimpleDateFormat("yyyy-MM-dd");
    	URL url = null;
    	URLConnection conn;
    	long ld;
    	String ldTime = null;
    	try {
    		url = new URL(timeServer);
    		conn = url.openConnection();
    		conn.connect();
    		// getDate gives the Date response header in milliseconds, or 0 when the header is
    		// absent.
    		ld = conn.getDate();

    		Date date=new Date(ld);

    		ldTime = outputFmt.format(date);	    		

    	} catch (Exception e) {
    		ToastHelper.show(activity, activity.getResources().getString(R.string.notNetworkTip), Toast.LENGTH_LONG);
    		activity.loadingDialog.dismiss();
			e.printStackTrace();
    		return;
    	}
		
		// The profile's player-name value is parsed as a yyyy-MM-dd date. When it is null the
		// dialog is shown directly.
		if(activity.getProfile().getPlayerName() != null){
			try {
				Date d1 = outputFmt.parse(ldTime);//定义起始日期
				Date d2 = outputFmt.parse(activity.getProfile().getPlayerName());//定义结束日期
				
				long diff = d1.getTime() - d2.getTime();//差值为毫秒
				// Whole days between the two dates. For example, two days apart is 172800000 /
				// 86400000 = 2, so the dialog shows. The same day, or a stored date that is later,
				// gives 0 or less.
				long sign = diff / (1000 * 60 * 60 * 24);
				if(sign >= 1){
					new SignInDialog(activity, ldTime).show();
				}
				
			} catch (Exception e) {
				activity.loadingDialog.dismiss();
				e.printStackTrace();
			}
		}else{
			new SignInDialog(activity, ldTime).show();
		}
		activity.loadingDialog.dismiss();
		Looper.loop();
	}

}
