/*
 * Boots the game: create() restores the saved GameState from a hex-encoded JSON file, or falls
 * back to a fresh state that is written out at once, and then opens the welcome screen.
 * loadAssets() queues textures, atlases, sounds and music on the AssetManager that
 * ElectionKnockoutGameContext also holds, so screens can fetch them by path once loading has
 * finished. saveGameData() reverses the load path: state to JSON, JSON bytes to hex, written under
 * the context's file name. pause() and resume() stop and restart the crowd or theme audio
 * depending on which screen flag is set, and dispose() saves before exit.
 */
package com.tordator.games.electionknockout;

import com.tordator.core.AiswGame;
import com.tordator.core.AiswGameContext;
import com.tordator.core.interfaces.AiswAd;
import com.tordator.games.electionknockout.screens.WelcomeScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import java.math.BigInteger;
import java.nio.charset.Charset;

/**
 * Application entry point built on AiswGame; screens are given this object and reach the asset
 * manager, context and game state through its public fields.
 */
public class ElectionKnockout extends AiswGame 
{
	/**
	 * Created in the constructor and handed to the context, so both refer to the same manager and
	 * anything queued here can be fetched through the context.
	 */
	public AssetManager mAssetManager;
	/**
	 * Static, so every instance shares one ad interface; it stays null until setAdInterface is
	 * called.
	 */
	private static AiswAd mAiAd;
	
	/**
	 * Filled in create() either by the parsed save file or by a new GameState; saveGameData
	 * serialises whatever this holds at the time.
	 */
	public GameState mGameState;
	public  ElectionKnockoutGameContext mGameContext;
	public boolean mInitialLoadingComplete;
	
	public ElectionKnockout()
	{
		super();
		mAssetManager = new AssetManager();
		mGameContext = new ElectionKnockoutGameContext(mAssetManager);
	}

	@Override
	public void create() 
	{
		// The context is created first because the save file name and the instructions flag used
		// below live on it.
		mGameContext.create();
		// Default used when no save parses; it is overwritten below by the saved flag or by the
		// new-game branch.
		mGameContext.instructionsActive = false;
		
		boolean gameStateLoaded = false;
		if(Gdx.files.isExternalStorageAvailable()) 
		{
	        // Same file name that saveGameData writes to, so a save written there is the one read
	        // back here.
	        FileHandle file = Gdx.files.external(mGameContext.mGameStateFile);
	        if(file.exists())
	        {
	        	String gameData = file.readString();
	        	
	        	//Saved data is hex encoded.
	        	StringBuilder output = new StringBuilder();
	            // Reads two characters per step, each pair being one byte written by saveGameData,
	            // e.g. "7b22" becomes '{' followed by '"'; this expects the even-length string
	            // that saveGameData produces.
	            for (int i=0; i<gameData.length(); i+=2) 
	            {
	                String hex = gameData.substring(i, i+2);
	                output.append((char)Integer.parseInt(hex, 16));
	            }
	            
	            String gameDataStr = output.toString();
	                        
	        	Json json = new Json();
	    		try
	    		{
	    			//Parse into a game state object.
	    			mGameState = json.fromJson(GameState.class, gameDataStr);
	    			gameStateLoaded = true;
	    			// A saved mInstructions of true means the instructions were already seen, so
	    			// they start inactive; false turns them back on.
	    			mGameContext.instructionsActive = !mGameState.mInstructions;
	    		}
	    		catch(Exception exception)
	    		{
	    			// A parse failure leaves gameStateLoaded false unless the local copy below
	    			// parses, and that leads to a fresh state.
	    			Gdx.app.debug("Invalid JSON FILE ", exception.getMessage());
	    			System.out.println( exception.getMessage());
	    		}
	        }
		}
		
		// Read after external storage, so when both copies exist and parse, the local copy
		// replaces the external one.
		if(Gdx.files.isLocalStorageAvailable()) 
		{
	        FileHandle file = Gdx.files.local(mGameContext.mGameStateFile);
	        if(file.exists())
	        {
	        	String gameData = file.readString();
	        	
	        	StringBuilder output = new StringBuilder();
	            for (int i=0; i<gameData.length(); i+=2) 
	            {
	                String hex = gameData.substring(i, i+2);
	                output.append((char)Integer.parseInt(hex, 16));
	            }
	            
	            String gameDataStr = output.toString();
	                        
	        	Json json = new Json();
	    		try
	    		{
	    			//Parse into a game state object.
	    			mGameState = json.fromJson(GameState.class, gameDataStr);
	    			gameStateLoaded = true;
	    			mGameContext.instructionsActive = !mGameState.mInstructions;
	    		}
	    		catch(Exception exception)
	    		{
	    			Gdx.app.debug("Invalid JSON FILE ", exception.getMessage());
	    			System.out.println( exception.getMessage());
	    		}
	        }
		}
        
		mGameContext.mNewGame = false;
		// Reached when neither copy existed or neither parsed; the new state, with instructions
		// on, is saved immediately so the next launch finds a file.
		if(!gameStateLoaded)
		{
			System.out.println("Making new JSON file");
			mGameState = new GameState();
			mGameContext.mNewGame = true;
			mGameContext.instructionsActive = true;
			
			saveGameData();
		}
		
		setScreen(new WelcomeScreen(this));
	}

