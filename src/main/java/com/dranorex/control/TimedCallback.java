/*
 * PeriodicThread that calls update on its ScoreDisplay each cycle, with its interval set to 120 at
 * construction.
 */
package com.dranorex.control;

public final class TimedCallback extends PeriodicThread {
    ScoreDisplay target;

    public TimedCallback(ScoreDisplay target) {
        this.target = target;
        this.setInterval(120);
    }

    @Override
    public final void doWork() {
        this.target.update();
    }
}
