/*
 * Wraps an enemy game object and hands all of its work to a renderer, which is built once in the
 * constructor around a new state object. The show, render, reset and dispose calls each forward
 * straight to that renderer.
 */
package com.tordator.games.electionknockout.player;

import com.tordator.core.AiswGameContext;
import com.tordator.games.electionknockout.ElectionKnockoutGameContext;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class ElectionKnockoutGoEnemy {
    protected AiswGameContext mAiswGameContext;
    public ElectionKnockoutGoEnemyRender mAiswGoRender;
    
    public ElectionKnockoutGoEnemy(ElectionKnockoutGameContext aiswGameContext) {
        mAiswGameContext = aiswGameContext;
        // The state object is created here and passed only to the renderer, so this class keeps no
        // reference of its own to it.
        mAiswGoRender = new ElectionKnockoutGoEnemyRender(aiswGameContext, new ElectionKnockoutGoEnemyState(aiswGameContext));
    }

    public void show(Stage stage) {
        mAiswGoRender.show(stage);
    }

    public void render(float deltaTime) {
        mAiswGoRender.render(deltaTime);
    }

    public void checkForCollision() {
    }

    public void reset() {
        mAiswGoRender.reset();
    }

    public void dispose() {
        mAiswGoRender.dispose();
    }
}
