package com.dranorex.control;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

/** In Android, the default dialog (an instance of AlertDialog) sometimes doesn't fit a game's style or it just doesn't look good.
 * This component was designed to override that. It shouldn't be used as final dialog class, rather than other classes should extend it.
 */
public class PopupDialog
{

	/** Animation style to use when showing/hiding the popup **/
	protected int animationStyle = -1;
	/** Associated activity; its content view anchors the popup. **/
	public TDActivity activity;
	

	/** Dismiss action listener. When set, it is called on a back button press instead of dismissing the popup. **/
	DismissListener dismissListener;
	
	/** The internal container to keep the popup stuff. **/
	private RelativeLayout container;
	/** Popup window holding the container. **/
	protected PopupWindow popup;
	
	/** Whether the back button can dismiss this dialog. **/
	private boolean cancelable = true;
	/** Whether this dialog is touchable. **/
	private boolean touchable = true;

	
	/** Creates the dialog's container for the given activity. */
	public PopupDialog(TDActivity activity)
	{
		this.activity = activity;
		initDialog(activity);
	}
	
	/** Creates the dialog's container for the given activity.
	 * <br><b>animationStyle</b> field must be set to a valid animation style on the <field>R.style</field>.
	 * */
	public PopupDialog(TDActivity activity, int animationStyle)
	{
		this.activity = activity;
		this.animationStyle = animationStyle;
		initDialog(activity);
	}
	
	
	/** Creates a screen-sized container and hooks the back key listener to it. **/
	private void initDialog(Context context)
	{
		DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The container is sized to the display's pixel metrics taken once at creation, so later
		// rotation does not resize it.
		container = new RelativeLayout(context);
		container.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));
		container.setId(1);
		
		// The back key is handled on the container, which only receives keys once it is focusable,
		// and that is set in show().
		container.setOnKeyListener(new BackKeyListener(this));
	}
	
	/** Shows the dialog centered over the activity's content view, if the container exists. */
	public final void show()
	{
		if (container == null)
		{
			return;
		}
		
		// The final true makes the window focusable, so key events reach the container.
		popup = new PopupWindow(container, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
		popup.setFocusable(true);
		container.setFocusable(true);
		container.setFocusableInTouchMode(true);
		
		// -1 means no animation style was given, so the platform default is kept.
		if (animationStyle != -1)
		{
			popup.setAnimationStyle(animationStyle);
			
		}
		// The activity's content view must already be attached, because it anchors the window
		// token.
		popup.showAtLocation(activity.getContentView(), Gravity.CENTER, 0, 0);
		
		
	}
	
	/** Adds a view's interface to this dialog **/
	public final void addView(View v)
	{
		container.addView(v);
	}
	
	/** Sets the dismiss listener, which is called when the back button is pressed. **/
	public final void setDismissListener(DismissListener newListener)
	{
		dismissListener = newListener;
	}
	
	/** Sets whether the back button can dismiss this dialog. */
	public final void setCancelable(boolean newCancelable)
	{
		cancelable = newCancelable;
	}
	
	/** Dismisses this dialog. **/
	public void dismiss()
	{
		// This throws if the dialog was never shown or was already dismissed, since popup is then
		// null.
		popup.dismiss();
		popup = null;
	}

	/** Sets whether this dialog is touchable. **/
	public final void setTouchable(boolean touchable)
	{
		this.touchable = touchable;
	}
	
	/** Returns the current value of cancelable. **/
	public final boolean isCancelable()
	{
		return cancelable;
	}

	/** Returns true if the popup exists and is showing. **/
	public final boolean isShowing()
	{
		return popup == null?false:popup.isShowing();
	}

	/** Returns the content view of this popup window. **/
	public final RelativeLayout getContainer()
	{
		return container;
	}

	/** Returns whether this dialog is touchable. **/
	public final boolean isTouchable()
	{
		return touchable;
	}

}
