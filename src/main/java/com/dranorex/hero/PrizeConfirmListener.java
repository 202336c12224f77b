/*
 * Handles the OK button on a prize result panel: it returns the draw to idle, shows the start
 * arrow again and removes the panel it was built with. A player at novice step 3 also gets that
 * step's achievement, a tip and 1000 money.
 */
package com.dranorex.hero;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dranorex.data.AttrDatabase;
import com.dranorex.control.ToastHelper;

final class PrizeConfirmListener implements View.OnClickListener {
	final LuckyDrawView owner;
    private final RelativeLayout layout;
    
    PrizeConfirmListener(LuckyDrawView owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }
    
    public void onClick(View paramView)
    {
        // 0 is stateIdle, which makes LuckyDrawView.onClick accept taps again.
        owner.drawState = 0;
        owner.startButton.setVisibility(View.VISIBLE);
        owner.root.removeView(layout);
        
        if (owner.activity6.getProfile().getNoviceOpeId() == 3) {
            AttrDatabase.advanceAchievement(9);
            ToastHelper.show(owner.activity6, owner.activity6.noviceTips[3], Toast.LENGTH_LONG);
            // The step moves to 4 before the money is granted, so later confirmations skip this
            // block.
            owner.activity6.setProfile(AttrDatabase.updateGameAttrClamped("noviceOpeID", 4));
            owner.activity6.setProfile(AttrDatabase.updateGameAttrClamped("moneyValue", owner.activity6.getProfile().getMoneyValue() + 1000));
            owner.moneyText.setText(new StringBuilder().append(owner.activity6.getProfile().getMoneyValue()).toString());
            owner.diamondText.setText(new StringBuilder().append(owner.activity6.getProfile().getDiamondValue()).toString());
        }
    }
}
