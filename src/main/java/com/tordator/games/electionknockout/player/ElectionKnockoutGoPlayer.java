/*
 * Wraps the player's renderer, building it around a new ElectionKnockoutGoPlayerState and
 * forwarding show, render and dispose to it; render plays animations that show creates, so show is
 * called first.
 */
package com.tordator.games.electionknockout.player;

import com.tordator.core.AiswGameContext;
import com.tordator.games.electionknockout.ElectionKnockoutGameContext;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class ElectionKnockoutGoPlayer {

	protected AiswGameContext mAiswGameContext;
	public ElectionKnockoutGoPlayerRender mAiswGoRender;

	public ElectionKnockoutGoPlayer(ElectionKnockoutGameContext aiswGameContext) {
		mAiswGameContext = aiswGameContext;
		// The renderer holds the state object; this class keeps no reference to it.
		mAiswGoRender = new ElectionKnockoutGoPlayerRender(aiswGameContext, new ElectionKnockoutGoPlayerState(aiswGameContext));
	}

	public void show(Stage stage) {
		mAiswGoRender.show(stage);
	}

	public void render(float delta) {
		mAiswGoRender.render(delta);
	}

	public void checkForCollision() {
		
	}

	public void dispose() {
		mAiswGoRender.dispose();
	}

}
