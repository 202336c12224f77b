/*
 * Turns a dismiss of the hero dialog into a click on HeroPanel's toggleButton, so closing runs the
 * same mode-dependent branch as that button.
 */
package com.dranorex.hero;

import com.dranorex.control.DismissListener;

final class HeroCloseListener implements DismissListener
{
    final HeroPanel panel;
    
    HeroCloseListener(final HeroPanel panel) {
        super();
        this.panel = panel;
    }
    
    @Override
    public final void onDismiss() {
        this.panel.onClick(this.panel.toggleButton);
    }
}