	@Override
	public void render() 
	{		
		super.render();
	}
	
	/**
	 * Only queues loads; mAssetManager.get returns nothing usable until the manager has finished
	 * loading, and ElectionKnockoutGameHeader.show fetches gamepad/LifeBar.pack and
	 * gamepad/Timer.pack by exactly these paths.
	 */
	public void loadAssets()
	{
	    // Applied to every Texture load below (linear minification with mipmaps); the TextureAtlas
	    // loads are queued without it.
	    TextureLoader.TextureParameter param;
	    param = new TextureLoader.TextureParameter();
	    param.minFilter = Texture.TextureFilter.Linear;
	    param.genMipMaps = true;
				
		//Boxer
		mAssetManager.load("boxer/Boxer_Torso_Red.pack", TextureAtlas.class);
		mAssetManager.load("boxer/Boxer_Punch_Left_Red.pack", TextureAtlas.class);
		mAssetManager.load("boxer/Boxer_Right_Red.pack", TextureAtlas.class);
		mAssetManager.load("boxer/Boxer_Punch_Idle_Red.pack", TextureAtlas.class);
		mAssetManager.load("boxer/Boxer_Head_Idle_Red.pack", TextureAtlas.class);
		mAssetManager.load("boxer/Boxer_Head_Left_Red.pack", TextureAtlas.class);
		mAssetManager.load("boxer/Boxer_Head_Right_Red.pack", TextureAtlas.class);
		mAssetManager.load("boxer/Boxer_Knockout1_Red.pack", TextureAtlas.class);
		mAssetManager.load("boxer/Boxer_Knockout2_Red.pack", TextureAtlas.class);
		mAssetManager.load("boxer/Boxer_Block_Red.pack", TextureAtlas.class);
		mAssetManager.load("boxer/Boxer_Torso_Blue.pack", TextureAtlas.class);
		mAssetManager.load("boxer/Boxer_Punch_Left_Blue.pack", TextureAtlas.class);
		mAssetManager.load("boxer/Boxer_Right_Blue.pack", TextureAtlas.class);
		mAssetManager.load("boxer/Boxer_Punch_Idle_Blue.pack", TextureAtlas.class);
		mAssetManager.load("boxer/Boxer_Head_Idle_Blue.pack", TextureAtlas.class);
		mAssetManager.load("boxer/Boxer_Head_Left_Blue.pack", TextureAtlas.class);
		mAssetManager.load("boxer/Boxer_Head_Right_Blue.pack", TextureAtlas.class);
		mAssetManager.load("boxer/Boxer_Block_Blue.pack", TextureAtlas.class);
		mAssetManager.load("boxer/Boxer_Knockout1_Blue.pack", TextureAtlas.class);
		mAssetManager.load("boxer/Boxer_Knockout2_Blue.pack", TextureAtlas.class);
		
		//Player
		mAssetManager.load("player/Player_Punch_Idle_Blue.pack", TextureAtlas.class);
		mAssetManager.load("player/Player_Punch_Right_Blue.pack", TextureAtlas.class);
		mAssetManager.load("player/Player_Punch_Left_Blue.pack", TextureAtlas.class);
		mAssetManager.load("player/Player_Punch_Block_Blue.pack", TextureAtlas.class);
		mAssetManager.load("player/Player_Celebrate_Blue.pack", TextureAtlas.class);
		mAssetManager.load("player/PlayerHit.png", Texture.class, param);
		mAssetManager.load("player/Player_Punch_Idle_Red.pack", TextureAtlas.class);
		mAssetManager.load("player/Player_Punch_Right_Red.pack", TextureAtlas.class);
		mAssetManager.load("player/Player_Punch_Left_Red.pack", TextureAtlas.class);
		mAssetManager.load("player/Player_Punch_Block_Red.pack", TextureAtlas.class);
		mAssetManager.load("player/Player_Celebrate_Red.pack", TextureAtlas.class);
		
		//Popups
		mAssetManager.load("popups/SoundOn.png", Texture.class, param);
		mAssetManager.load("popups/SoundOff.png", Texture.class, param);
		mAssetManager.load("popups/Back.png", Texture.class, param);
		mAssetManager.load("popups/RoundCard_1.png", Texture.class, param);
		mAssetManager.load("popups/RoundCard_2.png", Texture.class, param);
		mAssetManager.load("popups/RoundCard_3.png", Texture.class, param);
		mAssetManager.load("popups/RoundCard_4.png", Texture.class, param);
		mAssetManager.load("popups/RoundCard_5.png", Texture.class, param);
		mAssetManager.load("popups/RoundCard_6.png", Texture.class, param);
		mAssetManager.load("popups/RoundCard_7.png", Texture.class, param);
		mAssetManager.load("popups/RoundCard_8.png", Texture.class, param);
		mAssetManager.load("popups/RoundCard_9.png", Texture.class, param);
		mAssetManager.load("popups/RoundCard_10.png", Texture.class, param);
		mAssetManager.load("popups/Timer_Border.png", Texture.class, param);
		mAssetManager.load("popups/Settings_Background.png", Texture.class, param);
		mAssetManager.load("popups/close_icon.png", Texture.class, param);
		
		//Buttons
		mAssetManager.load("buttons/Red_Team.png", Texture.class, param);
		mAssetManager.load("buttons/Blue_Team.png", Texture.class, param);

		//Backgrounds
		mAssetManager.load("backgrounds/ElectionKnockoutBackground.png", Texture.class, param);
		mAssetManager.load("backgrounds/BlueBackground.png", Texture.class, param);
		mAssetManager.load("backgrounds/LeftInstructions.png", Texture.class, param);
		mAssetManager.load("backgrounds/RightInstructions.png", Texture.class, param);
		mAssetManager.load("backgrounds/BlockInstructions.png", Texture.class, param);
		
		//Gamepad.
		mAssetManager.load("gamepad/Background_16x9.png", Texture.class, param);
		mAssetManager.load("gamepad/LifeBar.pack", TextureAtlas.class);
		mAssetManager.load("gamepad/Timer.pack", TextureAtlas.class);
		
		//Sounds.
		mAssetManager.load("sounds/election_knockout_theme_song.mp3", Sound.class);
		mAssetManager.load("sounds/ek_crowd_cheer_knockout.mp3", Music.class);
		mAssetManager.load("sounds/election_knockout_crowd_noise.mp3", Music.class);
		mAssetManager.load("sounds/ek_fight.mp3", Music.class);
		mAssetManager.load("sounds/ek_blue_start.mp3", Sound.class);
		mAssetManager.load("sounds/ek_red_start.mp3", Sound.class);
		mAssetManager.load("sounds/ek_red_game_over.mp3", Sound.class);
		mAssetManager.load("sounds/ek_blue_game_over.mp3", Sound.class);

		String hitSoundStr = "sounds/ek_hit_sound_";
		// Five hit variants per team, indices 0 to 4, giving ten Music entries.
		for(int index = 0; index < 5; ++index)
		{
			mAssetManager.load(hitSoundStr + "blue_" + Integer.toString(index) + ".mp3", Music.class);	
			mAssetManager.load(hitSoundStr + "red_" + Integer.toString(index) + ".mp3", Music.class);	
		}
		
		//Rounds 1-9 use a zero-padded name, round 10 does not.
		String roundStrBase = "sounds/ek_round_0";
		// Loads rounds 1 to NUM_ROUNDS - 1 with a "0" prefix; if NUM_ROUNDS is 10 this gives
		// ek_round_01 to ek_round_09, and the load after the loop adds ek_round_10.
		for(int index = 0; index < AiswGameContext.NUM_ROUNDS - 1; ++index)
		{
			mAssetManager.load(roundStrBase + Integer.toString(index+ 1) + ".mp3", Sound.class);
		}
		
		roundStrBase = "sounds/ek_round_";
		mAssetManager.load(roundStrBase + Integer.toString(AiswGameContext.NUM_ROUNDS) + ".mp3", Sound.class);
		
	}

