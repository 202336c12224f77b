/*
 * Models a pickup dropped from a unit: it arcs out, bounces on a ground line with a shadow under
 * it, then waits for the main bubble. The constructor picks the image by kind and sets random
 * launch speeds. ProjectileStepTask calls onDraw for motion and collection, and draw renders it
 * and sets its collision box. In view mode 2 a landed pickup drifts to a nearby main bubble and
 * pays out by kind; in mode 6 it homes in at once; once collected or faded out, it removes itself
 * from the world's rewards.
 */
package com.dranorex.arena;

import android.graphics.Canvas;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.PlainPaint;
import com.dranorex.control.animation.SpriteAnimation;
import com.dranorex.data.EquipmentData;
import com.dranorex.effect.PlantSprite;
import com.dranorex.effect.Seeker;
import com.dranorex.hero.StoryGameView;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CoinSprite extends SpriteAnimation {

	//坐标
	private float startX;
	private float startY;
	private float posX;
	private float posY;
	
	//坐标更新使用变量
	private double startTime;// 起始时间
	private double lastBounceTime;//最后一次反弹时间
	private float speedX;// 初速度
	private float speedY;// 初速度
	public double now;
	private float verticalSpeed;//垂直方向瞬时速度度
	
	private float bounce = 0.15f; // 反弹减速衰减度
	private float damping = 0.35f;// 垂直方向速度损减度
	private float groundY = 0; // 地面的高度值
	private int opacity = 255;//透明度
	private int pulseState = 0;//闪烁状态
	private boolean landed = false;
	private int kind = 0;
	/**
	 * Loses 30 per onDraw while landed and away from the main bubble, so from 8000 it takes 267
	 * calls before fading starts.
	 */
	public int life = 8000;
	public float gravity = 100 * 3;
	/**
	 * Set only for kind 5, to 0 or 1, and CoinCountRunnable uses it as the goods index.
	 */
	int variant = 0;
	
	StoryGameView world;
	EquipmentData equipment;
	/**
	 * unit gives the start point and ground line. Kind 4 shows an equipment item, kind 5 a store
	 * product, and any other kind indexes dropGoodsFrames.
	 */
	public CoinSprite(StoryGameView _world, SpriteAnimation unit, int _kind) {
		world = _world;
		kind = _kind;
		//特殊处理装备ID
		if (kind == 4) {
			CopyOnWriteArrayList<EquipmentData> equipmentList = new CopyOnWriteArrayList<EquipmentData>();
			if(world.activity.getGameMode() == 0){
					equipmentList = world.activity.getItemsForPage(world.activity.getStage(),world.activity.getSubStage());
					equipment = equipmentList.get(new Random().nextInt(equipmentList.size()));
			} else {
				if(world.activity.getGameMode() == 1){
					equipmentList = world.activity.getItemsForPage(world.activity.getStage(),world.activity.getSubStage());
					equipment = equipmentList.get(new Random().nextInt(equipmentList.size()));
				}
			}
			// With ra from 1 to 100, a drop from a PlantSprite or Seeker has a 5 in 100 chance of
			// star level 2.
			if( (unit instanceof PlantSprite) || (unit instanceof Seeker)){
				int ra = new Random().nextInt(100)+1;
				if( ra <= 5){
					equipment.setStarLevel(2);
				}
			}
			setFrame(GameBitmaps.equipmentFrames[equipment.getSort()][equipment.getId()]);
		} else {
			if (kind == 5) {
				variant = new Random().nextInt(2);
				this.setFrame(GameBitmaps.storeProduct3Images[variant]);
			} else {
				this.setFrames(GameBitmaps.dropGoodsFrames[kind]);
			}
		}
		// The start point is the unit's center; for a jumping Unit, y uses getFloorY instead.
		posX = unit.getScale() + unit.getFrameWidth() / 2; 
		startX = posX;
		posY = unit.getSpeed() + unit.getFrameHeight() / 2;
		if (unit instanceof Unit){
			if(((Unit)unit).isJumping()){
				posY = ((Unit)unit).getFloorY() + unit.getFrameHeight() / 2;
			}
		}
		startY = posY;
		startTime = System.nanoTime();
		lastBounceTime = System.nanoTime();
		// speedY is always negative, so the pickup rises first; speedX is -80 to 79 before
		// toFloat, so it can fly either way.
		speedY = StageLayout.toFloat(-220-new Random().nextInt(100)); // 设置初速度
		speedX = StageLayout.toFloat(new Random().nextInt(80*2)-80);
		groundY = posY + unit.getFrameHeight() / 2;
		// The ground line is moved by a random amount from -59 to +60, then clamped between
		// playfieldTop and playfieldBottom.
		groundY+= StageLayout.toFloat(60-new Random().nextInt(60*2));
		if(groundY+getFrameHeight()>StageLayout.playfieldBottom)
		{
			groundY = StageLayout.playfieldBottom-getFrameHeight();
		}
		else if(groundY+getFrameHeight()<StageLayout.playfieldTop)
		{
			groundY = StageLayout.playfieldTop-getFrameHeight();
		}
		setAlpha(4);
	}
	
	/**
	 * setScale and getScale map to posX, and setSpeed and getSpeed map to posY, so callers using
	 * those names work on this position.
	 */
	@Override
	public final void setScale(float scale) {
		posX = scale;
	}
	
	public final void draw(Canvas c, float offsetX, float offsetY) {
		PlainPaint p = new PlainPaint();
		p.setAlpha((int)opacity);
		
		c.save();
		if (kind == 4) {
			c.scale(0.75f, 0.75f, posX + getFrameWidth()/2 + offsetX, posY + getFrameHeight() + offsetY);
		} else if (kind == 5) {
			c.scale(1.0f/TSZDActivity.getUniformScaleFactor(), 1.0f/TSZDActivity.getUniformScaleFactor(), posX + getFrameWidth()/2 + offsetX, posY + getFrameHeight() + offsetY);
		}
		GameBitmaps.drawBitmap(c,getFrames()[currentFrame],
				posX+offsetX,
				posY+offsetY,
				p);
		c.restore();
		
		// The shadow is drawn after restore, so it is not scaled. It is centered under the image
		// and placed by groundY, not posY, so it stays on the ground while the image arcs.
		GameBitmaps.drawBitmap(c, GameBitmaps.deadShadow,
				(posX+(getFrames()[currentFrame].getWidth()-GameBitmaps.deadShadow.getWidth())/2)+offsetX,
				(groundY + getFrames()[currentFrame].getHeight()-GameBitmaps.deadShadow.getHeight()/2)+offsetY,
				p);
		getCollisionRect().set(posX,
								posY+getFrameHeight()*2/3,
								posX+getFrameWidth(),
								posY+getFrameHeight()*2/3+getFrameHeight()/3);
	}

	@Override
	public final void setSpeed(float speed) {
		posY = speed;
	}
	
	@Override
	public final void onDraw() {
		super.onDraw();
		
		// Kinds 4 and 5 blink while life remains, with alpha going down and up between 180 and 255
		// in steps of 15.
		if (kind >= 4 && life > 0) {
			switch(pulseState)
			{
			case 0:
				opacity -= 15;
				if(opacity<180)
				{
					opacity = 180;
					pulseState = 1;
				}
				break;
			case 1:
				opacity += 15;
				if(opacity>255)
				{
					opacity = 255;
					pulseState = 0;
				}
				break;
			}			
		}
		
		// 与当前玩家产生碰撞
		if ( world.getViewMode() == 6) {
			// The angle is normalized to 0..360, then the pickup steps 8 toward the main bubble's
			// collision center; e.g. an angle of 90 gives a step of (0, 8).
			double angle = (DisplayUtil.angleBetween(getCollisionRect().centerX(), getCollisionRect().centerY(), world.getMainBubble().getCollisionRect().centerX(), world.getMainBubble().getCollisionRect().centerY())+360)%360; 
			float stepx = (float) (Math.cos(Math.toRadians(angle)) * 8);
			float stepy = (float) (Math.sin(Math.toRadians(angle)) * 8);;
			posX += stepx;
			posY += stepy;
			groundY = posY; //取消弹动效果
			if (intersects(getCollisionRect(), world.getMainBubble().getCollisionRect())) {
				if (kind == 4) {					
					world.activity.messageHandler.post(new CoinTipRunnable(this));
				}
				world.getRewards().remove(this);
			}
		} else if (world.getViewMode() == 2) {
			if (landed) {
				if (isNear(getCollisionRect(), world.getMainBubble().getCollisionRect(), 200)){
					double angle = (DisplayUtil.angleBetween(getCollisionRect().centerX(), getCollisionRect().centerY(), world.getMainBubble().getCollisionRect().centerX(), world.getMainBubble().getCollisionRect().centerY())+360)%360; 
					float stepx = (float) (Math.cos(Math.toRadians(angle)) * 8);
					float stepy = (float) (Math.sin(Math.toRadians(angle)) * 8);;
					posX += stepx;
					posY += stepy;
					groundY = posY; //取消弹动效果
					if (intersects(getCollisionRect(), world.getMainBubble().getCollisionRect())) {
						// Kind 0 adds 1 to pending money and score, and kind 1 adds 10; kinds 2
						// and 3 give nothing, while kinds 4 and 5 post runnables to the activity
						// handler to do their work.
						switch (kind)      
						{      
						case 0:
							world.setMoneyPending(world.getMoneyPending()+1);
							world.setScorePending(world.getScorePending()+1);
							break; 
						case 1:
							world.setMoneyPending(world.getMoneyPending()+10);
							world.setScorePending(world.getScorePending()+10);
							break;
						case 2:
							break;
						case 3:
							break;
						case 4:
							world.activity.messageHandler.post(new CoinTipRunnableAlt(this));
							break;
						case 5:
							//特殊处理ID
							world.activity.messageHandler.post(new CoinCountRunnable(this));
							break;
						}      
						world.getRewards().remove(this);
					}
				} else {
					// Kind 4 never expires. After life reaches 0 the blinking stops and opacity
					// drops 15 per call; from at most 255, that takes at most 17 calls to reach 0
					// and be removed.
					if (kind != 4) {
						life -= 30;
						if (life <= 0) {
							opacity -= 15;
							if (opacity <= 0) {
								world.getRewards().remove(this);
							}
						}
					}
				}
			} else {
				now = System.nanoTime();
				// Horizontal time is in seconds since startTime: nanoseconds divided by a million
				// give milliseconds.
				double t = (now - startTime) / 1000/1000;
				t = t / 1000;// 将t缩小1000倍
				posX = (int) (startX + speedX * t);
				
				// Vertical time runs on its own clock, in units of 0.6 seconds; e.g. 0.6 s after
				// lastBounceTime, t is 1 and posY is startY + speedY + 150 with gravity 300.
				t = (now - lastBounceTime) / 600 / 1000/1000;
				posY = (int) (startY + speedY * t + gravity * t * t / 2);
				
				verticalSpeed = (float) (speedY + gravity * t);
				// Near the top of a rise, once the vertical speed is within 30 of zero, the arc
				// restarts from rest at the current posY.
				if (speedY < 0 && Math.abs(verticalSpeed) <= 30) {
					lastBounceTime = System.nanoTime();
					verticalSpeed = 0;
					speedY = 0;
					startY = posY;
				}
				//判断是否达到地面
				if (posY >= groundY && verticalSpeed > 0) {
					// 碰撞转向,减速
					speedX *= 1 - bounce;
					// Each bounce keeps 85% of the horizontal speed and 65% of the vertical speed,
					// reversed; e.g. hitting at 200 gives -130 and another arc, while hitting at
					// 90 gives -58.5, under 60, so the pickup lands.
					verticalSpeed = 0 - verticalSpeed * (1 - damping);
					if (Math.abs(verticalSpeed) < 60) {
						// 基本停止运动
						landed = true;
					} else {
						startX = posX;
						startTime = System.nanoTime();
						startY = posY;
						lastBounceTime = System.nanoTime();
						speedY = verticalSpeed;
					}
				}				
			}
		}
	}

	@Override
	public final float getScale() {
		return posX;
	}
	
	@Override
	public final float getSpeed() {
		return posY;
	}
	
	public final int getKind() {
		return kind;
	}
}
