/*
 * Draws and drives the player's arms each frame through flags in the shared game context. show
 * picks team-coloured atlases and a hit sound from the asset manager, builds the animations and
 * places them on screen. render advances the state, then handles blocking, punching, idling and
 * being hit. Input arrives as mLeftPunchEvent, mRightPunchEvent and mPlayerBlockEvent; render
 * turns these into active flags. It raises boxerLeftHitEvent or boxerRightHitEvent when an
 * unblocked punch reaches frame 3, and clears its one-frame events at the end. Punches are only
 * accepted while no block is up or the block is descending.
 */
package com.tordator.games.electionknockout.player;

import com.tordator.core.AiswAnimation;
import com.tordator.core.AiswGameContext;
import com.tordator.core.AiswGoRender;
import com.tordator.games.electionknockout.ElectionKnockoutGameContext;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.Random;

public class ElectionKnockoutGoPlayerRender extends AiswGoRender {

	/**
	 * A Music asset serves as the hit sound effect; it is looked up in show.
	 */
	private Music mHitSound;

	private int mTouchCounter;
	private int mBestScore = 0;

	/**
	 * The constant seed makes the enemy's block rolls repeat in the same order for each new
	 * renderer.
	 */
	Random randomNum = new Random(10240106);

	public ElectionKnockoutGoPlayerRender(ElectionKnockoutGameContext aiswGameContext, ElectionKnockoutGoPlayerState electionKnockoutPlayerState) {
		super(aiswGameContext, electionKnockoutPlayerState);
	}

	@Override
	public void show(Stage stage) {

		super.show(stage);
		
		// Runs before the AiswAnimation constructors below read the state's anim info fields.
		mAiswGoState.initState();

		String leftArmAtlasStr = "", rightArmAtlasStr = "", armIdleAtlasStr = "", blockAtlasStr = "", celebrationAtlasStr = "", hitSoundStr = "sounds/ek_hit_sound_";
		TextureAtlas armIdleAtlas, leftArmPunchAtlas, rightArmPunchAtlas, blockAtlas, celebrateAtlas;

		// Blue is checked first, so it wins when both team flags are set; red builds the sound
		// path sounds/ek_hit_sound_red_0.mp3.
		if (true == mAiswGameContext.mTeamBlue) {
			leftArmAtlasStr = "player/Player_Punch_Left_Blue.pack";
			rightArmAtlasStr = "player/Player_Punch_Right_Blue.pack";
			armIdleAtlasStr = "player/Player_Punch_Idle_Blue.pack";
			blockAtlasStr = "player/Player_Punch_Block_Blue.pack";
			celebrationAtlasStr = "player/Player_Celebrate_Blue.pack";
			hitSoundStr += "blue_";
		}
		else if( true == mAiswGameContext.mTeamRed )
		{
			leftArmAtlasStr = "player/Player_Punch_Left_Red.pack";
			rightArmAtlasStr = "player/Player_Punch_Right_Red.pack";
			armIdleAtlasStr = "player/Player_Punch_Idle_Red.pack";
			blockAtlasStr = "player/Player_Punch_Block_Red.pack";
			celebrationAtlasStr = "player/Player_Celebrate_Red.pack";
			hitSoundStr += "red_";
		}

		hitSoundStr += "0.mp3";

		// AssetManager.get only returns assets that have finished loading, so all these paths must
		// be loaded before show runs.
		mHitSound = mAiswGameContext.mAssetManager.get(hitSoundStr, Music.class);
		armIdleAtlas = mAiswGameContext.mAssetManager.get(armIdleAtlasStr);
		mArmIdleStateAnimation = new AiswAnimation(armIdleAtlas.getRegions(), mAiswGoState.mArmIdleStateAnimInfo);

		leftArmPunchAtlas = mAiswGameContext.mAssetManager.get(leftArmAtlasStr);
		mLeftArmPunchAnimation = new AiswAnimation(leftArmPunchAtlas.getRegions(), mAiswGoState.mLeftArmPunchAnimInfo);

		rightArmPunchAtlas = mAiswGameContext.mAssetManager.get(rightArmAtlasStr);
		mRightArmPunchAnimation = new AiswAnimation(rightArmPunchAtlas.getRegions(), mAiswGoState.mRightArmPunchAnimInfo);

		blockAtlas = mAiswGameContext.mAssetManager.get(blockAtlasStr);
		mBlockAnimation = new AiswAnimation(blockAtlas.getRegions(), mAiswGoState.mBlockAnimInfo);

		celebrateAtlas = mAiswGameContext.mAssetManager.get(celebrationAtlasStr);
		mCelebrationAnimation = new AiswAnimation(celebrateAtlas.getRegions(), mAiswGoState.mCelebrateAnimInfo);

		// Centred and shifted by the torso offset; for example, a width of 800, an animation width
		// of 300 and an offset of 20 give 250 + 20 = 270. The negative y pushes part of the arm
		// below the bottom of the screen, in proportion to the animation height.
		mAiswGoState.mGoRightArmPos.x = (Gdx.graphics.getWidth() - mRightArmPunchAnimation.getWidth()) / 2
				+ mAiswGameContext.mEnemyTorsoOffsetX;																					// center horizontally
		mAiswGoState.mGoRightArmPos.y = -AiswGameContext.PLAYER_OFFSET_Y * mRightArmPunchAnimation.getHeight();
		// Idle, left and right punch all draw at the same spot, taken from the right arm position.
		mAiswGoState.mArmIdleStateAnimInfo.mPosX = mAiswGoState.mGoRightArmPos.x;
		mAiswGoState.mArmIdleStateAnimInfo.mPosY = mAiswGoState.mGoRightArmPos.y;
		mAiswGoState.mLeftArmPunchAnimInfo.mPosX = mAiswGoState.mGoRightArmPos.x;
		mAiswGoState.mLeftArmPunchAnimInfo.mPosY = mAiswGoState.mGoRightArmPos.y;
		mAiswGoState.mRightArmPunchAnimInfo.mPosX = mAiswGoState.mGoRightArmPos.x;
		mAiswGoState.mRightArmPunchAnimInfo.mPosY = mAiswGoState.mGoRightArmPos.y;
		// The block is centred without the torso offset and sits lower, by 1.3 times the player
		// offset.
		mAiswGoState.mBlockAnimInfo.mPosX = (Gdx.graphics.getWidth() - mBlockAnimation.getWidth()) / 2;											// center horizontally
		mAiswGoState.mBlockAnimInfo.mPosY = -(AiswGameContext.PLAYER_OFFSET_Y * 1.3f) * mBlockAnimation.getHeight();

		// Subtracting the torso offset cancels it, so with the numbers above the celebration sits
		// at 250. Its height is taken from the block animation.
		mAiswGoState.mCelebrateAnimInfo.mPosX = mAiswGoState.mGoRightArmPos.x - mAiswGameContext.mEnemyTorsoOffsetX;
		mAiswGoState.mCelebrateAnimInfo.mPosY = -(AiswGameContext.PLAYER_OFFSET_Y * 1.0f) * mBlockAnimation.getHeight();
		
	}

