/*
 * Central UI dispatcher for TSZDActivity. Each msg.what code swaps the content view, shows a
 * dialog, or starts a worker thread that loads a screen's bitmaps and shows it. Codes 14 to 18, 22
 * and 23 follow one pattern: unfocus gameView, recycle bitmaps except the set for that code, store
 * a new loading dialog on the activity, then start a thread that dismisses it. Codes 21 and 24 are
 * posted back into this handler by dialogue and tutorial checks. Codes with no case do nothing.
 */
package com.dranorex.tszk.activity.wipay.mms;

import android.os.Handler;
import android.os.Message;

import com.dranorex.bubble.GameBitmaps;
import com.dranorex.control.LoadingDialog;
import com.dranorex.data.AttrDatabase;
import com.dranorex.hero.BossIntroDialog;
import com.dranorex.hero.DialogueDialog;
import com.dranorex.hero.FirstShareDialog;
import com.dranorex.hero.LoadingView;
import com.dranorex.hero.MainMenuView;
import com.dranorex.hero.PauseDialog;
import com.dranorex.hero.RebirthBattleScene;
import com.dranorex.hero.RebirthDialog;
import com.dranorex.hero.ResultDialog;
import com.dranorex.hero.ShareDialog;
import com.dranorex.hero.SplashView;
import com.dranorex.hero.StageEndView;
import com.dranorex.hero.StageLayout;
import com.dranorex.hero.StoryFrameView;
import com.dranorex.hero.TeachDialog;

/**
 * The no-argument Handler binds to the looper of the constructing thread. TSZDActivity creates it
 * as a field initializer, so that is the thread building the activity.
 */
final class MessageHandler extends Handler {

	/**
	 * Worker threads reach the activity through this field to publish the screens they build.
	 */
	final TSZDActivity activity;
	MessageHandler(TSZDActivity m) {
		activity = m;
	}

	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			// Code 0 is posted once, from onCreate.
			activity.homeView = new SplashView(activity);
			activity.setContentView(activity.homeView);
			break;
		case 1:
			// Code 1 comes from showSelection, which stores levelIndex and stageIndex just before
			// posting, so this view gets the values just chosen.
			activity.setContentView(new LoadingView(activity,
					activity.levelIndex, activity.stageIndex));
			break;
		case 2:
			// Bitmaps are freed except the set for code 3 before the menu is built. Music resumes
			// after setContentView because resumeMusic picks the track from the current view.
			GameBitmaps.recycleExceptResources(3);
			activity.menuView = new MainMenuView(activity);
			activity.setContentView(activity.menuView);
			activity.resumeMusic();
			break;
		case 3:
			activity.gameView = new StageLayout(activity);
			activity.setContentView(activity.gameView);
			// A first-time dialogue wins. The network date check only starts when no dialogue was
			// queued, so the two never open together.
			if( !activity.showDialogueIfUnseen(0, 3)){
				activity.checkNetworkTime();
			}
			activity.resumeMusic();
			break;
		case 5:
			activity.battleView = new RebirthBattleScene(
					activity);
			activity.setContentView(activity.battleView);
			activity.resumeMusic();
			// Tutorial trigger, only in game mode 0 when the profile's stage id equals the current
			// stage and that stage is 0. It posts code 24 with arg1 0, so TeachDialog 0 appears
			// over the new battle view.
			if(activity.getGameMode() == 0 && activity.getProfile().getStageId() == activity.getStage() && activity.getStage() == 0){
				Message m = new Message();
				m.what = 24;
				m.arg1 = 0;
				activity.messageHandler.sendMessage(m);
			}
			break;
		case 7:
			activity.cardsView = new StoryFrameView(activity);
			activity.setContentView(activity.cardsView);
			break;
		case 9:
			activity.pauseDialog = new PauseDialog(activity.battleView);
			activity.pauseDialog.show();
			break;
		case 10:
			new StageEndView(activity.battleView).show();
			break;
		case 14:
			// These loader codes call gameView first, so they need gameView to be non-null.
			activity.gameView.onWindowFocusChanged( false);
			// The message code doubles as the id of the bitmap set kept by recycleExceptResources.
			GameBitmaps.recycleExceptResources(msg.what);
			activity.loadingDialog = LoadingDialog.show(activity);
			StageLoadThread stageLoad = new StageLoadThread(this);
			stageLoad.start();
			break;
		case 15:
			activity.gameView.onWindowFocusChanged( false);
			GameBitmaps.recycleExceptResources(msg.what);
			activity.loadingDialog = LoadingDialog.show(activity);
			PanelLoadThread panelLoad = new PanelLoadThread(this);
			panelLoad.start();
			break;
		case 16:
			activity.gameView.onWindowFocusChanged( false);
			GameBitmaps.recycleExceptResources(msg.what);
			activity.loadingDialog = LoadingDialog.show(activity);
			SceneLoadThread gearcase = new SceneLoadThread(this);
			gearcase.start();

