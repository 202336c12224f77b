/*
 * Base activity that goes fullscreen, stores the screen size and scale factors in static fields
 * for other classes, owns the SoundManager and ties its content view to the lifecycle. onCreate
 * must run before initScale, which compares the screen with a 960x640 design size, and
 * DrawableSurfaceView reads the results when it is constructed. Back key presses go to the content
 * view while it is shown. Pause and resume pause or restart drawing when that view is a
 * DrawableSurfaceView.
 */
package com.dranorex.control;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.dranorex.control.assets.ImageDatabase;

import java.util.Map;
import java.util.Set;

public class TDActivity extends Activity {
    public static DisplayMetrics displayMetrics;

    private View contentView = null;
    private static float scaleX = 0;
    private static float scaleY = 0;

    public static int screenWidth;
    public static int screenHeight;

    protected SoundManager soundManager;

    private static float uniformScaleFactor = 0;
    private static float aspectRatio = 1;
    private static boolean initialized = false;
    private boolean paused = false;

    public static int designWidth;
    public static int designHeight;

    public static ScaleMatrix screenScale;
    public static ScaleMatrix uniformScale;

    public static int portraitOrientation = 0;
    public static int landscapeOrientation = 1;
    public static int orientation = portraitOrientation;

    boolean musicEnabled=true;
    boolean effectsEnabled=true;

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getDesignWidth() {
        return designWidth;
    }

    public static int getDesignHeight() {
        return designHeight;
    }

    public static float getUniformScaleFactor() {
        return uniformScaleFactor;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void markInitialized() {
        initialized = true;
    }

    /**
     * Parses the string SDK field; any parse failure leaves the result at 0.
     */
    public static int getSdkVersion() {
        int sdkVersion = 0;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (Exception e) {
        }

        return sdkVersion;
    }

    /**
     * Per-axis factors map the design size to the screen; the uniform factor takes the width ratio
     * in portrait and the height ratio in landscape. Example, landscape 1920x1080: scaleX 2,
     * scaleY 1.6875, uniform 1.6875, aspectRatio 2/1.6875 ≈ 1.185. Example, portrait 1080x1920:
     * uniform 1080/960 = 1.125.
     */
    protected final void initScale() {
        designWidth = 960;
        designHeight = 640;

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            aspectRatio = (screenHeight / (float) designHeight)
                    / (screenWidth / (float) designWidth);
            orientation = portraitOrientation;
        } else {
            aspectRatio = (screenWidth / (float) designWidth)
                    / (screenHeight / (float) designHeight);
            orientation = landscapeOrientation;
        }

        screenScale = new ScaleMatrix();

        scaleX = screenWidth / (float) designWidth;
        scaleY = screenHeight / (float) designHeight;

        screenScale.setScale(scaleX, scaleY);

        uniformScale = new ScaleMatrix();

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            uniformScaleFactor = screenWidth / (float) designWidth;
        } else {
            uniformScaleFactor = screenHeight / (float) designHeight;
        }

        uniformScale.setScale(uniformScaleFactor, uniformScaleFactor);
    }

    public final void setMusicEnabled(boolean musicEnabled){
        this.musicEnabled=musicEnabled;
    }
    public final void setEffectsEnabled(boolean effectsEnabled){
        this.effectsEnabled=effectsEnabled;
    }

    public final boolean isMusicEnabled(){
        return musicEnabled;
    }

    public final SoundManager getSoundManager() {
        return soundManager;
    }

    public final boolean isEffectsEnabled(){
        return effectsEnabled;
    }


    public final View getContentView() {
        return contentView;
    }

    public final boolean isPaused() {
        return paused;
    }

    private ImageLoader loader = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        displayMetrics = new DisplayMetrics();
        // These pixel sizes feed initScale, which reads screenWidth and screenHeight.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        loader = new ImageLoader(this);

        soundManager = new SoundManager(this);

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        SoundManager soundManager = this.soundManager;
        // Stops and releases each music player, then empties the map so no released player stays
        // reachable.
        for (Map.Entry entry : (Set<Map.Entry>) soundManager.musicPlayers.entrySet()) {
            MediaPlayer player = (MediaPlayer) entry.getValue();
            if (player != null) {
                player.stop();
                player.release();
            }
        }
        soundManager.musicPlayers.clear();
        ImageDatabase.closeDatabases();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Skipping super for a back press keeps the activity from acting on it; the matching key
        // up goes to the content view instead.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && contentView != null && contentView.isShown()) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && contentView != null && contentView.isShown()) {
            return contentView.onKeyUp(keyCode, event);
        }

        return super.onKeyUp(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
        paused = true;
        System.out.println("onPause");
        // Drawing is paused only when the content view is actually shown.
        if (contentView != null && contentView.isShown() && contentView instanceof DrawableSurfaceView) {
            ((DrawableSurfaceView) contentView).pauseDrawing();
        }
    }

    protected void onResume() {
        super.onResume();
        paused = false;
        System.out.println("onResume");
        // startDrawing does nothing once the view has been destroyed.
        if (contentView != null && contentView instanceof DrawableSurfaceView) {
            ((DrawableSurfaceView) contentView).startDrawing();
        }
    }

    public void setContentView(View view) {
        super.setContentView(view);
        // Kept so key and lifecycle handling reach the current view.
        contentView = view;
    }
}
