/*
 * Holds the settings for one sprite animation: sheet layout, sprite size, screen position, scale,
 * frame duration, play mode and ranges for random placement and frame offsets. Its fields are
 * public and are read and written directly by the animation code. The copy constructor and
 * copyAnimData duplicate a set of settings, and resetData restores the defaults.
 */
package com.tordator.core;

import com.badlogic.gdx.graphics.g2d.Animation;

public class AiswAnimInfo {	
	public int 			mAnimRows,
						mAnimCols,
						mAnimFrames;
	
	public float 		mSpriteSizeX,
						mSpriteSizeY,
						mPosX,
						mPosY,
						mScale,
						mKeyFrameTime;
	
	public boolean		mRandomizePos,
						mRandFrameOffset,
						mPlayOnce;
	
	public float		mRandFrameMaxOffs;
	
	public int			mRandomizeMaxX,
						mRandomizeMinX,
						mRandomizeMaxY,
						mRandomizeMinY;
	
	public Animation.PlayMode mPlayMode;

	
	/**
	 * Starts from the values set in resetData, so mScale is 1 and the play mode is NORMAL, rather
	 * than Java's zero and null.
	 */
	public AiswAnimInfo () {
		resetData();
	}
	
	/**
	 * Copies field by field; mKeyFrameTime and mRandFrameMaxOffs are not assigned here, so they
	 * start at zero in the new object.
	 */
	public AiswAnimInfo( AiswAnimInfo obj ) {
		mAnimRows    		= obj.mAnimRows;
		mAnimCols    		= obj.mAnimCols;
		mAnimFrames  		= obj.mAnimFrames;
		mSpriteSizeX 		= obj.mSpriteSizeX;
		mSpriteSizeY 		= obj.mSpriteSizeY;
		mPosX 		 		= obj.mPosX;
		mPosY 		 		= obj.mPosY;
		mScale	 	 		= obj.mScale;
		mRandomizePos		= obj.mRandomizePos;
		mRandFrameOffset	= obj.mRandFrameOffset;
		mRandomizeMaxX  	= obj.mRandomizeMaxX;
		mRandomizeMinX  	= obj.mRandomizeMinX;
		mRandomizeMaxY  	= obj.mRandomizeMaxY;
		mRandomizeMinY  	= obj.mRandomizeMinY;
		mPlayMode     		= obj.mPlayMode;
		mPlayOnce     		= obj.mPlayOnce;
	}
	
	/**
	 * mScale resets to 1, not 0, because drawing multiplies the sprite size by it and a zero scale
	 * would give a zero-sized sprite.
	 */
	public void resetData() {
		mAnimRows    	= 0;
		mAnimCols    	= 0;
		mAnimFrames  	= 0;
		mSpriteSizeX 	= 0.0f;
		mSpriteSizeY 	= 0.0f;
		mKeyFrameTime 	= 0.0f;
		mPosX 		 	= 0.0f;
		mPosY 		 	= 0.0f;
		mScale	 	 	= 1.0f;
		mPlayMode    	= Animation.PlayMode.NORMAL;
		mRandomizePos    	= false;
		mRandFrameOffset 	= false;
		mRandFrameMaxOffs 	= 0.0f;
		mRandomizeMaxX  	= 0;
		mRandomizeMaxY  	= 0;
    	mRandomizeMinX  	= 0;
    	mRandomizeMinY  	= 0;
	}
	
	/**
	 * Fills an existing object instead of allocating one; unlike the copy constructor, it also
	 * carries mKeyFrameTime.
	 */
	public static void copyAnimData (AiswAnimInfo dest, AiswAnimInfo src) {
		dest.mAnimRows    	= src.mAnimRows;
		dest.mAnimCols    	= src.mAnimCols;
		dest.mAnimFrames  	= src.mAnimFrames;
		dest.mSpriteSizeX 	= src.mSpriteSizeX;
		dest.mSpriteSizeY 	= src.mSpriteSizeY;
		dest.mPosX 		 	= src.mPosX;
		dest.mPosY 		 	= src.mPosY;
		dest.mScale	 	 	= src.mScale;
		dest.mRandomizePos	= src.mRandomizePos;
		dest.mRandFrameOffset	= src.mRandFrameOffset;
		dest.mRandomizeMaxX  	= src.mRandomizeMaxX;
		dest.mRandomizeMaxY  	= src.mRandomizeMaxY;
    	dest.mRandomizeMinX  	= src.mRandomizeMinX;
    	dest.mRandomizeMinY  	= src.mRandomizeMinY;
    	dest.mPlayMode     		= src.mPlayMode;
    	dest.mPlayOnce     		= src.mPlayOnce;
    	dest.mKeyFrameTime 		= src.mKeyFrameTime;
	}
}
