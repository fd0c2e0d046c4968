/*
 * Drives fights frame by frame and checks the rules for rounds, knockdowns and the end of a fight
 * by presetting fields on the shared context and reading them back. Each test sets a counter, such
 * as the round number or a hit count, just below a threshold. It then lets one punch or one
 * stretch of the timer cross that threshold and asserts on context fields and on the labels and
 * images shown. The two helpers wrap the commonest steps: waiting for one incoming punch, and
 * landing a knockdown punch.
 */
package com.tordator.games.electionknockout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tordator.games.electionknockout.screens.WelcomeScreen;
import com.badlogic.gdx.Input.Keys;

import org.junit.Test;

public class RoundsTest extends GameTestBase {

	/** Lets the opponent land one more punch than the player has taken. */
	private void takeAPunch() {
		// The count is captured before waiting so that the wait ends on the next rise, whatever
		// the count was.
		int hits = context.playerHit;
		framesUntil(() -> context.playerHit > hits);
		// One more frame runs after the count rises, so the caller's assertions see the state a
		// frame later.
		frames(1);
	}

	/** Knocks the opponent down with one more landed punch. */
	private void knockDown() {
		// With 19 preset, one landed punch brings the count to 20, and the assertion below expects
		// that to knock the opponent down.
		context.boxerHit = 19;
		punch(Keys.LEFT);
		assertTrue(context.boxerKnockDown);
	}

	@Test
	public void theRoundEndsWhenTheSixtyCountTimerRunsOutAndTheNextRaisesTheBlockChance() throws Exception {
		startFight(RED);
		// At 39.5 seconds the first round is still running, and by 41 seconds it has ended.
		seconds(39.5f);
		assertEquals(0, context.mRoundNumber);
		seconds(1.5f);
		assertEquals(1, context.mRoundNumber);
		assertNotNull(label("ROUND"));
		seconds(4.5f);
		assertTrue(image("popups/RoundCard_2.png").isVisible());
		// The second round's block chance is expected to be 0.1.
		assertEquals(0.1f, context.mBoxerBlockPercent, 1e-6f);
	}

	@Test
	public void fromRoundFiveTheBlockChanceGrowsByHalfSteps() throws Exception {
		startFight(RED);
		// Starting in round 5, the knockdown ends that round, so the next bout is round 6 with a
		// block chance of 0.55.
		context.mRoundNumber = 5;
		knockDown();
		assertEquals(6, context.mRoundNumber);
		seconds(3.1f);
		assertEquals(0.55f, context.mBoxerBlockPercent, 1e-6f);
	}

	@Test
	public void thePlayerGoesDownAtTwentyHitsOrTenAfterRoundFiveAndTheFightIsOver() throws Exception {
		startFight(RED);
		// From 18, the first punch gives 19 hits and no knockdown, and the second gives 20 and
		// one.
		context.playerHit = 18;
		takeAPunch();
		assertFalse(context.playerKnockDown);
		takeAPunch();
		assertTrue(context.playerKnockDown);
		assertNotNull(label("GAME"));
		assertNotNull(label("OVER"));
		framesUntil(() -> game.getScreen() instanceof WelcomeScreen);

		seconds(0.5f);
		nextFight(BLUE);
		// In round 6, with 9 hits preset, the tenth hit already knocks the player down, and the
		// round number stays 6.
		context.mRoundNumber = 6;
		context.playerHit = 9;
		takeAPunch();
		assertTrue(context.playerKnockDown);
		assertEquals(6, context.mRoundNumber);
		framesUntil(() -> game.getScreen() instanceof WelcomeScreen);
	}

	@Test
	public void aKnockdownThatDoesNotEndTheRoundCarriesPartOfTheDamageIntoTheNextBout() throws Exception {
		startFight(RED);
		// Needing two knockdowns to end the round, the first knockdown leaves round 0 running.
		context.KnockdownCountToEnd = 2;
		knockDown();
		assertNotNull(label("CANDIDATE"));
		assertNotNull(label("KNOCKOUT!"));
		seconds(6.1f);
		assertEquals(0, context.mRoundNumber);
		// The 20 hits of the knockdown are not cleared to 0; 4 of them carry over.
		assertEquals(4, context.boxerHit);
		// The next punch is held back until the fight is no longer stopped.
		framesUntil(() -> !context.mStop);
		knockDown();
		assertEquals("the second knockdown of the round ends it", 1, context.mRoundNumber);
	}

	@Test
	public void afterTenRoundsTheKnockdownTotalsGiveAWinALossOrADraw() throws Exception {
		// Each pair gives the player's knockdown total to preset and the result label expected: 0
		// gives WIN, 2 gives LOSE, 1 gives A DRAW.
		String[][] results = { { "0", "WIN" }, { "2", "LOSE" }, { "1", "A DRAW" } };
		save(LOCAL_SAVE, "{\"mInstructions\":true}");
		startLoaded();
		for (String[] result : results) {
			nextFight(RED);
			context.mRoundNumber = 9;
			context.totalPlayerKnockdown = Integer.parseInt(result[0]);
			knockDown();
			assertNotNull(label("FIGHT"));
			framesUntil(() -> label(result[1]) != null);
			framesUntil(() -> game.getScreen() instanceof WelcomeScreen);
			seconds(0.5f);
		}
	}
}
