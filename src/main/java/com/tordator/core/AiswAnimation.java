/*
 * Plays libGDX sprite animations built from texture-atlas regions and draws the chosen frame
 * through a Stage's batch. The constructor builds sequence 0 and measures the sprite; addAnimation
 * appends more sequences that playAnimWithState selects by index. Each play method advances or
 * reads one shared state time, picks a frame, sizes it so its width is mScale times the screen
 * width, and draws it at the position held in the AiswAnimInfo. Drawing goes through
 * stage.getBatch(), so these calls belong between that batch's begin and end.
 */
package com.tordator.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

public class AiswAnimation {
	
	/**
	 * Index 0 is the sequence built by the constructor, and later entries follow addAnimation
	 * order; these are the indices that playAnimWithState accepts.
	 */
	private Array<Animation<TextureRegion>> mAnimationArray = new Array<Animation<TextureRegion>>();
	private TextureRegion    	mCurrentAnimFrame;
	/**
	 * Playback time in seconds. Each play call advances it by the frame delta, and every sequence
	 * in the array shares it.
	 */
	private float 				mStateTime 	  	= 0;
	/**
	 * Play methods that check this value draw nothing until mStateTime reaches it; it stays zero,
	 * so drawing starts at once.
	 */
	private float 				mOffsetTime	  	= 0;
	private float 				mSpriteSizeX  	= 0;
	private float 				mSpriteSizeY  	= 0;
	public  AiswAnimInfo 		mAiAnimInfo;
	public  Rectangle			mBoundingBoxRect;
	public  Circle				mBoundingBoxCircle;

	/**
	 * updateAiInfo makes mAiAnimInfo the caller's own object, so the frame count and later
	 * position writes land on the caller's instance. For example, mScale 0.1 on an 800-pixel-wide
	 * screen with a 64x32 first frame gives a scale of 1.25 and an 80x40 sprite, keeping the
	 * frame's aspect ratio.
	 */
	public AiswAnimation(Array<TextureAtlas.AtlasRegion> textureSheet,
			AiswAnimInfo aiAnimInfo) {

		mAiAnimInfo = new AiswAnimInfo(aiAnimInfo);
		updateAiInfo(aiAnimInfo);
		mAiAnimInfo.mAnimFrames = textureSheet.size;
		mAnimationArray.add(new Animation<TextureRegion>(mAiAnimInfo.mKeyFrameTime, new Array<TextureRegion>(textureSheet.toArray(TextureRegion.class)), aiAnimInfo.mPlayMode));
						
		float screenWidth = Gdx.graphics.getWidth();

		float scale = ( mAiAnimInfo.mScale * screenWidth ) / mAnimationArray.get(0).getKeyFrame(0, true).getRegionWidth();

		mSpriteSizeX      = mAnimationArray.get(0).getKeyFrame(0, true).getRegionWidth() * scale;
		mSpriteSizeY      = mAnimationArray.get(0).getKeyFrame(0, true).getRegionHeight() * scale;
		
		// Both bounds start at the origin and use the size measured here. The circle's radius is
		// half the sprite width.
		mBoundingBoxRect   = new Rectangle(0, 0, mSpriteSizeX, mSpriteSizeY);
		mBoundingBoxCircle = new Circle(0, 0, mSpriteSizeX / 2);
	}
	
	/**
	 * Appends the next state index. The frame duration comes from this animation's info and the
	 * play mode from the argument; mAnimFrames is overwritten with the newest sheet's frame count.
	 */
	public void addAnimation( Array<TextureAtlas.AtlasRegion> textureSheet, AiswAnimInfo aiAnimInfo ) {
		mAiAnimInfo.mAnimFrames = textureSheet.size;
		mAnimationArray.add(new Animation<TextureRegion>( mAiAnimInfo.mKeyFrameTime, new Array<TextureRegion>(textureSheet.toArray(TextureRegion.class)), aiAnimInfo.mPlayMode));
	}

	/**
	 * Keeps the reference rather than a copy, and restarts playback at mKeyFrameTime seconds
	 * instead of zero.
	 */
	public void updateAiInfo(AiswAnimInfo aiAnimInfo) {

		mAiAnimInfo = aiAnimInfo;
		mStateTime  = mAiAnimInfo.mKeyFrameTime;
	}
	
