package com.dranorex.control;

/** Thingy to be called when dialog is dismissed. It currently is only called when the back button is pressed. **/
public interface DismissListener
{
	/** Method to be called when dialog is dismissed. **/
	void onDismiss();
}
