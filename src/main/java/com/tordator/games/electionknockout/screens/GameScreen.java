/*
 * Runs one boxing fight on a libGDX screen. show() loads the mission config and builds the boxers,
 * gamepad, header, round cards, labels and sounds, and it routes the back key through an
 * InputMultiplexer. render() is a timer-driven state machine on mScreenStartTime: an optional
 * instruction walk-through, a countdown before each round, live fighting, knockdown and
 * round-complete banners, and a final result, then a switch to WelcomeScreen. checkKnockDown() and
 * checkRoundComplete() read hit and knockdown counters kept in the shared mGame.mGameContext and
 * arm the banner timers that render() later acts on. resetBoxer() calls into the enemy boxer, so
 * it needs show() to have run first.
 */
package com.tordator.games.electionknockout.screens;

import com.tordator.core.AiswGoBackground;
import com.tordator.core.AiswGoImage;
import com.tordator.core.AiswScreen;
import com.tordator.games.electionknockout.ElectionKnockout;
import com.tordator.games.electionknockout.ElectionKnockoutGameHeader;
import com.tordator.games.electionknockout.ElectionKnockoutGamepad;
import com.tordator.games.electionknockout.player.ElectionKnockoutGoEnemy;
import com.tordator.games.electionknockout.player.ElectionKnockoutGoPlayer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

/**
 * Main game screen.
 */
public class GameScreen extends AiswScreen implements InputProcessor
{
    /**
     * World size of the camera, a 16 by 9 view to match a widescreen aspect.
     */
    static final float FRUSTUM_WIDTH = 16;
    static final float FRUSTUM_HEIGHT = 9;

    /**
     * render() only calls update() on this camera; the draws in this class size themselves in
     * pixels from Gdx.graphics.
     */
    private OrthographicCamera mCamera = new OrthographicCamera(FRUSTUM_WIDTH, FRUSTUM_HEIGHT);

    private ElectionKnockout mGame;
    private AiswGoBackground mBackground;
    private ElectionKnockoutGoPlayer mPlayerBoxer;
    private ElectionKnockoutGoEnemy mEnemyBoxer;
    private ElectionKnockoutGamepad mGamepad;
    private ElectionKnockoutGameHeader mGameHeader;
    private Texture mInstructionsTexture;
    private Texture mPlayerHitTexture;

    private Sound mFightStartSound;
    private Sound mGameOverSound;

    /**
     * Seconds added up from clamped frame deltas since the last reset. Every phase threshold in
     * render(), renderStartUp() and renderInstructions() is compared against it, and several
     * branches set it back to zero to start a new phase.
     */
    private float mScreenStartTime;
    private boolean mCountdownComplete;
    private Label mGetReadyLabel;
    private Label mLevelCompleteLabel1;
    private Label mLevelCompleteLabel3;
    /**
     * The banner stays up until mScreenStartTime passes mLevelCompleteTimer. That timer is an
     * absolute value on the same clock, set to the current time plus 3 or 6 seconds.
     */
    private boolean mLevelCompleteBannerActive;
    private float mLevelCompleteTimer;
    /**
     * Stays false until the first gameplay frame gets past the start-up branch in render(); after
     * that it stays true.
     */
    private boolean mInitialStart;
    /**
     * One threshold shared by three phases: 1 s before the round card appears, 2.5 s before FIGHT
     * shows, and 1 s before the final result. Each phase pairs it with its own Active flag.
     */
    private float mCountdownTimerStart;
    private boolean mCountdownTimerDelayActive;
    private boolean mFightTimerDelayActive;
    private boolean mRoundCompleteTimerDelayActive;

    /**
     * mRoundComplete marks a round that ended before the last one, mFightComplete marks the end of
     * the whole fight, and mShowRoundCards decides whether the next countdown shows a round card.
     */
    private boolean mRoundComplete;
    private boolean mFightComplete;
    private boolean mShowRoundCards;

    /**
     * Seconds the final result stays on screen before render() leaves for WelcomeScreen.
     */
    private float mGameOverTimerStart;
    private boolean mGameOverTimerDelayActive;

    /**
     * One card and one sound per round, indexed by the zero-based mRoundNumber. After show() each
     * holds NUM_ROUNDS entries.
     */
    private Array<AiswGoImage> mRoundCardImages;
    private Array<Sound> mRoundSoundArray;
    private Music mRoundFightStartSound;

    /**
     * At most one of these is set, by checkRoundComplete() when the last round ends. A fight lost
     * by player knockdowns sets none of them.
     */
    private boolean mDraw;
    private boolean mPlayerWin;
    private boolean mBoxerWin;

    /**
     * Each instruction step uses three things: a flag that waits for the matching input, a Delay
     * flag with a timer that pauses 2 s before the next step, and the image shown for the step.
     */
    private boolean mLeftInstruction;
    private boolean mLeftInstructionDelay;
    private float mLeftInstructionDelayTimer;
    private AiswGoImage mLeftInstructionImage;
    private boolean mRightInstruction;
    private boolean mRightInstructionDelay;
    private float mRightInstructionDelayTimer;
    private AiswGoImage mRightInstructionImage;
    private boolean mBlockInstruction;
    private boolean mBlockInstructionDelay;
    private float mBlockInstructionDelayTimer;
    private AiswGoImage mBlockInstructionImage;

    /**
     * Only the constructor clears this, so the fight start sound plays at most once per screen
     * instance.
     */
    private boolean mStartSoundPlayed;
    /**
     * show() sets this when instructions are off. The first gameplay frame with music enabled uses
     * it up.
     */
    private boolean mPlayFirstRoundSound;

