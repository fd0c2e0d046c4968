/*
 * Holds one boxer's state: the current hit, punch and die values, position and velocity, per-part
 * positions, animation parameter records, and a rectangle used for collision. The screen size is
 * read at construction and read again by initState. The base versions of getAnimInfo return new
 * empty records, and update, updateDieState and reset do nothing, so subclasses supply the
 * behaviour. collides tests this boxer's rectangle against another one.
 */
package com.tordator.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class AiswGoState {

	// State of current Hit and Punch actions, and Die type
	protected AiswGo.eGoHitState mHitState;
	protected AiswGo.eGoPunchState mPunchState;
	protected AiswGo.eGoDieType mDieType;

	public float mLastPosX;

	// State of current position and velocity
	protected Vector2 mCurrentPosition = new Vector2(0.0f, 0.0f); // (0,0) is
																	// bottom left
																	// corner
	public Vector2 mVelocity = new Vector2(0.0f, 0.0f);
	public Vector2 mGoLeftArmPos = new Vector2(0.0f, 0.0f);
	public Vector2 mGoRightArmPos = new Vector2(0.0f, 0.0f);
	public Vector2 mGoTorsoPos = new Vector2(0.0f, 0.0f);
	public Vector2 mGoHeadPos = new Vector2(0.0f, 0.0f);
	public Vector2 mGoSize = new Vector2(0.0f, 0.0f);


	// Boxer Animation parameters.
	
	// For Boxer body and head animations
	public AiswAnimInfo mTorsoAnimInfo;
	public AiswAnimInfo mLeftArmPunchAnimInfo;
	public AiswAnimInfo mRightArmPunchAnimInfo;
	public AiswAnimInfo mArmIdleStateAnimInfo;
	
	public AiswAnimInfo mHeadLeftPunchAnimInfo;
	public AiswAnimInfo mHeadRightPunchAnimInfo;
	public AiswAnimInfo mHeadIdleAnimInfo;
	public AiswAnimInfo mHeadKnockoutAnimInfo;
	public AiswAnimInfo mHeadKnockout2AnimInfo;
	
	public AiswAnimInfo mCelebrateAnimInfo;	
	public AiswAnimInfo mBlockAnimInfo;

	protected float mCurrentDelay;

	// Useful state of the screen
	protected AiswGameContext mAiswGameContext;

	protected float mScreenWidth;
	protected float mScreenHeight;
	
	public Rectangle mBoundingBox; // Boxer bounding box for collision detection.

	public AiswGoState(AiswGameContext aiswGameContext) {
		mAiswGameContext = aiswGameContext;

		mScreenWidth = Gdx.graphics.getWidth();
		mScreenHeight = Gdx.graphics.getHeight();

		mBoundingBox = new Rectangle(0.0f, 0.0f, 0.0f, 0.0f);
		
	}

	/**
	 * The part-position vectors and mGoSize are replaced with new zeroed instances, so a reference
	 * taken earlier stops following this state. mVelocity and mCurrentPosition are left unchanged.
	 */
	public void initState() {
		mScreenWidth = Gdx.graphics.getWidth();
		mScreenHeight = Gdx.graphics.getHeight();

		mGoLeftArmPos = new Vector2(0.0f, 0.0f);
		mGoRightArmPos = new Vector2(0.0f, 0.0f);
		mGoTorsoPos = new Vector2(0.0f, 0.0f);
		mGoHeadPos = new Vector2(0.0f, 0.0f);
		mGoSize = new Vector2(0.0f, 0.0f);

	}

	/**
	 * Returns a new empty record on every call, whatever the state.
	 */
	public AiswAnimInfo getAnimInfo(AiswGo.eGoHitState hitState) {

		return new AiswAnimInfo();

	}

	public AiswAnimInfo getAnimInfo(AiswGo.eGoPunchState punchState) {

		return new AiswAnimInfo();

	}

	/**
	 * Returns null until mHitState is assigned, because the constructor never sets it. The same
	 * applies to the punch and die getters.
	 */
	public AiswGo.eGoHitState getCurrentHitState() {

		return mHitState;

	}

	public AiswGo.eGoPunchState getCurrentPunchState() {

		return mPunchState;

	}

	public AiswGo.eGoDieType getCurrentDieState() {

		return mDieType;

	}

	public void update(float delta) {

	}

	public void updateDieState(AiswGo.eGoDieType dieState) {

	}
	
	
	/**
	 * Intersector compares with strict inequalities, so rectangles that only share an edge do not
	 * count as overlapping. While mBoundingBox keeps its initial zero size, it overlaps only a box
	 * whose interior contains the origin.
	 */
	public boolean collides(Rectangle boxerBoundingBox) {
				
		return Intersector.overlaps(mBoundingBox , boxerBoundingBox);
		
	}

	public void reset() {
	}

}