			break;
		case 17:
			activity.gameView.onWindowFocusChanged( false);
			GameBitmaps.recycleExceptResources(msg.what);
			activity.loadingDialog = LoadingDialog.show(activity);
			ModuleLoadThread moduleLoad = new ModuleLoadThread(this);
			moduleLoad.start();

			break;
		case 18:
			activity.gameView.onWindowFocusChanged( false);
			GameBitmaps.recycleExceptResources(msg.what);
			activity.loadingDialog = LoadingDialog.show(activity);
			PackLoadThread packLoad = new PackLoadThread(this);
			packLoad.start();

			break;
		case 19:
			new BossIntroDialog(activity.battleView).show();
			break;
		case 20:
			activity.taskView = new ResultDialog(
					activity.battleView);
			activity.taskView.show();

			
			// Mode 2 gets dialogue 24 and every other mode gets dialogue 22, both with status 20.
			if(activity.getGameMode() == 2){
				activity.showDialogueIfUnseen(24, 20);
			}else{
				activity.showDialogueIfUnseen(22, 20);
			}

			break;
		case 21:
			// Code 21 is posted by showDialogueIfUnseen with the dialogue index in arg1 and the
			// status in arg2. The index is marked shown in the store right after the dialog opens.
			new DialogueDialog(activity, msg.arg1, msg.arg2).show();
			AttrDatabase.markDialogueShown(msg.arg1);
			break;
		case 22:
			activity.gameView.onWindowFocusChanged( false);
			GameBitmaps.recycleExceptResources(msg.what);
			activity.loadingDialog = LoadingDialog.show(activity);
			SettingsLoadThread settingsLoad = new SettingsLoadThread(this);
			settingsLoad.start();
			break;
		case 23:
			activity.gameView.onWindowFocusChanged( false);
			GameBitmaps.recycleExceptResources(msg.what);
			activity.loadingDialog = LoadingDialog.show(activity);
			ImageLoadThread imageLoad = new ImageLoadThread(this);
			imageLoad.start();
			break;
		case 24:
			activity.teachDialog = new TeachDialog(activity, msg.arg1);
			activity.teachDialog.show();
			break;
		case 25:

			activity.bonusView = new RebirthDialog(activity.battleView);
			activity.bonusView.show();

			activity.showDialogueIfUnseen(23, 25);
			break;
		case 26:
			// Unlike the other loader codes, 26 neither touches gameView nor recycles bitmaps, so
			// it does not depend on gameView existing.
			activity.loadingDialog = LoadingDialog.show(activity);
			ShopLoadThread shopLoad = new ShopLoadThread(this);
			shopLoad.start();

			break;
		case 27:
			activity.gameView.onWindowFocusChanged( false);
			GameBitmaps.recycleExceptResources(msg.what);
			// The share dialog is created once. While activity.shareDialog is non-null, a later
			// code 27 still unfocuses and recycles but shows nothing.
			if (activity.shareDialog == null) {
				GameBitmaps.loadShareResources(activity.getResources());
				activity.shareDialog = new ShareDialog(activity);
				activity.shareDialog.show();
			}
			break;
		case 28:
			new FirstShareDialog(activity).show();
			break;
		}

	}
}
