/*
 * Plays short effects through a SoundPool and looping music through one prepared MediaPlayer per
 * key, both keyed by caller-chosen ints. initSounds must run before loadEffect or playEffect,
 * since it creates the pool and the id map. Play calls check the activity's effect and music
 * switches, and TDActivity releases musicPlayers on destroy.
 */
package com.dranorex.control;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

public final class SoundManager {
    protected SoundPool soundPool;
    protected HashMap soundIds;

    protected float volume = 0;

    protected boolean effectPlaying = false;

    protected TDActivity activity;

    protected int streamId = 0;

    public SoundManager(TDActivity activity) {
        this.activity = activity;
    }

    HashMap musicPlayers = new HashMap();

    private MediaPlayer getMusicPlayer(int value) {
        return (MediaPlayer) musicPlayers.get(value);
    }

    public final void initSounds() {
        // At most 3 effect streams at once, played on the music stream.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 20);
        soundIds = new HashMap();

        AudioManager mgr = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
        // The current music volume over its maximum, read once here (e.g. 7 of 15 gives about
        // 0.47) and used for both channels of every effect.
        volume = (float) mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
                / mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public final void playEffect(int resource) {
        if (activity.isEffectsEnabled()) {
            // Keys that were never loaded are skipped without error.
            if (soundIds.get(resource) != null) {
                // Priority 1, no loop, normal rate; the id of the last started stream is kept.
                streamId = soundPool.play((Integer) soundIds.get(resource), volume, volume, 1, 0, 1f);

                effectPlaying = true;
            }
        }
    }

    /**
     * @param resource sound key-pair value
     */
    public final void loadEffect(int resource, String asset) {
        try {
            AssetFileDescriptor afd = activity.getAssets().openFd(asset);
            // Maps the caller's key to the pool's sample id; if the asset cannot be opened, the
            // key stays unmapped and playEffect ignores it.
            soundIds.put(resource, soundPool.load(afd, 1));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void playMusic(int resource) {
        if (activity.isMusicEnabled()) {
            if (getMusicPlayer(resource) != null) {
                // Starts only a player that is not already playing, so repeated calls do not
                // restart the track.
                if (!getMusicPlayer(resource).isPlaying()) {
                    MediaPlayer player = getMusicPlayer(resource);
                    player.setLooping(true);
                    player.start();
                }
            }
        }
    }

    /**
     * @param resource music key-pair value
     */
    public final void loadMusic(int resource, String asset) {
        try {
            AssetFileDescriptor afd = activity.getAssets().openFd(asset);
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // prepare is synchronous, so loading blocks the calling thread until the player is
            // ready.
            mp.prepare();

            musicPlayers.put(resource, mp);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void pauseMusic(int resource) {
        if (getMusicPlayer(resource) != null) {
            if (getMusicPlayer(resource).isPlaying())
                getMusicPlayer(resource).pause();
        }
    }

}
