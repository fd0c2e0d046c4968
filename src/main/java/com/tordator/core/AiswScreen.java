package com.tordator.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Base of a screen: holds the stage it draws with, in screen pixels.
 */
public abstract class AiswScreen implements Screen {

	protected Stage mStage;

	public AiswScreen(AiswGame game) {
		mStage = new Stage();
	}

	/**
	 * Fits the stage to the window's current size.
	 */
	protected void setAspectRatio() {
		// Centring the camera after the resize keeps stage coordinates counted from the window's
		// bottom-left corner.
		mStage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	}

	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
	}

	@Override
	public void resize(int width, int height) {
		// Ignores the size passed in and reads the window's current size instead.
		setAspectRatio();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		// A stage made with the no-argument constructor owns its batch, so this frees the batch
		// too.
		mStage.dispose();
	}
}
