/*
 * Accumulates a float score, scaled by a multiplier, and reports the score relative to the
 * distance at which the current level starts.
 */
package com.tordator.core;

public class AiswScoreKeeper {
	
	private float mScore = 0.0f;
	private int  mCurrentLevel;
	private float mScoreScale = 0.0f;
	private float mLevelDistance; 

	public AiswScoreKeeper() {
	}
	
	
	public void setScoreScale( float scoreScale) {
		mScoreScale = scoreScale;		
	}
	
	public void setCurrentLevel(int currentLevel) {
		mCurrentLevel = currentLevel;
	}

	public void setLevelDistance(float levelDistance) {
		mLevelDistance = levelDistance;
	}

	public void updateScore(float scoreValue) {
		
		// Adds scoreValue times (1 + scale). For example, scale 0.5 and value 10 add 15. The
		// default scale of 0 adds the raw value.
		mScore += mScoreScale *scoreValue + scoreValue;
		
	}

	public void setScore(float initialScore) {
		mScore = initialScore;
	}

	public float getScore() {
		return mScore;
	}

	
	/**
	 * Used to measure the distance from the current level in which
	 * the game was initiated.
	 * @return
	 */
	public float getLevelScore() {
		
		// Subtracts the distance covered by earlier levels. For example, level 3 with a distance
		// of 1000 and a score of 2500 gives 500. At level 1 the score is returned unchanged.
		return (mScore - (mCurrentLevel -1)*mLevelDistance);
		
	}
	
	
	public void resetScore( ) {
		mScore = 0.0f;
	}

	public float getScoreScale() {

		return mScoreScale;
	}
	
}
