/*
 * A full-size relative layout that fades in from transparent to opaque over one second as soon as
 * it is built. It also keeps a paused flag that callers can set and that window focus changes
 * update.
 */
package com.dranorex.control;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

public class FadeLayout extends RelativeLayout
{

	protected RelativeLayout.LayoutParams layoutParams = null;

	private boolean paused = false;
	public FadeLayout(Context context)
	{
		super(context);
		
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		AlphaAnimation animation = new AlphaAnimation( 0.0f, 1.0f );
		
		animation.setDuration( 1000);
		animation.setFillAfter( true );
	
		this.startAnimation( animation );
		
	}
	
	public final void pauseAndCollect()
	{
		paused = true;
		
		System.gc();
	}
	
	public final boolean isPaused()
	{
		return paused;
	}

	public final void pause()
	{
		paused = true;
	}
	
	

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Losing focus pauses and regaining it resumes, so a pause() call is undone as soon as
		// focus comes back.
		if (hasFocus)
		{
			paused = false;
		}
		else
		{
			paused = true;
		}
	}
}
