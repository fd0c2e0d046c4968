/*
 * Game object whose render hands off to mAiswGoRender, which must be assigned before render is
 * called.
 */
package com.tordator.core;

public class AiswGoPlayer extends AiswGo {

	public AiswGoRender mAiswGoRender;

	public AiswGoPlayer(AiswGameContext aiswGameContext) {

		super(aiswGameContext);

	}

	@Override
	public void update(float delta) {

	}

	@Override
	public void render(float delta) {

		mAiswGoRender.render(delta);

	}

}
