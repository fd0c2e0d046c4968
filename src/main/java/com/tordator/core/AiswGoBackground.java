/*
 * Draws one texture held by the asset manager as a background layer, at a computed size and
 * position. The calls must come in order: configureBackground stores the asset path, show fetches
 * the already-loaded texture by that path, a setRelativeScale call sizes it from the texture and
 * the screen, and setRelativePositionCentered then uses that size. render draws straight into the
 * stage's batch.
 */
package com.tordator.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class AiswGoBackground extends AiswGo {


	private Vector2 mPosition = new Vector2(0.0f, 0.0f);
	private float mImageWidth, mImageHeight;
	private Texture mBackgroundImageLayer;
	private String mBackgroundPath;
	
	public AiswGoBackground(AiswGameContext aiswGameContext) {
		super(aiswGameContext);
	}

	@Override
	public void show(Stage stage) {
		mStage = stage;
		
		// The asset manager's get throws if the asset under mBackgroundPath has not finished
		// loading, so loading must be done before show is called.
		mBackgroundImageLayer = mAiswGameContext.mAssetManager.get(mBackgroundPath, Texture.class);
		
		// Set filtering to reduce jaggies on scaled images
		mBackgroundImageLayer.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	@Override
	public void render(float delta) {
		mStage.getBatch().draw(mBackgroundImageLayer, mPosition.x, mPosition.y, mImageWidth, mImageHeight);
	}
	
	
	public void configureBackground(String backgroundAssetPath) {
		mBackgroundPath = backgroundAssetPath;
	}

	
	public void setRelativeScaleHeight(float scaledHeightPct) {
		// The scale makes the drawn height a fraction of the screen height, and the width keeps
		// the aspect ratio. For example, a screen 1080 high with pct 0.5 and a texture 540 high
		// gives scale 1.0. This call needs show to have run first.
		float scale = Gdx.graphics.getHeight() * scaledHeightPct / mBackgroundImageLayer.getHeight();
		
		mImageWidth = mBackgroundImageLayer.getWidth() * scale;
		mImageHeight = mBackgroundImageLayer.getHeight() * scale;
	}
	
		
	public void setRelativeScaleWidth(float scaledWidthPct ) {
		float scale = Gdx.graphics.getWidth() * scaledWidthPct / mBackgroundImageLayer.getWidth();

		mImageWidth = mBackgroundImageLayer.getWidth() * scale;
		mImageHeight = mBackgroundImageLayer.getHeight() * scale;
	}
	
	/**
	 * The draw position is the bottom-left corner, so half the size is subtracted to centre the
	 * image on the point. Before any scale call the size is 0, so the corner sits on the point.
	 */
	public void setRelativePositionCentered(float PctX, float PctY) {
		mPosition.x = (Gdx.graphics.getWidth() * PctX) - (mImageWidth * 0.5f);
		mPosition.y = (Gdx.graphics.getHeight() * PctY) - (mImageHeight * 0.5f);		
	}
	
	@Override
	public void dispose() {
		// The texture belongs to the asset manager, which disposes it; only the reference is dropped.
		mBackgroundImageLayer = null;
	}
	
}
