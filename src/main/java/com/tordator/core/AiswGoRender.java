package com.tordator.core;

import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Holds the animation set for one boxer; fields are public and filled elsewhere, and show must
 * give a stage before anything draws.
 */
public class AiswGoRender {

	protected Stage mStage;
	protected AiswGameContext mAiswGameContext;

	// Run and Die Sprite Sheet Texture Atlas
	public String mRunAtlasPath;
	public String mDieAtlasPath;

	// Boxer Animation Classes

	// For Torso animation
	public AiswAnimation mTorsoAnimation;

	// For Left and Right Boxing Glove Animations.
	public AiswAnimation mLeftArmPunchAnimation;
	public AiswAnimation mRightArmPunchAnimation;
	public AiswAnimation mArmIdleStateAnimation;

	// For Boxer Head Animations.
	public AiswAnimation mHeadLeftPunchAnimation;
	public AiswAnimation mHeadRightPunchAnimation;
	public AiswAnimation mHeadIdleAnimation;
	public AiswAnimation mHeadKnockoutAnimation;
	public AiswAnimation mHeadKnockout2Animation;
	
	public AiswAnimation mBlockAnimation;
	public AiswAnimation mCelebrationAnimation;

	public AiswAnimation mDieAnimation;
	
	// Boxer animation state configuration
	public AiswGoState mAiswGoState;

	public AiswGoRender(AiswGameContext aiswGameContext, AiswGoState aiswGoState) {

		mAiswGameContext = aiswGameContext;
		mAiswGoState = aiswGoState;
	}

	public void show(Stage stage) {

		mStage = stage;

	}

	public void render(float delta) {

	}

	public void dispose() {
	}

	public void setRunAtlasPath(String runAtlasPath) {
		mRunAtlasPath = runAtlasPath;
	}

	public void setDieAtlasPath(String dieAtlasPath) {
		mDieAtlasPath = dieAtlasPath;
	}

}
