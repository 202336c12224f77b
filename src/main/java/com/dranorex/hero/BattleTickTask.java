/*
 * Runs once per second and, only while the scene's view mode is 2, adds a second to both elapsed
 * and used time, settles money on every tick where used time is 30 or more, and counts down how
 * long the go arrow stays shown before hiding it.
 */
package com.dranorex.hero;

import com.dranorex.control.PeriodicThread;

public final class BattleTickTask extends PeriodicThread {
    StoryGameView scene;
    private int countdown = 5;
    
    public BattleTickTask(StoryGameView s) {
        this.scene = s;
        setInterval(1000);
    }
    
    @Override
    public final void doWork() {
        if (scene.getViewMode() == 2) {
            scene.setElapsedSeconds(scene.getElapsedSeconds() + 1);
            scene.setUsedTime(scene.getUsedTime() + 1);
            if (scene.getUsedTime() >= 30)
                scene.settleMoney();
            if (scene.isGoArrowShown()) {
                // The go arrow hides after about six ticks, because the countdown must drop below
                // zero.
                countdown--;
                if (countdown < 0) {
                    scene.hideGoArrow();
                    countdown = 5;
                }
            }
        }
    }
}
