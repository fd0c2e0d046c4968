/*
 * Base game object that keeps the shared game context and the stage it was shown on, and gives
 * subclasses empty lifecycle hooks (show, update, render, dispose) and state-change hooks to
 * override. It also declares the enums the game objects share for button phases, death causes, hit
 * and punch states, sizes and player kinds. Each enum carries an int literal that literal()
 * returns, and the hit and punch enums can also be parsed from text.
 */
package com.tordator.core;

import com.tordator.core.interfaces.AiswEnumLiteral;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class AiswGo {

	protected AiswGameContext mAiswGameContext;
	protected Stage mStage;

	public AiswGo(AiswGameContext aiswGameContext) {
		this.mAiswGameContext = aiswGameContext;
	}

	/**
	 * Only records the stage. Subclasses that draw or add actors rely on mStage being set here
	 * before render runs.
	 */
	public void show(Stage stage) {
		mStage = stage;
	}

	public void updatePunchState(eGoPunchState punchState) {

	}

	public void updateHitState(eGoHitState hitState) {

	}

	public void update(float delta) {

	}

	public void render(float delta) {

	}

	public void dispose() {
	}

	public enum eGoButton implements AiswEnumLiteral {
		TOUCHED(0), HELD(1), RELEASED(2);

		public final int mValue;

		private eGoButton(int value) {
			this.mValue = value;
		}

		public int literal() {
			return mValue;
		}
	}

	public enum eGoDieType implements AiswEnumLiteral {
		PLATFORM(0), ENEMY(1), GAP(2);

		public final int mValue;

		private eGoDieType(int value) {
			this.mValue = value;
		}

		public int literal() {
			return mValue;
		}
	}

	public enum eGoHitState implements AiswEnumLiteral {
		IDLE(0), HIT_LEFT(1), HIT_RIGHT(2), KNOCKOUT(3);

		public final int mValue;

		private eGoHitState(int value) {
			this.mValue = value;
		}

		public int literal() {
			return mValue;
		}

		/**
		 * Parsing ignores case, so "HIT_LEFT" becomes "hit_left" and gives HIT_LEFT. Any
		 * unrecognised text, such as "hit-left", falls back to IDLE. A null argument throws
		 * NullPointerException at toLowerCase.
		 */
		public static eGoHitState getStateFromString(String hitState) {
			hitState = hitState.toLowerCase();

			// The patterns have no regex metacharacters, so each test here is a whole-string
			// equality check.
			return hitState.matches("idle") ? eGoHitState.IDLE
					: hitState.matches("hit_left") ? eGoHitState.HIT_LEFT
							: hitState.matches("hit_right") ? eGoHitState.HIT_RIGHT
									: hitState.matches("knockout") ? eGoHitState.KNOCKOUT
											: IDLE;

		}

	}

	// Define state of punching
	public enum eGoPunchState implements AiswEnumLiteral {
		IDLE(0), PUNCH_LEFT(1), PUNCH_RIGHT(2);

		public final int mValue;

		private eGoPunchState(int value) {
			this.mValue = value;
		}

		public int literal() {
			return mValue;
		}

		/**
		 * Works the same way as the hit-state parser: case is ignored and unknown text gives IDLE.
		 */
		public static eGoPunchState getStateFromString(String punchState) {
			punchState = punchState.toLowerCase();

			return punchState.matches("idle") ? eGoPunchState.IDLE : punchState
					.matches("punch_left") ? eGoPunchState.PUNCH_LEFT
					: punchState.matches("punch_right") ? eGoPunchState.PUNCH_RIGHT
							: IDLE;

		}

	}

	public enum eGoPlayerSize implements AiswEnumLiteral {
		SMALL(0), MEDIUM(1), LARGE(2), HUGE(3);

		public final int mValue;

		private eGoPlayerSize(int value) {
			this.mValue = value;
		}

		public int literal() {
			return mValue;
		}
	}

	public enum eGoPlayerType implements AiswEnumLiteral {
		STATIONARY(0), FLYING(1), RUNNING(2), BOSS(3), STATIONARY_OBSTACLE(4), STATIONARY_OBSTACLE_NON_DESTRUCT(
				5);

		public final int mValue;

		private eGoPlayerType(int value) {
			this.mValue = value;
		}

		public int literal() {
			return mValue;
		}
	}

}