	@Override
	public void render(float delta) {
		// update AIswGoState with current render information
		mAiswGoState.update(delta);

		// While stopped, only the celebration or idle animation plays, and the input and hit
		// events are neither read nor cleared.
		if( true == mAiswGameContext.mStop)
		{
			if( true == mAiswGameContext.mPlayerCelebration )
			{
				mCelebrationAnimation.playAnim(mStage);
			}
			else
			{
				mArmIdleStateAnimation.playAnim(mStage);
			}
		}
		else
		{
				// update the player block animation position/frame
				if (true == mAiswGameContext.mPlayerBlockEvent) {
					// The block stays active for as long as the block event is held.
					mAiswGameContext.mPlayerBlockActive = true;
					
					if( true == mAiswGameContext.mPlayerBlockDescending )
					{
						// A new press that arrives while the block is descending restarts the
						// block from its first frame.
						mBlockAnimation.resetSingleAnimation();		// start from beginning
						mAiswGameContext.mPlayerBlockDescending = false;
					}
					else
					{
						// Frame 3 is the top of the block; once reached, the flag pins that frame
						// on every render until the block is released.
						if( 3 == mBlockAnimation.getCurrentFrame() )
						{
							mAiswGameContext.mPlayerBlockAnimationAtTop = true;
						}
						if( true == mAiswGameContext.mPlayerBlockAnimationAtTop )
						{
							mBlockAnimation.playAnimFrame(mStage, 3);			// stay in most blocking position
						}
						else
						{
							mBlockAnimation.playAnimOnce(mStage);
						}
					}
				} 
				else// stop block movement
				{
					
					// On release, playAnimOnce keeps being called until it reports the end; then
					// the animation resets and both flags clear, which frees the idle arms again.
					if( true == mAiswGameContext.mPlayerBlockActive )			// block requested but button not pressed?
					{
						mAiswGameContext.mPlayerBlockDescending = true;	
						mAiswGameContext.mPlayerBlockAnimationAtTop = false;
						if( mBlockAnimation.playAnimOnce(mStage) )
						{
							mBlockAnimation.resetSingleAnimation(); // start from beginning
							mAiswGameContext.mPlayerBlockDescending = false;
							mAiswGameContext.mPlayerBlockActive = false;
						}
						
					}
					
				}
			
			boolean punchAllowed = false;
			// A descending block does not stop a new punch.
			if (false == mAiswGameContext.mPlayerBlockActive || (true == mAiswGameContext.mPlayerBlockActive && true == mAiswGameContext.mPlayerBlockDescending)) {
				punchAllowed = true;
			}

			// player can throw left or right punch, not both at same time
			if (false == mAiswGameContext.mLeftPunchActive && false == mAiswGameContext.mRightPunchActive && punchAllowed) {
				// If both events arrive in the same frame, both become active, but the else-if
				// below plays the left punch first and the right one after it ends.
				if (true == mAiswGameContext.mLeftPunchEvent) {
					mAiswGameContext.mLeftPunchActive = true;
					mAiswGameContext.mBlockCount = 0;
					// For example, with mBoxerBlockPercent at 0.3, a roll of 0.2 blocks and 0.5
					// does not; no block is rolled until boxerHit exceeds 1.
					if( mAiswGameContext.mBoxerBlockPercent > randomNum.nextFloat() && mAiswGameContext.boxerHit > 1 )
					{
						mAiswGameContext.boxerBlockEvent = true;
					}
				}
				if (true == mAiswGameContext.mRightPunchEvent) {
					mAiswGameContext.mRightPunchActive = true;
					mAiswGameContext.mBlockCount = 0;
					if( mAiswGameContext.mBoxerBlockPercent > randomNum.nextFloat() && mAiswGameContext.boxerHit > 1 )
					{
						mAiswGameContext.boxerBlockEvent = true;
					}
				}

			}

			// Events are cleared whether or not they were accepted, so a press made during an
			// active punch is dropped.
			mAiswGameContext.mLeftPunchEvent = false;		// kill event
			mAiswGameContext.mRightPunchEvent = false;

			int frameNum = 0;

			// update the left punch animation position/frame
			if (true == mAiswGameContext.mLeftPunchActive) {
				// The frame is read after a possible reset, so a punch that just finished reports
				// its reset frame.
				if (true == mLeftArmPunchAnimation.playAnimOnce(mStage)) {
					// reset flags for punch processing
					mLeftArmPunchAnimation.resetSingleAnimation();
					mAiswGameContext.mLeftPunchActive = false;

				}
				frameNum = mLeftArmPunchAnimation.getCurrentFrame();
				// test if punched hit needs to be processed
				if (false == mAiswGameContext.boxerLeftHitActive && 3 == frameNum) {
					// A hit is raised at frame 3 only when the boxer is not already being hit on
					// that side and no block was rolled.
					if( ! mAiswGameContext.boxerBlockEvent ) {
						mAiswGameContext.boxerLeftHitEvent = true;
					}
				}
			}
			// update the right punch animation position/frame
			else if (mAiswGameContext.mRightPunchActive) {
				if (true == mRightArmPunchAnimation.playAnimOnce(mStage)) {
					// reset flags for punch processing
					mRightArmPunchAnimation.resetSingleAnimation();
					mAiswGameContext.mRightPunchActive = false;
				}
				frameNum = mRightArmPunchAnimation.getCurrentFrame();
				// test if punched hit needs to be processed
				if (false == mAiswGameContext.boxerRightHitActive && 3 == frameNum) {
					if( ! mAiswGameContext.boxerBlockEvent ) {
						mAiswGameContext.boxerRightHitEvent = true;
					}
				}
			}

			// Idle is skipped while any punch or block animation is drawing, so only one set of
			// arms shows.
			if (true == (mAiswGameContext.mLeftPunchActive || true == mAiswGameContext.mRightPunchActive || mAiswGameContext.mPlayerBlockActive || mAiswGameContext.mPlayerBlockDescending)) {
				// do nothing
			} else {
				// update the idle animation position/frame
				mArmIdleStateAnimation.playAnim(mStage);
			}

			// The hit counter goes up once per event, and playerHitActiveTime is set to 0.5. The
			// sound plays at volume 0.3, only when effects are enabled and it is not already
			// playing.
			if (true == mAiswGameContext.playerHitEvent) {
				mAiswGameContext.playerHitActive = true;
				mAiswGameContext.playerHit++;
				mAiswGameContext.playerHitActiveTime = 0.5f;
				// play player get hit sound
				if (mAiswGameContext.mGamePreferences.isSoundEffectsEnabled() && mHitSound.isPlaying() == false) {
					mHitSound.setVolume(.3f);
					mHitSound.play();
				}

			}

			// reset event
			mAiswGameContext.playerHitEvent = false;
		}
	}

	/**
	 * The hit sound came from the asset manager, which handles disposing of the assets it loads.
	 */
	@Override
	public void dispose() {

	}
}
