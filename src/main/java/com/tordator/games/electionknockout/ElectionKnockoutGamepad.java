/*
 * Turns arrow keys and screen touches into punch and block flags on the shared game context,
 * places a back button and a life bar on the gamepad row, and picks a life-bar frame from the
 * player's hit count on each render. Pressing one side while the other is already held counts as a
 * block and cancels any punch in progress. Keys and touches set the same pressed flags, so holding
 * a key and touching the other half also blocks. show must run before render, the getters or
 * enableButtons, because it creates the button, the animation and the input processor.
 */
package com.tordator.games.electionknockout;

import com.tordator.core.AiswAnimInfo;
import com.tordator.core.AiswAnimation;
import com.tordator.core.AiswGameContext;
import com.tordator.core.AiswGo;
import com.tordator.core.AiswGoImage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.IntSet;

public class ElectionKnockoutGamepad extends AiswGo {
public AiswAnimation mLifeAnimation;
public AiswAnimInfo mLifeAnimInfo;
/**
 * Life-bar frame index, kept between 0 and 10 by render and reused unchanged while the game is
 * stopped.
 */
private int mLifeFrame;
private AiswGoImage mBackButton;
// The pointers that went down on the left half; a release counts for the side it went down on.
private IntSet mLeftPointers = new IntSet();

public ElectionKnockoutGamepad(AiswGameContext aiswGameContext) {
	super(aiswGameContext);
}

@Override
public void show(Stage stage) {
	super.show(stage);
	
	
    // back button
	mBackButton = new AiswGoImage(mAiswGameContext);
    mBackButton.setPath("popups/Back.png", false);
    // defScale and defaultScale are both 0.1, so the offset added to buttonY is zero and the
    // button sits at GAME_PAD_POSITION_Y.
    float defScale = 0.1F;
    mBackButton.setRelativeScaleWidth(defScale); 
    // This first x is only used until the life bar is placed. For example, on a 1000-pixel screen
    // with a 100-pixel button, the result is (1000 - 125) / 1000 = 0.875.
    float buttonX = Gdx.graphics.getWidth() - 1.25F * mBackButton.getImage().getWidth();
    buttonX = buttonX / Gdx.graphics.getWidth();
    float defaultScale = 0.1F;
    float buttonY = AiswGameContext.GAME_PAD_POSITION_Y + (defaultScale - defScale) * 0.5F;
    mBackButton.setRelativePosition(buttonX, buttonY);
    // The button starts hidden and is shown here only when no instructions are up; otherwise
    // enableButtons shows it later.
    mBackButton.getImage().setVisible(false);
    mBackButton.getImage().addListener(new ClickListener() {
    	@Override
		public void clicked (InputEvent event, float x, float y) {
			
			// Shrinks the button, waits 0.1 s, restores the scale, and only then raises
			// mBackButtonPressed, so the flag appears after the press animation has finished.
			mBackButton.getImage().addAction(
					Actions.sequence(
							Actions.scaleBy(-0.05F, -0.05F),
							Actions.delay(0.1F),
							Actions.scaleBy(+0.05F, +0.05F),
							
							Actions.run(new Runnable() {
                                public void run() {
                                    mAiswGameContext.mBackButtonPressed = true;
                                }
                            })));
		}	
	   });
       mStage.addActor(mBackButton.getImage());

    if(!mAiswGameContext.instructionsActive)
    	mBackButton.getImage().setVisible(true);
	
	
	  InputProcessor ip = new InputProcessor() {

          @Override
          public boolean keyDown(int keycode) {
        	  
        	  // The pressed flag is set after the check, so the check sees only whether the other
        	  // arrow is already held.
        	  if(keycode == Keys.RIGHT)
        	  {
        		  if(mAiswGameContext.mLeftPressed)
        		  {
        			  // player press left and right (holding left, pressing right)
        			  mAiswGameContext.mPlayerBlockEvent = true;
        			  mAiswGameContext.mLeftPunchEvent = false;
        			  mAiswGameContext.mLeftPunchActive = false;
        			  mAiswGameContext.mRightPunchActive = false;
        			  mAiswGameContext.mRightPunchEvent = false;
        		  }
        		  else
        		  {
        			  // player press right
        			  mAiswGameContext.mRightPunchEvent = true;
        		  }
        		  mAiswGameContext.mRightPressed = true;
        	  }
        	  if(keycode == Keys.LEFT)
        	  {
        		  if(mAiswGameContext.mRightPressed)
        		  {
        			  // player press left and right (holding right, pressing left)
        			  mAiswGameContext.mPlayerBlockEvent = true;
        			  mAiswGameContext.mLeftPunchEvent = false;
        			  mAiswGameContext.mLeftPunchActive = false;
        			  mAiswGameContext.mRightPunchActive = false;
        			  mAiswGameContext.mRightPunchEvent = false;
        		  }
        		  else
        		  {
        			  // player press left
        			  mAiswGameContext.mLeftPunchEvent = true;
        		  }
        		  mAiswGameContext.mLeftPressed = true;
        	  }
        	  
          	// Key events are reported as unhandled. This processor is last in the multiplexer, so
          	// no later processor is affected.
          	return false;
          }

          @Override
          public boolean keyUp(int keycode) {
        	  
        	  if(keycode == Keys.RIGHT)
        	  {
        		  // While a level is complete, a release leaves the punch and block events as they
        		  // were and clears only the pressed flag.
        		  if(!mAiswGameContext.mLevelComplete)
        		  {
        			 mAiswGameContext.mRightPunchEvent = false; 
        			 mAiswGameContext.mPlayerBlockEvent = false;
        		  }
         		  mAiswGameContext.mRightPressed = false; 
        	  }
        	  if(keycode == Keys.LEFT)
        	  {
        		  if(!mAiswGameContext.mLevelComplete)
        		  {
        			  mAiswGameContext.mLeftPunchEvent = false;
        			  mAiswGameContext.mPlayerBlockEvent = false;
        		  }
        		  mAiswGameContext.mLeftPressed = false;
        	  }
        	  
        	return false;
          }

          @Override
          public boolean keyTyped(char character) {
        	return false;
          }

          @Override
          public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        	
        	  // left half of the screen punches left, right half punches right
        	  if(screenX <= 0.5F * Gdx.graphics.getWidth())
        	  {
        		  if(mAiswGameContext.mRightPressed)
        		  {
        			  // player press left and right (holding right, pressing left)
        			  mAiswGameContext.mPlayerBlockEvent = true;
        			  mAiswGameContext.mLeftPunchEvent = false;
        			  mAiswGameContext.mLeftPunchActive = false;
        			  mAiswGameContext.mRightPunchActive = false;
        			  mAiswGameContext.mRightPunchEvent = false;
        		  }
        		  else
        		  {
        			  // player press left
        			  mAiswGameContext.mLeftPunchEvent = true;
        		  }
        		  mAiswGameContext.mLeftPressed = true;
        		  // Remembers which pointer pressed the left half, so touchUp can clear the
        		  // matching side.
        		  mLeftPointers.add(pointer);
        	  }
          	else
            {
        		if(mAiswGameContext.mLeftPressed)
        		  {
        			  // player press left and right (holding left, pressing right)
        			  mAiswGameContext.mPlayerBlockEvent = true;
        			  mAiswGameContext.mLeftPunchEvent = false;
        			  mAiswGameContext.mLeftPunchActive = false;
        			  mAiswGameContext.mRightPunchActive = false;
        			  mAiswGameContext.mRightPunchEvent = false;
        		  }
        		  else
        		  {
        			  // player press right
        			  mAiswGameContext.mRightPunchEvent = true;
        		  }
        		  mAiswGameContext.mRightPressed = true;
        	  }	
        	  
          	
          	// Touches are reported as handled.
          	return true;
          }

          @Override
          public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        	
        	// Any touch release clears all punch and block events, but only the pressed flag for
        	// the side the touch went down on. With two fingers down, lifting either one ends a block.
        	mAiswGameContext.mLeftPunchEvent =false;
        	mAiswGameContext.mRightPunchEvent =false;
        	mAiswGameContext.mPlayerBlockEvent =false;
        	
        	// IntSet.remove returns true only if the pointer was recorded on the left half; any
        	// other pointer clears the right flag. Unlike keyUp, this ignores mLevelComplete.
        	if(mLeftPointers.remove(pointer))
        	{
        		mAiswGameContext.mLeftPressed = false;
        	}
        	else
        	{
        		mAiswGameContext.mRightPressed = false;
        	}
          	
          	return true;
          }

