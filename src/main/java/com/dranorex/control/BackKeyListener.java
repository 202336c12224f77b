/*
 * Closes a PopupDialog when the back key is released, calling its dismiss listener instead of
 * dismissing directly when one is set.
 */
package com.dranorex.control;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener
{
	final PopupDialog popup;
	
	BackKeyListener(PopupDialog dialog)
	{
		this.popup = dialog;
	}
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_UP
			&& keyCode == KeyEvent.KEYCODE_BACK
			&& popup.isCancelable()
			&& popup.popup != null)
		{
			
			if (popup.dismissListener != null)
			{
				popup.dismissListener.onDismiss();
			}
			else
			{
				popup.dismiss();
			}
		}
		// Returning false reports the event as not consumed, even when the dialog was just closed.
		return false;
	}
}
