/*
 * Runs a confirmation popup warning that current progress will be lost, made of a background, a
 * close button, three centred lines of white text and a blue YES label. show builds every actor
 * hidden, and enable and disable then switch all six together. The close button only hides the
 * popup. YES only raises mContinuePressed on the context and leaves the popup visible. show also
 * replaces the global input processor with a multiplexer holding only this stage.
 */
package com.tordator.games.electionknockout;

import com.tordator.core.AiswGameContext;
import com.tordator.core.AiswGo;
import com.tordator.core.AiswGoImage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class NewGamePopup extends AiswGo {
    private AiswGoImage mBackgroundImage;
    private AiswGoImage mCloseButton;
    private BitmapFont mSettingsTitleFont;
    private Label mSettingsTitleLabel;
    private Label mSettingsTitleLabel2;
    private Label mSettingsTitleLabel3;
    /**
     * Measures the YES text in the blue font.
     */
    private GlyphLayout mSettingsTitleLayout;
    /**
     * Reused to measure each white line in turn; after show it holds the third line's size, which
     * also spaces the YES label.
     */
    private GlyphLayout mSettingsLayout;
    private BitmapFont mSettingsFont;
    /**
     * Relative position for the background, given at construction and read in show.
     */
    private Vector2 mRelativeLocation;
    private Label mYesLabel;

    public NewGamePopup(AiswGameContext aiswGameContext, Vector2 relativeLocation) {
    		super(aiswGameContext);
    		mBackgroundImage = new AiswGoImage(aiswGameContext);
    		mCloseButton = new AiswGoImage(aiswGameContext);
    		mRelativeLocation = relativeLocation;
    }

	@Override    
    public void show(Stage stage) {
		super.show(stage);

        mBackgroundImage.setPath("popups/Settings_Background.png", false);
        mBackgroundImage.setRelativeScaleHeight(0.4F);
        mBackgroundImage.setRelativeScaleWidth(0.6F);
        mBackgroundImage.setRelativePosition(mRelativeLocation.x, mRelativeLocation.y);
        mBackgroundImage.adjustCenterImageBySize();
        mBackgroundImage.getImage().setVisible(false);
        mBackgroundImage.getImage().setColor(1.0F, 1.0F, 1.0F, 0.9F);
        mStage.addActor(mBackgroundImage.getImage());
        
        mCloseButton.setPath("popups/close_icon.png", false);
        mCloseButton.setRelativeScaleHeight(0.03F);
        // Pins the close button to the background's top-right corner, so the background must
        // already be sized and placed. With background x 100, width 600 and a 30-pixel button, x =
        // 670.
        mCloseButton.setAbsolutePosition(mBackgroundImage.getImage().getX() + mBackgroundImage.getImage().getWidth() - mCloseButton.getImage().getWidth(), mBackgroundImage.getImage().getY() +mBackgroundImage.getImage().getHeight() - mCloseButton.getImage().getHeight());
        mCloseButton.getImage().setVisible(false);
        mCloseButton.getImage().addListener(new InputListener() {
	      	  // Reacts on touch down rather than on release, and returns true so the stage treats
	      	  // the touch as handled.
	      	  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	      		
	      		disable();
	      		return true;
	      	  }
	      	});
        mStage.addActor(mCloseButton.getImage());
                
        Color whiteFont = new Color(1.0F, 1.0F, 1.0F, 1.0F);
        mSettingsTitleFont = mAiswGameContext.mAiswFont.getFont(whiteFont);
        mSettingsTitleFont.getRegion().getTexture().setFilter( Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest );
        // Scales the title text to half of the factor reported by getScaleX and getScaleY for
        // 0.0F.
        mSettingsTitleFont.getData().setScale(mAiswGameContext.mAiswFont.getScaleX(0.0F) * 0.5F, mAiswGameContext.mAiswFont.getScaleY(0.0F) * 0.5F);

        String titleStr = "CURRENT PROGRESS";
        mSettingsTitleLabel = new Label(titleStr, new Label.LabelStyle(mSettingsTitleFont, mSettingsTitleFont.getColor()));
        mSettingsLayout = new GlyphLayout();
        mSettingsLayout.setText(mSettingsTitleFont, titleStr);
        // Centres on the screen width rather than on the background. With a 1000-pixel screen and
        // 300-pixel text, x = 350.
        float x = (Gdx.graphics.getWidth() * 0.50F) - (mSettingsLayout.width * 0.5F);
        // Centres the first line vertically at three quarters of the background's height.
        float y = mBackgroundImage.getImage().getY() + (0.75F * mBackgroundImage.getImage().getHeight()) - (mSettingsLayout.height * 0.5F);
        mSettingsTitleLabel.setPosition(x, y);
        mSettingsTitleLabel.setVisible(false);
        mStage.addActor(mSettingsTitleLabel);

        titleStr = "WILL BE LOST,";
        mSettingsTitleLabel2 = new Label(titleStr, new Label.LabelStyle(mSettingsTitleFont, mSettingsTitleFont.getColor()));
        mSettingsLayout = new GlyphLayout();
        mSettingsLayout.setText(mSettingsTitleFont, titleStr);
        x = (Gdx.graphics.getWidth() * 0.50F) - (mSettingsLayout.width * 0.5F);
        // Each following line sits 1.5 of its own text heights below the one before.
        y -= (mSettingsLayout.height * 1.5F);
        mSettingsTitleLabel2.setPosition(x, y);
        mSettingsTitleLabel2.setVisible(false);
        mStage.addActor(mSettingsTitleLabel2);

        titleStr = "ARE YOU SURE ??? ";
        mSettingsTitleLabel3 = new Label(titleStr, new Label.LabelStyle(mSettingsTitleFont, mSettingsTitleFont.getColor()));
        mSettingsLayout = new GlyphLayout();
        mSettingsLayout.setText(mSettingsTitleFont, titleStr);
        x = (Gdx.graphics.getWidth() * 0.50F) - (mSettingsLayout.width * 0.5F);
        y -= (mSettingsLayout.height * 1.5F);
        mSettingsTitleLabel3.setPosition(x, y);
        mSettingsTitleLabel3.setVisible(false);
        mStage.addActor(mSettingsTitleLabel3);
        
        
    	Color blueFont = new Color(0.0F, 0.0F, 1.0F, 1.0F);
    	mSettingsFont = mAiswGameContext.mAiswFont.getFont(blueFont);
    	mSettingsFont.getRegion().getTexture().setFilter( Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest );
    	mSettingsFont.getData().setScale(mAiswGameContext.mAiswFont.getScaleX(0.0F) * 0.8F, mAiswGameContext.mAiswFont.getScaleY(0.0F) * 0.8F);
    	
        String enableStr = "YES";
        mSettingsTitleLayout = new GlyphLayout();
        mSettingsTitleLayout.setText(mSettingsFont, enableStr);
        mYesLabel = new Label(enableStr, new Label.LabelStyle(mSettingsFont, mSettingsFont.getColor()));
        x = (Gdx.graphics.getWidth() * 0.50F) - (mSettingsTitleLayout.width * 0.5F);
        // YES drops three heights of the third white line, not of its own blue text.
        y -= (mSettingsLayout.height * 3.0F);
        mYesLabel.setPosition(x, y);
        mYesLabel.setVisible(false);
        mYesLabel.addListener(new ClickListener() {
	      	  // ClickListener fires on release over the label.
	      	  public void clicked(InputEvent event, float x, float y) {
	      		
		        	 mAiswGameContext.mContinuePressed = true;
		        	 
	      	  }
	      	});
        
        mStage.addActor(mYesLabel);

        
		// This replaces whatever processor was set before, such as the one the gamepad installs,
		// so whichever show runs last decides where input goes.
		InputMultiplexer im = new InputMultiplexer(mStage);
		Gdx.input.setInputProcessor(im);
    }

	@Override
    public void update(float delta) {		
    }

	@Override
	public void render(float delta) {
		
	}

	@Override
    public void dispose() {
		mBackgroundImage.dispose();
		mCloseButton.dispose();
    }

	/**
	 * Makes all six actors visible at once; disable hides the same six.
	 */
	public void enable()
	{
	   mBackgroundImage.getImage().setVisible(true);
       mCloseButton.getImage().setVisible(true);
       mSettingsTitleLabel.setVisible(true);
       mSettingsTitleLabel2.setVisible(true);
       mSettingsTitleLabel3.setVisible(true);
       mYesLabel.setVisible(true);
	}

	public void disable()
	{
		mBackgroundImage.getImage().setVisible(false);
        mCloseButton.getImage().setVisible(false);
        mSettingsTitleLabel.setVisible(false);
        mSettingsTitleLabel2.setVisible(false);
        mSettingsTitleLabel3.setVisible(false);
        mYesLabel.setVisible(false);
	}


}