    /**
     * Resets the screen's own state plus the round number and knockdown totals in the shared
     * context. Actors, images, labels and sounds are created later in show(), so their fields are
     * null until then.
     */
    public GameScreen(ElectionKnockout game)
    {
        super(game);

        // Centres the camera at (8, 4.5), so the view spans x 0 to 16 and y 0 to 9 instead of
        // being centred on the origin.
        mCamera.position.set(FRUSTUM_WIDTH/2, FRUSTUM_HEIGHT/2, 0);

        mGame = game;
        mScreenStartTime = 0;
        mCountdownComplete = false;
        mLevelCompleteBannerActive = false;
        mLevelCompleteTimer = 0;

        mInitialStart = false;

        mCountdownTimerStart = 0;
        mCountdownTimerDelayActive = false;
        mFightTimerDelayActive = false;

        mRoundComplete = false;
        mGame.mGameContext.mRoundNumber = 0;
        mFightComplete = false;
        mShowRoundCards = true;

        mGameOverTimerStart = 0;
        mGameOverTimerDelayActive = false;

        mRoundCardImages = new Array<AiswGoImage>();
        mRoundSoundArray = new Array<Sound>();
        mGame.mGameContext.totalPlayerKnockdown = 0;
        mGame.mGameContext.totalBoxerKnockdown = 0;
        mDraw = false;
        mPlayerWin = false;
        mBoxerWin = false;

        mLeftInstruction = false;
        mLeftInstructionDelay = false;

        mRightInstruction = false;
        mRightInstructionDelay = false;

        mBlockInstruction = false;
        mBlockInstructionDelay = false;
        mStartSoundPlayed = false;

        mPlayFirstRoundSound = false;
    }

