/*
 * Holds the state that the game's screens and objects share: static layout and timing constants,
 * loaded assets and fonts, and many public flags and counters for punches, hits, blocks,
 * knockdowns, rounds and screen changes. The constructor only builds the timer, score keeper, game
 * data and preferences, and sets the flags and counters to their start values. create must run
 * next, once the libGDX graphics and audio systems exist, to build the font, the gravity scale and
 * the theme music. Level data comes in through loadBoxerConfig, which creates the level config;
 * loadLevelConfig may run only after it. dispose releases the asset manager, the font and the game
 * data.
 */
package com.tordator.core;

import com.tordator.core.interfaces.AiswEnumLiteral;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class AiswGameContext {

    // Game Logic parameters
    public static float AD_HEIGHT = 0;
    public static final float PLAYER_OFFSET_Y = 0.3894f;
    public static final float GAME_HEADER_POSITION_Y = 0.96f;
    public static final float GAME_PAD_POSITION_Y = 0.01f;
    public static final float GAME_PAD_HEIGHT = 0.10f;
    public static final float LIFE_BAR_SCALE = .6f;
    /**
     * Static and not final like AD_HEIGHT, so one shared value can be changed at run time; it
     * starts at 0.
     */
    public static float LIFE_BAR_SHIFT = 0;
    public final static int NUM_BOXER_HITS = 11;
    /**
     * A static shared default, separate from the instance field mBoxerBlockPercent, which the
     * constructor sets to 0.
     */
    public static float BOXER_BLOCK_PERCENT = 0.10f;
    
    // Game timer variables
    public static final float TIMER_RATE = 1.5f;
    /**
     * The AiswGameTimer constructor reads this as its first level time, before any reset or
     * setLevelTimeLength call.
     */
    public static final int GAME_TIMER = 60;
    public static final int LEVEL_FACTOR = 2;
    public static final int NUM_ROUNDS= 10;
    
    // Asset paths
    public String                mGameStateFile;
    
    // Assets
    public AssetManager          mAssetManager;
    
    // Game artifacts
    public AiswFont              mAiswFont;
    public BitmapFont            mGameScreenFont;
    public BitmapFont            mGameScreenFont_Xlarge;
    public AiswGameData          mAiswGameData;
    public AiswPreferences       mGamePreferences;
    public AiswScoreKeeper       mAiswScoreKeeper;
    public float                 mCurrentTime;
    public boolean               mStop;
    public int                   mNumMissions;
    public int                   mLevelNum;
    public float                 mPointsToScreenWidth;
    public boolean               mLevelComplete;
    public int                   mMissionNum;
    public boolean               mMusicEnabled; 
    public float                 mMusicLevel;
    public boolean               mNewHighScore;
    public float                 mGravityScale; 
    public int                   mPlayerLives;
    public boolean				 mLeftPunchActive;
    public boolean               mRightPunchActive;
    public boolean				 mLeftPunchEvent;
    public boolean               mRightPunchEvent;
    public boolean               mWelcomeScreenActive;
    public boolean               mGameScreenActive;
    public boolean				 mDebug;
    public boolean               mLevelStart;
    public boolean               mGetReadyCountdownEnabled;
    public boolean               mCountDownComplete;
    public boolean               mResetGetReadyCountdown;
    public boolean               mNewGame;
    public boolean               mContinuePressed;
    public boolean               boxerLeftHitActive;
    public boolean               boxerRightHitActive;
    public boolean               boxerLeftHitEvent;
    public boolean               boxerRightHitEvent;
    public int					 boxerHit;
    public boolean               boxerKnockDown;
    public int                   boxerKnockDownCount;
    public boolean				 boxerKnockdownPlayAnimation;
    public float                 boxerNextPunchTime;
    public boolean               boxerLeftPunchEvent;
    public boolean               boxerRightPunchEvent;
    public boolean               mBoxerLeftPunchActive;
    public boolean               mBoxerRightPunchActive;
    public boolean				 playerHitEvent;
    public boolean               playerHitActive;
    public int                   playerHit;
    public float                 playerHitActiveTime;
    public boolean               playerKnockDown;
    public boolean				 playerKnockdownPlayAnimation;
    public int                   playerKnockDownCount;
    public int                   mRoundNumber;
    public boolean               mTeamBlue;
    public boolean               mTeamRed;
    public boolean               mResetLifeBar;
    public AiswLevelElem         mCurrLevel;
    public boolean				 mBackButtonPressed;
    /**
     * The constructor sets this to EASY.
     */
    public eGoDifficulty		 mDifficulty;
    public boolean				 boxerBlockEvent;
    public float				 mBoxerBlockPercent;
    public boolean				 mPlayerBlockEvent;
    public boolean               mPlayerBlockActive;
    public boolean				 mPlayerBlockDescending;
    public boolean				 mPlayerBlockAnimationAtTop;
    public boolean				 mRightPressed;
    public boolean				 mLeftPressed;
    public boolean				 mPlayerCelebration;
    public int					 totalBoxerKnockdown;
    public int					 totalPlayerKnockdown;
    public float				 mEnemyTorsoOffsetX;
    public float				 mHomeButtonSpace;
    public float				 mEnemyTopY;
    /**
     * The constructor sets this to 1, unlike the other counters, which start at 0.
     */
    public int				     KnockdownCountToEnd;
    public int                   mBlockCount;
    public boolean				 mBlockChecked;
    public boolean				 instructionsActive;
    public boolean				 mTransitionToGameScreen;
    public Music                 mBackgroundCrowdSound;
    public Music                 mKnockoutSound;
    public Music                 mThemeMusic;  

    /**
     * Each constant carries an int equal to its place in the list, 0 to 2, and literal() returns
     * it.
     */
    public enum eGoDifficulty implements AiswEnumLiteral {
     	EASY(0), NORMAL(1), HARD(2);
        public final int mValue;
        private eGoDifficulty(int value) {
                mValue = value;
        }
        public int literal() {
                return mValue;
        }
    }
	/**
	 * Stays null until loadBoxerConfig creates it; loadLevelConfig uses it without checking.
	 */
	public AiswLevelConfig mAiswLevelConfig;
    
    /**
     * Keeps the caller's asset manager, which dispose later disposes, so releasing it becomes this
     * context's job. Fonts, music, the gravity scale and the level config are left unset until
     * create and loadBoxerConfig run.
     */
    public AiswGameContext(AssetManager assetManager) {
        // Assets
        mAssetManager     = assetManager;
        // The timer is built but not started; its level time begins as GAME_TIMER.
        mAiswGameTimer    = new AiswGameTimer();
        mAiswScoreKeeper  = new AiswScoreKeeper();
        mAiswGameData     = new AiswGameData();
        mGamePreferences  = new AiswPreferences();
        mCurrentTime      = 0;
        mStop             = false;
        mLevelNum         = 0;
        mPointsToScreenWidth = 0;
        mLevelComplete       = false;
        // Missions count from 1, while levels and rounds count from 0.
        mMissionNum          = 1;
        mMusicEnabled        = false;
        mMusicLevel          = 0;
        mNewHighScore        = false;
        
        mLeftPunchActive = false;
        mRightPunchActive = false;
        mLeftPunchEvent = false;
        mRightPunchEvent = false;
        
        mWelcomeScreenActive = false;
        mGameScreenActive = false;
        mDebug            = false;
        mLevelStart       = false;
        
        mGetReadyCountdownEnabled = false;
        mResetGetReadyCountdown = false;
        mNewGame = false;
        mContinuePressed = false;
        
		boxerLeftHitActive = false;
		boxerRightHitActive = false;
		boxerLeftHitEvent = false;
		boxerRightHitEvent = false;
		boxerHit = 0;
		boxerKnockDown = false;
		boxerKnockDownCount = 0;
		boxerKnockdownPlayAnimation = false;
	    
		boxerNextPunchTime = 0;
		boxerLeftPunchEvent = false;
		boxerRightPunchEvent = false;
		mBoxerLeftPunchActive = false;
		mBoxerRightPunchActive = false;
		
		playerHitEvent = false;
		playerHitActive = false;
		playerHit  = 0;
		playerHitActiveTime = 0;
		playerKnockDown = false;
		playerKnockdownPlayAnimation = false;
	    playerKnockDownCount = 0;
	    mRoundNumber = 0;
	    mTeamBlue = false;
	    mTeamRed = false;
	    mResetLifeBar = false;
	    mBackButtonPressed = false;
	    mDifficulty  = eGoDifficulty.EASY;
	    boxerBlockEvent = false;
	    mBoxerBlockPercent = 0;
	    mPlayerBlockEvent = false;
	    mPlayerBlockActive = false;
	    mPlayerBlockDescending = false;
	    mPlayerBlockAnimationAtTop = false;
	    mRightPressed = false;
	    mLeftPressed = false;
	    mPlayerCelebration = false;
	    totalBoxerKnockdown = 0;
	    totalPlayerKnockdown = 0;
	    mEnemyTorsoOffsetX = 0;
	    mHomeButtonSpace = 0;
	    mEnemyTopY = 0;
	    KnockdownCountToEnd = 1;
	    mBlockCount     = 0;
	    mBlockChecked   = false;
	    instructionsActive = false;
	    mTransitionToGameScreen = false;
    }
    
    /**
     * Must run after the libGDX application is up, because it reads Gdx.graphics and opens audio
     * through Gdx.audio.
     */
    public void create() {
        // Fonts
        mAiswFont = new AiswFont();
        // Game
        mGravityScale  = Gdx.graphics.getHeight() * 200.0f;
        
        //Sounds
        mThemeMusic = Gdx.audio.newMusic(Gdx.files.internal("sounds/election_knockout_theme_song.mp3"));
        // Volume 0.20 is on libGDX's 0-to-1 scale. The music is only set up here; nothing in this
        // method starts playback.
        mThemeMusic.setVolume(.20f);
        // Looping makes playback start again at the end until it is stopped.
        mThemeMusic.setLooping(true);
    }
    /**
     * Each release is guarded by a null check, so dispose also works when create never ran and the
     * font is still null.
     */
    public void dispose() {
        if(mAssetManager != null) {
            mAssetManager.dispose();
        }
        if(mAiswFont != null) {
            mAiswFont.dispose();
        }
        if (mAiswGameData != null) {
            mAiswGameData.dispose();
        }
    }
    public void stop() {
           // Only sets the flag; this call does not halt or release anything itself.
           mStop = true;
    }
    
    /**
     * Requires loadBoxerConfig to have run first, because mAiswLevelConfig is otherwise null. It
     * reads the file again for the current mLevelNum, then takes the first entry of mBoxerArray as
     * the current level, so that array must hold at least one entry.
     */
    public void loadLevelConfig(String levelCfgPath)
    {
        mAiswLevelConfig.readLevelConfig(levelCfgPath, mLevelNum);    
        mCurrLevel = mAiswLevelConfig.mBoxerArray.get(0);
    }
    public AiswGameTimer mAiswGameTimer;
	/**
	 * Replaces any earlier level config with a new one bound to this context, then reads the file
	 * without a level number.
	 */
	public void loadBoxerConfig(String levelCfgPath) {
        mAiswLevelConfig  = new AiswLevelConfig(this);
        mAiswLevelConfig.readLevelConfig(levelCfgPath);
	}
    
}
