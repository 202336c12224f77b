/*
 * Turns the lucky-draw wheel from a periodic worker every 30 ms, adding the current speed to the
 * wheel view's angle on each tick. resetSpin sets the target travel. The task speeds up and, once
 * at top speed and past the halfway point, folds the leftover partial turn into the angle. It then
 * slows down and, on reaching the target, pauses and posts the result to the handler.
 */
package com.dranorex.hero;

import com.dranorex.control.PeriodicThread;

import java.util.Random;

final class WheelSpinTask extends PeriodicThread {
	private float spinTarget = 0.0F;
	
	private float spinProgress = 0.0F;
	
	private float spinSpeed = 1.0F;
	
	private int spinPhase = 0;
	
	private float startAngle = 0.0F;
	
	private int randomOffset = 0;
	
	final LuckyDrawView owner;
	
	public WheelSpinTask(LuckyDrawView owner) {
		super();
		this.owner = owner;
		this.setInterval(30);
	}
	
	@Override
	public final void doWork() {
		// phase 0: speed up, then snap the remaining partial turn onto the wheel
		if (this.spinPhase == 0) {
			if (this.spinSpeed < 15.0F) {
				this.spinSpeed += 0.15F;
				if (this.spinSpeed > 15.0F) {
					this.spinSpeed = 15.0F;
				}
			}
			if (this.spinSpeed >= 15.0F && this.spinProgress >= (this.spinTarget - this.spinTarget % 360.0F) / 2.0F) {
				owner.wheelView.angle += this.spinTarget % 360.0F;
				this.spinTarget -= this.spinTarget % 360.0F;
				this.spinPhase = 1;
			}
		}
		// phase 1: slow down until the target is reached
		if (this.spinPhase == 1) {
			if (this.spinSpeed > 0.2F) {
				// Within randomOffset + 20 degrees of the target, speed drops 0.05 per tick down
				// to 0.2; before that it eases 0.08 per tick, and only while above 2.
				if (this.spinTarget - this.spinProgress < (float)(this.randomOffset + 20)) {
					this.spinSpeed -= 0.05;
				} else if (this.spinSpeed > 2.0F) {
					this.spinSpeed -= 0.08F;
				}
				if (this.spinSpeed < 0.2F) {
					this.spinSpeed = 0.2F;
				}
			}
			if (this.spinProgress >= this.spinTarget) {
				this.pause();
				this.spinProgress = 0.0F;
				this.handler.post(new SpinTickRunnable(this));
				return;
			}
		}
		this.spinProgress += this.spinSpeed;
		owner.wheelView.angle = (owner.wheelView.angle + this.spinSpeed) % 360.0F;
	}

	public final void resetSpin(float target) {
		this.startAngle = owner.wheelView.angle % 360.0F;
		this.spinPhase = 0;
		// Ten full turns plus the gap to the target: a wheel at 40 with target 95 travels 3600 +
		// 95 - 40 = 3655 degrees.
		this.spinTarget = 3600.0F + target - this.startAngle;
		this.randomOffset = (new Random()).nextInt(100);
	}
}
