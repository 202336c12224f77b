/*
 * Background worker started by LoadingView. After a one-second pause it releases resources
 * according to the view's mode field, then loads what its target field calls for. It finishes by
 * posting LoadingDoneRunnable through the view's handler, so completion is reported on the thread
 * that built the view. The mode switch runs before the target switch, so a stage set for mode 0 is
 * already in place when target 5 reads it.
 */
package com.dranorex.hero;

import android.os.Looper;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

final class LoadingThread extends Thread {
	final LoadingView owner;
	private final TSZDActivity activity;

	LoadingThread(LoadingView loadingView, TSZDActivity activity) {
		this.owner = loadingView;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Gives this thread a message queue so code it calls can create Android Handlers;
		// Looper.loop at the end then services that queue.
		Looper.prepare();
        try {
            // An interrupt only cuts the pause short; loading still goes ahead.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        switch (this.owner.mode) {
		case 0:
			activity.setStage(activity.getProfile().getStageId());
			activity.setSubStage(0);
			// Fills music slots 2 and 5 and effect slots 0 to 9; the effect number is the id later
			// passed to playEffect, as in NoClickListener's effect 0.
			activity.getSoundManager().loadMusic(2, "audio/welcomeBgSound.mp3");
			activity.getSoundManager().loadMusic(5, "audio/gameBgSound.mp3");
			activity.getSoundManager().initSounds();
			activity.getSoundManager().loadEffect(0, "audio/buttonSound.mp3");
			activity.getSoundManager().loadEffect(1, "audio/gameWinSound.mid");
			activity.getSoundManager().loadEffect(2, "audio/gameWinSound.mid");
			activity.getSoundManager().loadEffect(3, "audio/heroAttack0.mp3");
			activity.getSoundManager().loadEffect(4, "audio/heroAttack1.wav");
			activity.getSoundManager().loadEffect(5, "audio/heroSkillSound1.mp3");
			activity.getSoundManager().loadEffect(6, "audio/heroSkillSound2.wav");
			activity.getSoundManager().loadEffect(7, "audio/heroSkillSound5.mp3");
			activity.getSoundManager().loadEffect(8, "audio/dropMoneySound.wav");
			activity.getSoundManager().loadEffect(9, "audio/luckyDrawButtonSound.ogg");
			break;
		case 3:
			GameBitmaps.recycleExceptResources(3);
			StageLayout.recycleResources();
			break;
		case 5:
			activity.battleView.destroy();
			GameBitmaps.recycleGameResources();
			break;
		}
        switch (this.owner.target) {
		case 2:
			TSZDActivity.reset();
            break;
		case 3:
            StageLayout.loadResources(activity.getResources());
			break;
		case 5:
			// Game mode 2 always uses map 0 and also loads enemy resources; other modes load the
			// map for the current stage.
			if (activity.getGameMode() == 2) {
				GameBitmaps.loadMapResources(activity.getGameMode(), 0);
				GameBitmaps.loadEnemyResources(null);
			} else {
				GameBitmaps.loadMapResources(activity.getGameMode(), activity.getStage());
			}
			break;
		}
        this.owner.handler.post(new LoadingDoneRunnable(this));
        Looper.loop();
	}
}