    @Override
    protected void setAspectRatio(){
        super.setAspectRatio();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Caps each step at 20 ms, so a 0.1 s hitch moves every timer and the boxers forward by
        // only 0.02 s.
        if (delta > 0.02f){
            delta = 0.02f;
        }

        // The flag is cleared before leaving so that a later GameScreen does not exit straight
        // away.
        if (mGame.mGameContext.mBackButtonPressed) {
            mGame.mGameContext.mBackButtonPressed = false;

            // Switch to another screen
            this.dispose();
            mGame.setScreen(new WelcomeScreen(mGame));
        }else {
            // The only place this clock moves forward; when instructions are active it also drives
            // the 2 s instruction delays.
            mScreenStartTime += delta;

            // In instruction mode only the player boxer and the instruction overlay are drawn. No
            // knockdown, round or countdown logic runs until renderInstructions() clears
            // instructionsActive.
            if (mGame.mGameContext.instructionsActive) {
                mStage.getBatch().begin();

                mPlayerBoxer.render(delta);
                renderInstructions(delta);
                mStage.getBatch().end();
                mStage.act(delta);
                mStage.draw();

            } else {
                // First gameplay frame: stops play, enables the get-ready countdown and zeroes all
                // hit state. mInitialStart is set at the end of the else branch below, so this
                // branch is not entered again after that branch has run.
                if (!mInitialStart && !mGame.mGameContext.mStop) {
                    mGame.mGameContext.stop();
                    mGame.mGameContext.mGetReadyCountdownEnabled = true;
                    mGame.mGameContext.mLevelStart = true;
                    resetBoxer();

                } else {
                    // Because this sits at the head of the else-if chain, it takes up the frame's
                    // one phase change. If music is disabled the flag stays set but the condition
                    // is false, so it blocks nothing.
                    if (mPlayFirstRoundSound && mGame.mGameContext.mGamePreferences.isMusicEnabled()) {
                        mRoundSoundArray.get(0).play(0.5f);
                        mPlayFirstRoundSound = false;
                    } else if (mScreenStartTime > mLevelCompleteTimer && mLevelCompleteBannerActive) {
                        // The fight is over, so the result is scheduled 1 s later through
                        // mRoundCompleteTimerDelayActive. The current labels stay visible until
                        // then.
                        if (mFightComplete) {
                            mRoundCompleteTimerDelayActive = true;
                            mLevelCompleteBannerActive = false;
                            mScreenStartTime = 0;
                            mCountdownTimerStart = 1;
                        } else if (!mRoundComplete) {
                            mScreenStartTime = 0;
                            mLevelCompleteLabel1.setVisible(false);
                            mLevelCompleteLabel3.setVisible(false);

                            mLevelCompleteBannerActive = false;
                            mCountdownComplete = false;
                            mShowRoundCards = false;
                            mCountdownTimerStart = 1;
                            mCountdownTimerDelayActive = true;

                            // Hit totals are saved before resetBoxer() zeroes them, so a side that
                            // was not knocked down keeps its damage.
                            int boxerHitOrig = mGame.mGameContext.boxerHit;
                            int playerHitOrig = mGame.mGameContext.playerHit;
                            int roundReduced = 0;
                            // mRoundNumber is zero-based, so this applies from the seventh round
                            // on, matching the lower player threshold in checkKnockDown().
                            if (mGame.mGameContext.mRoundNumber > 5) {
                                roundReduced = 1;
                            }

                            // The downed side restarts with damage that grows with its knockdown
                            // count. With 1 knockdown: 22 × 0.2 = 4.4, which becomes 4; with 2 it
                            // becomes 8; with 3 it becomes 13. The player uses 11 instead of 22
                            // when roundReduced is 1, so 1 knockdown gives 2.
                            int boxerhit = (int) (22 * (0.2f * mGame.mGameContext.boxerKnockDownCount));
                            int playerhit = (int) ((2 - roundReduced) * 11 * (0.2f * mGame.mGameContext.playerKnockDownCount));

                            // The knockdown flags are captured here because resetBoxer() clears
                            // them. Only a side that was actually knocked down gets the carried
                            // value; the other side keeps its hit total unchanged. The knockdown
                            // counts run for the whole round, so they are put back after it.
                            boolean boxerKnockdown = mGame.mGameContext.boxerKnockDown;
                            boolean playerKnockdown = mGame.mGameContext.playerKnockDown;
                            int boxerKnockDownCount = mGame.mGameContext.boxerKnockDownCount;
                            int playerKnockDownCount = mGame.mGameContext.playerKnockDownCount;

                            resetBoxer();
                            mGame.mGameContext.boxerKnockDownCount = boxerKnockDownCount;
                            mGame.mGameContext.playerKnockDownCount = playerKnockDownCount;
                            if (boxerKnockdown) {
                                mGame.mGameContext.boxerHit = boxerhit;
                            } else {
                                mGame.mGameContext.boxerHit = boxerHitOrig;
                            }

                            if (playerKnockdown) {
                                mGame.mGameContext.playerHit = playerhit;
                            } else {
                                mGame.mGameContext.playerHit = playerHitOrig;
                            }

                        } else if (mRoundComplete) {
                            // Moving to the next round fully zeroes hits and knockdown counts.
                            // checkRoundComplete() already set mShowRoundCards, so the countdown
                            // shows the new round's card.
                            mScreenStartTime = 0;
                            mLevelCompleteLabel1.setVisible(false);
                            mLevelCompleteLabel3.setVisible(false);

                            mLevelCompleteBannerActive = false;
                            mCountdownComplete = false;
                            mCountdownTimerStart = 1;
                            mCountdownTimerDelayActive = true;

                            resetBoxer();

                            // The enemy's block percent rises with the round. Round 3 gives 3 ×
                            // BOXER_BLOCK_PERCENT, and round 7 gives 0.5 + (7 − 5) × 0.5 ×
                            // BOXER_BLOCK_PERCENT, which is 0.5 + BOXER_BLOCK_PERCENT.
                            if (mGame.mGameContext.mRoundNumber < 5) {
                                mGame.mGameContext.mBoxerBlockPercent = mGame.mGameContext.mRoundNumber * mGame.mGameContext.BOXER_BLOCK_PERCENT;
                            } else {
                                mGame.mGameContext.mBoxerBlockPercent = 0.5f + ((mGame.mGameContext.mRoundNumber - 5) * 0.5f * mGame.mGameContext.BOXER_BLOCK_PERCENT);
                            }

                            // Called once per new round; checkRoundComplete() ends a round when
                            // the header's getTimerExpired() reports true.
                            mGameHeader.resetTimer();
                            mRoundComplete = false;
                        }
                    } else if (mScreenStartTime > mCountdownTimerStart && mCountdownTimerDelayActive) {
                        mCountdownTimerDelayActive = false;
                        // Sets a request flag in the shared context; this class never clears it.
                        mGame.mGameContext.mResetLifeBar = true;

                        mCountdownTimerStart = 2.5f;
                        mScreenStartTime = 0;
                        mFightTimerDelayActive = true;

                        // Shows only the card whose index equals mRoundNumber and plays its sound.
                        // This needs the NUM_ROUNDS cards and sounds built in show().
                        if (mShowRoundCards) {
                            for (int i = 0; i < mGame.mGameContext.NUM_ROUNDS; i++) {
                                if (i == mGame.mGameContext.mRoundNumber) {
                                    mRoundCardImages.get(i).getImage().setVisible(true);

                                    if (mGame.mGameContext.mGamePreferences.isMusicEnabled()) {
                                        mRoundSoundArray.get(i).play(0.5f);
                                    }
                                } else {
                                    mRoundCardImages.get(i).getImage().setVisible(false);
                                }
                            }

                            mShowRoundCards = false;
                        }

                    } else if (mScreenStartTime > mCountdownTimerStart && mFightTimerDelayActive) {
                        // Fight delay over at 2.5 s. The clock is not zeroed here, so
                        // renderStartUp() keeps counting towards its 4 s start.
                        mGetReadyLabel.setVisible(true);

                        mCountdownTimerStart = 1.0f;
                        mFightTimerDelayActive = false;

                        for (int i = 0; i < mGame.mGameContext.NUM_ROUNDS; i++) {
                            mRoundCardImages.get(i).getImage().setVisible(false);
                        }

                        if (mGame.mGameContext.mGamePreferences.isMusicEnabled()) {
                            mRoundFightStartSound.play();
                            mRoundFightStartSound.setVolume(0.2f);
                        }

                    } else if (mScreenStartTime > mCountdownTimerStart && mRoundCompleteTimerDelayActive) {
                        // Result phase: the labels are replaced with the outcome and a 5 s timer
                        // starts before the exit.
                        mGameOverTimerStart = 5.0f;
                        mScreenStartTime = 0;

                        mGameOverTimerDelayActive = true;
                        mRoundCompleteTimerDelayActive = false;

                        if (mPlayerWin) {
                            // Each label is centred on its own text width. On a screen 1280 px
                            // wide, text 300 px wide starts at x = 640 − 150 = 490.
                            mLevelCompleteLabel1.setText("YOU");
                            GlyphLayout glyphLayout = new GlyphLayout();
                            glyphLayout.setText(mGame.mGameContext.mGameScreenFont, "YOU");
                            float x = Gdx.graphics.getWidth() * 0.5f - (glyphLayout.width * 0.5f);
                            mLevelCompleteLabel1.setX(x);

                            mLevelCompleteLabel3.setText("WIN");
                            glyphLayout.setText(mGame.mGameContext.mGameScreenFont, "WIN");
                            x = Gdx.graphics.getWidth() * 0.5f - (glyphLayout.width * 0.5f);
                            mLevelCompleteLabel3.setX(x);
                            mGame.mGameContext.mPlayerCelebration = true;

                        } else if (mBoxerWin) {
                            mLevelCompleteLabel1.setText("YOU");
                            GlyphLayout glyphLayout = new GlyphLayout();
                            glyphLayout.setText(mGame.mGameContext.mGameScreenFont, "YOU");
                            float x = Gdx.graphics.getWidth() * 0.5f - (glyphLayout.width * 0.5f);
                            mLevelCompleteLabel1.setX(x);

                            mLevelCompleteLabel3.setText("LOSE");
                            glyphLayout.setText(mGame.mGameContext.mGameScreenFont, "LOSE");
                            x = Gdx.graphics.getWidth() * 0.5f - (glyphLayout.width * 0.5f);
                            mLevelCompleteLabel3.setX(x);

                        } else if (mDraw) {
                            mLevelCompleteLabel1.setText("JUDGES RULE:");
                            GlyphLayout glyphLayout = new GlyphLayout();
                            glyphLayout.setText(mGame.mGameContext.mGameScreenFont, "JUDGES RULE:");
                            float x = Gdx.graphics.getWidth() * 0.5f - (glyphLayout.width * 0.5f);
                            mLevelCompleteLabel1.setX(x);

                            mLevelCompleteLabel3.setText("A DRAW");
                            glyphLayout.setText(mGame.mGameContext.mGameScreenFont, "A DRAW");
                            x = Gdx.graphics.getWidth() * 0.5f - (glyphLayout.width * 0.5f);
                            mLevelCompleteLabel3.setX(x);
                        }

                        mFightComplete = true;

                        mLevelCompleteLabel1.setVisible(true);
                        mLevelCompleteLabel3.setVisible(true);

                    } else if (mScreenStartTime > mGameOverTimerStart && mGameOverTimerDelayActive) {
                        // return skips the drawing below, which would otherwise use the actors and
                        // images just disposed.
                        this.dispose();
                        mGame.setScreen(new WelcomeScreen(mGame));
                        return;
                    }


                    if (!mInitialStart) {
                        mInitialStart = true;
                    }

                    mCamera.update();

                    // Shared fight clock; the knockdown and round checks set it back to zero when
                    // a banner starts.
                    mGame.mGameContext.mCurrentTime += delta;

                    mStage.getBatch().begin();

                    // Checked before drawing, and knockdowns before round end. If a knockdown
                    // brings the count up to KnockdownCountToEnd, checkRoundComplete() then
                    // replaces its labels and its 6 s timer in the same frame.
                    checkKnockDown();
                    checkRoundComplete();

                    renderBackground(delta);
                    renderObjects(delta);

                    // Runs the staged start-up again before every round and after every knockdown,
                    // because the banner branches clear mCountdownComplete.
                    if (!mCountdownComplete) {
                        renderStartUp();
                    }

                    // The batch must be ended before mStage.draw(), which begins the same batch
                    // itself; libGDX throws if begin() is called on a batch that is already
                    // drawing.
                    mStage.getBatch().end();
                    mStage.act(delta);
                    mStage.draw();

                    // A second batch pass so that the hit overlay, gamepad and header are drawn
                    // over the stage's actors and labels.
                    mStage.getBatch().begin();
                    if (mGame.mGameContext.playerHitActive) {
                        renderPlayerHit(delta);
                    }
                    renderGamePad(delta);
                    mStage.getBatch().end();
                }
            }
        }
    }

