/*
 * Runs one stage of play on a drawable surface. The constructor loads stage data, builds the hero
 * and up to two followers, settles timed items, fits the content to the screen, registers a fixed
 * set of periodic child tasks plus one stage script picked by game mode and sub-stage, and lays
 * out the skill, side and pause buttons. The child tasks reach the shared sprite lists and
 * counters through the getters and setters here. switchMode moves the view between running, paused
 * and end modes and tells the activity through messageHandler, while settleMoney writes the
 * pending coins to the profile.
 */
package com.dranorex.hero;

import android.graphics.Canvas;
import android.view.Gravity;

import com.dranorex.arena.ActorResetTask;
import com.dranorex.arena.ActorStepTask;
import com.dranorex.arena.ActorTickTask;
import com.dranorex.arena.BubbleSprite;
import com.dranorex.arena.BubbleSpawnTask;
import com.dranorex.arena.BubbleStepTask;
import com.dranorex.arena.CoinSprite;
import com.dranorex.arena.EffectTickTask;
import com.dranorex.arena.ExtraStepTask;
import com.dranorex.arena.HurtCheckTask;
import com.dranorex.arena.PlayerRefreshTask;
import com.dranorex.arena.ProjectileStepTask;
import com.dranorex.arena.ScoreText;
import com.dranorex.arena.ScrollAndHitTask;
import com.dranorex.arena.SpriteUpdateTask;
import com.dranorex.arena.StepTask;
import com.dranorex.arena.UnitTicker;
import com.dranorex.effect.ActorBase;
import com.dranorex.effect.Petal;
import com.dranorex.effect.PetalUpdater;
import com.dranorex.effect.Seeker;
import com.dranorex.effect.Spawner;
import com.dranorex.effect2.ActionTask;
import com.dranorex.effect2.ChaserSprite;
import com.dranorex.effect2.FlameSpawner;
import com.dranorex.effect2.LevelSprite;
import com.dranorex.effect2.MoveTask;
import com.dranorex.effect2.PlayerCharacter;
import com.dranorex.effect2.ProjectileUpdateTask;
import com.dranorex.effect2.PulseIndicator;
import com.dranorex.effect2.SecondTask;
import com.dranorex.projectile.Entity;
import com.dranorex.projectile.EntityUpdater;
import com.dranorex.effect.shot.Projectile;
import com.dranorex.effect.shot.ProjectileTicker;
import com.dranorex.effect.shot.ProjectileUpdater;
import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.CooldownButton;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.DrawableSurfaceView;
import com.dranorex.control.ItemButton;
import com.dranorex.control.ItemUpdater;
import com.dranorex.control.PeriodicThread;
import com.dranorex.control.Point2;
import com.dranorex.control.ScoreDisplay;
import com.dranorex.control.Sprite;
import com.dranorex.control.TDActivity;
import com.dranorex.control.TimedCallback;
import com.dranorex.control.ToastHelper;
import com.dranorex.data.Achievement;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.ItemData;
import com.dranorex.data.StageData;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public class StoryGameView extends DrawableSurfaceView{
	protected float offsetX2 = 0;
	protected float offsetY2 = 0;
	/**
	 * While true, moveHeroTo ignores every request.
	 */
	protected boolean locked = false;
	protected PlayerCharacter mainBubble = null;
	protected LevelSprite leftBubble = null; 
    protected LevelSprite rightBubble = null;
    protected ScoreDisplay scoreDisplay = null;
    protected Seeker boss = null;
	/**
	 * Party members: the hero first, then any follower created. CopyOnWriteArrayList lets the
	 * child tasks iterate over these lists while others add or remove entries.
	 */
	protected CopyOnWriteArrayList<ChaserSprite> bubbles = new CopyOnWriteArrayList<ChaserSprite>();
	protected CopyOnWriteArrayList<ActorBase> effects = new CopyOnWriteArrayList<ActorBase>();
	/**
	 * Collected coins; switchMode(6) turns them into pending money and score.
	 */
	protected CopyOnWriteArrayList<CoinSprite> rewards = new CopyOnWriteArrayList<CoinSprite>();
    protected CopyOnWriteArrayList<Projectile> shots = new CopyOnWriteArrayList<>();
	protected CopyOnWriteArrayList<Spawner> badges = new CopyOnWriteArrayList<>();
	protected CopyOnWriteArrayList<FlameSpawner> tasks = new CopyOnWriteArrayList<>();
	protected CopyOnWriteArrayList<BubbleSprite> notices = new CopyOnWriteArrayList<>();
	protected CopyOnWriteArrayList<Petal> holders = new CopyOnWriteArrayList<>();
	protected CopyOnWriteArrayList<Entity> pending = new CopyOnWriteArrayList<>();
	/**
	 * Replaced by refreshUsage with the freshly loaded item list after the old contents are
	 * cleared.
	 */
	protected CopyOnWriteArrayList<ItemData> recycled = new CopyOnWriteArrayList<ItemData>();
	protected int pressState = 0;
	protected int maxAlpha = 255;
	protected CopyOnWriteArrayList<ScoreText> fallingItems = new CopyOnWriteArrayList<>();
	/**
	 * Set by moveHeroTo, cleared by resetBusy.
	 */
	protected boolean busy = false;
	protected PulseIndicator hintView = null;
	protected StageHud stageHud = null;
    /**
     * Slot i holds the button for skill i + 6 and stays null when that skill's level is 0.
     */
    protected CooldownButton[] itemButtons = new CooldownButton[6];
	protected ItemButton[] sideButtons = new ItemButton[2];
	protected Sprite closeButton = null;
	protected Sprite[] extraButtons = new Sprite[2];
	protected OpeningStageScript openingScript = null;
	protected TimedSpawnScript timedSpawnScript = null;
	protected TriggerStageScript triggerScript = null;
	protected ProjectileUpdateTask projectileUpdateTask;
	/**
	 * Set to 3 only for sub-stage 2, which runs TriggerStageScript.
	 */
	protected int extraCount = 0;
	/**
	 * 4 for game mode 2 or sub-stage 1, 8 for sub-stage 0, 5 for sub-stage 2, otherwise 0.
	 */
	protected int layoutMode = 0;
	protected float shiftY = 0;
	private StageSpawner stageSpawner = null;
	protected int sectionIndex = 0;
	private StageData stageData;
    
    /**
     * 2 is the running mode; switchMode replaces it and reacts to the new value.
     */
    private int viewMode = 2;
	
	private int usedTime = 0; // 道具使用时间。
	
    private int elapsedSeconds = 0;
    /**
     * Coins earned but not yet written to the profile; settleMoney adds them and zeroes this.
     */
    private int moneyPending = 0;
    private int scorePending = 0;
    private int killCount = 0;
    private int receivedValue = 0;
    
    /**
     * Set once setSectionIndex gets an index above 0; cleared by hideGoArrow or switchMode(9).
     */
    private boolean goArrowShown = false;

	protected int goArrowDirection = 0;
	protected int goArrowOffset = 0;
	public TSZDActivity activity;
	
	public StoryGameView(TSZDActivity activity) {
		super(activity);
		this.activity = activity;
		
		stageData = AttrDatabase.loadStageAttr(activity.getGameMode(), activity.getStage(), true);

        viewMode = 2;
        
        resetDrawMode();
        
        ToastHelper.setGravity(Gravity.BOTTOM, DisplayUtil.scaleDpToInt(20F));

		// The hero is built and added first because the followers and the pivot below read its
		// position and size.
		mainBubble = new PlayerCharacter(this);
        bubbles.add(mainBubble);
        // A follower is created only when its stored level is non-zero; otherwise
        // leftBubble or rightBubble stays null, and every later use checks for that.
        if(AttrDatabase.loadFollowSoldierAttr(0).getLevel() != 0){
            leftBubble = new LevelSprite(this, 0, mainBubble.getScale(), mainBubble.getSpeed() + mainBubble.getFrameHeight());
            bubbles.add(leftBubble);
        }
        if(AttrDatabase.loadFollowSoldierAttr(1).getLevel() != 0){
            rightBubble = new LevelSprite(this, 1, mainBubble.getScale(), mainBubble.getSpeed() + mainBubble.getFrameHeight());
            bubbles.add(rightBubble);
        }
        
        // Must follow the hero and follower creation, since it may reload their stats.
        refreshUsage();
        
        scoreDisplay = new ScoreDisplay(this);
        
		// Runs before the layout math so the zoom that it reads with getScale() is the uniform
		// scale factor.
		setScale(TDActivity.getUniformScaleFactor());

		// Design width of the content: 1280 for game mode 2 or sub-stage 1, 1600 for sub-stage 2,
		// 2560 otherwise.
		int base = 0;
		
		if(activity.getGameMode() == 2){
			base = 1280;
		}else if(activity.getSubStage() == 1){
			base = 1280;
		}else if(activity.getSubStage() == 2){
			base = 1600;
		}else{
			base = 2560;
		}
		
		// The float cast keeps the ratios fractional; scale takes the larger ratio so the content
		// fills the screen both ways. If floatToInt returned its argument, a 1920 by 1080 screen
		// with base 2560 would give scaleY 1.35, scaleX 0.75 and scale 1.35.
		float scaleY = (float)DisplayUtil.screenHeight / StageLayout.floatToInt(800F);
		
		float scaleX = (float)DisplayUtil.screenWidth / StageLayout.floatToInt(base);
		
		float scale = scaleX > scaleY? scaleX:scaleY;
		
		setContentBounds(base, getScale(), scale);
        
		// The pivot is built from the hero's getScale() plus half its frame width and its
		// getSpeed() plus frame height, each shifted by the view offsets and multiplied by the
		// view scale.
		setPivot((mainBubble.getScale() + mainBubble.getFrameWidth() / 2 + getOffsetX() + getPivotOffsetX()) * getScale(), (mainBubble.getSpeed() + mainBubble.getFrameHeight() + getOffsetY() + getPivotOffsetY()) * getScale());
		
		// playfieldTop is static on StageLayout, so the value set here stays for other code; game
		// mode 2 sets neither it nor shiftY.
		if(activity.getGameMode() == 0){
			// Stages come in groups of five; a stage number of 20 or more matches no case and
			// leaves playfieldTop and shiftY as they were.
			switch(activity.getStage() / 5){
			case 0:
				StageLayout.playfieldTop = StageLayout.floatToInt(384F);
				shiftY = getContentHeight() - 125;
				break;
			case 1:
				StageLayout.playfieldTop = StageLayout.floatToInt(450F);
				shiftY = getContentHeight() - 72;
				break;
			case 2:
				StageLayout.playfieldTop = StageLayout.floatToInt(384F);
				shiftY = getContentHeight() - 225;
				break;
			case 3:
				StageLayout.playfieldTop = StageLayout.floatToInt(300F);
				shiftY = getContentHeight() - 120;
				break;
			}
		}else if(activity.getGameMode() == 1){

			StageLayout.playfieldTop = StageLayout.floatToInt(384F);
			shiftY = getContentHeight() - 120;
		}

		// Kept in a field as well so getProjectileUpdateTask can hand it to other code.
		projectileUpdateTask = new ProjectileUpdateTask(this);

		addChild(projectileUpdateTask);

		addChild(new MoveTask(this));
        addChild(new ActionTask(this));
		addChild(new SecondTask(this));
		addChild(new ActorStepTask(this));
		addChild(new ActorResetTask(this));
		addChild(new ActorTickTask(this));
		addChild(new ScrollAndHitTask(this));
		addChild(new UnitTicker(this));
		addChild(new ProjectileStepTask(this));
		
		// At most one stage script is created: game mode 2 wins over the sub-stage, and a
		// sub-stage outside 0 to 2 creates none and leaves layoutMode at 0.
		if(activity.getGameMode() == 2){
			stageSpawner = new StageSpawner(this);
			addChild(stageSpawner);
			layoutMode = 4;
		}else if(activity.getSubStage() == 0){
			openingScript = new OpeningStageScript(this);
			addChild(openingScript);
			layoutMode = 8;
		}else if(activity.getSubStage() == 1){
			timedSpawnScript = new TimedSpawnScript(this);
			addChild(timedSpawnScript);
			layoutMode = 4;
		}else if(activity.getSubStage() == 2){
			triggerScript = new TriggerStageScript(this);
			addChild(triggerScript);
            extraCount = 3;
			layoutMode = 5;
		}

        addChild(new ProjectileTicker(this));
		addChild(new ProjectileUpdater(this));

        addChild(new EffectTickTask(this));
		addChild(new ExtraStepTask(this));

		addChild(new StepTask(this));

        addChild(new BubbleStepTask(this));
		addChild(new BubbleSpawnTask(this));

        // Wraps scoreDisplay, so that must already exist.
        addChild(new TimedCallback(scoreDisplay));
        addChild(new BattleTickTask(this));
		addChild(new PetalUpdater(this));

		addChild(new SpriteUpdateTask(this));
		addChild(new EntityUpdater(this));
        
        addChild(new HurtCheckTask(this));
		addChild(new PlayerRefreshTask(this));

        addChild(new ItemUpdater(this));

		hintView = new PulseIndicator(this);
		
		fadeAlpha = 255;
		
		stageHud = new StageHud(this);

		// Counts the buttons created so far and decides where the next one goes.
		int j = 0;
		
		// The first five created buttons stack in a column near the right edge from 170 dp down,
		// 90 dp apart, so the third (j = 2) sits at 350 dp; a sixth goes near the bottom, 180 dp
		// from the right.
		for(int i = 0; i < itemButtons.length; i++){
			if(AttrDatabase.loadSkillAttr(i + 6).getLevel() > 0){
				itemButtons[i] = new CooldownButton(this, i);
				if(j < 5){
					itemButtons[i].setPosX(DisplayUtil.screenWidth - DisplayUtil.scaleDp(90F));
					itemButtons[i].setPosY(DisplayUtil.scaleDp(170F) + DisplayUtil.scaleDpToInt(90F) * j);
				}else{
					itemButtons[i].setPosX(DisplayUtil.screenWidth - DisplayUtil.scaleDp(180F));
					itemButtons[i].setPosY(DisplayUtil.screenHeight - DisplayUtil.scaleDp(110F));
				}
				j++;
			}
			// Inactive buttons are enabled only once the player's level reaches the skill's MP
			// cost.
			if(itemButtons[i] != null && !itemButtons[i].isActive()){
				if(mainBubble.getStats2().getLevel() >= getSkillMpCost(i)){
					itemButtons[i].setEnabled(true);
				}else{
					itemButtons[i].setEnabled(false);
				}
			}
		}
		
		// Pause button in the top right corner, 74 dp from the right edge and 10 dp down.
		closeButton = new Sprite();
		closeButton.setBitmap(GameBitmaps.pauseButton);
		closeButton.setPosX(DisplayUtil.screenWidth - DisplayUtil.scaleDp(74F));
		closeButton.setPosY(DisplayUtil.scaleDp(10F));

		// Two side buttons on the left: the first 260 dp above the bottom, the second 120 dp
		// lower, 140 dp above it.
		for(int i = 0; i < sideButtons.length; i++){
			sideButtons[i] = new ItemButton(this, i);

			sideButtons[i].setPosX(DisplayUtil.scaleDpToInt(20F));
			sideButtons[i].setPosY(DisplayUtil.screenHeight - DisplayUtil.scaleDpToInt(260F) + DisplayUtil.scaleDpToInt(120F) * i);
		}
		// Shifts the view so the bottom of the scaled content lines up with the bottom of the
		// screen; for content height 800, scale 1.5 and screen height 1080 the first term is
		// -(1200 - 1080) / 1.5 = -80, before the pivot offset is subtracted.
		setOffsetY(-(getContentHeight() * getScale() - DisplayUtil.screenHeight) / getScale() - getPivotOffsetY());
	}
	
	// 扣除已用时间并移除用尽的道具；有道具用尽时重新载入角色属性。
	private void refreshUsage(){
		// Reads the goods list for key 2, the same key used when each item's time is written back
		// below.
		CopyOnWriteArrayList items = AttrDatabase.loadGoodsList(2);

		for(Object o : items){
			ItemData itemData = (ItemData)o;
			
			int type = itemData.getType();
			
			if(itemData.getUseTime() <= 0){
				// Removing inside the for-each is allowed because the loop walks a snapshot of the
				// CopyOnWriteArrayList.
				items.remove(itemData);
				continue;
			}
			
			// For example useTime 30 with usedTime 45 gives -15: stats are reloaded and 0 is
			// stored, and that item is removed on the next call.
			int durability = itemData.getUseTime() - this.usedTime;
			
			if(durability < 0){
				this.mainBubble.setStats(AttrDatabase.loadHeroAttr());
	            if(this.leftBubble != null){
	                this.leftBubble.setStats(AttrDatabase.loadFollowSoldierAttr(0));
	            }
	            if(this.rightBubble != null){
	                this.rightBubble.setStats(AttrDatabase.loadFollowSoldierAttr(1));
	            }
	            
	            durability = 0;
			}
			
			AttrDatabase.updateGoodsAttr("useTime", durability, 2, type);
		}
		
		// Resetting usedTime keeps the same time from being deducted again on the next call.
		this.usedTime = 0;
		this.recycled.clear();
		this.recycled = items;
	}
	
	/**
	 * Button i maps to skill i + 6, the same offset the constructor uses when it creates the
	 * buttons.
	 */
	public static int getSkillMpCost(int i){
		return AttrDatabase.loadSkillAttr(i + 6).getUseMpValue();
	}
	
	public final void resetBusy(){
		this.busy = false;
	}
	
	public final PlayerCharacter getMainBubble(){
		return this.mainBubble;
	}
	
	public final CopyOnWriteArrayList<ChaserSprite> getBubbles(){
		return this.bubbles;
	}
	
	public final CopyOnWriteArrayList<ActorBase> getEffects(){
		return this.effects;
	}
	
	public final PulseIndicator getHintView(){
		return this.hintView;
	}
	
	public final CopyOnWriteArrayList<CoinSprite> getRewards(){
		return this.rewards;
	}
	
	public final CopyOnWriteArrayList<Projectile> getShots(){
		return this.shots;
	}
	
	public final CopyOnWriteArrayList<Spawner> getBadges(){
		return this.badges;
	}
	
	public final CopyOnWriteArrayList<FlameSpawner> getTasks(){
		return this.tasks;
	}
	
	public final CopyOnWriteArrayList<BubbleSprite> getNotices(){
		return this.notices;
	}
	
	public final ScoreDisplay getScoreDisplay(){
		return this.scoreDisplay;
	}
	
	public final ProjectileUpdateTask getProjectileUpdateTask(){
		return this.projectileUpdateTask;
	}
	
	public final CooldownButton[] getItemButtons(){
		return this.itemButtons;
	}
	
	public final CopyOnWriteArrayList<Petal> getHolders(){
		return this.holders;
	}
	
	public final int getSectionIndex(){
		return this.sectionIndex;
	}

	public final int getViewMode(){
		return this.viewMode;
	}
	
	/**
	 * Clears the hero's current experience both in memory and in the stored hero attributes.
	 */
	public final void resetExp(){
        this.mainBubble.getStats2().setNowExp(0);
		AttrDatabase.updateHeroAttr("nowExp", 0);
	}
	
	public final int getUsedTime(){
		return this.usedTime;
	}
	
	public final CopyOnWriteArrayList<Entity> getPending(){
		return this.pending;
	}
	
	public final CopyOnWriteArrayList<ItemData> getRecycled(){
		return this.recycled;
	}
	
	public final LevelSprite getRightBubble(){
		return this.rightBubble;
	}
	
	public final LevelSprite getLeftBubble(){
		return this.leftBubble;
	}
	
	public final Seeker getBoss(){
		return this.boss;
	}
	
	public final int getMoneyPending(){
		return this.moneyPending;
	}
	
	public final int getScorePending(){
		return this.scorePending;
	}
	
	public final CopyOnWriteArrayList<ScoreText> getFallingItems(){
		return this.fallingItems;
	}
	
	public final int getKillCount(){
		return this.killCount;
	}
	
	public final int getReceivedValue(){
		return this.receivedValue;
	}
	
	public final ItemButton[] getSideButtons(){
		return this.sideButtons;
	}
	
	public final StageData getStageData(){
		return this.stageData;
	}
	
	public final StageSpawner getStageSpawner(){
		return this.stageSpawner;
	}
	
	public final int getElapsedSeconds(){
		return this.elapsedSeconds;
	}

	public final boolean isGoArrowShown(){
		return this.goArrowShown;
	}
	
	public final void hideGoArrow(){
		this.goArrowShown = false;
	}

	public final TimedSpawnScript getTimedSpawnScript(){
		return timedSpawnScript;
	}
	
	public final TriggerStageScript getTriggerScript(){
		return triggerScript;
	}
	
	/**
	 * The divisor is 1 whenever the hero or a follower exists and is not in state 5, so exp passes
	 * through unchanged after rounding, and each such member then receives the full amount rather
	 * than a share. When all three are absent or in state 5, no one is given anything.
	 */
	public final void distributeExp(int exp){
		exp = (int)((float)exp / ((this.mainBubble == null || this.mainBubble.getState() == 5)
				&& (this.leftBubble == null || this.leftBubble.getState() == 5)
				&& (this.rightBubble == null || this.rightBubble.getState() == 5)? 0:1) + 0.5F);
		if(leftBubble != null && leftBubble.getState() != 5){
			leftBubble.addExp(exp);
		}
        if(rightBubble != null && rightBubble.getState() != 5){
            rightBubble.addExp(exp);
        }
        if(this.mainBubble != null && this.mainBubble.getState() != 5){
        	mainBubble.addExp(exp);
        }
	}

	public final void setBoss(Seeker boss){
		this.boss = boss;
	}
	
	public final void setRightBubble(LevelSprite bubble){
		this.rightBubble = bubble;
	}
	
	/**
	 * Ignored while locked or while the hero is jumping. With a null position the hero heads for
	 * the current world point with its Y raised to at least StageLayout.toFloat(280); the hero's
	 * target is cleared and busy is set.
	 */
	public final void moveHeroTo(Point2 position){
		if(!(this.locked || this.mainBubble.isJumping())){
			if(position == null){
				position = new Point2();
				position.coordX = getWorldX();
				position.coordY = getWorldY() < StageLayout.toFloat(280) ? StageLayout.toFloat(280) : getWorldY();
			}
			
			mainBubble.moveTo(position);
			mainBubble.setTarget(null);
			busy = true;
		}
	}
	
	public final void setLeftBubble(LevelSprite bubble){
		this.leftBubble = bubble;
	}
	
	public final void setSectionIndex(int index){
		this.sectionIndex = index;
		
		// An index of 0 does not hide an arrow already shown.
		if(index > 0){
			this.goArrowShown = true;
		}
	}
	
	// 暂停除 UnitTicker 以外的所有子线程。
	@Override
	public final void pause(){
		// Every child is cast to PeriodicThread, so each task given to addChild must be one; the
		// paused state is set only after the children are paused.
		for(Object o : getChildrenList()){
			PeriodicThread child = (PeriodicThread)o;
			if(!(child instanceof UnitTicker)){
				child.pause();
			}
		}
		state = STATE_PAUSED;
	}
	
	@Override
	protected void drawWorld(Canvas canvas){
	}
	
	@Override
	protected void drawOverlay(Canvas canvas){
	}
	
	public final void switchMode(int stageMode){
		this.viewMode = stageMode;

		// Leaving the running mode puts every bubble and effect that is neither in state 5 nor
		// jumping back into state 0.
		if(stageMode != 2){
			for(Object o : bubbles){
				ChaserSprite bubble = (ChaserSprite)o;
				if(bubble.getState() != 5 && !bubble.isJumping()){
					bubble.setState(0);
				}
			}
			for(Object o : effects){
				ActorBase effect = (ActorBase)o;
				if(effect.getState() != 5 && !effect.isJumping()){
					effect.setState(0);
				}
			}
		}
		// Modes 2 and 3 start or pause the child tasks; 4, 5 and 6 only pause the music and send a
		// message; 9 hides the go arrow; any other value just stores viewMode.
		switch(stageMode){
		case 2:
			
			activity.resumeMusic();
			start();
			
			break;
		case 3:
			
			activity.pauseMusic();
			pause();
			activity.messageHandler.sendEmptyMessage(9);

			break;
		case 4:
			
			activity.pauseMusic();
			activity.messageHandler.sendEmptyMessage(20);
			
			break;
		case 5:
			
			activity.pauseMusic();
			activity.messageHandler.sendEmptyMessage(25);
			
			break;
		case 6:
			// Kind 0 coins add 1 and kind 1 coins add 10 to both pending money and score, so three
			// kind 0 and two kind 1 coins add 23; other kinds add nothing.
			for(Object o : rewards){
				CoinSprite coin = (CoinSprite)o;
				
				if(coin.getKind() == 0){
					++moneyPending;
					++scorePending;
				}else if(coin.getKind() == 1){
					moneyPending += 10;
					scorePending += 10;
				}
			}
			
			activity.pauseMusic();
			activity.messageHandler.sendEmptyMessage(10);
			
			break;
		case 9:
			
			this.goArrowShown = false;
			
			break;
		}
	}
	
	public final void setUsedTime(int usedTime){
		this.usedTime = usedTime;
	}
	
	public final void setMoneyPending(int moneyPending){
		this.moneyPending = moneyPending;
	}
	
	public final void setScorePending(int scorePending){
		this.scorePending = scorePending;
	}
	
	public final void setKillCount(int killCount){
		this.killCount = killCount;
	}
	
	public final void setReceivedValue(int receivedValue){
		this.receivedValue = receivedValue;
		
		Achievement attr = AttrDatabase.loadAchievementAttr(1);
		// Achievement 1 is written only when the value is a multiple of 300 above the stored
		// value, so 600 over a stored 300 is written but 0 or 450 is not.
		if(receivedValue % 300 == 0 && receivedValue > attr.getNowValue()){
			AttrDatabase.updateAchievementAttr(1, "nowValue", receivedValue);
			// attr was read before the update, so this compares the old stored value with the
			// maximum.
			if(attr.getNowValue() < attr.getMaxValue()){
				ToastHelper.show(getContext(), getContext().getResources().getString(R.string.receiveTip, attr.getName()), 1);
			}
		}
	}
	
	public final void setElapsedSeconds(int count){
		this.elapsedSeconds = count;
	}
	
	/**
	 * Adds the pending coins to the profile's money, stores the sum through updateGameAttrClamped
	 * and keeps the profile it returns, then zeroes moneyPending so the same coins are not added
	 * twice.
	 */
	public final void settleMoney(){
		int coins = activity.getProfile().getMoneyValue();
		
		coins += moneyPending;

		activity.setProfile(AttrDatabase.updateGameAttrClamped("moneyValue", coins));
		
		this.moneyPending = 0;
		
		// Saves hero and follower stats first; refreshUsage then deducts the time the items were
		// used.
		mainBubble.saveStats();
	    if(this.leftBubble != null){
			leftBubble.reportStats();
	    }
	    if(this.rightBubble != null){
	    	rightBubble.reportStats();
	    }
	    this.refreshUsage();
	}
	
	public final boolean isBusy(){
		return this.busy;
	}

}
