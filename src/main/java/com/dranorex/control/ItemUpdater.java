/*
 * Background ticker that calls tickCooldown on each skill button every 60 ms, which drives every
 * skill cooldown.
 */
package com.dranorex.control;

import com.dranorex.hero.StoryGameView;

public final class ItemUpdater extends PeriodicThread {

  StoryGameView game = null;

  public ItemUpdater(StoryGameView game) {
    this.game = game;
    setInterval(60);
  }

  @Override
  public final void doWork() {
    // Empty slots in the button array are skipped.
    for (CooldownButton b : game.getItemButtons()) {
      if (b != null)
        b.tickCooldown();
    }
  }

}
