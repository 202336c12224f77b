/*
 * Draws and drives a battle scene built on StoryGameView. drawFrame fixes the map origin for the
 * frame, draws the top tile strip under a zoomed canvas, then calls the base frame. drawWorld
 * draws background tiles, then scene objects sorted into depth bands ten units tall, then a
 * foreground strip. drawOverlay draws the HUD, an info bubble chosen by game mode and sub-stage,
 * the swaying go image and the pulsing recycled-item icons. Touch input picks a skill, a move or
 * an attack target for mainBubble. The back key, focus loss and destroy take the scene out of mode
 * 2 or settle money.
 */
package com.dranorex.hero;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dranorex.arena.BubbleSprite;
import com.dranorex.arena.CoinSprite;
import com.dranorex.arena.ScoreText;
import com.dranorex.arena.Unit;
import com.dranorex.effect.shot.DropItem;
import com.dranorex.effect.shot.Projectile;
import com.dranorex.projectile.Entity;
import com.dranorex.effect2.FlameSpawner;
import com.dranorex.effect.Petal;
import com.dranorex.effect.Spawner;
import com.dranorex.control.DisplayUtil;
import com.dranorex.control.PlainPaint;
import com.dranorex.control.Point2;
import com.dranorex.data.AttrDatabase;
import com.dranorex.data.ItemData;
import com.dranorex.data.SkillData;
import com.dranorex.bubble.GameBitmaps;
import com.dranorex.bubble.SpeechBubbleLayout;
import com.dranorex.bubble.StageLayout;
import com.dranorex.tszk.activity.wipay.mms.R;
import com.dranorex.tszk.activity.wipay.mms.TSZDActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public final class RebirthBattleScene extends StoryGameView {
    double extraOffset = 0.0;
    
    public RebirthBattleScene(TSZDActivity activity) {
        super(activity);
        // Only in game mode 0, and only on every fifth stage (stage index 4, 9, 14...), the stage
        // group's arrival dialogue is shown if unseen. For stage 9 its chapter is 9 / 5 * 3 + 1 = 4.
        // Mode 21 is entered only when the dialogue is shown.
        if (activity.getGameMode() == 0) {
            if ((activity.getStage() + 1) % 5 == 0) {
                if (activity.showDialogueIfUnseen(activity.getStage() / 5 * 3 + 1, 5)) {
                    switchMode(21);
                }
            }
        }
    }
    
    @Override
    public final void drawFrame(Canvas g) {
        g.save();
        // Map origin is recomputed each frame before anything is drawn, so the tiles here and
        // drawWorld in super.drawFrame use the same offsetX2 and offsetY2.
        offsetX2 = getOffsetX();
        offsetY2 = getOffsetY();
        // Save 97 and its scale are undone by the second restore below, so the getScale() zoom,
        // pivoted at the screen centre moved by shift and at two thirds of the view height,
        // applies only to the top tile strip.
        g.save();
        // centers the content horizontally when it is wider or narrower than the screen
        float shift = -(getContentWidth() * getScale() - DisplayUtil.screenWidth) / 2.0F;
        g.scale(getScale(), getScale(), getWidth() / 2.0F + shift, getHeight() * 2.0F / 3.0F);
        g.save();
        // PaintFlagsDrawFilter clears no flags and sets DITHER_FLAG on every paint used while this
        // save is open.
        g.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.DITHER_FLAG));
        // Divides the uniform scale factor back out around the strip's anchor (half of offsetX2
        // plus shift, two thirds of offsetY2), so each top tile is drawn at 1/factor of its bitmap
        // size within the zoomed canvas.
        g.scale(1f / TSZDActivity.getUniformScaleFactor(), 1f / TSZDActivity.getUniformScaleFactor(),
            offsetX2 / 2.0F + shift, offsetY2 * 2.0F / 3.0F);
        // Draws layoutMode tiles starting at index extraCount. Each is placed tile 0's width minus
        // half a pixel to the right of the previous one, so neighbours overlap slightly. With
        // extraCount 2, layoutMode 3 and width w, tiles 2, 3 and 4 go at x offsets 0, w - 0.5 and
        // 2w - 1.
        for (int k = extraCount; k < extraCount + layoutMode; k++)
            GameBitmaps.drawBitmap(g, GameBitmaps.gameMapTopTiles[k],
                (GameBitmaps.gameMapTopTiles[0].getWidth() - 0.5f) * (k - extraCount) + shift + offsetX2 / 2.0F,
                offsetY2 * 2.0F / 3.0F, paint);
        // Two restores match the inner saves. The save from the start of the method is still open
        // when super.drawFrame runs.
        g.restore();
        g.restore();
        super.drawFrame(g);
    }
    
    @Override
    protected final void drawWorld(Canvas g) {
        // background tiles
        g.save();
        g.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.DITHER_FLAG));
        // Background strip uses the same index range as the top strip and is spaced by the top
        // tiles' width. It is scaled around the full offsetX2, offsetY2 origin rather than the
        // halved anchor used in drawFrame.
        g.scale(1f / TSZDActivity.getUniformScaleFactor(), 1f / TSZDActivity.getUniformScaleFactor(), offsetX2, offsetY2);
        for (int k = extraCount; k < extraCount + layoutMode; k++)
            GameBitmaps.drawBitmap(g, GameBitmaps.gameMapCenterTiles[k],
                offsetX2 + (GameBitmaps.gameMapTopTiles[0].getWidth() - 0.5f) * (k - extraCount), offsetY2, paint);
        g.restore();
        
        // notices
        for (BubbleSprite s : notices)
            if (s.isVisible())
                s.draw(g, offsetX2, offsetY2);
        
        // move target arrow and hint
        if (!mainBubble.hasValidTarget()) {
            // The move arrow is drawn only while busy. It sits at the hero's destination, centred
            // on the frame's horizontal middle and on the frame's height. It is rotated by the
            // hero's angle minus 90 degrees about the arrow's own centre.
            if (isBusy()) {
                float offsetX = mainBubble.getDestination().coordX + mainBubble.getFrameWidth() / 2 - GameBitmaps.heroMoveArrow.getWidth() / 2 + offsetX2;
                float offsetY = mainBubble.getDestination().coordY + mainBubble.getFrameHeight() - GameBitmaps.heroMoveArrow.getHeight() / 2 + offsetY2;
                g.save();
                g.rotate((float) mainBubble.getAngle() - 90, offsetX + GameBitmaps.heroMoveArrow.getWidth() / 2,
                    offsetY + GameBitmaps.heroMoveArrow.getHeight() / 2);
                GameBitmaps.drawBitmap(g, GameBitmaps.heroMoveArrow, offsetX, offsetY, paint);
                g.restore();
            }
            // The hint pulse is drawn whenever the hero has no valid target, busy or not.
            hintView.drawPulse(g, offsetX2, offsetY2, paint);
        }
        
        // drop items with flag 1, drawn below the other objects
        for (Projectile s : shots)
            if (s instanceof DropItem && s.getFlag() == 1)
                s.draw(g, offsetX2, offsetY2, paint);
        
        // objects drawn in depth order, one band of rows at a time
        for (int k = 10; k <= StageLayout.playfieldBottom / 10; k++) {
            for (Spawner s : badges)
                if ((int) s.getSpeed() / 10 == k)
                    s.drawFaded(g, offsetX2, offsetY2);
            for (FlameSpawner s : tasks)
                if ((int) s.getSpeed() / 10 == k)
                    s.drawFlame(g, offsetX2, offsetY2);
            for (Unit s : bubbles)
                if ((int) (s.getSpeed() + s.getFrameHeight()) / 10 == k)
                    s.updateBounds(g, offsetX2, offsetY2, paint);
            for (Unit s : effects)
                if ((int) (s.getSpeed() + s.getFrameHeight()) / 10 == k)
                    s.updateBounds(g, offsetX2, offsetY2, paint);
            // DropItems are skipped here because the flag-1 pass above and the flag-0 pass at the
            // end draw them. A drop item with any other flag is drawn in neither pass.
            for (Projectile s : shots)
                if (!(s instanceof DropItem))
                    if ((int) (s.getSpeed() + s.getFrameHeight()) / 10 == k)
                        s.draw(g, offsetX2, offsetY2, paint);
            // Score texts are banded by their target's key, so each lands in the same band as the
            // object it is attached to.
            for (ScoreText s : getFallingItems())
                if ((int) (s.getTarget().getSpeed() + s.getTarget().getFrameHeight()) / 10 == k)
                    s.draw(g, offsetX2, offsetY2);
            for (CoinSprite s : rewards)
                if ((int) (s.getSpeed() + s.getFrameHeight()) / 10 == k)
                    s.draw(g, offsetX2, offsetY2);
            for (Petal s: holders)
                if ((int) (s.getTargetY() + s.getFrameHeight()) / 10 == k)
                    s.draw(g, offsetX2, offsetY2);
            for (Entity s : pending)
                if ((int) (s.getSpeed() + s.getFrameHeight()) / 10 == k)
                    s.draw(g, offsetX2, offsetY2, paint);
        }
        
        // foreground tiles, translucent while the hero is below the shift line
        if (activity.getGameMode() != 2) {
            Paint tilePaint = new Paint();
            if (mainBubble.getSpeed() + mainBubble.getFrameHeight() > shiftY)
                tilePaint.setAlpha(180);
            else
                tilePaint.setAlpha(255);
            // posy lines the scaled bottom tiles up with the content's bottom edge. With content
            // height 800, tile height 300 and factor 1.5, posy = offsetY2 + 800 - 200 = offsetY2 +
            // 600.
            float posy = offsetY2 + (getContentHeight() - GameBitmaps.gameMapBottomTiles[0].getHeight() / TSZDActivity.getUniformScaleFactor());
            g.save();
            g.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.DITHER_FLAG));
            g.scale(1f / TSZDActivity.getUniformScaleFactor(), 1f / TSZDActivity.getUniformScaleFactor(), offsetX2, posy);
            for (int k = extraCount; k < extraCount + layoutMode; k++)
                GameBitmaps.drawBitmap(g, GameBitmaps.gameMapBottomTiles[k],
                    offsetX2 + (GameBitmaps.gameMapBottomTiles[0].getWidth() - 0.5f) * (k - extraCount), posy, tilePaint);
            g.restore();
        }
        
        // notices
        for (BubbleSprite s : notices)
            if (!s.isVisible())
                s.draw(g, offsetX2, offsetY2);
        
        // drop items with flag 0, drawn on top
        for (Projectile s : shots)
            if (s instanceof DropItem && s.getFlag() == 0)
                s.draw(g, offsetX2, offsetY2, paint);
    }
    
    @Override
    protected final void drawOverlay(Canvas g) {
        // The HUD is drawn in mode 2 and also in mode -1, which onTouchEvent sets while pinching,
        // so it stays on screen during a pinch.
        if (getViewMode() == 2 || getViewMode() == -1) {
            scoreDisplay.draw(g, paint);
            stageHud.draw(g, paint);
            
            // Null itemButtons entries are skipped. sideButtons and closeButton have no null
            // check, so every one of them must be set before the overlay is drawn.
            for (int k = 0; k < itemButtons.length; k++)
                if (itemButtons[k] != null)
                    itemButtons[k].draw(g, 0.0F, 0.0F, paint);
            for (int k = 0; k < sideButtons.length; k++)
                sideButtons[k].draw(g, 0.0F, 0.0F, paint);
            closeButton.draw(g, 0.0F, 0.0F, paint);
            
            // In game mode 2 the bubble holds three lines: the rebirth title with the one-based
            // stage index, the elapsed time, and the stage spawner's kill count against its kill
            // target.
            if (activity.getGameMode() == 2) {
                SpannableStringBuilder content = new SpannableStringBuilder();
                SpannableString ss = new SpannableString(
                    getResources().getString(R.string.rebirthTitle, getStageSpawner().getStageIndex() + 1));
                ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(0xFFF4C831), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(StageLayout.scaleDpToInt(24.0F)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.append(ss);
                content.append("\n");
                int totalSeconds = getElapsedSeconds();
                // Builds hh : mm : ss with each part zero-padded to two digits, so 3725 seconds
                // gives 01 : 02 : 05. Hours are not wrapped, so 100 hours or more prints three
                // hour digits.
                String line = "" + (totalSeconds / 3600 < 10 ? "0" : "" ) + totalSeconds / 3600;
                line += (totalSeconds / 60 % 60 < 10 ? " : 0" : " : ") + totalSeconds / 60 % 60;
                line += (totalSeconds % 60 < 10 ? " : 0" : " : ") + totalSeconds % 60;
                ss = new SpannableString(line);
                ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.append(ss);
                content.append("\n");
                ss = new SpannableString(
                    getResources().getString(R.string.rebirthKillCount, getStageSpawner().getKillCount(), String.valueOf(getStageSpawner().getKillTarget())));
                ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(0xFFF7D86C), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(StageLayout.scaleDpToInt(24.0F)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.append(ss);
                SpeechBubbleLayout titleInfoLayout = new SpeechBubbleLayout(content);
                titleInfoLayout.drawBubble(g, DisplayUtil.screenWidth / 2 + StageLayout.scaleDp(50.0F));
            }
            else if (activity.getSubStage() > 0) {
                SpannableStringBuilder content = new SpannableStringBuilder();
                SpannableString ss;
                // Sub-stage 1 passes the script's one-based step index and its step count to
                // waveTitle. Step index 2 of 5 passes 3 and 5.
                if (activity.getSubStage() == 1) {
                    ss = new SpannableString(
                        getResources().getString(R.string.waveTitle, getTimedSpawnScript().getStepIndex() + 1, getTimedSpawnScript().getStepCount()));
                    ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(0xFFF4C831), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(StageLayout.scaleDpToInt(24.0F)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.append(ss);
                    content.append("\n");
                }
                
                // With a boss set, the title is targetTitle1 for sub-stage 2 and targetTitle3
                // otherwise. Without a boss, targetTitle2 appears only for sub-stage 2.
                if (getBoss() != null) {
                    ss = new SpannableString(
                        getResources().getString(activity.getSubStage() == 2 ? R.string.targetTitle1 : R.string.targetTitle3));
                    ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(0xFFF7D86C), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(StageLayout.scaleDpToInt(24.0F)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.append(ss);
                    content.append("\n");
                }
                else if (activity.getSubStage() == 2) {
                    ss = new SpannableString(getResources().getString(R.string.targetTitle2));
                    ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(0xFFF7D86C), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(StageLayout.scaleDpToInt(24.0F)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.append(ss);
                    content.append("\n");
                }
                
                int totalSeconds = getElapsedSeconds();
                // Same time line as in the mode-2 bubble, but here it is not followed by a
                // newline.
                String line = "" + (totalSeconds / 3600 < 10 ? "0" : "" ) + totalSeconds / 3600;
                line += (totalSeconds / 60 % 60 < 10 ? " : 0" : " : ") + totalSeconds / 60 % 60;
                line += (totalSeconds % 60 < 10 ? " : 0" : " : ") + totalSeconds % 60;
                ss = new SpannableString(line);
                ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.append(ss);

                // The wave kill line is added only in sub-stage 1 with no boss. The newline is
                // added before it here because the time line does not end with one.
                if (activity.getSubStage() == 1 && getBoss() == null) {
                    content.append("\n");
                    ss = new SpannableString(getResources().getString(
                        R.string.rebirthKillCount, getTimedSpawnScript().getKillCount(), String.valueOf(getTimedSpawnScript().getTotalSpawned())));
                    ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(0xFFF7D86C), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new AbsoluteSizeSpan(StageLayout.scaleDpToInt(24.0F)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.append(ss);
                }
                SpeechBubbleLayout titleInfoLayout = new SpeechBubbleLayout(content);
                titleInfoLayout.drawBubble(g, DisplayUtil.screenWidth / 2 + StageLayout.scaleDp(50.0F));
            }
            
            if (isGoArrowShown()) {
                // goArrowOffset bounces between 0 and -28 scaled units in steps of 2, so the go image
                // sways horizontally. States other than 0 and 1 freeze it.
                switch (goArrowDirection) {
                    case 0:
                        // The sway moves 2 scaled units per overlay draw. It therefore advances
                        // once per frame, taking about 14 frames to swing to -28 and 14 to come
                        // back.
                        goArrowOffset -= StageLayout.scaleDp(2.0F);
                        if (goArrowOffset <= -StageLayout.scaleDpToInt(28.0F))
                            goArrowDirection = 1;
                        break;
                    case 1:
                        goArrowOffset += StageLayout.scaleDp(2.0F);
                        if (goArrowOffset >= 0)
                            goArrowDirection = 0;
                        break;
                    default:
                        break;
                }
                
                // The go image sits 100 scaled units left of the right screen edge, plus the sway
                // offset, and 50 scaled units below the vertical centre.
                float px = DisplayUtil.screenWidth - GameBitmaps.goImage.getWidth() - StageLayout.scaleDp(100.0F) + goArrowOffset;
                float py = (StageLayout.screenHeight - GameBitmaps.goImage.getHeight()) / 2 + StageLayout.scaleDp(50.0F);
                GameBitmaps.drawBitmap(g, GameBitmaps.goImage, px, py, paint);
            }
            
            CopyOnWriteArrayList<ItemData> rw = getRecycled();
            if (rw.size() > 0) {
                // maxAlpha and pressState persist between frames. Alpha drops by 8 per frame to a
                // floor of 120, then climbs by 8 to 255 and repeats. From 255, the seventeenth
                // step reaches 119, which is clamped to 120 and flips pressState to 1.
                switch (pressState) {
                    case 0:
                        maxAlpha -= 8;
                        if (maxAlpha < 120) { maxAlpha = 120; pressState = 1; }
                        break;
                    case 1:
                        maxAlpha += 8;
                        if (maxAlpha > 255) { maxAlpha = 255; pressState = 0; }
                        break;
                    default:
                        break;
                }
                
                PlainPaint alpha = new PlainPaint();
                alpha.setAlpha(maxAlpha);
                // Icons are shrunk to 0.6 of the uniform scale factor around the point (115, 125)
                // scaled units. Their spacing uses the first product image's size for every icon.
                float zoom = .6f * TSZDActivity.getUniformScaleFactor();
                int w = GameBitmaps.storeProduct2Images[0].getWidth();
                int h = GameBitmaps.storeProduct2Images[0].getHeight();
                float px = StageLayout.scaleDp(115.0F);
                float py = StageLayout.scaleDp(125.0F);
                g.save();
                g.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.DITHER_FLAG));
                g.scale(zoom, zoom, px, py);
                // Icon k is drawn at px + 0.8 w k before scaling, so neighbouring icons overlap by
                // a fifth of a width. Each item's getType() must be a valid index into
                // storeProduct2Images.
                for (int k = 0; k < rw.size(); k++) {
                    ItemData item = rw.get(k);
                    GameBitmaps.drawBitmap(g, GameBitmaps.storeProduct2Images[item.getType()], w * .8f * k + px, py, alpha);
                }
                g.restore();
                alpha.reset();
            }
        }
    }
    
    @Override
    public final void destroy() {
        // Money is settled after the base teardown on every destroy, besides the calls from the
        // tick task and from focus loss.
        super.destroy();
        
        settleMoney();
    }
    
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only back in mode 2 acts, moving to mode 3. Every key-up is reported handled. The close
        // button also calls this with a null event, which is never read.
        if (keyCode == KeyEvent.KEYCODE_BACK && getViewMode() == 2)
            switchMode(3);
        return true;
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The zoom pivot is set before the base handler runs, so a pinch centres on the hero. The
        // pivot is the hero's getScale() plus half its frame width and getSpeed() plus its frame
        // height, shifted by the map and pivot offsets and multiplied by the view scale.
        setPivot(
            (mainBubble.getScale() + mainBubble.getFrameWidth() / 2 + getOffsetX() + getPivotOffsetX()) * getScale(),
            (mainBubble.getSpeed() + mainBubble.getFrameHeight() + getOffsetY() + getPivotOffsetY()) * getScale());
        
        super.onTouchEvent(event);
        
        // While pinching, mode -1 is set and nothing else handles the event. The first event after
        // the pinch ends returns mode -1 to mode 2.
        if (isPinching()) {
            switchMode(-1);
            return true;
        }

        if (getViewMode() == -1)
            switchMode(2);
        
        // Input is blocked while the hero is locked, the mode is not 2, or the hero's state is 5.
        // An ACTION_UP still clears busy and locked so the next gesture starts from a clear state.
        if (mainBubble.isLocked() || getViewMode() != 2 || mainBubble.getState() == 5) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                resetBusy();
                locked = false;
            }
            return true;
        }
        
        // Side buttons are checked first. A hit sets locked so the following ACTION_UP does not
        // pick a target.
        for (int k = 0; k < sideButtons.length; k++) {
            if (sideButtons[k].onTouch2(event, getTouchX(), getTouchY())) {
                locked = true;
                return true;
            }
        }
        
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The close button reuses the back-key path, so it too only leaves mode 2.
            if (closeButton.getBounds().contains(getTouchX(), getTouchY())) {
                onKeyUp(KeyEvent.KEYCODE_BACK, null);
            }
            else {
                // An enabled item button under the finger locks the hero with index k, starts that
                // button's cooldown from the attributes of skill k + 6 and advances achievement
                // counter 4. A button is passed over while the hero's lock level is not -1 or it
                // is jumping, and the loop moves on to the next one.
                for (int k = 0; k < itemButtons.length; k++)
                    if (itemButtons[k] != null && itemButtons[k].isEnabled() && itemButtons[k].getBounds().contains(getTouchX(), getTouchY())) {
                        if (getMainBubble().getLockLevel() != -1 || getMainBubble().isJumping())
                            continue;
                        locked = true;
                        SkillData s = AttrDatabase.loadSkillAttr(k + 6);
                        mainBubble.setLocked(true, k);
                        itemButtons[k].startTimer(true, s.getCoolTimes());                
                        AttrDatabase.advanceAchievement(4);
                        return true;
                    }
                // Reached when no item button took the press, including when every button hit was
                // passed over, so a move is started.
                moveHeroTo((Point2) null);
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            moveHeroTo((Point2) null);
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            // On release with no button press, the old target is cleared. The first effect unit
            // not in state 5 whose bounds hold the world touch point becomes the target. The hero
            // then heads for the point at the unit's horizontal middle and frame height, and its
            // state is set to 1.
            resetBusy();
            if (!locked) {
                mainBubble.setTarget(null);
                for (Unit e : effects) {
                    if (e.getState() != 5 && e.getBounds().contains(getWorldX(), getWorldY())) {
                        mainBubble.setTarget(e);
                        mainBubble.moveTo(new Point2(e.getScale() + e.getFrameWidth() / 2, e.getFrameHeight() + e.getSpeed()));
                        mainBubble.setState(1);
                        break;
                    }
                }
            }
            locked = false;
        }

        // Events not returned above also reach each non-null item button. Their results are
        // ignored, and the event is always reported as handled.
        for (int k = 0; k < itemButtons.length; k++)
            if (itemButtons[k] != null)
                itemButtons[k].onTouch(event, getTouchX(), getTouchY());
        return true;
    }
    
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Regaining focus restarts the scene only when state is nonzero and it is not stopped.
        // Losing focus settles money and moves mode 2 to mode 3, the same as the back key.
        if (hasFocus) {
            if (state != 0 && !isStopped())
                start();
        } else {
            settleMoney();
            if (getViewMode() == 2)
                switchMode(3);
        }
    }
}
