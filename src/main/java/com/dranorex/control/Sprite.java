/*
 * A touchable image button that draws a normal or pressed look and tracks press state from touch
 * events. An image must be set before draw, since draw reads its size, and setting it picks the
 * press style: a pre-scaled copy, a brightening colour filter, or no pressed image. draw records
 * the on-screen bounds, and onTouch reacts only after a draw, testing touches against those
 * bounds. While disabled, the sprite draws its normal image in grayscale and never becomes
 * pressed.
 */
package com.dranorex.control;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

public class Sprite
{
	protected float posX;
	protected float posY;
	protected float drawX = 0;
	protected float drawY = 0;
	
	protected Bitmap bitmap;
	protected Bitmap pressedBitmap;
	protected RectF bounds = new RectF();
	
	protected boolean pressed = false;
	protected boolean wasPressed = pressed;
	
	protected SoundManager listener = null;
	protected int listenerId = -1;
	/**
	 * Pressed-image enlargement for SCALE_STYLE; 1.2 makes the pressed copy 20% larger in each
	 * dimension.
	 */
	private float scale = 1.2f;
	
	
	private boolean drawn = false;
	private boolean enabled = true;
	
	private boolean locked = false;
	private boolean touchDown = false;
	private boolean touchHeld = false;
	
	
	ImageStyle style = ImageStyle.SCALE_STYLE;
	
	/**
	 * Rows give output R, G, B and A; giving all three colour rows the same weighted sum makes
	 * each pixel gray.
	 */
	public final float[] grayscaleMatrix = {
		     0.308f, 0.609f, 0.082f, 0.0f, 0.0f,
		      0.308f, 0.609f, 0.082f, 0.0f, 0.0f,
		      0.308f, 0.609f, 0.082f, 0.0f, 0.0f,
		      0.0f, 0.0f, 0.0f, 1.0f, 0.0f};

	public static final float[] brightenMatrix = {
							2.0f, 0.0f, 0.0f, 0.0f, 2.0f,
							0.0f, 2.0f, 0.0f, 0.0f, 2.0f,
							0.0f, 0.0f, 2.0f, 0.0f, 2.0f,
							0.0f, 0.0f, 0.0f, 1.0f, 0.0f
	};
						
	public static final float[] identityMatrix = {
							1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
							0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
							0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
							0.0f, 0.0f, 0.0f, 1.0f, 0.0f
	};
		
	
	protected Matrix matrix = new Matrix();

	public Sprite ( )
	{
		matrix.setScale(scale, scale);
	}

	private void applyImage(Bitmap bmp, ImageStyle newStyle)
	{
		style = newStyle;
		switch (style)
		{
		case SCALE_STYLE:
			bitmap = bmp;
			matrix.setScale(scale, scale);
			// The pressed copy is drawn through the scale matrix, so it is scale times the source
			// size, while the source stays the normal image.
			pressedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			break;
		case COLOR_STYLE:
			bitmap = bmp;
			pressedBitmap = bmp;
			break;
		case CHANGE_STYLE:
			bitmap = bmp;
			pressedBitmap = null;
			break;

		default:
			break;
		}
		bounds = new RectF(posX, posY, posX+bmp.getWidth(), posY+bmp.getHeight());
	}
	
	public final void setPosX(float x)
	{
		posX = x;
	}

	public final void setPosY(float y)
	{
		posY = y;
	}

	public final void setBitmap(Bitmap newBitmap)
	{
		applyImage(newBitmap, ImageStyle.SCALE_STYLE);
	}

	public final void setBitmapWithStyle(Bitmap newBitmap, ImageStyle newStyle)
	{
		applyImage(newBitmap, newStyle);
	}

