/*
 * Finishes the lucky-draw close sequence when the wheel's slide-out animation ends.
 */
package com.dranorex.hero;

import android.view.animation.Animation;

final class SlideOutListener implements Animation.AnimationListener {
    final LuckyDrawView owner;
    
    SlideOutListener(LuckyDrawView owner) {
        this.owner = owner;
    }
    
    @Override
    public void onAnimationEnd(Animation paramAnimation)
    {
        // Runs once, after the 500 ms slide-out; the spin loop is stopped before the popup is
        // dismissed, and start or repeat events need no action.
        owner.helper.stopLoop();
        owner.dismiss();
    }
    
    @Override
    public void onAnimationRepeat(Animation paramAnimation)
    {
    }
    
    @Override
    public void onAnimationStart(Animation paramAnimation)
    {
    }
}
