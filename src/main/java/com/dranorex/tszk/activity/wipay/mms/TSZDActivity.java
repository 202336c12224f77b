/*
 * Main game activity. It holds the player profile, game mode, stage indices and a field for each
 * screen and dialog, and routes screen changes through messageHandler. onCreate opens the
 * attribute database, loads the profile and sound settings, posts code 0 for the splash, reads the
 * analytics channel from manifest metadata, and starts SMS billing with a PurchaseListener. Worker
 * threads and handlers write the screen fields back here. Music switching depends on whether
 * battleView is the current content view.
 */
package com.dranorex.tszk.activity.wipay.mms;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.dranorex.control.LoadingDialog;
import com.dranorex.control.TDActivity;
import com.dranorex.control.ToastHelper;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.DialogueLine;
import com.dranorex.data.EquipmentData;
import com.dranorex.data.PlayerProgress;
import com.dranorex.hero.AchievementPanel;
import com.dranorex.hero.CraftScreen;
import com.dranorex.hero.CraftPanel;
import com.dranorex.hero.EquipmentView;
import com.dranorex.hero.HeroPanel;
import com.dranorex.hero.HeroSkillPanel;
import com.dranorex.hero.LuckyDrawView;
import com.dranorex.hero.MainMenuView;
import com.dranorex.hero.PauseDialog;
import com.dranorex.hero.RebirthBattleScene;
import com.dranorex.hero.RebirthDialog;
import com.dranorex.hero.ResultDialog;
import com.dranorex.hero.ShareDialog;
import com.dranorex.hero.SplashView;
import com.dranorex.hero.StageLayout;
import com.dranorex.hero.StoryFrameView;
import com.dranorex.hero.TeachDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import mm.sms.purchasesdk.SMSPurchase;

/**
 * 游戏主Activity
 */
public class TSZDActivity extends TDActivity {
	public AttrDatabase dataStore = null;
	public SMSPurchase smsPurchase;
	public PurchaseListener purchaseListener;
	public LoadingDialog loadingDialog;
	/**
	 * Sent as the label of every recordEvent. It stays empty if the metadata lookup throws
	 * NameNotFoundException.
	 */
	private String channel = "";

	/**
	 * Mode 1 uses a different level window in getItemsForPage. Mode 0 enables the first-stage
	 * tutorial, and mode 2 selects a different result dialogue.
	 */
	private int gameMode = 0;
	
	private int stage = 0;
	private int subStage = 0;
	private PlayerProgress profile = null;
	
	
	
	/**
	 * Set by showSelection and passed to the LoadingView built for code 1.
	 */
	int levelIndex;
	int stageIndex;

	// 分享
	public UMSocialService socialService = null;

	/**
	 * Created at construction, so it runs on the thread that builds the activity. Screen changes
	 * from worker threads are posted through it.
	 */
	public Handler messageHandler = new MessageHandler(this);

	SplashView homeView = null;
	/**
	 * 游戏菜单主页
	 */
	MainMenuView menuView = null;

	public StageLayout gameView = null;
	public CraftPanel craftPanel = null;
	public HeroPanel heroPanel = null;
	/**
	 * 佣兵跟随技能界面
	 */
	public HeroSkillPanel heroSkillPanel = null;
	public EquipmentView equipmentView = null;
	public CraftScreen craftScreen = null;
	public LuckyDrawView luckyDrawView = null;
	/**
	 * 成就界面
	 */
	public AchievementPanel rewardView = null;
	public ShareDialog shareDialog = null;
	/**
	 * 关卡剧情
	 */
	public StoryFrameView cardsView = null;
	/**
	 * 每关游戏执行界面
	 */
	public RebirthBattleScene battleView = null;
	/**
	 * 任务完成界面
	 */
	public ResultDialog taskView = null;
	
	PauseDialog pauseDialog;
	TeachDialog teachDialog;
	public RebirthDialog bonusView;

	/**
	 * Static, so it is shared by every activity instance. setSharedList replaces it as a whole.
	 */
	private static CopyOnWriteArrayList sharedList = new CopyOnWriteArrayList();
	public String[] noviceTips = null;

	public static void setSharedList(CopyOnWriteArrayList sharedList) {
		TSZDActivity.sharedList = sharedList;
	}

	public static void reset() {
	}

	public static CopyOnWriteArrayList getSharedList() {
		return TSZDActivity.sharedList;
	}

	// 按所需等级区间筛选装备
	public final CopyOnWriteArrayList getItemsForPage(int level, int page) {
		// Matches are collected into a new list in source order.
		CopyOnWriteArrayList plunder = new CopyOnWriteArrayList();
		CopyOnWriteArrayList source = AttrDatabase.loadEquipmentList();

		if (gameMode == 1) {
			// Mode 1 uses a five-level window starting at level*5+1+10*page. For example, level 2
			// page 1 gives levels 21 to 25.
			int minLevel = level * 5 + 1 + 10 * page;
			int maxLevel = minLevel + 4;
			EquipmentData item;

			for (Iterator i = source.iterator(); i.hasNext();) {
				item = (EquipmentData) i.next();
				if (item.getNeedLevel() >= minLevel
						&& item.getNeedLevel() <= maxLevel) {
					plunder.add(item);
				}
			}
		} else {
			// Other modes round level down to a multiple of five, add 1+10*page, and widen by
			// level%5. Level 7 page 0 gives 6 to 8, and level 10 page 0 gives only 11.
			int minLevel = level / 5 * 5 + 1 + 10 * page;
			int maxLevel = level % 5 + minLevel;

			EquipmentData item;

			for (Iterator i = source.iterator(); i.hasNext();) {
				item = (EquipmentData) i.next();
				if (item.getNeedLevel() >= minLevel
						&& item.getNeedLevel() <= maxLevel) {
					plunder.add(item);
				}
			}
		}

		return plunder;
	}

