/*
 * Opens the store away from the caller's thread: it loads store bitmaps, creates and shows a
 * CraftPanel kept on the activity, dismisses the loading dialog, then runs its own looper.
 */
package com.dranorex.hero;

import android.os.Looper;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.LoadingDialog;

final class PrizeLoaderThread extends Thread {
    final LuckyDrawView owner;
    private final LoadingDialog dialog;
    
    PrizeLoaderThread(LuckyDrawView owner, LoadingDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void run() {
        // Must run first so anything created on this thread gets a message queue; loop() then
        // blocks the thread until that looper quits.
        Looper.prepare();
        GameBitmaps.loadStoreResources(owner.activity6.getResources());
        owner.activity6.craftPanel = new CraftPanel(owner.activity6, 18);
        owner.activity6.craftPanel.show();
        dialog.dismiss();
        Looper.loop();
    }
}
