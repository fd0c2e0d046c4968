/*
 * Player-side state for a boxer game object. initState builds the arm, block, celebrate and head
 * animation descriptors and resets the hit, punch and button flags. The two getAnimInfo overloads
 * map the current hit or punch state to one of those descriptors, and update advances a delay
 * counter while the shared game context is not stopped. initState must run before either
 * getAnimInfo call, because the descriptors they return are only created there.
 */
package com.tordator.games.electionknockout.player;

import com.tordator.core.AiswAnimInfo;
import com.tordator.core.AiswGameContext;
import com.tordator.core.AiswGo;
import com.tordator.core.AiswGoState;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;

/**
 * The animation infos, position vectors, hit and punch states, mCurrentDelay and mAiswGameContext
 * used below are not declared here, so they are inherited from AiswGoState.
 */
public class ElectionKnockoutGoPlayerState extends AiswGoState
{

    //
    // Instance Variables
    //
    private boolean mRightButtonPressed, mLeftButtonPressed;
    private boolean mDiePositionSet;
    private Sound mDieSound;
    private boolean mDieAdPlay;

    //
    // Methods
    //

    // Constructor
    public ElectionKnockoutGoPlayerState (AiswGameContext aiswGameContext)
    {
        super (aiswGameContext);
    }

    /**
     * Rebuilds every descriptor from scratch, so calling it again resets all animation settings
     * and flags to these starting values.
     */
    @Override
    public void initState ()
    {

        // Create animation infos for the player
        mArmIdleStateAnimInfo   = new AiswAnimInfo ();
        mLeftArmPunchAnimInfo   = new AiswAnimInfo ();
        mRightArmPunchAnimInfo  = new AiswAnimInfo ();
        mBlockAnimInfo          = new AiswAnimInfo ();
        mTorsoAnimInfo          = new AiswAnimInfo ();
        mHeadIdleAnimInfo       = new AiswAnimInfo ();
        mHeadLeftPunchAnimInfo  = new AiswAnimInfo ();
        mHeadRightPunchAnimInfo = new AiswAnimInfo ();
        mHeadKnockoutAnimInfo   = new AiswAnimInfo ();
        mCelebrateAnimInfo      = new AiswAnimInfo ();

        // All four positions start at the origin, so every configured animation below gets mPosX
        // and mPosY of 0.
        mGoLeftArmPos       = new Vector2 (0f, 0f);
        mGoRightArmPos      = new Vector2 (0f, 0f);
        mGoTorsoPos         = new Vector2 (0f, 0f);
        mGoHeadPos          = new Vector2 (0f, 0f);

        // Shared draw scale for the configured animations; the block uses 1.2 times it, so 1.8 ×
        // 1.2 = 2.16.
        float scale = 1.8f;

        // Global Arm Idle Stance
        mArmIdleStateAnimInfo.mKeyFrameTime           = 0.25f;
        mArmIdleStateAnimInfo.mScale                  = scale;
        mArmIdleStateAnimInfo.mPosX                   = mGoLeftArmPos.x;
        mArmIdleStateAnimInfo.mPosY                   = mGoLeftArmPos.y;
        mArmIdleStateAnimInfo.mPlayMode               = Animation.PlayMode.LOOP;

        // Global Left Arm Punch
        mLeftArmPunchAnimInfo.mKeyFrameTime           = 0.083333333f;
        mLeftArmPunchAnimInfo.mScale                  = scale;
        mLeftArmPunchAnimInfo.mPosX                   = mGoLeftArmPos.x;
        mLeftArmPunchAnimInfo.mPosY                   = mGoLeftArmPos.y;
        mLeftArmPunchAnimInfo.mPlayMode               = Animation.PlayMode.NORMAL;

        // Global Right Arm Punch
        mRightArmPunchAnimInfo.mKeyFrameTime          = 0.083333333f;
        mRightArmPunchAnimInfo.mScale                 = scale;
        mRightArmPunchAnimInfo.mPosX                  = mGoRightArmPos.x;
        mRightArmPunchAnimInfo.mPosY                  = mGoRightArmPos.y;
        mRightArmPunchAnimInfo.mPlayMode              = Animation.PlayMode.NORMAL;

        // Global Block
        mBlockAnimInfo.mKeyFrameTime          = 0.083333333f;
        mBlockAnimInfo.mScale                 = scale * 1.2f;
        // The block is drawn from the right arm position rather than the left.
        mBlockAnimInfo.mPosX                  = mGoRightArmPos.x;
        mBlockAnimInfo.mPosY                  = mGoRightArmPos.y;
        mBlockAnimInfo.mPlayMode              = Animation.PlayMode.NORMAL;

        // Global celebrate animation
        mCelebrateAnimInfo.mKeyFrameTime         = 0.25f;
        mCelebrateAnimInfo.mScale                = scale;
        mCelebrateAnimInfo.mPosX                 =  mGoRightArmPos.x;
        mCelebrateAnimInfo.mPosY                 = mGoRightArmPos.y;
        mCelebrateAnimInfo.mPlayMode             = Animation.PlayMode.LOOP;

        // Starting unhit and not punching means both getAnimInfo overloads return the idle
        // descriptors until these states change.
        mHitState      = AiswGo.eGoHitState.IDLE;
        mPunchState    = AiswGo.eGoPunchState.IDLE;
        mDiePositionSet = false;
        mLeftButtonPressed = true;
        mRightButtonPressed = true;

        mDieAdPlay = false;
    }

    @Override
    public AiswAnimInfo getAnimInfo (AiswGo.eGoHitState state)
    {
        AiswAnimInfo retAnimInfo;

        if (state == AiswGo.eGoHitState.HIT_LEFT)
        {
            retAnimInfo = mHeadLeftPunchAnimInfo;
        }
        else if (state == AiswGo.eGoHitState.HIT_RIGHT)
        {
            retAnimInfo = mHeadRightPunchAnimInfo;
        }
        else
        {
            // IDLE and any other hit state fall through to the idle head descriptor.
            retAnimInfo = mHeadIdleAnimInfo;
        }

        return retAnimInfo;
    }

    @Override
    public AiswAnimInfo getAnimInfo (AiswGo.eGoPunchState state)
    {
        AiswAnimInfo retAnimInfo;

        if (state == AiswGo.eGoPunchState.PUNCH_LEFT)
        {
            retAnimInfo = mLeftArmPunchAnimInfo;
        }
        else if (state == AiswGo.eGoPunchState.PUNCH_RIGHT)
        {
            retAnimInfo = mRightArmPunchAnimInfo;
        }
        else
        {
            // IDLE and any punch state other than the two punches get the looping idle-arms
            // descriptor.
            retAnimInfo = mArmIdleStateAnimInfo;
        }

        return retAnimInfo;
    }

    @Override
    public void update (float delta)
    {
        // While the context's stop flag is set the delay freezes; for example two 0.016 s frames
        // add 0.032 only if neither arrives while stopped.
        if ( !mAiswGameContext.mStop )
        {
            mCurrentDelay += delta;
        }

    }

}
