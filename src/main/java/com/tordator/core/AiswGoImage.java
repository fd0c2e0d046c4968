/*
 * Wraps a scene2d Image actor and sizes and places it as fractions of the screen. One of the
 * setPath overloads must run before show and before any sizing or positioning call, because all of
 * them use mImage. mScaledWidth and mScaledHeight track the actor's current size and are used to
 * centre positions. mPosition holds the last position that was set.
 */
package com.tordator.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class AiswGoImage extends AiswGo {
		
	protected Image mImage;	
	public Vector2 mPosition = new Vector2(0.0f, 0.0f);

	public float mScaledWidth, mScaledHeight;
	
	public AiswGoImage(AiswGameContext aiswGameContext) {
		super(aiswGameContext);
	}

	@Override
	public void show(Stage stage) {
		mStage = stage;		
		// Once added, the stage draws and updates the actor itself, which is why render is not
		// overridden here.
		mStage.addActor(mImage);
	}
	
	public void setPath(String imageAtlasPath, String imageName ) {
		TextureAtlas imageAtlas = mAiswGameContext.mAssetManager.get(imageAtlasPath, TextureAtlas.class);
		mImage = new Image(imageAtlas.findRegion(imageName));
		mScaledWidth = mImage.getWidth();
		mScaledHeight = mImage.getHeight();
	}

	
	/**
	 * When the flag is true, the texture is queued with a linear min filter and mipmaps, and
	 * finishLoading blocks until every queued asset has loaded. When the flag is false, the
	 * texture must already be loaded.
	 */
	public void setPath(String imagePath, boolean isTextureLoaded) {
		
		if(isTextureLoaded) {	
			TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
			param.minFilter = Texture.TextureFilter.Linear;
			param.genMipMaps = true;
	
			mAiswGameContext.mAssetManager.load(imagePath, Texture.class, param);
			mAiswGameContext.mAssetManager.finishLoading();
		}
		
		setPath( imagePath );
	}
	
	private void setPath(String imagePath) {
		// Get image texture
		mImage = new Image(mAiswGameContext.mAssetManager.get(imagePath, Texture.class));
		mScaledWidth = mImage.getWidth();
		mScaledHeight = mImage.getHeight();
	}
	
	
	/**
	 * Sets the width to a fraction of the screen width, and the height keeps the aspect ratio. For
	 * example, on a screen 800 wide with pct 0.25, an image 400x200 gets scale 0.5 and becomes
	 * 200x100. The origin is placed at the centre so that scale and rotate actions pivot there.
	 * mPosition is reset but the actor is not moved, so a position call should follow.
	 */
	public void setRelativeScaleWidth(float scaledWidthPct ) {
		float scale = Gdx.graphics.getWidth() * scaledWidthPct / mImage.getWidth();

		mScaledWidth = mImage.getWidth() * scale;
		mScaledHeight = mImage.getHeight() * scale;
		
		mImage.setWidth(mScaledWidth);
		mImage.setHeight(mScaledHeight);
		mImage.setOrigin(mScaledWidth * 0.5f, mScaledHeight * 0.5f);
		mPosition = new Vector2(0.0f, 0.0f);

	}
	
	
	/**
	 * Centres the image on a screen fraction. For example, on an 800x600 screen with pct 0.5, 0.5
	 * and a size of 200x100, the corner goes to (300, 250).
	 */
	public void setRelativePositionCentered(float PctX, float PctY) {
		mPosition.x = (Gdx.graphics.getWidth() * PctX) - (mScaledWidth * 0.5f);
		mPosition.y = (Gdx.graphics.getHeight() * PctY) - (mScaledHeight * 0.5f);		

		mImage.setPosition(mPosition.x, mPosition.y);
	}
	

	public void setRelativePosition(float PctX, float PctY) {
		mPosition.x = (Gdx.graphics.getWidth() * PctX);
		mPosition.y = (Gdx.graphics.getHeight() * PctY);		

		mImage.setPosition(mPosition.x, mPosition.y);
	}
	

	public Actor getImage() {
		return mImage;
	}
	
	
	public void setRelativeScaleHeight(float scaledHeightPct) {
		float scale = Gdx.graphics.getHeight() * scaledHeightPct / mImage.getHeight();
		
		mScaledWidth = mImage.getWidth() * scale;
		mScaledHeight = mImage.getHeight() * scale;
		mImage.setWidth(mScaledWidth);
		mImage.setHeight(mScaledHeight);
		mImage.setOrigin(mScaledWidth * 0.5f, mScaledHeight * 0.5f);
		mPosition = new Vector2(0.0f, 0.0f);
	}


	/**
	 * Only the width changes, so the aspect ratio is not kept. The origin uses the stored
	 * mScaledHeight.
	 */
	public void scaleWidthToScreen() {
		// Scale image to screen width
		float scale = Gdx.graphics.getWidth() / mImage.getWidth();
		mScaledWidth = mImage.getWidth() * scale;
		mImage.setWidth(mScaledWidth);
		mImage.setOrigin(mScaledWidth * 0.5f, mScaledHeight * 0.5f);
	}


	public void setAbsoluteSize(float width, float height) {
		mScaledWidth = width;
		mScaledHeight = height;
		mImage.setWidth(mScaledWidth);
		mImage.setHeight(mScaledHeight);
		mImage.setOrigin(mScaledWidth * 0.5f, mScaledHeight * 0.5f);
		
	}


	public void setAbsolutePosition(float posX, float posY) {
		mPosition = new Vector2(posX, posY);
		mImage.setPosition(mPosition.x, mPosition.y);		
	}


	/**
	 * Turns the last stored point into the image's centre. Each call shifts the image by another
	 * half size.
	 */
	public void adjustCenterImageBySize() {
		// Adjust the center of the image to image size
		mPosition.x = mPosition.x - (mScaledWidth/2.0f);
		mPosition.y = mPosition.y - (mScaledHeight/2.0f);		
		mImage.setPosition(mPosition.x, mPosition.y);		
	}
	
	/**
	 * Uses the same centred target as setRelativePositionCentered but moves there through a moveTo
	 * action over duration seconds. mPosition is not updated.
	 */
	public void moveToRelativePositionCentered(float PctX, float PctY, float duration) {
		float posX = (Gdx.graphics.getWidth() * PctX) - (mScaledWidth * 0.5f);
		float posY = (Gdx.graphics.getHeight() * PctY) - (mScaledHeight * 0.5f);		

		mImage.addAction(Actions.moveTo(posX, posY, duration));
	}
	

	@Override
	public void dispose() {
		// Only hides the actor. It stays on the stage, and the texture is not released here.
		mImage.setVisible(false);
	
	}
	
}