	public void updatePosition(Vector2 vec) {
		
		mAiAnimInfo.mPosX = vec.x;
		mAiAnimInfo.mPosY = vec.y;
	}
	
	public Vector2 getPosition() {
		
		return new Vector2(mAiAnimInfo.mPosX, mAiAnimInfo.mPosY);
	}
	
	/**
	 * Passing true to getKeyFrame makes NORMAL and REVERSED modes wrap like their looping forms.
	 * The size is recomputed every frame from the current screen width, while getWidth and
	 * getHeight keep the size measured at construction.
	 */
	public void playAnim(Stage stage) {

		mStateTime += Gdx.graphics.getDeltaTime();
		
		if (mOffsetTime <= mStateTime) {

			mCurrentAnimFrame = mAnimationArray.get(0).getKeyFrame(mStateTime, true);
			
			float scale = (Gdx.graphics.getWidth() * mAiAnimInfo.mScale) / mCurrentAnimFrame.getRegionWidth();
			float spriteSizeX = mCurrentAnimFrame.getRegionWidth() * scale;
			float spriteSizeY = mCurrentAnimFrame.getRegionHeight() * scale;
			
			mCurrentAnimFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
			
			stage.getBatch().draw(mCurrentAnimFrame, mAiAnimInfo.mPosX, mAiAnimInfo.mPosY, spriteSizeX, spriteSizeY);
		}
	}

	public void playAnim(Stage stage, Color emitColor) {

		mStateTime += Gdx.graphics.getDeltaTime();
		
		if (mOffsetTime <= mStateTime) {

			mCurrentAnimFrame = mAnimationArray.get(0).getKeyFrame(mStateTime, true);
			
			float scale = (Gdx.graphics.getWidth() * mAiAnimInfo.mScale) / mCurrentAnimFrame.getRegionWidth();
			float spriteSizeX = mCurrentAnimFrame.getRegionWidth() * scale;
			float spriteSizeY = mCurrentAnimFrame.getRegionHeight() * scale;
			
			mCurrentAnimFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
			
			// Copied because the batch returns its own color object; without the copy, setColor
			// below would overwrite the saved value and the restore would have no effect.
			Color prevColor = stage.getBatch().getColor().cpy();
			
			stage.getBatch().setColor(emitColor);
			stage.getBatch().draw(mCurrentAnimFrame, mAiAnimInfo.mPosX, mAiAnimInfo.mPosY, spriteSizeX, spriteSizeY);
			stage.getBatch().setColor(prevColor);
			
		}
	}
	/**
	 * state indexes mAnimationArray, and an index that was never added throws. Because the time is
	 * shared, switching state continues partway into the new sequence rather than at its first
	 * frame.
	 */
	public void playAnimWithState(Stage stage, int state) {

		mStateTime += Gdx.graphics.getDeltaTime();
		
		if (mOffsetTime <= mStateTime) {

			mCurrentAnimFrame = mAnimationArray.get(state).getKeyFrame(mStateTime, true);
			
			float scale = (Gdx.graphics.getWidth() * mAiAnimInfo.mScale) / mCurrentAnimFrame.getRegionWidth();
			float spriteSizeX = mCurrentAnimFrame.getRegionWidth() * scale;
			float spriteSizeY = mCurrentAnimFrame.getRegionHeight() * scale;
			
			mCurrentAnimFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
			
			stage.getBatch().draw(mCurrentAnimFrame, mAiAnimInfo.mPosX, mAiAnimInfo.mPosY, spriteSizeX, spriteSizeY);
		}
	}

	/**
	 * Returns true, and draws nothing, once the state time reaches frame count times frame
	 * duration; for example, 8 frames at 0.1 s finish at 0.8 s. It keeps returning true until
	 * resetSingleAnimation clears the time.
	 */
	public boolean playAnimOnce(Stage stage) {
		
		boolean isComplete = false;
		
		mStateTime += Gdx.graphics.getDeltaTime();
		mCurrentAnimFrame = mAnimationArray.get(0).getKeyFrame(mStateTime, true);
		mCurrentAnimFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
		
		if (!mAnimationArray.get(0).isAnimationFinished(mStateTime)) {
			
			float scale = (Gdx.graphics.getWidth() * mAiAnimInfo.mScale) / mCurrentAnimFrame.getRegionWidth();
			float spriteSizeX = mCurrentAnimFrame.getRegionWidth() * scale;
			float spriteSizeY = mCurrentAnimFrame.getRegionHeight() * scale;

			stage.getBatch().draw(mCurrentAnimFrame, mAiAnimInfo.mPosX, mAiAnimInfo.mPosY, spriteSizeX, spriteSizeY);
			
		} else {
			
			isComplete = true;
		}
		
		return isComplete;
	}


