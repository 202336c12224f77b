/*
 * Base game unit: a sprite with a numeric state machine, a damage formula with rewards, and a
 * bouncing knockback jump. onDraw steers by state (idle alternates between anchor and a random
 * nearby point, moving re-aims at the target, attacking faces it, resting counts toward the stats
 * span) and onRelease applies the step. The blow lands in nextFrame on the last attack frame via
 * performAction, then the unit rests. ChaserSprite units hunt the world's effects list and all
 * others its bubbles list; a dead unit leaves its list after fading, ending hasValidTarget for its
 * pursuers. UnitTicker drives jump arcs through updatePhysics.
 */
package com.dranorex.arena;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dranorex.effect.ActorBase;
import com.dranorex.effect.Bubble;
import com.dranorex.effect.PlantSprite;
import com.dranorex.effect.Seeker;
import com.dranorex.effect2.ChaserSprite;
import com.dranorex.effect2.LevelSprite;
import com.dranorex.effect2.PlayerCharacter;
import com.dranorex.effect.shot.TrackingShot;
import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.StageLayout;
import com.dranorex.control.PlainPaint;
import com.dranorex.control.Point2;
import com.dranorex.control.animation.SpriteAnimation;
import com.dranorex.data.BaseStats;
import com.dranorex.hero.StoryGameView;

