/*
 * Game-specific context: it fixes the save file name, starts with the countdown not complete, and
 * on create() counts the mission files in levels/.
 */
package com.tordator.games.electionknockout;

import com.tordator.core.AiswGameContext;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;

public class ElectionKnockoutGameContext extends AiswGameContext
{	
	public ElectionKnockoutGameContext(AssetManager assetManager) 
	{
		super(assetManager);
		mCountDownComplete = false;
		mAssetManager = assetManager;
		mGameStateFile = "./ElectionKnockoutGameData.json";
	}	
	
	@Override
	public void create() 
	{
		super.create();
		mNumMissions = 0;
		
		if(Gdx.files.isLocalStorageAvailable()) 
		{
		    // Counts .xml files in levels/, trying local storage first, then internal files if
		    // none were found, then external storage if the count is still zero.
		    FileHandle[] files = Gdx.files.local("levels/").list(".xml");
		    mNumMissions = files.length;
		}
		    
		if(mNumMissions <= 0)
		{
		    FileHandle[] files = Gdx.files.internal("levels/").list(".xml");
		    mNumMissions = files.length;
		}

		if(mNumMissions == 0 && Gdx.files.isExternalStorageAvailable()) 
		{
		    FileHandle[] files = Gdx.files.external("levels/").list(".xml");
		    mNumMissions = files.length;
		}
	}
	
	@Override
	public void dispose() 
	{
		super.dispose();
	}
}
