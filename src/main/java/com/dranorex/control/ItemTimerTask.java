/*
 * Repeating 100 ms step of an ItemButton's lockout. While the button is counting, each step adds a
 * debris particle to the main bubble and takes 100 ms off the remaining time. When the time
 * reaches zero it ends the countdown, which re-enables the button, and stops posting itself. A
 * one-second lockout therefore takes ten steps.
 */
package com.dranorex.control;

import com.dranorex.arena.DebrisParticle;

final class ItemTimerTask
    implements Runnable {

  final ItemButton owner;

  ItemTimerTask(ItemButton button) {
    owner = button;
  }

  @Override
  public final void run() {
    if (owner.isCounting()) {
      owner.game.getMainBubble().getDebris().add(new DebrisParticle(owner.game.getMainBubble()));
      owner.remainingMs -= 100;
      if (owner.remainingMs <= 0) {
        owner.startCountdown(false,
                             0);
        owner.handler.removeCallbacks(owner.timerRunnable);
      }
      else {
        owner.handler.postDelayed(owner.timerRunnable,
                                  100);
      }
    }
    else {
      // If counting was switched off from outside, the task keeps polling every 100 ms instead of
      // stopping.
      owner.handler.postDelayed(owner.timerRunnable,
                                100);
    }
  }

}