    /**
     * Detects a new knockdown from the hit totals. It counts the knockdown, shows a banner, zeroes
     * mCurrentTime and stops play, and render() resumes play once the banner expires.
     */
    private void checkKnockDown(){
        // The knockDown flag keeps one knockdown from being counted on every frame while boxerHit
        // stays at 20 or more; resetBoxer() clears the flag again when the banner ends.
        if ( ((!mGame.mGameContext.boxerKnockDown) && (!mRoundComplete) && (!mFightComplete)) &&
             (mGame.mGameContext.boxerHit >= 20) ){
            //Boxer knock out
            mGame.mGameContext.boxerKnockDown = true;
            mGame.mGameContext.boxerKnockdownPlayAnimation = true;

            mGame.mGameContext.boxerKnockDownCount++;
            mGame.mGameContext.totalBoxerKnockdown++;

            mLevelCompleteBannerActive = true;
            // The enemy's knockdown banner lasts 6 s, twice the player's, leaving time for its
            // knockdown animation flag set above.
            mLevelCompleteTimer = mScreenStartTime + 6.0f;

            mLevelCompleteLabel1.setText("CANDIDATE");
            GlyphLayout glyphLayout = new GlyphLayout();
            glyphLayout.setText(mGame.mGameContext.mGameScreenFont, "CANDIDATE");
            float x = Gdx.graphics.getWidth() * 0.5f - (glyphLayout.width * 0.5f);
            mLevelCompleteLabel1.setX(x);
            mLevelCompleteLabel1.setVisible(true);

            mLevelCompleteLabel3.setText("KNOCKOUT!");
            glyphLayout.setText(mGame.mGameContext.mGameScreenFont, "KNOCKOUT!");
            x = Gdx.graphics.getWidth() * 0.5f - (glyphLayout.width * 0.5f);
            mLevelCompleteLabel3.setX(x);
            mLevelCompleteLabel3.setVisible(true);

            mGame.mGameContext.mCurrentTime = 0;
            // stop() is only called if play is not already stopped.
            if (!mGame.mGameContext.mStop) {
                mGame.mGameContext.stop();
            }
        }

        // Fewer hits are needed to knock the player down after round 5
        int roundReduced = 0;
        if (mGame.mGameContext.mRoundNumber > 5) {
            roundReduced = 1;
        }

        // The player goes down at 20 hits, or at 10 hits once mRoundNumber is 6 or more, since (2
        // − 1) × 10 = 10.
        if ( ((!mGame.mGameContext.playerKnockDown) && (!mRoundComplete) && (!mFightComplete)) &&
             (mGame.mGameContext.playerHit >= (2 - roundReduced) * 10)) {
            //Player knock out
            mGame.mGameContext.playerKnockDown = true;
            mGame.mGameContext.playerKnockdownPlayAnimation = true;

            mGame.mGameContext.playerKnockDownCount++;
            mGame.mGameContext.totalPlayerKnockdown++;

            // If both sides go down in the same frame, this later block wins: the banner reads
            // GAME OVER and lasts 3 s.
            mLevelCompleteBannerActive = true;
            mLevelCompleteTimer = mScreenStartTime + 3.0f;

            mLevelCompleteLabel1.setText("GAME");
            GlyphLayout glyphLayout = new GlyphLayout();
            glyphLayout.setText(mGame.mGameContext.mGameScreenFont, "GAME");
            float x = Gdx.graphics.getWidth() * 0.5f - (glyphLayout.width * 0.5f);
            mLevelCompleteLabel1.setX(x);
            mLevelCompleteLabel1.setVisible(true);

            mLevelCompleteLabel3.setText("OVER");
            glyphLayout.setText(mGame.mGameContext.mGameScreenFont, "OVER");
            x = Gdx.graphics.getWidth() * 0.5f - (glyphLayout.width * 0.5f);
            mLevelCompleteLabel3.setX(x);
            mLevelCompleteLabel3.setVisible(true);

            mGame.mGameContext.mCurrentTime = 0;

            if (mGame.mGameContext.mGamePreferences.isSoundEffectsEnabled()) {
                mGameOverSound.play(0.5f);
            }

            if (!mGame.mGameContext.mStop) {
                mGame.mGameContext.stop();
            }
        }
    }