          @Override
          public boolean touchDragged(int screenX, int screenY, int pointer) {
        	// Drags are ignored, so a finger sliding across the middle keeps the side it went down
        	// on.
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

      };

		// The stage comes first, so a touch the stage consumes, such as a tap on the visible back
		// button, never reaches the punch handler.
		InputMultiplexer im = new InputMultiplexer(mStage);
		im.addProcessor(ip);
		
		Gdx.input.setInputProcessor(im);
		
		mLifeAnimInfo = new AiswAnimInfo();
		mLifeAnimInfo.mKeyFrameTime = 0.5F;
		mLifeAnimInfo.mScale = AiswGameContext.LIFE_BAR_SCALE;
		mLifeAnimInfo.mPosX = 0.0F;
		mLifeAnimInfo.mPosY = 0.0F;
		// The zero positions are placeholders; both are overwritten below once the animation's
		// size is known.
		mLifeAnimInfo.mPlayMode = Animation.PlayMode.LOOP;
		
		// Retrieve the texture atlas from the asset manager.
		TextureAtlas textureAtlas = mAiswGameContext.mAssetManager.get( "gamepad/LifeBar.pack" );
		
		mLifeAnimation = new AiswAnimation(textureAtlas.getRegions(), mLifeAnimInfo);
		