	public final int getStage() {
		return stage;
	}

	public final void setStage(int s) {
		stage = s;
	}

	public final PlayerProgress getProfile() {
		return profile;
	}

	public final void setProfile(PlayerProgress p) {
		profile = p;
	}

	public final void recordEvent(String type) {
		// The channel goes in as the event's label.
		MobclickAgent.onEvent(this, type, channel);
	}

	public final int getSubStage() {
		return subStage;
	}

	public final void setSubStage(int s) {
		subStage = s;
	}

	// 对话未显示过时发消息显示, 返回是否已发送
	public final boolean showDialogueIfUnseen(int dialogIndex, int status) {
		DialogueLine line;
		boolean flag = false;

		// Only the first line of the dialogue list decides, so the list must hold at least one
		// line. If that line is not visible, code 21 is posted with the index and status and true
		// is returned. Otherwise nothing is posted and the result is false.
		CopyOnWriteArrayList dialogue = AttrDatabase
				.loadDialogueList(dialogIndex);
		line = (DialogueLine) dialogue.get(0);

		if (!line.isVisible()) {
			android.os.Message message = new android.os.Message();
			message.arg1 = dialogIndex;
			message.arg2 = status;
			message.what = 21;
			messageHandler.sendMessage(message);

			flag = true;
		}

		return flag;
	}

	public final int getGameMode() {
		return gameMode;
	}

	public final void setGameMode(int gameMode) {
		this.gameMode = gameMode;
	}

	public final void showSelection(int level, int page) {

		levelIndex = level;
		stageIndex = page;

		messageHandler.sendEmptyMessage(1);
	}

	public final void pauseMusic() {

		// Track 5 goes with the battle view and track 2 with every other view, the same pairing
		// resumeMusic uses.
		if (getContentView() == battleView) {
			getSoundManager().pauseMusic(5);
		} else {
			getSoundManager().pauseMusic(2);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		System.out.println("===> onActivityResult()");

		// Any exception here is ignored, including when socialService is still null.
		try {
			UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(
					requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		} catch (Exception e) {

		}
	}

	// 初始化
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Scale and init flags are set right after super.onCreate, and the database is opened
		// before loadGameAttr. The sound flags and later screens depend on the profile, and the
		// splash message posted next runs only after onCreate returns.
		initScale();

		markInitialized();

		// 数据库起步
		dataStore = new AttrDatabase(this, "TSZKDATA", "TSZKIMG");
		dataStore.openDatabases();

		profile = AttrDatabase.loadGameAttr();
		setMusicEnabled(profile.isOpenMediaPlayer());
		setEffectsEnabled(profile.isOpenGameSound());

		// 游戏程序开始
		messageHandler.sendEmptyMessage(0);

		// 启动Toaster
		ToastHelper.setBackgroundStyle();
		ToastHelper.resetTextColor();
		// Gravity 48 is Gravity.TOP, so toasts appear at the top with no vertical offset.
		ToastHelper.setGravity(48, 0);

		noviceTips = getResources().getStringArray(R.array.NoviceOptFinishTip);

		// 获得渠道编号
		try {
			String pkName = this.getPackageName();
			this.getPackageManager().getPackageInfo(pkName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		try {
			// The channel comes from the application's meta-data entry and feeds every analytics
			// event.
			channel = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData
					.getString("com.wiyun.sdk.channel");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		MobclickAgent.onResume(this, "YOUR_UMENG_APPKEY", "mmpay");
		recordEvent("runGame");

		// The listener exists before smsInit so the billing SDK reports initialization and
		// purchases to it. Failures in setAppInfo or smsInit are only printed, and onCreate
		// continues.
		purchaseListener = new PurchaseListener(this);
		smsPurchase = SMSPurchase.getInstance();
		
		try {
			smsPurchase.setAppInfo("YOUR_MM_APPID", "YOUR_MM_APPKEY");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			smsPurchase.smsInit(this, purchaseListener);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onPause() {
		super.onPause();

		pauseMusic();

		// Leaving the app while the battle is in mode 2 switches it to mode 3. Other modes are
		// left alone.
		if (battleView != null && getContentView() == battleView
				&& battleView.getViewMode() == 2) {
			battleView.switchMode(3);
		}

		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		resumeMusic();
		MobclickAgent.onResume(this);
	}

	// 防止对话框影响游戏
	public void onWindowFocusChanged(boolean hasFocus) {

		System.out.println("onWindowFocusChanged : " + hasFocus);

		super.onWindowFocusChanged(hasFocus);

		// When focus returns with the pause dialog still showing, it is closed and the battle set
		// to mode 3, the same mode onPause uses.
		if (hasFocus && pauseDialog != null) {
			if (pauseDialog.isShowing()) {
				pauseDialog.dismiss();
				battleView.switchMode(3);
			}
		}
	}

	public final void resumeMusic() {
		// Battle music plays only when the battle view is current and in mode 2. When battleView
		// and the content view are both null, this branch is taken and the null check plays
		// nothing.
		if (getContentView() == battleView) {
			if (battleView != null
					&& battleView.getViewMode() == 2) {
				// 播放音乐
				getSoundManager().pauseMusic(2);
				getSoundManager().playMusic(5);
			}
		} else {
			// 播放音乐
			getSoundManager().pauseMusic(5);
			getSoundManager().playMusic(2);
		}
	}

	public final void checkNetworkTime() {

		// NetworkTimeThread dismisses this dialog on each path it takes.
		loadingDialog = LoadingDialog.show(this);
		new NetworkTimeThread(this).start();
	}

}
