/*
 * Configures the animation timing, scale and play mode for the enemy boxer's arms, block, torso
 * and head, and decides when the enemy throws a punch. initState fills the animation info fields
 * and sets both hit and punch states to IDLE. update adds each frame's time to mCurrentDelay and
 * compares it with boxerNextPunchTime in the shared game context, then randomly sets
 * boxerLeftPunchEvent or boxerRightPunchEvent. While the boxer is being hit, a due punch is pushed
 * back instead of thrown. The getAnimInfo overloads map a hit state to head info and a punch state
 * to arm info.
 */
package com.tordator.games.electionknockout.player;

import com.tordator.core.AiswAnimInfo;
import com.tordator.core.AiswGameContext;
import com.tordator.core.AiswGo;
import com.tordator.core.AiswGoState;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class ElectionKnockoutGoEnemyState extends AiswGoState {
	
	/**
	 * Seeded with a constant, so the left/right punch choices come out in the same order each time
	 * an instance is created.
	 */
	Random randomNum = new Random(10240106);


	public ElectionKnockoutGoEnemyState(AiswGameContext aiswGameContext) {
		super(aiswGameContext);
	}

	@Override
	public void initState() {

		// Runs before getAnimInfo is used, since getAnimInfo hands back these objects; each call
		// replaces them with new objects.
		mArmIdleStateAnimInfo = new AiswAnimInfo();			// allocate animation info structure
		mLeftArmPunchAnimInfo = new AiswAnimInfo();			// allocate animation info structure
		mRightArmPunchAnimInfo = new AiswAnimInfo();		// allocate animation info structure
		mTorsoAnimInfo = new AiswAnimInfo();				// allocate animation info structure
		mHeadIdleAnimInfo = new AiswAnimInfo();				// allocate animation info structure
		mHeadLeftPunchAnimInfo = new AiswAnimInfo();		// allocate animation info structure
		mHeadRightPunchAnimInfo = new AiswAnimInfo();		// allocate animation info structure
		mHeadKnockoutAnimInfo = new AiswAnimInfo();			// allocate animation info structure
		mHeadKnockout2AnimInfo = new AiswAnimInfo();		// allocate animation info structure
		mBlockAnimInfo = new AiswAnimInfo();				// allocate animation info structure

		// allocate location vectors
		mGoLeftArmPos = new Vector2(0, 0);
		mGoRightArmPos = new Vector2(0, 0);
		mGoTorsoPos = new Vector2(0, 0);
		mGoHeadPos = new Vector2(0, 0);

		// Arms, block and torso share scale 1.3; the head infos below use 1.2.
		float scale = 1.3f;
		mArmIdleStateAnimInfo.mKeyFrameTime = 0.25f;
		mArmIdleStateAnimInfo.mScale = scale;
		// The position vectors are still (0, 0) here, so every info starts at the origin until a
		// renderer overwrites mPosX and mPosY.
		mArmIdleStateAnimInfo.mPosX = mGoLeftArmPos.x;
		mArmIdleStateAnimInfo.mPosY = mGoLeftArmPos.y;
		mArmIdleStateAnimInfo.mPlayMode = Animation.PlayMode.LOOP;				// continuous loop repeat
		
		// Punch frames last 0.125 s, half the idle arm's 0.25 s, and NORMAL plays the sequence
		// once instead of looping.
		mLeftArmPunchAnimInfo.mKeyFrameTime = 0.125f;
		mLeftArmPunchAnimInfo.mScale = scale;
		mLeftArmPunchAnimInfo.mPosX = mGoLeftArmPos.x;
		mLeftArmPunchAnimInfo.mPosY = mGoLeftArmPos.y;
		mLeftArmPunchAnimInfo.mPlayMode = Animation.PlayMode.NORMAL;
		
		mRightArmPunchAnimInfo.mKeyFrameTime = 0.125f;
		mRightArmPunchAnimInfo.mScale = scale;
		mRightArmPunchAnimInfo.mPosX = mGoRightArmPos.x;
		mRightArmPunchAnimInfo.mPosY = mGoRightArmPos.y;
		mRightArmPunchAnimInfo.mPlayMode = Animation.PlayMode.NORMAL;
		
		 mBlockAnimInfo.mKeyFrameTime = 0.125f;
		 mBlockAnimInfo.mScale = scale;
		 // The block shares the right arm's position.
		 mBlockAnimInfo.mPosX = mGoRightArmPos.x;
		 mBlockAnimInfo.mPosY = mGoRightArmPos.y;
		 mBlockAnimInfo.mPlayMode = Animation.PlayMode.NORMAL;
		
		mTorsoAnimInfo.mKeyFrameTime = 1.0f / 12;				// 12 frames per second animation time
		mTorsoAnimInfo.mScale = scale;
		mTorsoAnimInfo.mPosX = mGoTorsoPos.x;
		mTorsoAnimInfo.mPosY = mGoTorsoPos.y;
		mTorsoAnimInfo.mPlayMode = Animation.PlayMode.LOOP;				// continuous loop repeat
		
		scale = 1.2f;
		mHeadIdleAnimInfo.mKeyFrameTime = 0.5f;
		mHeadIdleAnimInfo.mScale = scale;
		mHeadIdleAnimInfo.mPosX = mGoHeadPos.x;
		mHeadIdleAnimInfo.mPosY = mGoHeadPos.y;
		mHeadIdleAnimInfo.mPlayMode = Animation.PlayMode.LOOP;				// continuous loop repeat
		
		mHeadLeftPunchAnimInfo.mKeyFrameTime = 1.0f / 12;				// 12 frames per second animation time
		mHeadLeftPunchAnimInfo.mScale = scale;
		mHeadLeftPunchAnimInfo.mPosX = mGoHeadPos.x;
		mHeadLeftPunchAnimInfo.mPosY = mGoHeadPos.y;
		mHeadLeftPunchAnimInfo.mPlayMode = Animation.PlayMode.NORMAL;
		
		mHeadRightPunchAnimInfo.mKeyFrameTime = 1.0f / 12;				// 12 frames per second animation time
		mHeadRightPunchAnimInfo.mScale = scale;
		mHeadRightPunchAnimInfo.mPosX = mGoHeadPos.x;
		mHeadRightPunchAnimInfo.mPosY = mGoHeadPos.y;
		mHeadRightPunchAnimInfo.mPlayMode = Animation.PlayMode.NORMAL;
		
		mHeadKnockoutAnimInfo.mKeyFrameTime = 1.0f / 6;				// 6 frames per second animation time
		mHeadKnockoutAnimInfo.mScale = scale;
		mHeadKnockoutAnimInfo.mPosX = mGoHeadPos.x;
		mHeadKnockoutAnimInfo.mPosY = mGoHeadPos.y;
		mHeadKnockoutAnimInfo.mPlayMode = Animation.PlayMode.NORMAL;
		
		// The second knockout head loops at 0.25 s per frame, while the first knockout plays once
		// at 6 frames per second.
		mHeadKnockout2AnimInfo.mKeyFrameTime = 0.25f;
		mHeadKnockout2AnimInfo.mScale = scale;
		mHeadKnockout2AnimInfo.mPosX = mGoHeadPos.x;
		mHeadKnockout2AnimInfo.mPosY = mGoHeadPos.y;
		mHeadKnockout2AnimInfo.mPlayMode = Animation.PlayMode.LOOP;				// continuous loop repeat
		
		// Both states start at IDLE, so getAnimInfo returns the idle head and idle arm infos.
		mHitState = AiswGo.eGoHitState.IDLE;								// active hit state detected
		mPunchState = AiswGo.eGoPunchState.IDLE;							// active punch state detected

		mCurrentDelay = 0;
		// mCurrentDelay starts at 0, so the first punch comes after 5 seconds of unstopped play.
		mAiswGameContext.boxerNextPunchTime = 5.f;
	}

	/**
	 * Any state other than HIT_LEFT or HIT_RIGHT, null included, falls through to the idle head
	 * info.
	 */
	@Override
	public AiswAnimInfo getAnimInfo(AiswGo.eGoHitState eState) {
		AiswAnimInfo retAnimInfo = null;
		
		if( eState == AiswGo.eGoHitState.HIT_LEFT )
		{
			retAnimInfo = mHeadLeftPunchAnimInfo;
		}
		else if( eState == AiswGo.eGoHitState.HIT_RIGHT )
		{
			retAnimInfo = mHeadRightPunchAnimInfo;
		}
		else // eGoHitState.IDLE
		{
			retAnimInfo = mHeadIdleAnimInfo;
		}

		return retAnimInfo;
	}

	/**
	 * Any state other than PUNCH_LEFT or PUNCH_RIGHT, null included, falls through to the idle arm
	 * info.
	 */
	@Override
	public AiswAnimInfo getAnimInfo( AiswGo.eGoPunchState eState )
	{
		AiswAnimInfo retAnimInfo = null;
		
		if( eState == AiswGo.eGoPunchState.PUNCH_LEFT )
		{
			retAnimInfo = mLeftArmPunchAnimInfo;
		}
		else if( eState == AiswGo.eGoPunchState.PUNCH_RIGHT )
		{
			retAnimInfo = mRightArmPunchAnimInfo;
		}
		else // eGoPunchState.IDLE
		{
			retAnimInfo = mArmIdleStateAnimInfo;
		}

		return retAnimInfo;
		
	}

	@Override
	public void update(float delta) {

		// Time only accumulates while play is not stopped, so a stop freezes the punch clock.
		if (mAiswGameContext.mStop == false) {
			mCurrentDelay += delta;

			boolean boxerPunchActive = false;
			

			// Both delays shrink by a tenth per round: round 0 gives 5.0 s and 1.0 s, round 3
			// gives 3.5 s and 0.7 s, and round 10 brings both to 0.
			float nextPunchDelay = 5.f * (1.f - (mAiswGameContext.mRoundNumber *.1f));
			float resetDelay = 1.f * (1.f - (mAiswGameContext.mRoundNumber *.1f));
			// set up punch
			if (false == mAiswGameContext.boxerLeftHitActive && false == mAiswGameContext.boxerRightHitActive) {
				
				// determine if punch time has arrived
					if (mCurrentDelay > mAiswGameContext.boxerNextPunchTime) {
						// The next punch is timed from the current time, not from the missed
						// target, so a long frame does not cause several punches in a row.
						mAiswGameContext.boxerNextPunchTime = mCurrentDelay + nextPunchDelay;
						boxerPunchActive = true;
					}
				
				// determine which punch is thrown, left or right
				if( boxerPunchActive )
				{
					// pick random punch
					if (true == randomNum.nextBoolean()) {
						// This only sets a flag in the shared context; update never clears it.
						mAiswGameContext.boxerLeftPunchEvent = true;
					} else {
						mAiswGameContext.boxerRightPunchEvent = true;
					}
				}
			} else {
				// boxer is being hit, push the next punch back
				if (mCurrentDelay > mAiswGameContext.boxerNextPunchTime) {
					// A punch that falls due during a hit is moved back; for example, in round 0 a
					// punch due at 5.0 s with the clock at 6.2 s is moved to 7.2 s.
					mAiswGameContext.boxerNextPunchTime = mCurrentDelay + resetDelay;
				}
			}
			
		}
	}

	/**
	 * From round 1 on, the first punch comes 2 s after the restart; in round 0 boxerNextPunchTime
	 * keeps its current value while the clock returns to 0.
	 */
	@Override
	public void reset() {
		if( mAiswGameContext.mRoundNumber > 0 )
		{
			mAiswGameContext.boxerNextPunchTime = 2.f;
		}
		mCurrentDelay = 0;
	}

}
