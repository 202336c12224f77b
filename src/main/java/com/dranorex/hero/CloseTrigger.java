/*
 * Turns any dismissal of the lucky-draw popup into a close-button click, so it runs the same idle
 * check and slide-out.
 */
package com.dranorex.hero;

import com.dranorex.control.DismissListener;

final class CloseTrigger implements DismissListener {
    final LuckyDrawView owner;
    
    CloseTrigger(LuckyDrawView owner) {
        this.owner = owner;
    }
    
    @Override
    public void onDismiss() {
        owner.onClick(owner.closeButton);
    }
}
