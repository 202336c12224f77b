/*
 * Periodic task, set to an interval of 30, that advances the jump arcs of the world's units
 * outside onDraw. Because updatePhysics derives position from System.nanoTime deltas, tick timing
 * only changes how often the arc is sampled, not its shape.
 */
package com.dranorex.arena;

import com.dranorex.effect.ActorBase;
import com.dranorex.effect2.ChaserSprite;
import com.dranorex.control.PeriodicThread;
import com.dranorex.hero.StoryGameView;

import java.util.Iterator;

public final class UnitTicker extends PeriodicThread {
  StoryGameView world;
  
  public UnitTicker(StoryGameView phoneWidth) {
    this.world = phoneWidth;
    setInterval(30);
  }
  
  // advances the jump physics of every jumping unit
  @Override
  public final void doWork() {
	  // The casts require getBubbles to hold only ChaserSprite objects and getEffects only
	  // ActorBase objects.
	  Iterator iterator = this.world.getBubbles().iterator();
	  while(iterator.hasNext()) {
		  ChaserSprite scaleOffest = (ChaserSprite)iterator.next();
	      
		  if(scaleOffest.isJumping()) {
		      scaleOffest.updatePhysics();
		  }
	  }
	
	  iterator = this.world.getEffects().iterator();
	  while(iterator.hasNext()) {
		  ActorBase scaleOffest = (ActorBase)iterator.next();
	      
		  if(scaleOffest.isJumping()) {
		      scaleOffest.updatePhysics();
		  }
	  }
  }
}
