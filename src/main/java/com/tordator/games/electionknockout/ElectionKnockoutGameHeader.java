/*
 * Draws the fight header: a life bar driven by the context's boxerHit count and a two-digit
 * countdown inside a border image. show() must run before render(), because it builds both
 * animations from atlases already loaded on the shared AssetManager and computes every position.
 * render() then ticks the timer unless the context is stopped. Callers poll getTimerExpired(),
 * restart the countdown with resetTimer(), and call enableButtons() to reveal the border that is
 * hidden while instructions are active.
 */
package com.tordator.games.electionknockout;

import com.tordator.core.AiswAnimInfo;
import com.tordator.core.AiswAnimation;
import com.tordator.core.AiswGameContext;
import com.tordator.core.AiswGo;
import com.tordator.core.AiswGoImage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class ElectionKnockoutGameHeader extends AiswGo
{
	//Timer.
	private AiswGoImage mTimerBorder;
	/**
	 * Whole seconds left; render clamps this at zero.
	 */
	private int mTimeCountDown = 0;
	/**
	 * Scaled seconds gathered toward the next one-second tick.
	 */
	private float mElapsedTime = 0;
	private float mTensPosition;
	private float mOnesPosition;
	
	//Animations.
	private AiswAnimInfo mLifeAnimInfo;
	private AiswAnimation mLifeAnimation;
	private AiswAnimInfo mTimerAnimInfo;
	private AiswAnimation mTimerAnimation;
	private int mLifeFrame;

	public ElectionKnockoutGameHeader(AiswGameContext aiswGameContext) 
	{
		super(aiswGameContext);
		mAiswGameContext = aiswGameContext;
		mTimeCountDown = AiswGameContext.GAME_TIMER;
	}
	
	@Override
	public void show (Stage stage)
	{
		super.show(stage);
		resetTimer();
		
		//Life bar.
		mLifeAnimInfo = new AiswAnimInfo();
		mLifeAnimInfo.mKeyFrameTime = 0.5f;
		mLifeAnimInfo.mScale = AiswGameContext.LIFE_BAR_SCALE;
		mLifeAnimInfo.mPosX = 0;
		mLifeAnimInfo.mPosY = 0;
		mLifeAnimInfo.mPlayMode = Animation.PlayMode.LOOP;
		TextureAtlas lifeAtlas = mAiswGameContext.mAssetManager.get("gamepad/LifeBar.pack");
		mLifeAnimation = new AiswAnimation(lifeAtlas.getRegions(), mLifeAnimInfo);
		
		// Centres the bar horizontally, with its vertical centre on mEnemyTopY.
		float xpos = (Gdx.graphics.getWidth() - mLifeAnimation.getWidth())/2.0f;
		mLifeAnimInfo.mPosX = xpos;
		float ypos = mAiswGameContext.mEnemyTopY - (mLifeAnimation.getHeight()/2.0f);
		mLifeAnimInfo.mPosY = ypos;
		
		mTimerAnimInfo = new AiswAnimInfo();
		mTimerAnimInfo.mKeyFrameTime = 0.5f;
		mTimerAnimInfo.mScale = 0.05f;
		mTimerAnimInfo.mPosX = 0;
		mTimerAnimInfo.mPosY = 0;
		mTimerAnimInfo.mPlayMode = Animation.PlayMode.LOOP;
		TextureAtlas timerAtlas = mAiswGameContext.mAssetManager.get("gamepad/Timer.pack");
		mTimerAnimation = new AiswAnimation(timerAtlas.getRegions(), mTimerAnimInfo);
		
		ypos -= mTimerAnimation.getHeight()/2.0f;
		mTimerAnimInfo.mPosY = ypos;
		
		//Timer border.
		float buttonWidth = 0.15f;
		
		mTimerBorder = new AiswGoImage(mAiswGameContext);
		mTimerBorder.setPath("popups/Timer_Border.png", false);
		mTimerBorder.setRelativeScaleWidth(buttonWidth);
		// Reduces to half the bar's left x, so the border is centred in the empty strip left of
		// the bar; both coordinates are then turned into fractions of the screen for
		// setRelativePositionCentered.
		float posX = (mLifeAnimInfo.mPosX - mTimerBorder.getImage().getWidth())/2.0f + (mTimerBorder.getImage().getWidth()/2.0f);
		posX = posX/Gdx.graphics.getWidth();
		float posY = mLifeAnimInfo.mPosY + (mLifeAnimation.getHeight()/2.0f);
		posY = posY/Gdx.graphics.getHeight();
		mTimerBorder.setRelativePositionCentered(posX, posY);
		mTimerBorder.getImage().setVisible(false);
		mStage.addActor(mTimerBorder.getImage());
		
		if(!mAiswGameContext.instructionsActive)
		{
			mTimerBorder.getImage().setVisible(true);
		}
		
		//Keep the timer border inside the top of the screen.
		float amount = Gdx.graphics.getHeight()*posY + 0.5f;
		if((mTimerBorder.getImage().getHeight() + amount) > Gdx.graphics.getHeight())
		{
			posY = (1.0f - (mTimerBorder.getImage().getHeight()/2.0f)/Gdx.graphics.getHeight());
			mTimerBorder.setRelativePositionCentered(posX, posY);
			mLifeAnimInfo.mPosY = Gdx.graphics.getHeight()*posY - mLifeAnimation.getHeight()*0.5f;
		}
		
		// Border left edge plus half the width left over after two digit widths, so the tens and
		// ones digits sit side by side, centred in the border.
		mTensPosition = Gdx.graphics.getWidth()*posX - mTimerBorder.getImage().getWidth()/2.0f + (mTimerBorder.getImage().getWidth() - mTimerAnimation.getWidth()*2.0f)*0.5f;
		mOnesPosition = mTensPosition + mTimerAnimation.getWidth();
		mTimerAnimInfo.mPosX = mTensPosition;
		
		float posRoundY = Gdx.graphics.getHeight()*posY - mTimerBorder.getImage().getHeight()/2.0f;
		// Centres the digit height vertically within the border.
		posRoundY = posRoundY + (mTimerBorder.getImage().getHeight() - mTimerAnimation.getHeight())*0.5f;
		mTimerAnimInfo.mPosY = posRoundY;
		mLifeFrame = 0;
	}

	@Override
	public void render(float delta) 
	{		
		if(!mAiswGameContext.mStop)
		{
			if(mTimeCountDown > -1)
			{
				// The integer part of the accumulator is 0 until it reaches 1, so the countdown
				// drops by one about every scaled second; at 60 frames a second and a rate of 1
				// that takes about 60 frames, after which the accumulator resets.
				mElapsedTime += delta*AiswGameContext.TIMER_RATE;
				mTimeCountDown -= (int)mElapsedTime;
				if(mElapsedTime >= 1.0f)
				{
					mElapsedTime = 0.0f;
				}
				
				if(mTimeCountDown < 0)
				{
					mTimeCountDown = 0;
				}
			}
		}
		
		if(!mAiswGameContext.mStop || mAiswGameContext.mResetLifeBar)
		{
			// Two hits per life-bar frame, capped at frame 10: 7 hits show frame 3 and 25 hits
			// show frame 10; the reset flag lets a stopped fight update once and is then cleared.
			mLifeFrame = (mAiswGameContext.boxerHit/2) > 10 ? 10 : (mAiswGameContext.boxerHit/2);
			mAiswGameContext.mResetLifeBar = false;
		}
		mLifeAnimation.playAnimFrame(mStage, mLifeFrame);
		
		mTimerAnimInfo.mPosX = mTensPosition;
		// One animation drawn twice: 37 seconds draws frame 3 at the tens position and frame 7 at
		// the ones position.
		mTimerAnimation.playAnimFrame(mStage, mTimeCountDown/10);
		mTimerAnimInfo.mPosX = mOnesPosition;
		mTimerAnimation.playAnimFrame(mStage, mTimeCountDown%10);
	}

	public boolean getTimerExpired()
	{
		return( mTimeCountDown <= 0.0f);
	}
	
	public void resetTimer()
	{
		mElapsedTime = 0;
		mTimeCountDown = AiswGameContext.GAME_TIMER;
	}
	
	@Override
	public void dispose() 
	{

	}

	/**
	 * Shows the border that show() hid while instructions were active.
	 */
	public void enableButtons()
	{
		mTimerBorder.getImage().setVisible(true);
	}
}
