/*
 * Draws the opposing boxer and turns one-frame event flags in the shared game context into
 * animations, sounds and player hits. show() picks red or blue atlases and hit sounds opposite to
 * the player's team, builds one animation per body part, and writes the layout into the state's
 * anim infos and into context fields. render() runs each frame: it promotes hit, block and punch
 * events to "active" flags that last until the matching single-play animation finishes, then
 * clears the events. At frame 2 of a punch it decides whether the player is hit, using a block
 * counter kept in the context. show() must run before render() or reset(), since it creates every
 * animation they use.
 */
package com.tordator.games.electionknockout.player;

import com.tordator.core.AiswAnimation;
import com.tordator.core.AiswGoRender;
import com.tordator.games.electionknockout.ElectionKnockoutGameContext;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class ElectionKnockoutGoEnemyRender extends AiswGoRender
{
    /**
     * Set once the first knockout animation has finished, after which the looping second knockout
     * animation is drawn instead; cleared by show() and reset().
     */
    private boolean mKnockoutPlayed;
    /**
     * Five hit clips, indices 0 to 4, filled in show().
     */
    private Array<Music> mHitSound;
    /**
     * Index of the last hit clip started; a new clip starts only when this one has stopped, so hit
     * sounds never overlap.
     */
    private int mActiveHitIndex;

    /**
     * With a fixed seed, each new instance makes the same sequence of hit-sound choices on every
     * run.
     */
    Random randomNum = new Random(10240106L);

    /**
     * Loads nothing; assets and positions are set up in show().
     */
    public ElectionKnockoutGoEnemyRender(ElectionKnockoutGameContext aiswGameContext, ElectionKnockoutGoEnemyState state)
    {
        super(aiswGameContext, state);
    }

    @Override
    public void show(Stage stage)
    {
        super.show(stage);
        mAiswGoState.initState();
        // These per-show fields are reset here so that showing the render again starts with no
        // knockout and an empty clip list.
        mKnockoutPlayed = false;
        mHitSound = new Array<>();
        mActiveHitIndex = 0;

        // If neither mTeamBlue nor mTeamRed is set, no branch below assigns these paths and the
        // sound prefix gets no colour.
        String leftArmAtlasStr = "";
        String rightArmAtlasStr = "";
        String armIdleAtlasStr = "";
        String torsoAtlasStr = "";
        String headIdleAtlasStr = "";
        String headLeftAtlasStr = "";
        String headRightAtlasStr = "";
        String headKnockoutAtlasStr = "";
        String headKnockout2AtlasStr = "";
        String blockAtlasStr = "";
        // Colour and index are appended later, e.g. a blue player and i = 3 give
        // "sounds/ek_hit_sound_red_3.mp3".
        String hitSoundStr = "sounds/ek_hit_sound_";

        // The enemy boxer wears the colour of the opposing team
        if (mAiswGameContext.mTeamBlue)
        {
            leftArmAtlasStr = "boxer/Boxer_Punch_Left_Red.pack";
            rightArmAtlasStr = "boxer/Boxer_Right_Red.pack";
            armIdleAtlasStr = "boxer/Boxer_Punch_Idle_Red.pack";
            torsoAtlasStr = "boxer/Boxer_Torso_Red.pack";
            headIdleAtlasStr = "boxer/Boxer_Head_Idle_Red.pack";
            headLeftAtlasStr = "boxer/Boxer_Head_Left_Red.pack";
            headRightAtlasStr = "boxer/Boxer_Head_Right_Red.pack";
            headKnockoutAtlasStr = "boxer/Boxer_Knockout1_Red.pack";
            headKnockout2AtlasStr = "boxer/Boxer_Knockout2_Red.pack";
            blockAtlasStr = "boxer/Boxer_Block_Red.pack";
            hitSoundStr += "red_";
        }
        else if (mAiswGameContext.mTeamRed)
        {
            leftArmAtlasStr = "boxer/Boxer_Punch_Left_Blue.pack";
            rightArmAtlasStr = "boxer/Boxer_Right_Blue.pack";
            armIdleAtlasStr = "boxer/Boxer_Punch_Idle_Blue.pack";
            torsoAtlasStr = "boxer/Boxer_Torso_Blue.pack";
            headIdleAtlasStr = "boxer/Boxer_Head_Idle_Blue.pack";
            headLeftAtlasStr = "boxer/Boxer_Head_Left_Blue.pack";
            headRightAtlasStr = "boxer/Boxer_Head_Right_Blue.pack";
            headKnockoutAtlasStr = "boxer/Boxer_Knockout1_Blue.pack";
            headKnockout2AtlasStr = "boxer/Boxer_Knockout2_Blue.pack";
            blockAtlasStr = "boxer/Boxer_Block_Blue.pack";
            hitSoundStr += "blue_";
        }
        // Exactly five clips are fetched; render() picks index 0 or 1..4, so it relies on this
        // count. AssetManager.get only returns assets that are already loaded.
        for (int i = 0; i < 5; i++)
        {
            mHitSound.add(mAiswGameContext.mAssetManager.get(hitSoundStr + Integer.toString(i) + ".mp3", Music.class));
        }

        // Each animation takes its frames from an atlas and its anim info from the state; the anim
        // info positions are filled in below, once the frame sizes are known.
        TextureAtlas armIdleAtlas = mAiswGameContext.mAssetManager.get(armIdleAtlasStr);
        mArmIdleStateAnimation = new AiswAnimation(armIdleAtlas.getRegions(), mAiswGoState.mArmIdleStateAnimInfo);

        TextureAtlas leftArmPunchAtlas = mAiswGameContext.mAssetManager.get(leftArmAtlasStr);
        mLeftArmPunchAnimation = new AiswAnimation(leftArmPunchAtlas.getRegions(), mAiswGoState.mLeftArmPunchAnimInfo);

        TextureAtlas rightArmPunchAtlas = mAiswGameContext.mAssetManager.get(rightArmAtlasStr);
        mRightArmPunchAnimation = new AiswAnimation(rightArmPunchAtlas.getRegions(), mAiswGoState.mRightArmPunchAnimInfo);

        TextureAtlas torsoIdleAtlas = mAiswGameContext.mAssetManager.get(torsoAtlasStr);
        mTorsoAnimation = new AiswAnimation(torsoIdleAtlas.getRegions(), mAiswGoState.mTorsoAnimInfo);

        TextureAtlas headIdleAtlas = mAiswGameContext.mAssetManager.get(headIdleAtlasStr);
        mHeadIdleAnimation = new AiswAnimation(headIdleAtlas.getRegions(), mAiswGoState.mHeadIdleAnimInfo);

        TextureAtlas headLeftAtlas = mAiswGameContext.mAssetManager.get(headLeftAtlasStr);
        mHeadLeftPunchAnimation = new AiswAnimation(headLeftAtlas.getRegions(), mAiswGoState.mHeadLeftPunchAnimInfo);

        TextureAtlas headRightAtlas = mAiswGameContext.mAssetManager.get(headRightAtlasStr);
        mHeadRightPunchAnimation = new AiswAnimation(headRightAtlas.getRegions(), mAiswGoState.mHeadRightPunchAnimInfo);

        TextureAtlas headKnockoutAtlas = mAiswGameContext.mAssetManager.get(headKnockoutAtlasStr);
        mHeadKnockoutAnimation = new AiswAnimation(headKnockoutAtlas.getRegions(), mAiswGoState.mHeadKnockoutAnimInfo);

        TextureAtlas headKnockout2Atlas = mAiswGameContext.mAssetManager.get(headKnockout2AtlasStr);
        mHeadKnockout2Animation = new AiswAnimation(headKnockout2Atlas.getRegions(), mAiswGoState.mHeadKnockout2AnimInfo);

        TextureAtlas blockAtlas = mAiswGameContext.mAssetManager.get(blockAtlasStr);
        mBlockAnimation = new AiswAnimation(blockAtlas.getRegions(), mAiswGoState.mBlockAnimInfo);

        // The whole boxer is shifted right by 5% of the torso width, e.g. a torso 400 wide gives
        // an offset of 20. The value is kept in the context so that other code can share it.
        mAiswGameContext.mEnemyTorsoOffsetX = mTorsoAnimation.getWidth() * 0.05f;

        // Centres the torso and adds the offset: a screen 1080 wide and a torso 400 wide give
        // (1080 - 400) / 2 + 20 = 360.
        mAiswGoState.mGoTorsoPos.x = (Gdx.graphics.getWidth() - mTorsoAnimation.getWidth()) / 2.0f + mAiswGameContext.mEnemyTorsoOffsetX;
        mAiswGoState.mTorsoAnimInfo.mPosX = mAiswGoState.mGoTorsoPos.x;
        mAiswGoState.mTorsoAnimInfo.mPosY = mAiswGoState.mGoTorsoPos.y;

        // The head is moved left by 14% of its width from centre, then right by the torso offset,
        // and is raised to 86% of the torso height. With head width 200, torso 400 by 500 and
        // screen 1080: x = 440 - 28 + 20 = 432, y = 430.
        float headOffset = mHeadIdleAnimation.getWidth() * 0.14f;
        mAiswGoState.mGoHeadPos.x = (Gdx.graphics.getWidth() - mHeadIdleAnimation.getWidth()) / 2.0f - headOffset + mAiswGameContext.mEnemyTorsoOffsetX;
        mAiswGoState.mGoHeadPos.y = mTorsoAnimation.getHeight() * 0.86f;
        mAiswGoState.mHeadIdleAnimInfo.mPosX = mAiswGoState.mGoHeadPos.x;
        mAiswGoState.mHeadIdleAnimInfo.mPosY = mAiswGoState.mGoHeadPos.y;

        // Every head animation shares one anchor, so switching between idle, hit and knockout
        // frames does not shift the head.
        mAiswGoState.mHeadLeftPunchAnimInfo.mPosX = mAiswGoState.mGoHeadPos.x;
        mAiswGoState.mHeadLeftPunchAnimInfo.mPosY = mAiswGoState.mGoHeadPos.y;
        mAiswGoState.mHeadRightPunchAnimInfo.mPosX = mAiswGoState.mGoHeadPos.x;
        mAiswGoState.mHeadRightPunchAnimInfo.mPosY = mAiswGoState.mGoHeadPos.y;
        mAiswGoState.mHeadKnockoutAnimInfo.mPosX = mAiswGoState.mGoHeadPos.x;
        mAiswGoState.mHeadKnockoutAnimInfo.mPosY = mAiswGoState.mGoHeadPos.y;
        mAiswGoState.mHeadKnockout2AnimInfo.mPosX = mAiswGoState.mGoHeadPos.x;
        mAiswGoState.mHeadKnockout2AnimInfo.mPosY = mAiswGoState.mGoHeadPos.y;

        // The boxer's top edge is the head y plus two thirds of the second knockout frame height;
        // it is stored in the context.
        mAiswGameContext.mEnemyTopY = mAiswGoState.mGoHeadPos.y + mHeadKnockout2Animation.getHeight() * 0.667f;

        // The arms sit at 42.8% of the torso height and are centred on the idle-arm width plus the
        // same offset. Punch and block animations reuse this anchor.
        float armHeightOffset = mTorsoAnimation.getHeight() * 0.428f;
        float armPosX = (Gdx.graphics.getWidth() * 0.5f) - (mArmIdleStateAnimation.getWidth() * 0.5f) + mAiswGameContext.mEnemyTorsoOffsetX;
        mAiswGoState.mGoLeftArmPos.x = armPosX;
        mAiswGoState.mGoLeftArmPos.y = armHeightOffset;
        mAiswGoState.mArmIdleStateAnimInfo.mPosX = mAiswGoState.mGoLeftArmPos.x;
        mAiswGoState.mArmIdleStateAnimInfo.mPosY = mAiswGoState.mGoLeftArmPos.y;

        mAiswGoState.mLeftArmPunchAnimInfo.mPosX = mAiswGoState.mGoLeftArmPos.x;
        mAiswGoState.mLeftArmPunchAnimInfo.mPosY = mAiswGoState.mGoLeftArmPos.y;
        mAiswGoState.mRightArmPunchAnimInfo.mPosX = mAiswGoState.mGoLeftArmPos.x;
        mAiswGoState.mRightArmPunchAnimInfo.mPosY = mAiswGoState.mGoLeftArmPos.y;
        mAiswGoState.mBlockAnimInfo.mPosX = mAiswGoState.mGoLeftArmPos.x;
        mAiswGoState.mBlockAnimInfo.mPosY = mAiswGoState.mGoLeftArmPos.y;
    }

    @Override
    public void render(float delta)
    {
        // The torso is played every frame, whatever events are pending.
        mTorsoAnimation.playAnim(mStage);

        // A left hit takes priority. Both hit events are cleared below, so a right hit arriving in
        // the same frame as a left one is dropped, but boxerHit still counts the left one.
        if (mAiswGameContext.boxerLeftHitEvent)
        {
            mAiswGameContext.boxerLeftHitActive = true;
            mAiswGameContext.boxerHit++;
            // A clip starts only when sound effects are on and the previous clip has stopped; the
            // hit is counted either way.
            if (mAiswGameContext.mGamePreferences.isSoundEffectsEnabled() && !mHitSound.get(mActiveHitIndex).isPlaying())
            {
                // Mostly the first hit sound, otherwise one of the other four
                if (randomNum.nextFloat() < 0.67f)
                    mActiveHitIndex = 0;
                else
                {
                    // nextInt(4) gives 0..3 and the increment makes it 1..4, so index 0 comes only
                    // from the first branch: about 0.67 for clip 0 and about 0.08 for each other
                    // clip.
                    mActiveHitIndex = randomNum.nextInt(4);
                    mActiveHitIndex++;
                }
                // The volume is set before each play, so every clip plays at half volume.
                mHitSound.get(mActiveHitIndex).setVolume(0.5f);
                mHitSound.get(mActiveHitIndex).play();
            }
        }
        else if (mAiswGameContext.boxerRightHitEvent)
        {
            // Same handling as the left hit, with the right-hit active flag.
            mAiswGameContext.boxerRightHitActive = true;
            mAiswGameContext.boxerHit++;
            if (mAiswGameContext.mGamePreferences.isSoundEffectsEnabled() && !mHitSound.get(mActiveHitIndex).isPlaying())
            {
                if (randomNum.nextFloat() < 0.67f)
                    mActiveHitIndex = 0;
                else
                {
                    mActiveHitIndex = randomNum.nextInt(4);
                    mActiveHitIndex++;
                }
                mHitSound.get(mActiveHitIndex).setVolume(0.5f);
                mHitSound.get(mActiveHitIndex).play();
            }
        }
        // Events last one frame; the active flags set above carry the effect until the animations
        // end.
        mAiswGameContext.boxerLeftHitEvent = false;
        mAiswGameContext.boxerRightHitEvent = false;

        boolean playIdle = false;
        // The pairing is crossed: a left hit plays the head-right animation and a right hit plays
        // the head-left one.
        if (mAiswGameContext.boxerLeftHitActive)
        {
            // When the single play finishes, the animation is rewound so the next hit starts from
            // its first frame, and the active flag is dropped.
            if (mHeadRightPunchAnimation.playAnimOnce(mStage) == true)
            {
                mHeadRightPunchAnimation.resetSingleAnimation();
                mAiswGameContext.boxerLeftHitActive = false;
                playIdle = true;
            }
        }
        else if (mAiswGameContext.boxerRightHitActive)
        {
            if (mHeadLeftPunchAnimation.playAnimOnce(mStage) == true)
            {
                mHeadLeftPunchAnimation.resetSingleAnimation();
                mAiswGameContext.boxerRightHitActive = false;
                playIdle = true;
            }
        }
        else if (mAiswGameContext.boxerKnockDown)
        {
            // The knockout sound is restarted whenever it is not playing, so it repeats for as
            // long as boxerKnockDown stays set.
            if (mAiswGameContext.mGamePreferences.isSoundEffectsEnabled() && !mAiswGameContext.mKnockoutSound.isPlaying())
                mAiswGameContext.mKnockoutSound.play();

            // The knockdown has two phases: the first animation plays once, then the second one
            // loops until reset() clears mKnockoutPlayed.
            if (!mKnockoutPlayed)
            {
                if (mHeadKnockoutAnimation.playAnimOnce(mStage))
                {
                    mHeadKnockoutAnimation.resetSingleAnimation();
                    mKnockoutPlayed = true;
                }
            }
            if (mKnockoutPlayed)
                mHeadKnockout2Animation.playAnim(mStage);
        }
        else
            mHeadIdleAnimation.playAnim(mStage);

        // On the frame a hit animation ends, the else branch above was skipped, so the idle head
        // is drawn here to avoid a frame with no head.
        if (playIdle)
            mHeadIdleAnimation.playAnim(mStage);

        // Blocking takes precedence. Punch events are cleared only in the else branch, so a punch
        // requested during a block waits and starts once the block ends.
        if (mAiswGameContext.boxerBlockEvent)
        {
            if (mBlockAnimation.playAnimOnce(mStage))
            {
                mBlockAnimation.resetSingleAnimation();
                mAiswGameContext.boxerBlockEvent = false;
            }
        }
        else
        {
            // A new punch starts only when neither arm is punching. If both events come together,
            // both flags are set; the left punch plays first and the right one follows when the
            // left ends.
            if (!mAiswGameContext.mBoxerLeftPunchActive && !mAiswGameContext.mBoxerRightPunchActive)
            {
                if (mAiswGameContext.boxerLeftPunchEvent)
                {
                    mAiswGameContext.mBoxerLeftPunchActive = true;
                    // Clearing mBlockChecked lets this punch be counted against the block counter
                    // exactly once.
                    mAiswGameContext.mBlockChecked = false;
                }
                if (mAiswGameContext.boxerRightPunchEvent)
                {
                    mAiswGameContext.mBoxerRightPunchActive = true;
                    mAiswGameContext.mBlockChecked = false;
                }
            }
            // Events that arrive while a punch is running are dropped here, not queued.
            mAiswGameContext.boxerLeftPunchEvent = false;
            mAiswGameContext.boxerRightPunchEvent = false;

            if (mAiswGameContext.mBoxerLeftPunchActive)
            {
                if (mLeftArmPunchAnimation.playAnimOnce(mStage) == true)
                {
                    mLeftArmPunchAnimation.resetSingleAnimation();
                    mAiswGameContext.mBoxerLeftPunchActive = false;
                }

                // The punch reaches the player on frame 2; a block only holds for the first few punches
                int frameNum = mLeftArmPunchAnimation.getCurrentFrame();
                // No new hit is raised while the player's own hit is still active. Frame 2 may
                // last several render calls, so playerHitEvent may be set more than once for the
                // same punch.
                if ((mAiswGameContext.playerHitActive == false) && (frameNum == 2))
                {
                    if (!mAiswGameContext.mPlayerBlockEvent)
                        mAiswGameContext.playerHitEvent = true;
                    else
                    {
                        // The block count is checked once a punch, before it is raised. Blocks hold
                        // while the count is 0, 1 or 2, so the fourth blocked punch still lands.
                        if (mAiswGameContext.mBlockCount > 2 && !mAiswGameContext.mBlockChecked)
                            mAiswGameContext.playerHitEvent = true;
                        // mBlockChecked keeps the counter from rising on every render call that
                        // shows frame 2. Trace: counts 0, 1 and 2 block and become 1, 2 and 3; at
                        // count 3 the punch lands and the count becomes 4.
                        if (!mAiswGameContext.mBlockChecked)
                        {
                            mAiswGameContext.mBlockCount++;
                            mAiswGameContext.mBlockChecked = true;
                        }
                    }
                }
            }
            else if (mAiswGameContext.mBoxerRightPunchActive)
            {
                if (mRightArmPunchAnimation.playAnimOnce(mStage) == true)
                {
                    mRightArmPunchAnimation.resetSingleAnimation();
                    mAiswGameContext.mBoxerRightPunchActive = false;
                }

                // Same landing and block rule as the left punch.
                int frameNum = mRightArmPunchAnimation.getCurrentFrame();
                if (mAiswGameContext.playerHitActive == false)
                {
                    if (frameNum == 2)
                    {
                        if (!mAiswGameContext.mPlayerBlockEvent)
                            mAiswGameContext.playerHitEvent = true;
                        else
                        {
                            if (mAiswGameContext.mBlockCount > 2 && !mAiswGameContext.mBlockChecked)
                                mAiswGameContext.playerHitEvent = true;
                            if (!mAiswGameContext.mBlockChecked)
                            {
                                mAiswGameContext.mBlockCount++;
                                mAiswGameContext.mBlockChecked = true;
                            }
                        }
                    }
                }
            }

            // The idle arms are drawn whenever no punch is active, including the frame in which a
            // punch has just ended.
            if (!mAiswGameContext.mBoxerLeftPunchActive && !mAiswGameContext.mBoxerRightPunchActive)
                mArmIdleStateAnimation.playAnim(mStage);
        }

        // The state advances by the frame delta after this frame's drawing and event handling.
        mAiswGoState.update(delta);
    }

    /**
     * Releases nothing; the textures and sounds here come from the context's asset manager.
     */
    @Override
    public void dispose() {}

    /**
     * Rewinds the single-play animations and the state, and clears mKnockoutPlayed so the next
     * knockdown starts with its first phase. Context flags and the block counter are left
     * unchanged.
     */
    public void reset()
    {
        mBlockAnimation.resetSingleAnimation();
        mTorsoAnimation.resetSingleAnimation();
        mHeadIdleAnimation.resetSingleAnimation();
        mHeadKnockoutAnimation.resetSingleAnimation();
        mHeadKnockout2Animation.resetSingleAnimation();
        mHeadRightPunchAnimation.resetSingleAnimation();
        mHeadLeftPunchAnimation.resetSingleAnimation();
        mLeftArmPunchAnimation.resetSingleAnimation();
        mRightArmPunchAnimation.resetSingleAnimation();

        mAiswGoState.reset();

        mKnockoutPlayed = false;
    }

}