	public void draw(Canvas cv, float x, float y, Paint p)
	{
		drawn = true;

		Paint tempPaint = new Paint();
		
		if (!pressed)
		{
			drawX = posX;
			drawY = posY;
		}
		else
		{
			switch (style)
			{
			// With scale 1.2 and a 120-pixel-wide pressed copy, the image is drawn
			// (int)(120*0.2/2) = 12 pixels left of posX.
			case SCALE_STYLE:
				// keep the enlarged image centered on the original position
				drawX = posX - (int)(pressedBitmap.getWidth()*(scale-1)/2);
				drawY = posY - (int)(pressedBitmap.getHeight()*(scale-1)/2);
				break;
			case CHANGE_STYLE:
				drawX = posX;
				drawY = posY;
				break;
			case COLOR_STYLE:
				if (p == null)
					tempPaint.setColorFilter(new ColorMatrixColorFilter(brightenMatrix));
				else
					p.setColorFilter(new ColorMatrixColorFilter(brightenMatrix));
				drawX = posX;
				drawY = posY;
				break;
			default:
				break;
			}
			
		}
		
		float left = drawX+x;
		float top = drawY+y;
		
		// Bounds use the normal bitmap's size even while the larger pressed copy is shown, so the
		// hit area does not grow when pressed.
		float right = left + bitmap.getWidth();
		float bottom = top + bitmap.getHeight();
		bounds.set(left, top, right, bottom);
		
		if (enabled)
		{
			if (pressed)
			{
				if (pressedBitmap != null)
					cv.drawBitmap(pressedBitmap, drawX+x, drawY+y, (p==null?tempPaint:p));
			}
			else
			{
				if (bitmap != null)
					cv.drawBitmap(bitmap, drawX+x, drawY+y, (p==null?tempPaint:p));
			}
		}
		else {
			if (p == null)
				tempPaint.setColorFilter(new ColorMatrixColorFilter(grayscaleMatrix));
			else
				p.setColorFilter(new ColorMatrixColorFilter(grayscaleMatrix));
			
			if (bitmap != null)
			{
				cv.drawBitmap(bitmap, posX+x, posY+y, (p==null?tempPaint:p));
			}
			
		}
		
		// Clears the colour filter from the caller's paint so it does not carry into later draws;
		// reset also drops every other setting on that paint.
		if (p != null)
		{
			p.reset();
			tempPaint.reset();
		}
		

	}

	public final RectF getBounds()
	{
		return bounds;
	}
	public final boolean isPressed()
	{
		return pressed;
	}

	/**
	 * x and y are tested against the bounds stored by the last draw, so they must use the same
	 * coordinates as the draw offsets.
	 */
	public final void onTouch(MotionEvent event, float x, float y)
	{
		if (locked)
		{
			return;
		}

		//this sprite was being rendered previously
		if (enabled)
		{
			if (drawn)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					if (bounds.contains(x,y))
					{
						pressed = true;
						wasPressed = true;
						// The sound effect plays only when both a listener and an id other than -1
						// are set.
						if (listener != null && listenerId != -1) listener.playEffect(listenerId);
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_UP)
				{
					pressed = false;
					wasPressed = false;
				}
				else if (event.getAction() == MotionEvent.ACTION_MOVE)
				{
					// Dragging off the sprite un-presses it and dragging back presses it again,
					// but only for a touch that began inside.
					if (bounds.contains(x,y) && (wasPressed))
					{
						pressed = true;
					}
					else
					{
						pressed = false;
					}
				}
			}
			else
			{
				pressed = false;
			}
		}
		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (drawn && bounds.contains(x, y))
			{
				touchDown = true;
				touchHeld = true;
			}
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			touchDown = false;
			touchHeld = false;
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			if (touchDown && drawn && bounds.contains(x, y))
			{
				touchHeld = true;
			}
			else
			{
				touchHeld = false;
			}
		}
	}

	public final float getPosX()
	{
		return posX;
	}

	public final float getPosY()
	{
		return posY;
	}


	public final Bitmap getBitmap()
	{
		return bitmap;
	}

	public final boolean isEnabled()
	{
		return enabled;
	}

	public final void setEnabled(boolean newEnabled)
	{
		enabled = newEnabled;
		
		if (!enabled)
		{
			touchHeld = false;
			touchDown = false;
			
			pressed = false;
			// Disabling clears all press and touch state, so the sprite does not show as pressed
			// when it is enabled again.
			wasPressed = pressed;
		}
	}

}
