/*
 * Stores on/off switches for music, sound effects and vibration in a named libGDX Preferences
 * store. When a switch has never been written, it reads as true. The music and sound-effects
 * volume levels live only in memory, start at 0.3, and are never saved.
 */
package com.tordator.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Safe point to save game preferences like: 1) Music enabled; 2) Sound effects enabled and other options.
 */
public class AiswPreferences {

	private static final String PREF_MUSIC_ENABLED = "musicenabled";
	private static final String PREF_SOUND_ENABLED = "soundenabled";
	private static final String PREF_VIBE_ENABLED = "vibeenabled";
	
    private Preferences preferences;
   
    private float mSoundEffectsLevel = 0.3f;
    private float mMusicLevel = 0.3f;
   
    /**
     * The store is fetched on first use and cached, so every accessor works on the same instance.
     */
    protected Preferences getPrefs() {
        if (preferences == null) {
            preferences = Gdx.app.getPreferences("ElectionKnockoutPreferences");
        }

        return preferences;
    }

    /**
     * Is sound effects are enabled
     * 
     * @return
     */
    public boolean isSoundEffectsEnabled() {
        return getPrefs().getBoolean(PREF_SOUND_ENABLED, true);
    }

    /**
     * Enable/Disable sound effects
     * 
     * @param soundEffectsEnabled
     */
    public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
        getPrefs().putBoolean(PREF_SOUND_ENABLED, soundEffectsEnabled);
        // flush writes the change to backing storage, and without it the change may not survive an
        // exit.
        getPrefs().flush();
    }

    /**
     * Is music enabled
     * 
     * @return
     */
    public boolean isMusicEnabled() {
        return getPrefs().getBoolean(PREF_MUSIC_ENABLED, true);
    }

    /**
     * Enable/disable music
     * 
     * @param musicEnabled
     */
    public void setMusicEnabled(boolean musicEnabled) {
        getPrefs().putBoolean(PREF_MUSIC_ENABLED, musicEnabled);
        getPrefs().flush();
    }
    
    public boolean isVibeEnabled() {
        return getPrefs().getBoolean(PREF_VIBE_ENABLED, true);
    }

    public void setVibeEnabled(boolean vibeEnabled) {
        getPrefs().putBoolean(PREF_VIBE_ENABLED, vibeEnabled);
        getPrefs().flush();
    }
	
    
    /**
     * No range check is made, and the value is lost when this object is discarded because it is
     * not written to preferences.
     */
    public void setSoundEffectsLevel(float soundEffectsLevel) {
    	mSoundEffectsLevel = soundEffectsLevel ;
    }
    
    public void setMusicLevel(float musicLevel) {
    	mMusicLevel = musicLevel;
    }
    
    public float getSoundEffectsLevel() {
    	return mSoundEffectsLevel  ;
    }
    
    public float getMusicLevel() {
    	return mMusicLevel;
    }
    
    
}