		// Publishes a shift of 1.25 button widths as a static value on the game context.
		AiswGameContext.LIFE_BAR_SHIFT = 1.25F * mBackButton.getImage().getWidth();
		
		// Centres the bar horizontally. A 1000-pixel screen with a 600-pixel bar gives xpos = 200.
		float xpos = (Gdx.graphics.getWidth() - mLifeAnimation.getWidth()) / 2.0F;
		mLifeAnimInfo.mPosX = xpos;
		// Aligns the bar's vertical centre with the button's. With height 600, buttonY 0.05,
		// button height 60 and bar height 40, this gives 30 + 30 - 20 = 40.
		float ypos = Gdx.graphics.getHeight() * buttonY;
		ypos += 0.5F * mBackButton.getImage().getHeight();
		ypos -= mLifeAnimation.getHeight() / 2.0F;
		mLifeAnimInfo.mPosY = ypos;
		
		// Places the button halfway along the gap left of the bar. With xpos 200 and a 100-pixel
		// button on a 1000-pixel screen, (200 - 100) / 2 / 1000 = 0.05.
		buttonX =  xpos - mBackButton.getImage().getWidth();
		buttonX =  0.5F * buttonX;
		buttonX =  buttonX / Gdx.graphics.getWidth();
		
		// The same relative x is shared through the context as mHomeButtonSpace.
		mAiswGameContext.mHomeButtonSpace = buttonX;
		
		mBackButton.setRelativePosition(buttonX, buttonY);
		
		mLifeFrame = 0;
		
		
}

@Override
public void update(float delta) {

}

@Override
public void render(float delta) 
{
	// The frame is recomputed while play runs, or once a reset is requested; otherwise the last
	// frame stays on screen.
	if(!mAiswGameContext.mStop || mAiswGameContext.mResetLifeBar)
	{
		int roundReduced = 0;
		
		// From round 6 on, each hit advances one frame; earlier rounds need two hits per frame.
		if(mAiswGameContext.mRoundNumber > 5)
			roundReduced = 1;
		
		// Integer division: with playerHit 7 this gives frame 3 in round 3 and frame 7 in round 6.
		// The cap at 10 is reached from 20 hits in early rounds or 10 hits later.
		mLifeFrame = mAiswGameContext.playerHit / (2 - roundReduced);
		if(mLifeFrame > 10)
			mLifeFrame = 10;
	}
	
	// Draws the chosen frame on every call, even while the frame is frozen.
	mLifeAnimation.playAnimFrame(mStage, mLifeFrame);
}

@Override
public void dispose() {
	mBackButton.dispose();
}

/**
 * Returns the top edge of the life bar: its y position plus its height.
 */
public float getLifeBarPositionY()
{
	return mLifeAnimInfo.mPosY + mLifeAnimation.getHeight();
}


public float getLifeBarHeight()
{
	return mLifeAnimation.getHeight();
}

/**
 * Shows the back button, which stays hidden from show while instructions are active.
 */
public void enableButtons()
{
	mBackButton.getImage().setVisible(true);
}

}