    /**
     * Ends a round when the header timer runs out or the enemy reaches KnockdownCountToEnd. At the
     * last round it ends the fight and picks the winner from the knockdown totals. A separate
     * block ends the fight when the player reaches KnockdownCountToEnd.
     */
    private void checkRoundComplete(){
        if ( (!mFightComplete) && (!mRoundComplete) &&
              ((mGameHeader.getTimerExpired()) || (mGame.mGameContext.boxerKnockDownCount == mGame.mGameContext.KnockdownCountToEnd))){
            mLevelCompleteBannerActive = true;
            mLevelCompleteTimer = mScreenStartTime + 3.0f;

            mLevelCompleteLabel1.setText("ROUND");
            GlyphLayout glyphLayout = new GlyphLayout();
            glyphLayout.setText(mGame.mGameContext.mGameScreenFont, "ROUND");
            float x = Gdx.graphics.getWidth() * 0.5f - (glyphLayout.width * 0.5f);
            mLevelCompleteLabel1.setX(x);

            mLevelCompleteLabel3.setText("COMPLETE");
            glyphLayout.setText(mGame.mGameContext.mGameScreenFont, "COMPLETE");
            x = Gdx.graphics.getWidth() * 0.5f - (glyphLayout.width * 0.5f);
            mLevelCompleteLabel3.setX(x);

            // Moves mRoundNumber on and asks the next countdown to show that round's card.
            if (!mFightComplete){
                mGame.mGameContext.mRoundNumber++;
                mShowRoundCards = true;
            }

            // mRoundNumber is zero-based, so it equals NUM_ROUNDS only after the last round has
            // ended; with 3 rounds, the third round's end takes it from 2 to 3.
            if (mGame.mGameContext.mRoundNumber == mGame.mGameContext.NUM_ROUNDS){
                mLevelCompleteLabel1.setText("FIGHT");
                glyphLayout.setText(mGame.mGameContext.mGameScreenFont, "FIGHT");
                x = Gdx.graphics.getWidth() * 0.5f - (glyphLayout.width * 0.5f);
                mLevelCompleteLabel1.setX(x);
                mLevelCompleteLabel3.setText("COMPLETE");
                glyphLayout.setText(mGame.mGameContext.mGameScreenFont, "COMPLETE");
                x = Gdx.graphics.getWidth() * 0.5f - (glyphLayout.width * 0.5f);
                mLevelCompleteLabel3.setX(x);

                mFightComplete = true;

                // The winner is decided by knockdown totals over the whole fight: enemy 3 and
                // player 1 means the player wins, and equal totals, including 0 and 0, give a
                // draw.
                if (mGame.mGameContext.totalBoxerKnockdown > mGame.mGameContext.totalPlayerKnockdown){
                    mPlayerWin = true;
                }else if (mGame.mGameContext.totalPlayerKnockdown > mGame.mGameContext.totalBoxerKnockdown){
                    mBoxerWin = true;
                }else if (mGame.mGameContext.totalPlayerKnockdown == mGame.mGameContext.totalBoxerKnockdown){
                    mDraw = true;
                }

            }else {
                mRoundComplete = true;
            }

            mLevelCompleteLabel1.setVisible(true);
            mLevelCompleteLabel3.setVisible(true);

            mGame.mGameContext.mCurrentTime = 0;
            // Cleared here, and set again only by the start-up branch of render().
            mGame.mGameContext.mLevelStart = false;

            if (!mGame.mGameContext.mStop) {
                mGame.mGameContext.stop();
            }

        }

        // Unlike the enemy's check, this does not depend on mRoundComplete, so the player's last
        // knockdown ends the fight even during a round-complete banner.
        if ((!mFightComplete) && (mGame.mGameContext.playerKnockDownCount == mGame.mGameContext.KnockdownCountToEnd)){
            mLevelCompleteBannerActive = true;
            mLevelCompleteTimer = mScreenStartTime + 3.0f;

            mLevelCompleteLabel1.setText("GAME");
            GlyphLayout glyphLayout = new GlyphLayout();
            glyphLayout.setText(mGame.mGameContext.mGameScreenFont, "GAME");
            float x = Gdx.graphics.getWidth() * 0.5f - (glyphLayout.width * 0.5f);
            mLevelCompleteLabel1.setX(x);
            mLevelCompleteLabel3.setText("OVER");
            glyphLayout.setText(mGame.mGameContext.mGameScreenFont, "OVER");
            x = Gdx.graphics.getWidth() * 0.5f - (glyphLayout.width * 0.5f);
            mLevelCompleteLabel3.setX(x);

            mFightComplete = true;

            mLevelCompleteLabel1.setVisible(true);
            mLevelCompleteLabel3.setVisible(true);

            mGame.mGameContext.mCurrentTime = 0;

            if (!mGame.mGameContext.mStop) {
                mGame.mGameContext.stop();
            }
        }
    }

    /**
     * Staged start on mScreenStartTime while the countdown is unfinished. Cards are hidden after
     * 2.5 s, FIGHT appears and the fight music starts after 3.0 s, the start sound plays after 3.5
     * s, and play resumes after 4.0 s by clearing mStop.
     */
    private void renderStartUp(){
        if (mScreenStartTime > 4.0f){
            mCountdownComplete = true;
            mGame.mGameContext.mStop = false;
            mGetReadyLabel.setVisible(false);
            mGame.mGameContext.mLevelComplete = false;
            mGame.mGameContext.mGetReadyCountdownEnabled = false;

        } else if (mScreenStartTime > 3.5f){
            if (!mStartSoundPlayed) {
                if (mGame.mGameContext.mGamePreferences.isSoundEffectsEnabled()) {
                    mFightStartSound.play(0.5f);
                }
                mStartSoundPlayed = true;
            }

        } else if (mScreenStartTime > 3.0f){
            mGetReadyLabel.setVisible(true);

            // isPlaying() keeps the music from restarting on each frame between 3.0 s and 3.5 s.
            if (!mRoundFightStartSound.isPlaying() && mGame.mGameContext.mGamePreferences.isSoundEffectsEnabled()) {
                mRoundFightStartSound.play();
                mRoundFightStartSound.setVolume(0.2f);
            }

        } else if (mScreenStartTime > 2.5f){
            for (int i = 0; i < mGame.mGameContext.NUM_ROUNDS; i++){
                mRoundCardImages.get(i).getImage().setVisible(false);
            }

        }
    }

