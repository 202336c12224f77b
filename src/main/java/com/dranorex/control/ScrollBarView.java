package com.dranorex.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.lang.reflect.Field;

/** This defines a horizontal scroll-bar component that can have custom hand-made textures.
 */
public final class ScrollBarView extends HorizontalScrollView
{

	/** Creates a new {@link ScrollBarView}. The component has reduced fling speed.
	 */
	public ScrollBarView(Context context)
	{
		super(context);
		// The over-scroll API needs SDK level 10 or higher, so older platforms skip this call.
		if (TDActivity.getSdkVersion() > 9)
		{
			this.setOverScrollMode(OVER_SCROLL_NEVER);
		}
	}

	/** Sets custom scroll-bar textures.
	 *
	 * @param thumb The thumb (shiny thing that you grab).
	 * @param track The background of the scroll (just a line).
	 */
	public void setScrollBarImages(Bitmap thumb, Bitmap track)
	{
		try
		{
			// The scroll-bar drawables sit in private framework fields reached by reflection; if a
			// field name is missing, it is only logged.
			Field mScrollCache = View.class.getDeclaredField("mScrollCache"); //NoSuchFieldException
			mScrollCache.setAccessible(true);
			Object scrollCache = mScrollCache.get(this); //IllegalAccessException
				
			Field scrollBar = mScrollCache.getType().getDeclaredField("scrollBar"); //NoSuchFieldException
			scrollBar.setAccessible(true);
			Object scrollBarValue = scrollBar.get(scrollCache); //IllegalAccessException
				
				
			Field field = scrollBar.getType().getDeclaredField("mHorizontalThumb"); //NoSuchFieldException
			field.setAccessible(true);
			field.get(scrollBarValue);
			
			field.set(scrollBarValue, new BitmapDrawable(thumb)); //IllegalAccessException
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// The track is set in a separate try block, so a failure on the thumb still lets the track
		// be set.
		try
		{
			Field mScrollCache = View.class.getDeclaredField("mScrollCache"); //NoSuchFieldException
			mScrollCache.setAccessible(true);
			Object scrollCache = mScrollCache.get(this); //IllegalAccessException
			Field scrollBar = mScrollCache.getType().getDeclaredField("scrollBar"); //NoSuchFieldException
			scrollBar.setAccessible(true);
			Object scrollBarValue = scrollBar.get(scrollCache); //IllegalAccessException

			Field field = scrollBar.getType().getDeclaredField("mHorizontalTrack"); //NoSuchFieldException
			field.setAccessible(true);
			field.get(scrollBarValue);

			field.set(scrollBarValue, new BitmapDrawable(track)); //IllegalAccessException

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** Flings with half the given velocity. */
	@Override
	public void fling(int velocityX)
	{
		super.fling(velocityX/2);
	}

}
