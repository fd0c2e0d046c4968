/*
 * Runs a sound toggle made of two images drawn at the same spot. Only the image matching the
 * sound-effects preference is visible at a time. Tapping the visible image plays a short press
 * animation, swaps which image shows after 0.1 s, and writes both the sound-effects and music
 * preferences at once. The constructor creates the images, and show must run before they are
 * loaded, placed and wired to listeners.
 */
package com.tordator.games.electionknockout;

import com.tordator.core.AiswGameContext;
import com.tordator.core.AiswGo;
import com.tordator.core.AiswGoImage;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class GameSettingsPopup extends AiswGo {
	private AiswGoImage mSoundOnImage;
	private AiswGoImage mSoundOffImage;

    public GameSettingsPopup(AiswGameContext aiswGameContext) {
    		super(aiswGameContext);
    		mSoundOnImage = new AiswGoImage(aiswGameContext);
    		mSoundOffImage = new AiswGoImage(aiswGameContext);
    }

	@Override    
    public void show(Stage stage) {
		super.show(stage);

        mSoundOnImage.setPath("popups/SoundOn.png", false);
        // Both images use the same scale and position, so they overlap exactly and only visibility
        // tells them apart.
        final float defaultScale = 0.1F;
        mSoundOnImage.setRelativeScaleWidth(defaultScale); 
        mSoundOnImage.setRelativePositionCentered(0.5F, 0.05F);
        mSoundOnImage.getImage().setVisible(false);
        mSoundOnImage.getImage().addListener(new ClickListener() {
        	@Override
    		public void clicked (InputEvent event, float x, float y) {
        			// The image hides itself after the delay and is then rescaled while hidden, so
        			// it is full size the next time it appears.
        			mSoundOnImage.getImage().addAction(
        					Actions.sequence(
        							Actions.scaleBy(-0.05F, -0.05F),
        							Actions.delay(0.1F),
        							Actions.visible(false),
        							Actions.scaleBy(+0.05F, +0.05F)));

        			mSoundOffImage.getImage().addAction(
        					Actions.sequence(
        							Actions.scaleBy(-0.05F, -0.05F),
        							Actions.delay(0.1F),
        							Actions.visible(true),
        							Actions.scaleBy(+0.05F, +0.05F)));
	        	      
        			// Tapping the "on" image turns sound off. Music is switched together with
        			// sound effects.
        			mAiswGameContext.mGamePreferences.setSoundEffectsEnabled(false);
        			mAiswGameContext.mGamePreferences.setMusicEnabled(false);
	        	      
        	}	
        });
        mStage.addActor(mSoundOnImage.getImage());
        
        mSoundOffImage.setPath("popups/SoundOff.png", false);
        mSoundOffImage.setRelativeScaleWidth(defaultScale); 
        mSoundOffImage.setRelativePositionCentered(0.5F, 0.05F);
        mSoundOffImage.getImage().setVisible(false);
        mSoundOffImage.getImage().addListener(new ClickListener() {
        	@Override
    		public void clicked (InputEvent event, float x, float y) {
        			mSoundOffImage.getImage().addAction(
        					Actions.sequence(
        							Actions.scaleBy(-0.05F, -0.05F),
        							Actions.delay(0.1F),
        							Actions.visible(false),
        							Actions.scaleBy(+0.05F, +0.05F)));
        			mSoundOnImage.getImage().addAction(
        					Actions.sequence(
        							Actions.scaleBy(-0.05F, -0.05F),
        							Actions.delay(0.1F),
        							Actions.visible(true),
        							Actions.scaleBy(+0.05F, +0.05F)));
        			mAiswGameContext.mGamePreferences.setSoundEffectsEnabled(true);
        			mAiswGameContext.mGamePreferences.setMusicEnabled(true);
        	}	
        });
        mStage.addActor(mSoundOffImage.getImage());
        
        // The starting image depends only on the sound-effects setting; the music setting is not
        // consulted.
        if(mAiswGameContext.mGamePreferences.isSoundEffectsEnabled())
        {
        		mSoundOnImage.getImage().setVisible(true);	
        }
        else
        {
        		mSoundOffImage.getImage().setVisible(true);	
        }
    }

	@Override
    public void update(float delta) {		
    }

	@Override
	public void render(float delta) {
		
	}

	@Override
    public void dispose() {
		mSoundOffImage.dispose();
		mSoundOnImage.dispose();
    }

	public void enable()
	{
		
	}

	public void disable()
	{
		
	}


}