    public void renderGamePad(float delta){
        mGamepad.render(delta);
        mGameHeader.render(delta);
    }

    public void renderBackground(float delta){
        mBackground.render(delta);
    }

    /**
     * Draws a full-screen hit overlay while playerHitActiveTime stays positive, taking delta off
     * it each frame. A time of 0.1 s with 0.02 s frames lasts about five frames; the frame after
     * that clears playerHitActive.
     */
    public void renderPlayerHit(float delta){
        if (mGame.mGameContext.playerHitActiveTime > 0) {
            mStage.getBatch().draw(mPlayerHitTexture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }else{
            //stop rendering animation
            mGame.mGameContext.playerHitActive = false;
            mGame.mGameContext.playerHitActiveTime = 0;
        }
        mGame.mGameContext.playerHitActiveTime -= delta;
    }

    /**
     * Walks the player through three steps, left, right and block. Each step waits for its input
     * flag in the context, hides its image, and after 2 s shows the next image. Each frame handles
     * at most one input step and one delay step.
     */
    public void renderInstructions(float delta) {
        if (mGame.mGameContext.instructionsActive) {
            mStage.getBatch().draw(mInstructionsTexture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

            if (mLeftInstruction && mGame.mGameContext.mLeftPressed){
                mLeftInstruction = false;
                mLeftInstructionDelay = true;
                mLeftInstructionDelayTimer = mScreenStartTime + 2.0f;
                mLeftInstructionImage.getImage().setVisible(false);

            }else if ( mRightInstruction && mGame.mGameContext.mRightPressed){
                mRightInstruction = false;
                mRightInstructionDelay = true;
                mRightInstructionDelayTimer = mScreenStartTime + 2.0f;
                mRightInstructionImage.getImage().setVisible(false);

            }else if ( mBlockInstruction && mGame.mGameContext.mPlayerBlockEvent ) {
                mBlockInstruction = false;
                mBlockInstructionDelay = true;
                mBlockInstructionDelayTimer = mScreenStartTime + 2.0f;
                mBlockInstructionImage.getImage().setVisible(false);
            }

            if (mLeftInstructionDelay && (mScreenStartTime > mLeftInstructionDelayTimer)){
                mRightInstructionImage.getImage().setVisible(true);
                mLeftInstructionDelay = false;
                mRightInstruction = true;

            } else if (mRightInstructionDelay && (mScreenStartTime > mRightInstructionDelayTimer)){
                mBlockInstructionImage.getImage().setVisible(true);
                mRightInstructionDelay = false;
                mBlockInstruction = true;

            } else if (mBlockInstructionDelay && (mScreenStartTime > mBlockInstructionDelayTimer)){
                mBlockInstructionDelay = false;
                // The last step hands over to the fight: it shows the first round card and plays
                // its sound here, because show() skipped them while instructions were active.
                mRoundCardImages.get(0).getImage().setVisible(true);
                if (mGame.mGameContext.mGamePreferences.isSoundEffectsEnabled()) {
                    mRoundSoundArray.get(0).play(0.5f);
                }
                // Zeroing the clock makes the gameplay timers start fresh on the next frame.
                mScreenStartTime = 0;
                mGame.mGameContext.instructionsActive = false;

                // Records in the game state that the instructions were finished and saves it.
                mGame.mGameState.mInstructions = true;
                mGame.saveGameData();

                mGamepad.enableButtons();
                mGameHeader.enableButtons();
            }
        }
    }

    /**
     * The enemy is rendered before the player on every frame.
     */
    public void renderObjects(float delta){
        mEnemyBoxer.render(delta);
        mPlayerBoxer.render(delta);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void show() {
        super.show();
        mGame.mGameContext.mGameScreenActive = true;
        updateSoundState();

        // A red font scaled to 1.5 times the base font's scale is shared through the context and
        // used for every label on this screen.
        Color redFont = new Color(1, 0, 0.1f, 1);
        mGame.mGameContext.mGameScreenFont = mGame.mGameContext.mAiswFont.getFont(redFont);
        mGame.mGameContext.mGameScreenFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
        mGame.mGameContext.mGameScreenFont.getData().setScale(mGame.mGameContext.mAiswFont.getScaleX(0) * 1.5f, mGame.mGameContext.mAiswFont.getScaleY(0) * 1.5f);

        // Enable back button
        Gdx.input.setCatchBackKey(true);
        // Register for back button event
        InputAdapter backKey = new InputAdapter() {
            @Override
            public boolean keyUp(int keycode) {
                // Returns false so the multiplexer still passes the key on to later processors.
                if (keycode == Input.Keys.BACK) {
                    GameScreen.this.dispose();
                    mGame.mGameContext.mLevelNum = 0;
                    mGame.setScreen(new WelcomeScreen(mGame));
                }
                return false;
            }
        };

        // The back handler comes before the stage, so it sees key events first.
        InputMultiplexer im = new InputMultiplexer(backKey, mStage);
        Gdx.input.setInputProcessor(im);

        // Mission 3, for example, reads "levels/mission_3.xml" for both the boxer and the level
        // config.
        String missionStr = "levels/mission_" + Integer.toString(mGame.mGameContext.mMissionNum) + ".xml";

        mGame.mGameContext.loadBoxerConfig(missionStr);
        mGame.mGameContext.loadLevelConfig(missionStr);

        // Lives are reset to 5 for each new fight screen.
        mGame.mGameContext.mPlayerLives = 5;

        mEnemyBoxer = new ElectionKnockoutGoEnemy(mGame.mGameContext);
        mEnemyBoxer.show(mStage);

        mPlayerBoxer = new ElectionKnockoutGoPlayer(mGame.mGameContext);
        mPlayerBoxer.show(mStage);

        mBackground = new AiswGoBackground(mGame.mGameContext);
        mBackground.configureBackground("backgrounds/ElectionKnockoutBackground.png");

        mBackground.show(mStage);
        mBackground.setRelativeScaleWidth(1);
        mBackground.setRelativePositionCentered(0.5f, 0.5f);

        mPlayerHitTexture = mGame.mGameContext.mAssetManager.get("player/PlayerHit.png", Texture.class);
        mInstructionsTexture = mGame.mGameContext.mAssetManager.get("backgrounds/BlueBackground.png", Texture.class);

        // The three instruction images share one full-width centred layout and start hidden;
        // renderInstructions() shows them one at a time.
        mLeftInstructionImage = new AiswGoImage(mGame.mGameContext);
        mLeftInstructionImage.setPath("backgrounds/LeftInstructions.png", false);
        mLeftInstructionImage.setRelativeScaleWidth(1);
        mLeftInstructionImage.setRelativePositionCentered(0.5f, 0.5f);
        mLeftInstructionImage.getImage().setVisible(false);
        mStage.addActor(mLeftInstructionImage.getImage());

        mRightInstructionImage = new AiswGoImage(mGame.mGameContext);
        mRightInstructionImage.setPath("backgrounds/RightInstructions.png", false);
        mRightInstructionImage.setRelativeScaleWidth(1);
        mRightInstructionImage.setRelativePositionCentered(0.5f, 0.5f);
        mRightInstructionImage.getImage().setVisible(false);
        mStage.addActor(mRightInstructionImage.getImage());

        mBlockInstructionImage = new AiswGoImage(mGame.mGameContext);
        mBlockInstructionImage.setPath("backgrounds/BlockInstructions.png", false);
        mBlockInstructionImage.setRelativeScaleWidth(1);
        mBlockInstructionImage.setRelativePositionCentered(0.5f, 0.5f);
        mBlockInstructionImage.getImage().setVisible(false);
        mStage.addActor(mBlockInstructionImage.getImage());

        if (mGame.mGameContext.instructionsActive){
            mLeftInstruction = true;
            mLeftInstructionImage.getImage().setVisible(true);
        }

        mGamepad = new ElectionKnockoutGamepad(mGame.mGameContext);
        mGamepad.show(mStage);
        // The gamepad sets its own input processor; the back key is handed on to it, first.
        ((InputMultiplexer) Gdx.input.getInputProcessor()).addProcessor(0, backKey);
        mGameHeader = new ElectionKnockoutGameHeader(mGame.mGameContext);
        mGameHeader.show(mStage);

        // Safe only now, because resetBoxer() calls reset() on the enemy boxer created above.
        resetBoxer();

        float topLifeBarPositionY = mGamepad.getLifeBarPositionY();
        float lifeBarHeight = mGamepad.getLifeBarHeight();

        String baseRound = "popups/RoundCard_";
        String extRound = ".png";
        float positionY = 0;
        // Card i loads "popups/RoundCard_" + (i + 1) + ".png", so index 0 uses RoundCard_1.png.
        for (int i = 0; i < mGame.mGameContext.NUM_ROUNDS; i++){

            mRoundCardImages.add(new AiswGoImage(mGame.mGameContext));

            String fullName = baseRound + Integer.toString(i + 1) + extRound;
            mRoundCardImages.get(mRoundCardImages.size - 1).setPath(fullName, false);
            mRoundCardImages.get(mRoundCardImages.size - 1).setRelativeScaleHeight(0.25f);

            // The card centre sits two life-bar heights plus half a card above the life bar, as a
            // fraction of the screen height. With the bar at 100 px, a bar height of 20, a card
            // 180 px tall and a 720 px screen: (100 + 40 + 90) / 720 ≈ 0.32.
            positionY = (topLifeBarPositionY + (2 * lifeBarHeight) + (mRoundCardImages.get(0).getImage().getHeight()/2))/Gdx.graphics.getHeight();
            mRoundCardImages.get(mRoundCardImages.size - 1).setRelativePositionCentered(0.5f, positionY);
            mRoundCardImages.get(mRoundCardImages.size - 1).getImage().setVisible(false);
            mStage.addActor(mRoundCardImages.get(mRoundCardImages.size - 1).getImage());
        }

        // Without instructions, round 1's card shows at once and its sound plays on the first
        // gameplay frame.
        if (!mGame.mGameContext.instructionsActive){
            mRoundCardImages.get(0).getImage().setVisible(true);
            mPlayFirstRoundSound = true;
        }

        float textY = positionY + mRoundCardImages.get(0).getImage().getHeight();

        String labelStr = "FIGHT";

        mGetReadyLabel = new Label(labelStr, new Label.LabelStyle(mGame.mGameContext.mGameScreenFont, mGame.mGameContext.mGameScreenFont.getColor()));
        GlyphLayout glyphLayout = new GlyphLayout();
        glyphLayout.setText(mGame.mGameContext.mGameScreenFont, labelStr);
        float x = Gdx.graphics.getWidth() * 0.5f - (glyphLayout.width * 0.5f);
        float y = textY;
        mGetReadyLabel.setPosition(x, y);
        mGetReadyLabel.setVisible(false);
        mStage.addActor(mGetReadyLabel);

        labelStr = "CANDIDATE";

        // The two result labels sit around the FIGHT label: label 1 is half a text height above
        // it, and label 3 is 1.5 heights below label 1, which is one text height below FIGHT.
        mLevelCompleteLabel1 = new Label(labelStr, new Label.LabelStyle(mGame.mGameContext.mGameScreenFont, mGame.mGameContext.mGameScreenFont.getColor()));
        glyphLayout.setText(mGame.mGameContext.mGameScreenFont, labelStr);
        x = Gdx.graphics.getWidth() * 0.5f - (glyphLayout.width * 0.5f);
        y += (glyphLayout.height * 0.5f);
        mLevelCompleteLabel1.setPosition(x, y);
        mLevelCompleteLabel1.setVisible(false);
        mStage.addActor(mLevelCompleteLabel1);

        labelStr = "KNOCKOUT!";

        mLevelCompleteLabel3 = new Label(labelStr, new Label.LabelStyle(mGame.mGameContext.mGameScreenFont, mGame.mGameContext.mGameScreenFont.getColor()));
        glyphLayout.setText(mGame.mGameContext.mGameScreenFont, labelStr);
        x = Gdx.graphics.getWidth() * 0.5f - (glyphLayout.width * 0.5f);
        y -= (glyphLayout.height * 1.5f);
        mLevelCompleteLabel3.setPosition(x, y);
        mLevelCompleteLabel3.setVisible(false);
        mStage.addActor(mLevelCompleteLabel3);

        String fightStartSoundStr;
        String gameOverSoundStr;
        // mTeamBlue selects the ek_red_* pair of sounds; otherwise the ek_blue_* pair is used.
        if (mGame.mGameContext.mTeamBlue){
            fightStartSoundStr = "sounds/ek_red_start.mp3";
            gameOverSoundStr = "sounds/ek_red_game_over.mp3";
        }else {
            fightStartSoundStr = "sounds/ek_blue_start.mp3";
            gameOverSoundStr = "sounds/ek_blue_game_over.mp3";
        }
        // AssetManager.get() does not load anything, so every sound and texture here must already
        // be loaded, or the call throws.
        mFightStartSound = mGame.mGameContext.mAssetManager.get(fightStartSoundStr, Sound.class);

        String roundStrBase = "sounds/ek_round_0";
        // The first NUM_ROUNDS − 1 names add a "0" before the number and the last does not: with
        // 10 rounds this gives ek_round_01 to ek_round_09, then ek_round_10.
        for (int i = 0; i < mGame.mGameContext.NUM_ROUNDS - 1; i++){
            mRoundSoundArray.add(mGame.mGameContext.mAssetManager.get(roundStrBase + Integer.toString(i+1) + ".mp3", Sound.class));
        }

        roundStrBase = "sounds/ek_round_";
        mRoundSoundArray.add(mGame.mGameContext.mAssetManager.get(roundStrBase + Integer.toString(mGame.mGameContext.NUM_ROUNDS) + ".mp3", Sound.class));

        mGameOverSound = mGame.mGameContext.mAssetManager.get(gameOverSoundStr, Sound.class);
        // Loaded as Music, unlike the other sounds, because the code checks isPlaying() on it and
        // sets its volume.
        mRoundFightStartSound = mGame.mGameContext.mAssetManager.get("sounds/ek_fight.mp3", Music.class);
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        mGamepad.dispose();
        mGameHeader.dispose();

        mGame.mGameContext.mStop = false;
        mGame.mGameContext.mCurrentTime = 0;
        resetBoxer();
        // Actor.clear() removes each label's actions and listeners.
        mGetReadyLabel.clear();
        mLevelCompleteLabel1.clear();
        mLevelCompleteLabel3.clear();

        mEnemyBoxer.dispose();
        mPlayerBoxer.dispose();

        // Needs all NUM_ROUNDS cards that show() built; the array is emptied afterwards.
        for (int i = 0; i < mGame.mGameContext.NUM_ROUNDS; i++) {
            mRoundCardImages.get(i).dispose();
        }
        mRoundCardImages.clear();
        mGame.mGameContext.mGameScreenActive = false;
        // Stops the crowd loop that updateSoundState() started.
        mGame.mGameContext.mBackgroundCrowdSound.stop();
        super.dispose();
    }

    /**
     * Zeroes both sides' hits, knockdown flags and counts, plus the punch, hit, celebration and
     * block state in the shared context. render() saves and restores the counts itself when a
     * round must carry them across a knockdown.
     */
    private void resetBoxer(){
        mGame.mGameContext.boxerHit = 0;
        mGame.mGameContext.boxerKnockDown = false;
        mGame.mGameContext.boxerKnockDownCount = 0;

        mGame.mGameContext.playerHit = 0;
        mGame.mGameContext.playerKnockDown = false;
        mGame.mGameContext.playerKnockDownCount = 0;

        mGame.mGameContext.boxerLeftHitActive = false;
        mGame.mGameContext.boxerLeftHitEvent = false;
        mGame.mGameContext.boxerRightHitActive = false;
        mGame.mGameContext.boxerRightHitEvent = false;

        mGame.mGameContext.mLeftPunchActive = false;
        mGame.mGameContext.mLeftPunchEvent = false;

        mGame.mGameContext.mRightPunchActive = false;
        mGame.mGameContext.mRightPunchEvent = false;

        mGame.mGameContext.mPlayerCelebration = false;
        mGame.mGameContext.mBlockCount = 0;

        // Needs mEnemyBoxer to have been created by show().
        mEnemyBoxer.reset();
    }

    /**
     * Sound effects take priority: when they are enabled the theme music is stopped and the crowd
     * loop plays at 0.2 volume instead; when they are disabled the crowd loop is stopped.
     */
    private void updateSoundState() {
        if (mGame.mGameContext.mGamePreferences.isMusicEnabled()){
            if (!mGame.mGameContext.mThemeMusic.isPlaying()) {
                mGame.mGameContext.mThemeMusic.play();
                mGame.mGameContext.mThemeMusic.setVolume(1.0f);
            }
        }

        if (mGame.mGameContext.mGamePreferences.isSoundEffectsEnabled()){
            mGame.mGameContext.mThemeMusic.stop();

            if (!mGame.mGameContext.mBackgroundCrowdSound.isPlaying()) {
                mGame.mGameContext.mBackgroundCrowdSound.setLooping(true);
                mGame.mGameContext.mBackgroundCrowdSound.setVolume(0.2f);
                mGame.mGameContext.mBackgroundCrowdSound.play();
            }
        }else{
            mGame.mGameContext.mBackgroundCrowdSound.stop();
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }


}
