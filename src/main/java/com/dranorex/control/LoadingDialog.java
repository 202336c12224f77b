/*
 * A progress dialog that the back key cannot cancel, with its content replaced by the
 * loading_dialog layout. The constructor is private, so the static show() is the only way to
 * build, show and get one.
 */
package com.dranorex.control;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.dranorex.tszk.activity.wipay.mms.R;

public final class LoadingDialog extends ProgressDialog
{

	private LoadingDialog(Context context)
	{
		super(context);
	}
	
	public final static LoadingDialog show(Context context)
	{
		LoadingDialog dialog;

		dialog = new LoadingDialog(context);

		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_dialog);
	}

}
