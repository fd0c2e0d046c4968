/*
 * Title screen for choosing a team. show lays out the logo, a loading notice, a blinking loading
 * label and a hidden party prompt, then starts asset loading. render polls the loader each frame
 * until the assets are ready; it then fades in the red and blue team buttons, fetches the crowd
 * and knockout sounds and shows the settings popup. Clicking a team records the choice and resets
 * the hit counters in the shared game context, then either runs a loaded ad or disposes this
 * screen and switches to GameScreen. Two game-context flags, mTransitionToGameScreen and
 * mContinuePressed, make render leave for GameScreen on the next frame.
 */
package com.tordator.games.electionknockout.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.tordator.core.AiswGoImage;
import com.tordator.core.AiswScreen;
import com.tordator.games.electionknockout.ElectionKnockout;
import com.tordator.games.electionknockout.GameSettingsPopup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class WelcomeScreen extends AiswScreen {

    //
    // Instance variables
    //
    private Label mLoadingLabel, mPartyLabel;
    /**
     * Reused to measure first the loading text and then the party prompt, so each label can be
     * centred horizontally.
     */
    private GlyphLayout mLoadingLayout;

    private ElectionKnockout mGame;
    private Stage mStage;

    private AiswGoImage mTitleLogo;
    private GameSettingsPopup mSettingsPopup;

    /**
     * Seconds since this screen was built; only used to blink the loading label.
     */
    private float mCurrentTime;

    /**
     * Set once the buttons are built, so the two loading branches in render run at most once per
     * screen.
     */
    private boolean mDoneLoading;

    private AiswGoImage mTeamRedButtonImage;
    private AiswGoImage mTeamBlueButtonImage;
    /**
     * Full-width notice shown while loading, hidden when the team buttons appear.
     */
    private AiswGoImage mNoticeImage;

    //
    // Methods
    //

    // Constructor
    public WelcomeScreen (ElectionKnockout game) {
	super (game);

	// Save away Game
	mGame = game;
	// The stage starts empty; show clears it and adds the actors, and loadButtons adds the buttons
	// later.
	mStage = new Stage ();

	mTitleLogo  = new AiswGoImage (mGame.mGameContext);
	mSettingsPopup = new GameSettingsPopup (mGame.mGameContext);

	mCurrentTime = 0;
	mDoneLoading = false;

	mTeamRedButtonImage = new AiswGoImage (mGame.mGameContext);
	mTeamBlueButtonImage = new AiswGoImage (mGame.mGameContext);
	mNoticeImage = new AiswGoImage (mGame.mGameContext);

	// Initialize ads
	mGame.getAdInterface ().initializeAds (mGame);
    }

    @Override
    protected void setAspectRatio () {
	super.setAspectRatio ();
    }

    /**
     * Each frame first checks the two leave-for-game flags; otherwise it keeps the theme music in
     * step with preferences, finishes loading once, blinks the label, and only then acts and draws
     * the stage.
     */
    @Override
    public void render (float delta) {
	// Clears to white before anything is drawn.
	Gdx.gl.glClearColor (1, 1, 1, 1);
	Gdx.gl.glClear (GL20.GL_COLOR_BUFFER_BIT);

        mCurrentTime += delta;

	if ( mGame.mGameContext.mTransitionToGameScreen )
	{
	    // The flag is reset before switching, so the transition happens only once even if render
	    // is called again.
	    mGame.mGameContext.mTransitionToGameScreen = false;

	    // Dispose of the welcome screen
	    dispose();

	    // Stop theme music
	    mGame.mGameContext.mThemeMusic.stop();

	    mGame.setScreen (new GameScreen( mGame ));
	}
	else if(mGame.mGameContext.mContinuePressed){

	    // Continuing starts at level 0 as a non-new game, and the change is saved before the
	    // screen is left.
	    mGame.mGameContext.mLevelNum = 0;
	    mGame.mGameContext.mNewGame = false;
	    mGame.mGameContext.mContinuePressed = false;

	    mGame.saveGameData ();

	    dispose ();
	    mGame.setScreen (new GameScreen( mGame ));

        }
	else
	{
            // Update the theme music volume depending on theme music setting
            if ( !mGame.mGameContext.mGamePreferences.isMusicEnabled() )
            {
                // Pause rather than stop, so turning music back on resumes from the same position.
                mGame.mGameContext.mThemeMusic.pause ();
            }
            else
            if ( !mGame.mGameContext.mThemeMusic.isPlaying() )
            {
                mGame.mGameContext.mThemeMusic.play ();
            }

	    // Another WelcomeScreen already finished loading (for example one replaced by the back
	    // key), so polling is skipped and the buttons fade in over 1.0 s instead of 1.5 s.
	    if ( mGame.mInitialLoadingComplete == true && mDoneLoading == false ) {

		loadButtons ();

		mTeamBlueButtonImage.getImage ().setVisible (true);
		mTeamBlueButtonImage.getImage ().addAction (sequence (fadeIn (1.0f)));
		mTeamRedButtonImage.getImage ().setVisible (true);
		mTeamRedButtonImage.getImage ().addAction (sequence (fadeIn (1.0f)));
		mNoticeImage.getImage ().setVisible (false);

		mDoneLoading = true;
		mLoadingLabel.setVisible (false);
		mPartyLabel.setVisible (true);

		// The settings popup appears only once the buttons exist.
		mSettingsPopup.show (mStage);

		// Get the crowd noise, turned down, for the game loop
		mGame.mGameContext.mBackgroundCrowdSound = mGame.mGameContext.mAssetManager.get ("sounds/election_knockout_crowd_noise.mp3", Music.class);
		// The crowd loop is fetched and set to 20% volume and looping here, and the knockout cheer
		// below to 35%.
		mGame.mGameContext.mBackgroundCrowdSound.setVolume (0.2f);
		mGame.mGameContext.mBackgroundCrowdSound.setLooping (true);

		// Get knockout sound
		mGame.mGameContext.mKnockoutSound = mGame.mGameContext.mAssetManager.get ("sounds/ek_crowd_cheer_knockout.mp3", Music.class);
		mGame.mGameContext.mKnockoutSound.setVolume (0.35f);
		// Silences the crowd loop if it was playing, so only the theme music is heard on this
		// screen.
		if ( mGame.mGameContext.mBackgroundCrowdSound.isPlaying () ) {
		    mGame.mGameContext.mBackgroundCrowdSound.stop ();
		}

	    } else if ( mGame.mAssetManager.update () && mDoneLoading == false ) {

		// Load buttons
		loadButtons ();

		// Make team buttons visible...
		mTeamBlueButtonImage.getImage ().setVisible (true);
		mTeamBlueButtonImage.getImage ().addAction (sequence (fadeIn (1.5f)));
		mTeamRedButtonImage.getImage ().setVisible (true);
		mTeamRedButtonImage.getImage ().addAction (sequence (fadeIn (1.5f)));
		mNoticeImage.getImage ().setVisible (false);

		mDoneLoading = true;
		// Recorded on the game, so any later WelcomeScreen takes the first branch instead of
		// polling again.
		mGame.mInitialLoadingComplete = true;
		mLoadingLabel.setVisible (false);
		mPartyLabel.setVisible (true);

		mSettingsPopup.show (mStage);

		// Get the crowd noise, turned down, for the game loop
		mGame.mGameContext.mBackgroundCrowdSound = mGame.mGameContext.mAssetManager.get ("sounds/election_knockout_crowd_noise.mp3", Music.class);
		mGame.mGameContext.mBackgroundCrowdSound.setVolume (0.2f);
		mGame.mGameContext.mBackgroundCrowdSound.setLooping (true);

		// Get knockout sound
		mGame.mGameContext.mKnockoutSound = mGame.mGameContext.mAssetManager.get ("sounds/ek_crowd_cheer_knockout.mp3", Music.class);
		mGame.mGameContext.mKnockoutSound.setVolume (0.35f);
		if ( mGame.mGameContext.mBackgroundCrowdSound.isPlaying () ) {
		    mGame.mGameContext.mBackgroundCrowdSound.stop ();
		}

	    }

	    if ( mDoneLoading == false ) {
		// Blinks once per second: whole seconds 0, 2, 4 show the text, odd seconds blank it; for
		// example 3.4 s gives (int) 3 % 2 = 1, which is blank.
		if ( (int) mCurrentTime % 2 == 0 ) {
		    mLoadingLabel.setText ("Loading");
		} else {
		    mLoadingLabel.setText ("");
		}
	    }

	    // Only reached when not leaving, so a disposed stage is never acted or drawn.
	    mStage.act (delta);
	    mStage.draw ();

	}
    }

    /**
     * Called once from render after loading; builds both team buttons hidden, with click handlers,
     * and adds them to the stage.
     */
    private void loadButtons () {

	// Red team button
	String       nextButtonStr    = "buttons/Red_Team.png";
	mTeamRedButtonImage.setPath (nextButtonStr, false);
	mTeamRedButtonImage.setRelativeScaleWidth (0.333f);
	// Button height as a fraction of screen height; for example 200 px on a 1600 px screen gives
	// 0.125, putting the buttons at y = 0.55 × 0.125 ≈ 0.069.
	float buttonHeightPctScreen = mTeamRedButtonImage.getImage ().getHeight () / Gdx.graphics.getHeight ();
	mTeamRedButtonImage.setRelativePositionCentered (0.2f, ((0.0f + (0.55f * buttonHeightPctScreen))));
	mTeamRedButtonImage.getImage ().setVisible (false);	// Make invisible until later after loading
	mTeamRedButtonImage.getImage ().addListener
	    (new ClickListener () {
		@Override
		public void clicked (InputEvent event, float x, float y) {
		    // Press feedback: shrink by 0.05, wait 0.1 s, grow back, and only then choose the
		    // team, so the bounce finishes before the screen changes.
		    mTeamRedButtonImage.getImage ().addAction (sequence (Actions.scaleBy (-0.05f, -0.05f)
					,Actions.delay (0.1f)
					,Actions.scaleBy (0.05f, 0.05f)
					,Actions.run (new Runnable () {
					    @Override
					    public void run () {

						// The two team flags are always set as a pair, so exactly one is true
						// after a click.
						mGame.mGameContext.mTeamBlue = false;	// Define team selected
						mGame.mGameContext.mTeamRed = true;	// Define team selected
						mPartyLabel.setVisible (false);	// Hide the label
						// Hit counts and block percent start from zero for the new match.
						mGame.mGameContext.boxerHit = 0;
						mGame.mGameContext.playerHit = 0;
						mGame.mGameContext.mBoxerBlockPercent = 0f;

                                        // With an ad loaded, the ad call takes over and this
                                        // screen is not disposed here; otherwise it goes straight
                                        // to GameScreen.
                                        if(mGame.getAdInterface().getAdsLoaded())
						    {
							mGame.getAdInterface().runRegisteredAd(mGame);
						    }
						else
						    {
						// Dispose of the welcome screen screen
						dispose();

						// Continue to GameScreen
						mGame.setScreen (new GameScreen( mGame ));
						    }
					    }	// Runnable
					} )		// Runnable
			    ) );		// sequence
		}		// clicked
	    }		// ClickListener
	    ); 		// addListener
	mStage.addActor (mTeamRedButtonImage.getImage ());

		// Blue team button
		nextButtonStr    = "buttons/Blue_Team.png";
		mTeamBlueButtonImage.setPath (nextButtonStr, false);
		mTeamBlueButtonImage.setRelativeScaleWidth (0.333f);
	// Reuses the red button's height fraction, so both buttons share the same vertical position,
	// at x 0.2 and 0.8.
	mTeamBlueButtonImage.setRelativePositionCentered (0.8f, ((0.0f + (0.55f * buttonHeightPctScreen))));
		mTeamBlueButtonImage.getImage ().setVisible (false);	// Make invisible until later after loading
		mTeamBlueButtonImage.getImage ().addListener
	    (new ClickListener () {
		    @Override
		    public void clicked (InputEvent event, float x, float y) {
			mTeamBlueButtonImage.getImage ().addAction (sequence (Actions.scaleBy (-0.05f, -0.05f)
						,Actions.delay (0.1f)
						,Actions.scaleBy (0.05f, 0.05f)
						,Actions.run (new Runnable () {
						    @Override
						    public void run () {
							mGame.mGameContext.mTeamBlue = true;	// Define team selected
							mGame.mGameContext.mTeamRed = false;	// Define team selected
							mPartyLabel.setVisible (false);	// Hide the label
							mGame.mGameContext.boxerHit = 0;
							mGame.mGameContext.playerHit = 0;
							mGame.mGameContext.mBoxerBlockPercent = 0f;

							if(mGame.getAdInterface().getAdsLoaded())
							    {
								mGame.getAdInterface().runRegisteredAd(mGame);
							    }
							else
							    {
						// Dispose of the welcome screen screen
						dispose();
	
						// Continue to GameScreen
						mGame.setScreen (new GameScreen( mGame ));
							    }
						    }	// Runnable
						} )		// Runnable
				) );		// sequence
		    }		// clicked
		}		// ClickListener
		    ); 		// addListener
		mStage.addActor (mTeamBlueButtonImage.getImage ());

		mGame.getAdInterface().getAdsLoaded();
	}

	@Override
	public void resize (int width, int height)
	{
	    super.resize (width, height);
	}

	@Override
	public void show ()
	{
	    // Capture back key on Android devices
	    Gdx.input.setCatchBackKey (true);

	    // resume checks this flag, and dispose clears it.
	    mGame.mGameContext.mWelcomeScreenActive = true;

	    // Begin theme music
	    if (   (mGame.mGameContext.mGamePreferences.isMusicEnabled()) &&
		    (!mGame.mGameContext.mThemeMusic.isPlaying ()) )
	    {
		// Starts the theme only when music is enabled and not already playing, looped at 20%
		// volume.
		mGame.mGameContext.mThemeMusic.play ();
		mGame.mGameContext.mThemeMusic.setLooping (true);
		mGame.mGameContext.mThemeMusic.setVolume (0.2f);
	    }

	    // Turn off theme music if music is disabled
	    if ( !mGame.mGameContext.mGamePreferences.isMusicEnabled() )
	    {
		mGame.mGameContext.mThemeMusic.stop ();
	    }

	    // Process back key with an inputAdapter
	    InputAdapter backKey = new InputAdapter () {
		// Back replaces this screen with a fresh WelcomeScreen; returning false lets the stage
		// still receive the key.
		@Override
		public boolean keyUp (int keycode) {
		    if (keycode == Keys.BACK)
		    {

			// Dispose of old screen
			dispose();

			// Switch to new screen.
			mGame.setScreen (new WelcomeScreen (mGame));
		    }
		    return false;
		}
	    };

	    // The back-key handler sees input first, then the stage with the buttons and popup.
	    InputMultiplexer im = new InputMultiplexer (backKey, mStage);
	    Gdx.input.setInputProcessor (im);

	    // Clear out any actors in the stage
	    mStage.clear ();
	    // Returning here always resets the score and level, whatever was played before.
	    mGame.mGameContext.mAiswScoreKeeper.resetScore();
	    mGame.mGameContext.mLevelNum = 0;

	    // Set the ad height per platform
	    switch (Gdx.app.getType ())
	    {
	    case Android:
		mGame.mGameContext.AD_HEIGHT = 0f;
		break;
	    case Desktop:
		mGame.mGameContext.AD_HEIGHT = 0f;
		break;
	    case iOS:
		// On iOS the ad height depends on screen height: up to 400 px gives 32, up to 720 gives
		// 50, and anything taller gives 90.
		if ( Gdx.graphics.getHeight () <= 400)
		{
		    mGame.mGameContext.AD_HEIGHT = 32f;
		}
		else if ( Gdx.graphics.getHeight() <= 720)
		{
		    mGame.mGameContext.AD_HEIGHT = 50f;
		}
		else
		{
		    mGame.mGameContext.AD_HEIGHT = 90f;
		}
		break;
	    default:
		mGame.mGameContext.AD_HEIGHT = 0f;
	    }

	    // Scales by screen density; for example iOS at 1334 px and density 2 gives 90 × 2 = 180,
	    // while Android and desktop stay at 0.
	    mGame.mGameContext.AD_HEIGHT *= Gdx.graphics.getDensity ();

	    // Welcome screen background
	    String titleBackgroundStr    = "ElectionKnockoutLogo.png";
	    boolean wideAdjust = false;
	    // Height over width; below 1.77 (for example 2048 / 1536 ≈ 1.33) the wide logo is used and
	    // the party label moves up to 0.55, while 1920 / 1080 ≈ 1.78 keeps the normal logo.
	    float ratio = (float) Gdx.graphics.getHeight ()/(float) Gdx.graphics.getWidth ();
	    if (ratio < 1.77f)	{ titleBackgroundStr = "ElectionKnockoutLogo_Wide.png"; wideAdjust = true; }
	    mTitleLogo.setPath (titleBackgroundStr, true);
	    mTitleLogo.setRelativeScaleWidth (1.0f);

	    // Pins the logo to the top: (H − h) / H, for example (1920 − 800) / 1920 ≈ 0.583.
	    float posY = Gdx.graphics.getHeight () - mTitleLogo.getImage ().getHeight ();
	    posY /= Gdx.graphics.getHeight ();
	    mTitleLogo.setRelativePosition (0f, posY);
	    mTitleLogo.show (mStage);

	    mStage.act ();

	    // Load the notice image to display while loading, then this image will be hidden
	    mNoticeImage.setPath ("backgrounds/Notice.png", true);
	    mNoticeImage.setRelativeScaleWidth (1.0f);
	// Notice height as a fraction of the screen; half of it is passed as y, for example 960 px on
	// 1920 gives 0.25.
	float loadImageY = mNoticeImage.getImage ().getHeight () / Gdx.graphics.getHeight ();
	mNoticeImage.setRelativePositionCentered (0.5f, 0.5f * loadImageY);
	mNoticeImage.getImage ().setVisible (true);
	    mStage.addActor (mNoticeImage.getImage ());

	    // Loading status label on the welcome screen
	    Color loadingOutline = new Color (1f, 0f, .1f, 1f);

	    // The screen font is taken with a red outline colour and stored on the shared context,
	    // where it replaces any earlier font.
	    mGame.mGameContext.mGameScreenFont = mGame.mGameContext.mAiswFont.getFont (loadingOutline);

	    // Make font look good when scaled
	    mGame.mGameContext.mGameScreenFont.getRegion ().getTexture ().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);

	    mGame.mGameContext.mGameScreenFont.getData ().setScale ( 1.0f * mGame.mGameContext.mAiswFont.getScaleX (0.0f)
		    , 1.0f * mGame.mGameContext.mAiswFont.getScaleY (0.0f) );
	    String loadingStr = "LOADING";
	    mLoadingLabel = new Label (loadingStr, new Label.LabelStyle ( mGame.mGameContext.mGameScreenFont, loadingOutline));
	    mLoadingLayout = new GlyphLayout();

	    mLoadingLayout.setText (mGame.mGameContext.mGameScreenFont, loadingStr);

	    // Centred horizontally, and placed a quarter of the text height above the bottom edge.
	    float x = Gdx.graphics.getWidth ()  * 0.5f - mLoadingLayout.width * 0.5f;
	    float y = mLoadingLayout.height * 0.25f;      // Set label near the bottom

	    mLoadingLabel.setPosition (x,y);
	    mStage.addActor (mLoadingLabel);

	    // Party label on the welcome screen
	    mGame.mGameContext.mGameScreenFont = mGame.mGameContext.mAiswFont.getFont (loadingOutline);

	    // Make font look good when scaled
	    mGame.mGameContext.mGameScreenFont.getRegion ().getTexture ().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);

	    mGame.mGameContext.mGameScreenFont.getData ().setScale ( 1.0f * mGame.mGameContext.mAiswFont.getScaleX (0.0f)
		    , 1.0f * mGame.mGameContext.mAiswFont.getScaleY (0.0f) );
	    String partyStr = "CHOOSE YOUR PARTY";
	    mPartyLabel = new Label (partyStr, new Label.LabelStyle ( mGame.mGameContext.mGameScreenFont, loadingOutline));

	    float posLabelY = 0.5f;
	    if(wideAdjust == true){
		posLabelY = 0.55f;
	    }
	    else{
		posLabelY = 0.5f;
	    }

	    mLoadingLayout = new GlyphLayout();

	    mLoadingLayout.setText (mGame.mGameContext.mGameScreenFont, partyStr);

	    x = Gdx.graphics.getWidth ()  * 0.5f - mLoadingLayout.width * 0.5f;
	    // Vertically centred on the posLabelY fraction of the screen height.
	    y = Gdx.graphics.getHeight () * posLabelY - mLoadingLayout.height * 0.5f;

	    mPartyLabel.setPosition (x,y);
	    mPartyLabel.setVisible (false);	// Turn off...it may take a while to appear
	    mStage.addActor (mPartyLabel);

	    // Starts asset loading; render then polls the asset manager each frame until it finishes.
	    mGame.loadAssets ();

	}

	@Override
	public void hide ()
	{
	    super.hide ();
	}

	/**
	 * The theme music is paused only while the crowd loop is also playing.
	 */
	@Override
	public void pause ()
	{
	    super.pause ();

	    // If the music is enabled and the Background Crowd Sound is playing, pause the Theme Music.
	    if ( mGame.mGameContext.mGamePreferences.isMusicEnabled() &&
		 mGame.mGameContext.mBackgroundCrowdSound.isPlaying () )
	    {
		mGame.mGameContext.mThemeMusic.pause ();
	    }
	}

	@Override
	public void resume ()
	{
	    super.resume ();

	    // If the music is enabled, the Background Crowd Sound isn't playing and the welcome
	    // screen is still active, resume the Theme Music.
	    if (  mGame.mGameContext.mGamePreferences.isMusicEnabled() &&
		 !mGame.mGameContext.mBackgroundCrowdSound.isPlaying () &&
			mGame.mGameContext.mWelcomeScreenActive )
	    {
		mGame.mGameContext.mThemeMusic.play ();
	    }
	}

	/**
	 * Reached from both team clicks, the back key and both render transitions; it stops the theme
	 * music and clears mWelcomeScreenActive, so resume no longer restarts the theme.
	 */
	@Override
	public void dispose ()
	{
	    super.dispose ();
	    mStage.dispose ();
	    mGame.mGameContext.mWelcomeScreenActive = false;

	    // Stop the theme music
	    mGame.mGameContext.mThemeMusic.stop ();
	}

}