	/**
	 * Always shows the final frame of sequence 0. Time still advances but does not choose the
	 * frame, and an empty frame array would make the index -1 and throw.
	 */
	public void playAnimLastFrame(Stage stage) {
		
		mStateTime += Gdx.graphics.getDeltaTime();
		
		int lastFrameIndex = mAnimationArray.get(0).getKeyFrames().length;
		mCurrentAnimFrame = mAnimationArray.get(0).getKeyFrames()[lastFrameIndex-1];
		mCurrentAnimFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
		
		float scale = (Gdx.graphics.getWidth() * mAiAnimInfo.mScale) / mCurrentAnimFrame.getRegionWidth();
		float spriteSizeX = mCurrentAnimFrame.getRegionWidth() * scale;
		float spriteSizeY = mCurrentAnimFrame.getRegionHeight() * scale;

		stage.getBatch().draw(mCurrentAnimFrame, mAiAnimInfo.mPosX, mAiAnimInfo.mPosY, spriteSizeX, spriteSizeY);
		
	}
	
	public boolean isAnimationComplete() {

		return mAnimationArray.get(0).isAnimationFinished(mStateTime);
	}

	public void resetSingleAnimation() {

		mStateTime = 0;
	}
	
	public float getScale() {
		return mAiAnimInfo.mScale;
	}

	public float getWidth() {

		return mSpriteSizeX;
	}

	public float getHeight() {

		return mSpriteSizeY;
	}
	
	
	/**
	 * Lowercasing first makes the match case-insensitive, and matches() on these plain words needs
	 * the whole string to equal one of them. Any other text gives NORMAL, and a null argument
	 * throws.
	 */
	public static Animation.PlayMode getPlayModeFromString(String playModeStr) {
		
		Animation.PlayMode playMode;
		String tmpPlayMode = playModeStr.toLowerCase();

		if (tmpPlayMode.matches("normal")) {
			playMode = Animation.PlayMode.NORMAL;
		} else if (tmpPlayMode.matches("loop")) {
			playMode = Animation.PlayMode.LOOP;
		} else if (tmpPlayMode.matches("reversed")) {
			playMode = Animation.PlayMode.REVERSED;
		} else if (tmpPlayMode.matches("loop_reversed")) {
			playMode = Animation.PlayMode.LOOP_REVERSED;
		} else if (tmpPlayMode.matches("loop_pingpong")) {
			playMode = Animation.PlayMode.LOOP_PINGPONG;
		} else if (tmpPlayMode.matches("loop_random")) {
			playMode = Animation.PlayMode.LOOP_RANDOM;
		} else {
			playMode = Animation.PlayMode.NORMAL;
		}
		
		return playMode;
	}
	
	/**
	 * getKeyFrameIndex follows the sequence's own play mode without the looping override used for
	 * drawing, so in NORMAL mode it stops at the last index while the drawn frame wraps.
	 */
	public int getCurrentFrame() {
		return mAnimationArray.get(0).getKeyFrameIndex(mStateTime);
	}
	
	/**
	 * Draws one chosen frame of sequence 0 without advancing time; frameNum must lie between 0 and
	 * the frame count minus one.
	 */
	public void playAnimFrame(Stage stage, int frameNum) {
		
		mCurrentAnimFrame = mAnimationArray.get(0).getKeyFrames()[frameNum];
		mCurrentAnimFrame.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
		
		float scale = (Gdx.graphics.getWidth() * mAiAnimInfo.mScale) / mCurrentAnimFrame.getRegionWidth();
		float spriteSizeX = mCurrentAnimFrame.getRegionWidth() * scale;
		float spriteSizeY = mCurrentAnimFrame.getRegionHeight() * scale;

		stage.getBatch().draw(mCurrentAnimFrame, mAiAnimInfo.mPosX, mAiAnimInfo.mPosY, spriteSizeX, spriteSizeY);
		
	}

}