	@Override
	public void resize(int width, int height) 
	{
		
	}

	@Override
	public void pause() 
	{
		// Audio is touched only while sound effects are enabled, and each track only while its
		// screen flag is set; resume mirrors these same checks.
		if(mGameContext.mGamePreferences.isSoundEffectsEnabled() && mGameContext.mGameScreenActive)
		{
			mGameContext.mBackgroundCrowdSound.pause();
		}
		if(mGameContext.mGamePreferences.isSoundEffectsEnabled() && mGameContext.mWelcomeScreenActive)
		{
			mGameContext.mThemeMusic.pause();
		}
	}

	@Override
	public void resume() 
	{
		if(mGameContext.mGamePreferences.isSoundEffectsEnabled() && mGameContext.mGameScreenActive)
		{
			mGameContext.mBackgroundCrowdSound.play();
		}
		if(mGameContext.mGamePreferences.isSoundEffectsEnabled() && mGameContext.mWelcomeScreenActive)
		{
			mGameContext.mThemeMusic.play();
		}
		
	}

	@Override
	public void dispose() 
	{
		mGameContext.dispose();
		// Persists the current state on shutdown; the same write also happens for a new game in
		// create().
		saveGameData();
	}
	
	public void saveGameData()
	{
		FileHandle file = null;
		
		if(Gdx.files.isExternalStorageAvailable()) 
		{
			file = Gdx.files.external(mGameContext.mGameStateFile);
		}

		// Checked second, so local storage takes precedence over external when both are available,
		// matching the order create() reads in.
		if(Gdx.files.isLocalStorageAvailable()) 
		{
			file = Gdx.files.local(mGameContext.mGameStateFile);
		}
		
		// With neither storage available nothing is written.
		if(file != null)
		{
			Json json = new Json();
			// No class names, every field written, unknown fields ignored and strict JSON output,
			// so the text parses back into GameState with fromJson in create().
			json.setTypeName(null);
			json.setUsePrototypes(false);
			json.setIgnoreUnknownFields(true);
			json.setOutputType(JsonWriter.OutputType.json);
			
			String gameData = json.toJson( mGameState );
			// BigInteger with signum 1 treats the bytes as one unsigned number, and %040x prints
			// it as lowercase hex padded to at least 40 digits; JSON starting with '{' (0x7b)
			// loses no leading zero byte, so each byte becomes exactly the two digits create()
			// decodes.
			String data = String.format("%040x", new BigInteger(1, gameData.getBytes( Charset.defaultCharset() )));

			// false overwrites the previous save instead of appending.
			file.writeString(data, false);
		}
	}
	
	/**
	 * Ads are switched on as soon as the interface is supplied.
	 */
	public void setAdInterface(AiswAd adInterface)
	{
		mAiAd = adInterface;
		mAiAd.setAdsEnabled(true);
	}
	
	public AiswAd getAdInterface()
	{
		return( mAiAd );
	}
}