import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class Unit extends SpriteAnimation {
    public static final float[] GRAYSCALE_MATRIX = new float[] {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3f, 0.0f};
    protected static final float[] BRIGHTEN_MATRIX = new float[] {2.0f, 0.0f, 0.0f, 0.0f, 2.0f, 0.0f, 2.0f, 0.0f, 0.0f, 2.0f, 0.0f, 0.0f, 2.0f, 0.0f, 2.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    protected static final float[] IDENTITY_MATRIX = new float[] {1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    /**
     * Alpha from 0 to 255: rises by 25 on each live onDraw and falls by 25 after death until the
     * unit is removed.
     */
    protected int opacity;
    /**
     * Last non-null target given to setTarget and never reset to null, so while hasValidTarget
     * holds it equals target, and after target is cleared it still names the former target, which
     * setState(5) uses to release pursuers.
     */
    private Unit leader;
    /**
     * Set together with lockLevel by setLocked; state 4 goes with it.
     */
    protected boolean locked;
    
    /// 0 = idle
    /// 1 = moving to the destination
    /// 2 = attacking
    /// 3 = resting between attacks
    /// 4 = locked
    /// 5 = dead
    protected int state2 = 0;
    /**
     * Helper animation advanced once per live onDraw; built with 0 for ActorBase units and 1 for
     * all others.
     */
    protected ScalePulseSprite animation;
    protected BaseStats stats;
    /**
     * Per-hit SpinIcon markers added by attack. These copy-on-write lists give iterators a
     * snapshot, so an entry such as a DebrisParticle can remove itself while a draw loop is
     * walking the list.
     */
    private CopyOnWriteArrayList<SpinIcon> effects = new CopyOnWriteArrayList<SpinIcon>();
    private CopyOnWriteArrayList<DebrisParticle> debris = new CopyOnWriteArrayList<DebrisParticle>();
    private CopyOnWriteArrayList<FrameSprite> labels = new CopyOnWriteArrayList<FrameSprite>();
    private int kind = 0;
	/**
	 * Shared game view: supplies game mode and sub-stage, the bubble and effect lists used for
	 * targeting, and the reward, text, shot and kill-count sinks that attack feeds.
	 */
	public StoryGameView world;
    
    // step length per frame, taken from the stats
    protected float speed2 = 0.00f;
    
    // the goal position the the sprite wishes to move to
    protected Point2 destination;
    
    // the additional x and y positional increment the sprite moves by for each frame to 
    // make it appear that the sprite animation is moving
    protected float stepX = 0.0f;
    /**
     * moveTo recomputes both from angle and speed2; y grows downward, so a negative stepY moves
     * the unit up the screen.
     */
    protected float stepY = 0.0f;
    
    // the anchor point the sprite wanders around
    protected Point2 position;
    
    // the angle towards the destination, in degrees
    protected double angle = 0.0;
    
    // toggles between returning to the anchor point and gliding to a random point
    protected boolean wandering;
    
    // the level of the sprite
    protected int level;
    
    // the direction of the sprite glide
    protected int direction;
    
    // the current target of the sprite
    public Unit target;
    
    // defaulted to false and signifies if the sprite is engaged
    private boolean engaged;
    /**
     * Turned on by every incoming attack, hit or miss, and cleared by tickCooldown when cooldown
     * runs out.
     */
    protected boolean cooldownActive;
    /**
     * Rest counter for state 3: grows by 120 per onDraw until it reaches the stats span.
     */
    protected int waitTicks;
    /**
     * Countdown for tickCooldown: starts at 300 and drops 60 per call, so the fifth call ends it.
     */
    protected int cooldown;
    
    // the scale factor of the sprite
    protected float scale = 1.0f;
    /**
     * -1 until setLocked supplies a level.
     */
    protected int lockLevel;
    
    /**
     * Origin of the current arc segment; reset at each bounce so the next arc starts where the
     * last one landed.
     */
    protected float jumpStartX;
    protected float jumpStartY;
    
    /**
     * While true, UnitTicker drives position through updatePhysics, onDraw skips the state
     * machine, onRelease skips stepping, and both bounding rectangles stay pinned to floorY.
     */
    protected boolean jumping;
    /**
     * System.nanoTime stamps: horizontal motion is timed from jumpStartTime, vertical from
     * fallStartTime, which is also restarted at the apex.
     */
    protected double jumpStartTime;
    protected double fallStartTime;
    /**
     * Launch velocity of the current arc, negative upward; speed3 holds the current vertical
     * velocity derived from it.
     */
    protected float verticalSpeed;
    protected float horizontalSpeed;
    /**
     * Raw value, passed through StageLayout.toFloat wherever the arc uses it.
     */
    protected float gravity;
    protected double currentTime;
    /**
     * Applied at each landing: friction keeps 85% of the horizontal speed and damping keeps 65% of
     * the reflected vertical speed.
     */
    protected float friction;
    protected float damping;
    protected float speed3;
    /**
     * Ground line captured when a jump starts; a bounce happens when y reaches it while falling.
     */
    protected float floorY;
    protected float unusedOffset;
    
    /**
     * Leaves stats null, so setStats must be called before anything that reaches setState, which
     * reads HP.
     */
    public Unit(StoryGameView paramEffectWorld, int paramInt) {
    	this.cooldownActive = false;
    	this.cooldown = 300;
    	this.world = paramEffectWorld;
        this.kind = paramInt;
        this.animation = new ScalePulseSprite(this, !(this instanceof ActorBase) ? 1 : 0);
        this.destination = new Point2();
        this.position = new Point2();
        this.wandering = false;
        this.target = null;
        this.engaged = false;
        this.level = 0;
        this.jumping = false;
        this.speed3 = 0.0f;
        this.friction = 0.15f;
        this.damping = 0.35f;
        this.gravity = 300.0f;
        this.floorY = 0.0f;
        this.unusedOffset = 0.0f;
        this.locked = false;
        this.lockLevel = -1;
        this.opacity = 0;
        
        // Level defaults to 0 and becomes 15 or 30 on sub-stages 1 and 2; game mode 1 overrides
        // this with 3, 18 or 33 for sub-stages 0 to 2.
        if (world.activity.getSubStage() == 1) {
        	level = 15;
        } else if (world.activity.getSubStage() == 2) {
        	level = 30;
        }
        
        if (world.activity.getGameMode() == 1) {
        	if (world.activity.getSubStage() == 0) {
        		level = 3;
        	} else if (world.activity.getSubStage() == 1) {
        		level = 18;
        	} else if (world.activity.getSubStage() == 2) {
        		level = 33;
        	}
        } else if (world.activity.getGameMode() == 2) {
        	// Game mode 2 uses 32 per spawner cycle, e.g. 2 cycles give 64; without a spawner the
        	// sub-stage value stays.
        	if (world.getStageSpawner() != null) {
        		level = world.getStageSpawner().getCycles() * 32;
        	}
        }
    }
    
    /**
     * Evaluates the arc from elapsed time rather than integrating per tick, so the result does not
     * depend on how often UnitTicker calls it. x is linear in seconds since jumpStartTime; y uses
     * fallTime measured in units of 0.6 s (0.3 s elapsed gives 0.5) in y = y0 + v·t + g·t²/2, and
     * both are truncated to whole numbers.
     */
    protected void updatePhysics() {
    	this.currentTime = System.nanoTime();
    	this.setScale((float)(int)((this.jumpStartX + this.horizontalSpeed * ((currentTime - this.jumpStartTime) / 1000.0 / 1000.0 / 1000.0))));
        
    	double fallTime = (currentTime - this.fallStartTime) / 600.0 / 1000.0 / 1000.0;
    	this.setSpeed((float)(int)(this.jumpStartY + this.verticalSpeed * fallTime + fallTime * fallTime * StageLayout.toFloat(this.gravity) / 2.0));
    	// speed3 is g·t plus the launch velocity, the current vertical velocity; positive means
    	// falling.
    	this.speed3 = (float)(fallTime * StageLayout.toFloat(this.gravity) + this.verticalSpeed);
        
    	// Near the apex of a rising arc (speed within toFloat(30) of zero) the fall restarts from
    	// rest at the current height, so the descent is timed from the top.
    	if (this.verticalSpeed < 0.0f) {
    		if (Math.abs(this.speed3) <= StageLayout.toFloat(30.0f)) {
    			fallStartTime = System.nanoTime();
    			this.speed3 = 0.0f;
    			this.verticalSpeed = 0.0f;
    			this.jumpStartY = this.getSpeed();
    		}
    	}
        
    	// Landing while falling: horizontal speed shrinks by friction (100 becomes 85) and the
    	// vertical velocity is reversed at 65% strength.
    	if ((this.getSpeed() >= this.floorY) && (this.speed3 > 0.0f)) {
    		this.horizontalSpeed *= (1.0f - this.friction);
    		this.speed3 = -this.speed3;
    		this.speed3 *= (1.0f - this.damping);
            
    		// the bounce is too weak to continue, so the jump ends
    		if (Math.abs(this.speed3) < StageLayout.toFloat(120.0f)) {
    			jump(false, 0, 0, 0);
    		} else {
    			// Strong enough to bounce: a new arc starts from the landing point, with the
    			// reflected velocity as its launch speed.
    			this.jumpStartX = this.getScale();
	            this.jumpStartTime = System.nanoTime();
	            this.jumpStartY = this.getSpeed();
	            fallStartTime = System.nanoTime();
	            this.verticalSpeed = this.speed3;
    		}
    	}

		// While still jumping only the horizontal limit applies, since clampToBounds skips the
		// vertical band in the air.
		this.clampToBounds();
    }
    
    /**
     * True only when target is non-null and still in the opposing world list: ChaserSprite units
     * look in getEffects, all other units in getBubbles. A unit dropped from its list after its
     * death fade therefore stops being a valid target. The lookup is a linear indexOf scan.
     */
    public final boolean hasValidTarget() {
		boolean valid = false;
	
		if (this.target != null) {
			if (this instanceof ChaserSprite) {
				if (this.world.getEffects().indexOf(this.target) != -1) {
					valid = true;
				}
			} else {
				if (this.world.getBubbles().indexOf(this.target) != -1) {
					valid = true;
				}
			}
		}
	
		return valid;
    }
    
    public BaseStats getStats() {
        return this.stats;
    }
    
    public final int getKind() {
        return this.kind;
    }
    
    public final CopyOnWriteArrayList<SpinIcon> getEffects() {
        return this.effects;
    }
    
    public final Unit getLeader() {
        return this.leader;
    }
    
    public final boolean isEngaged() {
        return this.engaged;
    }
    
    public final void clearEngaged() {
        this.engaged = false;
    }
    
    public final double getAngle() {
        return this.angle;
    }
    
    public final boolean isLocked() {
        return this.locked;
    }
    
    public void onStart() {
    	
    }
    
    public final int getLockLevel() {
        return this.lockLevel;
    }
    
    public final float getFloorY() {
        return this.floorY;
    }
    
    public final CopyOnWriteArrayList<DebrisParticle> getDebris() {
        return this.debris;
    }
    
    public final CopyOnWriteArrayList<FrameSprite> getLabels() {
        return this.labels;
    }
    
    public final Point2 getPosition() {
        return this.position;
    }
    
    public final float getScale2() {
        return this.scale;
    }
    
    public final int getLevel() {
        return this.level;
    }
    
    @Override
    public void nextFrame() {
		super.nextFrame();
		
		// the last frame of the attack animation triggers the action
		if (this.getCurrentFrame() == this.getFrameCount() - 1) {
			if (this.state2 == 2) {
				performAction(0);
			}
		}
    }
    
    protected final void drawEffects(Canvas canvas, float offsetX, float offsetY) {
        // Iterates a snapshot, so icons that attack adds during drawing show from the next pass.
        Iterator iterator = this.effects.iterator();
        
        while(iterator.hasNext()) {
            SpinIcon sprite = (SpinIcon)iterator.next();
            sprite.draw(canvas, offsetX, offsetY);
        }
    }
    
    /**
     * Only recomputes rectangles; canvas and paint are not used here. Width grows by the scale
     * field around the frame centre, e.g. a 100-wide frame at scale 1.2 spans 120 starting 10 left
     * of x. While jumping both rectangles use floorY instead of the current y, so the unit is
     * hit-tested on the ground under its arc.
     */
    public void updateBounds(Canvas canvas, float offsetX, float offsetY, Paint paint) {
    	float left = this.getScale() - (this.getFrameWidth() * this.scale - this.getFrameWidth()) / 2.0F;
    	float top = (this.jumping ? this.floorY : this.getSpeed()) - (this.getFrameHeight() * this.scale);
    	float right = left + this.getFrameWidth() * this.scale;
    	float bottom = (this.jumping ? this.floorY : this.getSpeed()) + this.getFrameHeight();
    	this.getBounds().set(left, top, right, bottom);
    	left = this.getScale() - (this.getFrameWidth() * this.scale - this.getFrameWidth()) / 2.0F;
    	// The collision rectangle is a strip toFloat(20) high ending at the bottom of the frame,
    	// the unit's feet.
    	top = (this.jumping ? this.floorY : this.getSpeed()) + this.getFrameHeight() - StageLayout.toFloat(20.0F);
    	right = left + this.getFrameWidth() * this.scale;
    	bottom = (this.jumping ? this.floorY : this.getSpeed()) + this.getFrameHeight();
    	this.getCollisionRect().set(left, top, right, bottom);
    }
    
    /**
     * Also copies the attack speed into speed2, the per-frame step used by moveTo; a unit already
     * moving keeps its old step until its next moveTo.
     */
    public void setStats(BaseStats paramBaseStats) {
        this.stats = paramBaseStats;
        this.speed2 = paramBaseStats.getAttackSpeedValue();
    }
    
    /**
     * Passing null clears target but keeps leader. The engaged flag is kept only on living
     * ActorBase targets: the old one is released before the switch and the new one marked after,
     * each only if hasValidTarget holds at that moment.
     */
    public final void setTarget(Unit paramGameSprite) {
    	if (this.hasValidTarget()) {
	    	if ((this.leader.state2 != 5) && (this.leader instanceof ActorBase)) {
    			this.leader.engaged = false;
	    	}
    	}
        
    	if (paramGameSprite != null) {
    		this.leader = paramGameSprite;
    	}
        
        this.target = paramGameSprite;
        
        if (this.hasValidTarget()) {
	        if ((this.leader.state2 != 5) && (this.leader instanceof ActorBase)) {
	    		this.leader.engaged = true;
	        }
        }
    }
    
    /**
     * Called on the defender: this unit takes the damage from attacker. The attack
     * rolls between the attacker's min and max, with the upper bound excluded; plant attackers
     * instead deal 20–25% of the defender's max HP.
     */
    public void attack(Unit attacker, int effectIndex, float damagePercent, int mode) {
    	// A dead defender ignores the call entirely.
    	if (this.state2 != 5) {
    		// Every incoming attack starts the cooldown, whether or not it hits.
    		if (!this.cooldownActive) {
    			this.cooldownActive = true;
    		}
    		
			int attackRange = attacker.getStats().getMaxAttackValue() - attacker.getStats().getMinAttackValue();
			int minAttack = attacker.getStats().getMinAttackValue();
	    	// nextInt needs a positive bound, so equal min and max give exactly min.
	    	int randomAttack = (attackRange > 0 ? new Random().nextInt(attackRange) : 0) + minAttack;
	    	// Plant example: max HP 200 gives 40 to 50, from 20 + nextInt(6) percent.
	    	randomAttack = (attacker instanceof PlantSprite) ? ((this.getStats().getMaxHPValue()) * (new Random().nextInt(6) + 20) / 100) : (randomAttack);
	    	int defenseRange = this.getStats().getMaxDefenseValue() - this.getStats().getMinDefenseValue();
			int minDefense = this.getStats().getMinDefenseValue();
	        // Defense rolls the same way, min inclusive and max exclusive.
	        int defense = (defenseRange > 0 ? new Random().nextInt(defenseRange) : 0) + minDefense;
		    // hitChance is the attacker's hit value as a share of its hit plus the defender's
		    // miss, in percent.
		    float hitChance = attacker.getStats().getHitValue() / (attacker.getStats().getHitValue() + this.getStats().getMissValue()) * 100.0F;
	        // roll is one of 10000 steps from 0.01 to 100.00, so a hitChance of h hits on h×100 of
	        // them; a miss changes nothing beyond the cooldown.
	        float roll = (float)(new Random().nextInt(10000)+1) / 100.0F;
	        if (hitChance >= roll) {
			    this.effects.add(new SpinIcon(world, this, effectIndex));
			    int damageTaken;
	                
			    // Deadly is tested first, then crit, each as a percent chance against 1–100, so a
			    // value of 100 always triggers and 0 never does. With attack 40, defense 10 and
			    // damagePercent 100: deadly 70, crit 50, normal 30.
			    if (attacker.getStats().getDeadlyValue() >= new Random().nextInt(100) + 1) {
			        damageTaken = (int)((randomAttack * 2 - defense) * (damagePercent / 100.0F));
			        
			        // A fully absorbed hit shows a 0 text of kind 2 and returns before any heal or
			        // HP change.
			        if (damageTaken <= 0) {
			        	world.getFallingItems().add(new ScoreText(world, this, 0, 2));
			        	return;
			        } else {
			        	world.getFallingItems().add(new ScoreText(world, this, damageTaken, 3));
			        	// A deadly hit knocks the defender into a jump in the direction the
			        	// attacker faces: flag 0 sends it left, any other flag right.
			        	this.jump(true, 80, 120, (attacker.getFlag() == 0) ? 0 : 1);
			        }
			    } else {
			    	if (attacker.getStats().getCritValue() >= new Random().nextInt(100) + 1) {
			            
			    		// The 1.5× value is truncated before defense is subtracted, e.g. attack 41
			    		// gives 61.
			    		damageTaken = (int)(((int)(randomAttack * 1.5) - defense) * (damagePercent / 100.0F));
			            
			    		if (damageTaken <= 0) {
			            	world.getFallingItems().add(new ScoreText(world, this, 0, 2));
			            	return;
			    		} else {
			            	world.getFallingItems().add(new ScoreText(world, this, damageTaken, 1));
			    		}
			    	} else {
			            
			    		damageTaken = (int)((randomAttack - defense) * (damagePercent / 100.0F));
			            
			    		if (damageTaken <= 0) {
			            	world.getFallingItems().add(new ScoreText(world, this, 0, 2));
			            	return;
			    		} else {
			            	world.getFallingItems().add(new ScoreText(world, this, damageTaken, 0));
			    		}
			    	}
			    }
			        
			    // the attacker heals by a share of the damage dealt
			    if ((mode == 0) && ((attacker instanceof PlayerCharacter) || (attacker instanceof LevelSprite))) {
			    	attacker.getDebris().add(new DebrisParticle(attacker));
			    	int heal = (attacker instanceof PlayerCharacter) ? (int)(damageTaken * 0.1f + 0.5f) : (int)(damageTaken * 0.2f + 0.5f);
			        int attackerHp = heal + attacker.getStats().getHPValue();
	                
			    	if (attackerHp > attacker.getStats().getMaxHPValue()) {
			    		attackerHp = attacker.getStats().getMaxHPValue();
			    	}
	                
			    	attacker.getStats().setHPValue(attackerHp);
			    }
	                
	            // Damage is applied after the heal, and HP is floored at 0.
	            int remainingHP = this.getStats().getHPValue() - damageTaken;
	    
			    if (remainingHP <= 0) {
			    	this.getStats().setHPValue(0);
			    	// HP is set to 0 first; setState accepts 5 regardless of HP and releases every
			    	// unit whose leader is this one.
			    	this.setState(5);
	                
			    	// Rewards and kill counting apply only to ActorBase defenders; in game mode 2
			    	// the kill is counted but no sound, coins, drops or experience are given.
			    	if (!(this instanceof ChaserSprite)) {
			    		if (this instanceof ActorBase) {
			    			if (world.activity.getGameMode() != 2) {
			    				world.activity.getSoundManager().playEffect(8);
				    			// Coins total twice the stats level, split into one type-1 coin
				    			// per ten and type-0 coins for the rest, e.g. level 13 gives 26: 2
				    			// and 6.
				    			int coinValue = this.getStats().getLevel() * 2;
				    			int bigCoins = coinValue / 10;
				    			int smallCoins = coinValue % 10;
				                
				    			if (bigCoins > 0) {
				    				for (int c = 0; c < bigCoins; ++c) {
				    					this.world.getRewards().add(new CoinSprite(this.world, this, 1));
				    				}
				    			}
				                
				    			if (smallCoins > 0) {
				    				for (int c = 0; c < smallCoins; ++c) {
				    					this.world.getRewards().add(new CoinSprite(this.world, this, 0));
				    				}
				    			}
				                
				                // dropRoll is 1–100; a Seeker drops 3–5 items and others 1–3.
				                int dropRoll = new Random().nextInt(100)+1;
				                int dropCount;
				                
				                if (this instanceof Seeker) {
				                    dropCount = new Random().nextInt(3)+3;
				                } else {
				                    dropCount = new Random().nextInt(3)+1;
				                }
				                
				                int dropChancePercent;
				                
				                // If the main bubble outlevels this unit by more than 5 the chance
				                // falls to 5%, otherwise drops are certain: levels 20 and 14 give
				                // 5%, 20 and 15 give 100%.
				                if (world.getMainBubble().getStats2().getLevel() - getStats().getLevel() > 5) {
				                	dropChancePercent = 5;
				                } else {
				                    dropChancePercent = 100;
				                }
				                
				    			if (this instanceof PlantSprite) {
				                    if (dropRoll <= dropChancePercent) {
		                                for (int d = 0; d < dropCount; ++d) {
		                                    this.world.getRewards().add(new CoinSprite(this.world, this, 4));
		                                }
				                    }
				    			} else if (this instanceof Seeker) {
				                    if (dropRoll <= dropChancePercent) {
		                                for (int d = 0; d < dropCount; ++d) {
		                                    this.world.getRewards().add(new CoinSprite(this.world, this, new Random().nextInt(2)+4));
		                                }
				                    }
				    			} else {
	                                // Units that are neither plant nor Seeker get a flat 5% chance
	                                // of one type-4 or type-5 item, whatever the level gap.
	                                if (dropRoll <= 5) {
	                                    this.world.getRewards().add(new CoinSprite(this.world, this, new Random().nextInt(2)+4));
	                                }
				    			}
				                
				    			world.distributeExp(this.getStats().getDropExp());
			    			}
			    			
			    			world.setKillCount(world.getKillCount() + 1);
			            }
			    	}
			        } else {
			            this.getStats().setHPValue(remainingHP);
			        }
			    }
		}
	}
    
    /**
     * Aims at a foot point: y is first clamped to the playfield band, then the angle from the
     * unit's bottom-centre is measured in screen degrees with y growing downward, so 0 is right,
     * 90 down, 180 left and 270 up.
     */
    public final void moveTo(Point2 point) {
    	if (point.coordY < StageLayout.playfieldTop) {
    		point.coordY = StageLayout.playfieldTop;
    	} else if (point.coordY > StageLayout.playfieldBottom) {
    		point.coordY = StageLayout.playfieldBottom;
    	}
    	
    	float centerX = this.getScale() + (float)(this.getFrameWidth() / 2);
    	float footY = this.getSpeed() + (float)this.getFrameHeight();
    	// acos gives 0–180 from the x share of the distance; negating it when the point is above
    	// gives the upper half, and +360 modulo 360 folds it into 0–360. If the point equals the
    	// unit's own bottom-centre the ratio is 0/0, the angle is NaN, no branch below matches,
    	// and the previous direction and steps remain.
    	float angleRad = (float)Math.acos((double)((point.coordX - centerX) / (float)Math.sqrt(Math.pow((double)(point.coordX - centerX), 2.0D) + Math.pow((double)(footY - point.coordY), 2.0D))));
    	this.angle = (Math.toDegrees((double)(point.coordY < footY ? -angleRad : angleRad)) + 360.0D) % 360.0D;
    	// destination holds the caller's Point2 object itself, shifted to a top-left position, so
    	// the passed point is changed here and zeroed later by moveToDestination on arrival.
    	this.destination = point;
    	this.destination.coordX -= this.getFrameWidth() / 2;
    	this.destination.coordY -= this.getFrameHeight();
    	
    	// Exact compass angles get pure axis steps (0 up, 1 left, 2 right, 3 down); the open
    	// quadrants get cos/sin steps scaled by speed2, as 6 up-right, 7 down-right, 4 up-left and
    	// 5 down-left.
    	if (this.angle == 270.0D) {
    		this.direction = 0;
    		this.stepX = 0.0F;
    		this.stepY = -this.speed2;
    	} else if (this.angle == 180.0D) {
    		this.direction = 1;
    		this.stepX = -this.speed2;
    		this.stepY = 0.0F;
    	} else if (this.angle == 0.0D) {
    		this.direction = 2;
    		this.stepX = this.speed2;
    		this.stepY = 0.0F;
    	} else if (this.angle == 90.0D) {
    		this.direction = 3;
    		this.stepX = 0.0F;
    		this.stepY = this.speed2;
    	} else if (this.angle > 270.0D && this.angle < 360.0D) {
    		this.direction = 6;
    		this.stepX = (float)Math.cos(Math.toRadians(360.0D - this.angle)) * this.speed2;
    		this.stepY = -((float)Math.sin(Math.toRadians(360.0D - this.angle)) * this.speed2);
    	} else if (this.angle > 0.0D && this.angle < 90.0D) {
    		this.direction = 7;
    		this.stepX = (float)Math.cos(Math.toRadians(this.angle)) * this.speed2;
    		this.stepY = (float)Math.sin(Math.toRadians(this.angle)) * this.speed2;
    	} else if (this.angle > 180.0D && this.angle < 270.0D) {
    		this.direction = 4;
    		this.stepX = -((float)Math.cos(Math.toRadians(this.angle - 180.0D)) * this.speed2);
    		this.stepY = -((float)Math.sin(Math.toRadians(this.angle - 180.0D)) * this.speed2);
    	} else if (this.angle > 90.0D && this.angle < 180.0D) {
    		this.direction = 5;
    		this.stepX = -((float)Math.cos(Math.toRadians(180.0D - this.angle)) * this.speed2);
    		this.stepY = (float)Math.sin(Math.toRadians(180.0D - this.angle)) * this.speed2;
    	}
        
    	// Facing follows horizontal motion only; a purely vertical move keeps the old flag.
    	if (this.stepX < 0.0F) {
    		this.flag = 0;
    	} else if (this.stepX > 0.0F) {
    		this.flag = 1;
    	}
        
    	// State 1 makes onRelease step the unit each frame until moveToDestination or a bounds
    	// clamp sends it back to 0.
    	this.setState(1);
    }
    
    /**
     * Locking forces state 4; unlocking returns to idle only from state 4, so a unit that died
     * while locked stays dead.
     */
    public void setLocked(boolean paramBoolean, int paramInt) {
        this.locked = paramBoolean;
        this.lockLevel = paramInt;
        
        if ((paramBoolean) && (this.state2 != 4)) {
            this.setState(4);
        } else if ((!paramBoolean) && (this.state2 == 4)) {
            this.setState(0);
        }
    }
    
    /**
     * PlantSprite units never jump. floorY is captured only when a new jump starts, so a hit in
     * mid-air keeps the original ground. Starting puts the unit in idle, clearing its target, and
     * launches it upward at floatToInt(paramInt2) plus a random 0–49, scaled by toFloat; paramInt1
     * sets horizontal speed the same way, left for direction 0 and right for 1, while any other
     * direction keeps the previous horizontal speed. Passing false ends the jump and returns to
     * idle.
     */
    public void jump(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3) {
    	int jumpX = StageLayout.floatToInt(paramInt1);
    	int jumpY = StageLayout.floatToInt(paramInt2);
    	
        if (!(this instanceof PlantSprite)) {
            if (paramBoolean && !this.jumping) {
            	floorY = this.speed;
            }
        	
    		this.jumping = paramBoolean;
        	
    		if (this.jumping) {
                this.setState(0);
                jumpStartX = this.scaleFactor;
                jumpStartY = this.speed;
                jumpStartTime = System.nanoTime();
                fallStartTime = System.nanoTime();
                verticalSpeed = StageLayout.toFloat(-jumpY-(new Random().nextInt(50)));
                switch(paramInt3) {
                case 0:
                	horizontalSpeed = StageLayout.toFloat(-jumpX-(new Random().nextInt(50)));
                	break;
                case 1:
                	horizontalSpeed = StageLayout.toFloat(+jumpX+(new Random().nextInt(50)));
                	break;
                default:
                	break;
                }
            } else {
                this.setState(0);
            }
    	}
    }
    
    protected final void drawDebris(Canvas paramCanvas, float paramFloat1, float paramFloat2) {
        // Each particle is drawn as the same addLifeImage at its own position plus the view
        // offset; drawing here neither advances nor removes particles.
        Iterator iterator = this.debris.iterator();
        
        while(iterator.hasNext()) {
            DebrisParticle sprite = (DebrisParticle)iterator.next();
            PlainPaint paint = new PlainPaint();
            GameBitmaps.drawBitmap(paramCanvas, GameBitmaps.addLifeImage, sprite.getScale() + paramFloat1, sprite.getSpeed() + paramFloat2, paint);
        }
    }
    
    protected final void drawLabels(Canvas paramCanvas, float paramFloat1, float paramFloat2, Paint paramPaint) {
        Iterator iterator = this.labels.iterator();
        
        while(iterator.hasNext()) {
            FrameSprite sprite = (FrameSprite)iterator.next();
            sprite.updateBounds(paramCanvas, paramFloat1, paramFloat2, paramPaint);
        }
    }
    
    /**
     * Stores the reference, so later changes to the same Point2 also move the wander anchor.
     */
    public final void setPosition(Point2 point) {
    	this.position = point;
    }
    
    @Override
    public void onDraw() {
        // dead units fade out and are removed once invisible
        if ((this.state2 == 5) && !(this instanceof PlayerCharacter) && !(this instanceof PlantSprite)) {
	    	// Fading from 255 takes 11 frames: ten steps reach 5, the next would reach 0 or below,
	    	// so opacity is pinned at 0 and the unit leaves bubbles (ChaserSprite) or effects
	    	// (ActorBase). Dead player and plant units skip this branch, keep full opacity and
	    	// stay in their lists.
	    	if (this.opacity - 25 <= 0) {
	    		this.opacity = 0;
	    		
				if (this instanceof ChaserSprite) {
					this.world.getBubbles().remove(this);
				} else {
					if (this instanceof ActorBase) {
						this.world.getEffects().remove(this);
					}
				}
	    	} else {
	    		this.opacity = this.opacity - 25;
	    	}
        } else {
    		// Live units are clamped first, then fade in by 25 per frame; from 0 they reach 250
    		// after ten frames and are capped at 255 on the eleventh.
    		this.clampToBounds();
    		if (this.opacity + 25 < 255) {
    			this.opacity = this.opacity + 25;
    		} else {
    			this.opacity = 255;
    		}
    		
    		this.animation.onDraw();
    		
    		// Locked and dead units skip all steering.
    		if ((this.state2 != 4) && (this.state2 != 5)) {
    			// In the air only the pose is set, sequence 2 for Bubble and 0 for others;
    			// targeting and steering wait for the landing.
    			if (this.jumping) {
    				if (this instanceof Bubble) {
    					if (this.getCurrentSequence() != 2) {
    						this.setSequence(2);
    					}	
    				} else {
    					if (this.getCurrentSequence() != 0) {
    						this.setSequence(0);
    					}
    				}
    			} else {
    				// Subclass hooks, empty here, run before the switch so they can change state2
    				// for this frame.
    				this.acquireTarget();
    				this.updateAttackState();

    				switch(this.state2) {
	                case 0:
	                    // Idle drops the target each frame, which also releases an engaged
	                    // ActorBase.
	                    this.setTarget(null);
	                    
	                    if (this.getCurrentSequence() != 0) {
	                        this.setSequence(0);
	                    }
	                    
	                    // Idle lasts one frame: moveTo sets state 1, and wandering flips so the
	                    // next idle frame picks the other kind of goal, alternating between going
	                    // home and going to a random point.
	                    if (this.wandering) {
	                        float homeX = this.position.coordX;
	                        // Adding frameHeight turns the top-left anchor into the foot point
	                        // moveTo expects.
	                        float homeY = this.position.coordY + (float)(this.getFrameHeight());
	                        this.moveTo(new Point2(homeX, homeY));
	                    } else {
	                        double randomAngle = (double)(new Random().nextInt(360));
	                        // alpha is set to toFloat(200) and used as the wander radius around
	                        // the anchor; the point is kept within half a frame beyond the left
	                        // edge and the content width, and inside the playfield band, before
	                        // moveTo clamps y again.
	                        this.setAlpha(StageLayout.toFloat(200.0f));
	                        float wanderX = this.position.coordX + (float)(Math.cos(Math.toRadians(randomAngle)) * (double)(this.getAlpha()));
	                        float wanderY = this.position.coordY + (float)(Math.sin(Math.toRadians(randomAngle)) * (double)(this.getAlpha())) + (float)this.getFrameHeight();
	                        
	                        if (wanderX < (float)(-this.getFrameWidth() / 2)) {
	                            wanderX = (float)(-this.getFrameWidth() / 2);
	                        } else if (wanderX > this.world.getContentWidth() + (float)(this.getFrameWidth() / 2)) {
	                            wanderX = this.world.getContentWidth() + (float)(this.getFrameWidth() / 2);
	                        }
	                        
	                        if (wanderY < StageLayout.playfieldTop - (float)(this.getFrameHeight())) {
	                            wanderY = StageLayout.playfieldTop - (float)(this.getFrameHeight());
	                        } else if (wanderY > StageLayout.playfieldBottom - (float)(this.getFrameHeight())) {
	                            wanderY = StageLayout.playfieldBottom - (float)(this.getFrameHeight());
	                        }
	                        
	                        this.moveTo(new Point2(wanderX, wanderY));
	                    }
	                    
	                    this.wandering = !this.wandering;
	                    break;
	                case 1:
	                    if (this.getCurrentSequence() != 0) {
	                        this.setSequence(0);
	                    }
		    			
	                    // While moving, re-aim at the target's bottom-centre every frame so the
	                    // path follows a moving target; the step itself happens in onRelease.
	                    if (this.hasValidTarget()) {
	                        Unit currentTarget = this.target;
	                        
	                        if (currentTarget != null) {
	                            float targetX = (float)(currentTarget.getScale() + (currentTarget.getFrameWidth() / 2));
	                            float targetTop = currentTarget.getSpeed();
	                            float targetY = (float)(currentTarget.getFrameHeight()) + targetTop;
	                            this.moveTo(new Point2(targetX, targetY));
	                        }
	                    }
	                    break;
	                case 2:
	                    // Falls back to idle once the target leaves its list; otherwise the unit
	                    // faces it by comparing collision-rectangle centres, flag 0 when the
	                    // target is to the left.
	                    if (!this.hasValidTarget()) {
	                        this.setState(0);
	                    } else {
	                        if (this.getCurrentSequence() != 1) {
	                            this.setSequence(1);
	                        }
			    			
	                        if (this.hasValidTarget()) {
	                        	if ((this.leader.getCollisionRect().centerX() - this.getCollisionRect().centerX()) < 0.0f) {
	                        		this.setFlag(0);
	                        	} else {
	                        		this.setFlag(1);
	                        	}
	                        }
	                    }
	                    
	                    break;
	                case 3:
	                    if (this.getCurrentSequence() != 0) {
	                        this.setSequence(0);
	                    }
			    			
	                    // Rest example: a span of 600 returns to attacking on the fifth frame, at
	                    // 120 per frame.
	                    this.waitTicks += 120;
	    
	                    if (this.waitTicks >= this.getStats().getSpanValue()) {
	                        this.waitTicks = 0;
	                        this.setState(2);
	                    }
	                    break;
	                default:
	                	break;
	                }
    			}
    		}
        }
    }
        
    public final void setFloorY(float paramFloat) {
    	this.floorY = paramFloat;
    }
    
    @Override
    public void onRelease() {
    	super.onRelease();
    	
    	// One movement step per call while in state 1 on the ground: move by stepX/stepY, snap to
    	// the destination if passed, clamp, then run the updateAttackState hook.
    	if ((this.state2 == 1) && (!this.jumping)) {
    		float dx = stepX;
    	    float dy = stepY;
    	    
    	    this.setScale(dx + this.getScale());
    	    this.setSpeed(this.getSpeed() + dy);
    	    this.moveToDestination();
    	    this.clampToBounds();
    		this.updateAttackState();
    	}
    }
    
    public final void setScale2(float parama) {
    	this.scale = parama;
    }
    
    public void setState(int paramInt) {
    	// A dead ActorBase cannot change state; the call only clears engaged. Otherwise a unit at
    	// 0 HP accepts only state 5. Entering 5 resets to idle every opposing unit whose leader is
    	// this one; entering 0 clears the target and shows sequence 0.
    	if ((this instanceof ActorBase) && (this.state2 == 5)) {
    		this.engaged = false;
    	} else if (getStats().getHPValue() != 0 || paramInt == 5) {
    		this.state2 = paramInt;
            
    		if (paramInt == 5) {
    			// release every unit that was targeting this one
    			if ((this instanceof ActorBase)) {
            		// The casts require the bubbles list to hold only ChaserSprite objects and the
            		// effects list only ActorBase objects.
            		Iterator iterator = this.world.getBubbles().iterator();
    	             
    	            while (iterator.hasNext()) {
    	            	ChaserSprite chaser = (ChaserSprite)iterator.next();
    	                
    	                // Matching on leader rather than target also releases units that had
    	                // already cleared their target.
    	                if (((Unit)chaser).leader == this) {
    	                	chaser.setState(0);
    	                }
    	            }
	            } else if (this instanceof ChaserSprite) {
	            	Iterator iterator = this.world.getEffects().iterator();
	             
	                while (iterator.hasNext()) {
	                	ActorBase actor = (ActorBase)iterator.next();
	                    
	                    if (((Unit)actor).leader == this) {
	                    	actor.setState(0);
	                    }
	                }
	            }
    		} else if (paramInt == 0) {
            	this.setTarget(null);
                
            	if (this.getCurrentSequence() != 0) {
                    this.setSequence(0);
            	}
    		}
    	}
    }
    
    public final void setKind(int paramInt) {
    	this.kind = paramInt;
    }
    
    /**
     * Only action 0 is handled: attack sort 0 strikes the leader directly at full damage in mode
     * 0, which allows the heal, and sort 1 adds a TrackingShot toward it. The unit enters rest in
     * every case, even without a valid target; the rest then resumes state 2, which returns to
     * idle if the target is gone.
     */
    public void performAction(int paramInt) {
    	if (this.hasValidTarget()) {
	    	if (this.leader.state2 != 5) {
	    		switch(paramInt) {
	            case 0:
	                if (this.getStats().getAttackSort() == 0) {
	                	this.leader.attack(this, 0, 100.0f, 0);
	                } else if (this.getStats().getAttackSort() == 1) {
	                	this.world.getShots().add(new TrackingShot(this.world, this, this.leader));
	                }
	                break;
	            default:
	                break;
	    		}
	    	}
    	}
    	
        this.setState(3);
    }
    
    public final void setLevel(int paramInt) {
        this.level = paramInt;
    }
    
    protected void updateAttackState() {
    }
    
    protected void acquireTarget() {
    }
    
    protected void clampToBounds() {
    	float maxX;
        
        // Right edge: outside game mode 2 on sub-stage 0 or below, the current section's
        // breakpoint, but never narrower than one screen at minimum scale; otherwise the whole
        // content width.
        if ((this.world.activity.getGameMode() != 2) && (this.world.activity.getSubStage() <= 0)) {
	    	maxX = StageLayout.scaleBreakpoints[this.world.getSectionIndex()];
	        
	    	if (maxX < StageLayout.screenWidth / this.world.getMinScale()) {
	        	maxX = StageLayout.screenWidth / this.world.getMinScale();
	    	}
        } else {
	    	maxX = this.world.getContentWidth();
        }
        
    	// Horizontal limits apply even mid-jump; a clamp while moving stops the unit, so the next
    	// idle frame picks a new goal.
    	if (this.getScale() < 0.0F) {
    		this.setScale(0.0F);
    		
    		if (this.state2 == 1) {
    			this.setState(0);
    		}
    	} else if (this.getScale() + (float)this.getFrameWidth() > maxX) {
    		this.setScale(maxX - (float)this.getFrameWidth());
    		
    		if (this.state2 == 1) {
    			this.setState(0);
    		}
    	}
        
    	// The vertical band keeps the feet between playfieldTop and playfieldBottom, but only on
    	// the ground, so jump arcs can leave it.
    	if (!this.jumping) {
	    	if (this.getSpeed() + (float)this.getFrameHeight() < StageLayout.playfieldTop) {
	    		this.setSpeed((float)(StageLayout.playfieldTop - this.getFrameHeight()));
	    		
				if (this.state2 == 1) {
					this.setState(0);
				}
	    	} else if (this.getSpeed() + (float)this.getFrameHeight() > StageLayout.playfieldBottom) {
	    		this.setSpeed((float)(StageLayout.playfieldBottom - this.getFrameHeight()));
	    		
				if (this.state2 == 1) {
					this.setState(0);
				}
	    	}
    	}
    }
    
    // snaps to the destination once it has been passed in the glide direction
    protected final boolean moveToDestination() {
    	// Each direction snaps only the axes it moves along, once the position reaches or passes
    	// the target on that axis; e.g. direction 7 snaps x when x ≥ destination x and y when y ≥
    	// destination y. Arrival then needs exact equality on both axes, which the snaps provide.
    	boolean arrived = false;
        
    	switch(this.direction) {
    	case 0:
    		if (this.getScale() == this.destination.coordX) {
    			this.setScale(this.destination.coordX);
    		}
            
    		if (this.getSpeed() <= this.destination.coordY) {
    			this.setSpeed(this.destination.coordY);
    		}
            
    		break;
    	case 1:
    		if (this.getScale() <= this.destination.coordX) {
    			this.setScale(this.destination.coordX);
    		}
            
    		if (this.getSpeed() == this.destination.coordY) {
    			this.setSpeed(this.destination.coordY);
    		}
            
    		break;
    	case 2:
    		if (this.getScale() >= this.destination.coordX) {
    			this.setScale(this.destination.coordX);
    		}
            
    		if (this.getSpeed() == this.destination.coordY) {
    			this.setSpeed(this.destination.coordY);
    		}
            
    		break;
    	case 3:
    		if (this.getScale() == this.destination.coordX) {
    			this.setScale(this.destination.coordX);
    		}
            
    		if (this.getSpeed() >= this.destination.coordY) {
    			this.setSpeed(this.destination.coordY);
    		}
            
    		break;
    	case 4:
    		if (this.getScale() <= this.destination.coordX) {
    			this.setScale(this.destination.coordX);
    		}
            
    		if (this.getSpeed() <= this.destination.coordY) {
    			this.setSpeed(this.destination.coordY);
    		}
            
    		break;
    	case 5:
    		if (this.getScale() <= this.destination.coordX) {
    			this.setScale(this.destination.coordX);
    		}
            
    		if (this.getSpeed() >= this.destination.coordY) {
    			this.setSpeed(this.destination.coordY);
    		}
            
    		break;
    	case 6:
    		if (this.getScale() >= this.destination.coordX) {
    			this.setScale(this.destination.coordX);
    		}
            
    		if (this.getSpeed() <= this.destination.coordY) {
    			this.setSpeed(this.destination.coordY);
    		}
            
    		break;
    	case 7:
    		if (this.getScale() >= this.destination.coordX) {
    			this.setScale(this.destination.coordX);
    		}
            
    		if (this.getSpeed() >= this.destination.coordY) {
    			this.setSpeed(this.destination.coordY);
    		}
            
    		break;
    	default:
    		break;
    	}
        
    	// On arrival the unit idles and the destination, the Point2 given to moveTo, is zeroed.
    	if ((this.getScale() == this.destination.coordX) && (this.getSpeed() == this.destination.coordY)) {
    		this.setState(0);
    		this.destination.coordX = 0.0f;
    		this.destination.coordY = 0.0f;
    		arrived = true;
    	}
        
    	return arrived;
    }
    
    public final Point2 getDestination() {
        return this.destination;
    }
           
    protected final void tickCooldown() {
        // Counts down on every call whether or not cooldownActive is set, so 300 runs out on the
        // fifth call and restarts; while a hit cooldown is running a Bubble shows sequence 2.
        this.cooldown -= 60;
        
        if (this.cooldown <= 0) {
            this.cooldownActive = false;
            this.cooldown = 300;
        } else if ((this instanceof Bubble) && this.cooldownActive && (this.getCurrentSequence() != 2)) {
            this.setSequence(2);
        }
    }
    
    public final boolean isJumping() {
        return this.jumping;
    }
    
    public final int getState() {
        return this.state2;
    }
}
