/*
 * Turns scroll gestures into pan offsets on a drawable surface view and ignores every other
 * gesture. Each scroll divides the finger distance by the view's scale to get content units. Each
 * axis is then clamped between zero pan and the point where the scaled content's far edge meets
 * the screen edge, both shifted by the pivot offset.
 */
package com.dranorex.control;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ScrollListener implements GestureDetector.OnGestureListener
	{
		DrawableSurfaceView controller;

		public ScrollListener(DrawableSurfaceView surfaceView)
		{
			this.controller = surfaceView;
		}

		@Override
		public  boolean onDown(MotionEvent e)
		{
			return false;
		}

		@Override
		public  boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			return false;
		}

		@Override
		public  void onLongPress(MotionEvent e)
		{
			
		}

		@Override
		public  boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			float tempOffX;
			float tempOffY;

			// The distance is subtracted because distanceX is positive when the finger moves left,
			// which should move the content left; for example, distanceX 30 at scale 2 lowers the
			// offset by 15.
			tempOffX = this.controller.getOffsetX() - distanceX/this.controller.getScale();
			tempOffY = this.controller.getOffsetY() - distanceY/this.controller.getScale();

				// clamp the offsets so the content stays within the screen
				if (tempOffX > -this.controller.getPivotOffsetX())
				{
					this.controller.setOffsetX(-this.controller.getPivotOffsetX());
				}
				else if (tempOffX < -(this.controller.getContentWidth()*this.controller.getScale() - DisplayUtil.screenWidth)/this.controller.getScale() - this.controller.getPivotOffsetX())
				{
					// Lower-bound example: content 1000 wide at scale 2 on a 720-pixel screen,
					// with pivot offset 0, gives -(2000-720)/2 = -640.
					this.controller.setOffsetX(-(this.controller.getContentWidth()*this.controller.getScale() - DisplayUtil.screenWidth)/this.controller.getScale() - this.controller.getPivotOffsetX());
				}
				else
				{
					this.controller.setOffsetX(tempOffX);
				}
				if (tempOffY > -this.controller.getPivotOffsetY())
				{
					this.controller.setOffsetY(-this.controller.getPivotOffsetY());
				}
				else if (tempOffY < -(this.controller.getContentHeight()*this.controller.getScale() - DisplayUtil.screenHeight)/this.controller.getScale() - this.controller.getPivotOffsetY())
				{
					this.controller.setOffsetY(-(this.controller.getContentHeight()*this.controller.getScale() - DisplayUtil.screenHeight)/this.controller.getScale() - this.controller.getPivotOffsetY());
				}
				else
				{
					this.controller.setOffsetY(tempOffY);
				}

			return false;
		}

		@Override
		public  void onShowPress(MotionEvent e)
		{
			
		}

		@Override
		public  boolean onSingleTapUp(MotionEvent e)
		{
			return false;
		}
		
	}
