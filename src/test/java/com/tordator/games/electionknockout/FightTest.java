/*
 * Plays whole fights through the game's screens: picking a party, the first-run tutorial, punches
 * landing with their sounds up to a knockdown, leaving by button or back key, and pausing the
 * music of the screen in front. Sounds are the mocks the base returns for each new Music, fetched
 * back from the asset manager so their calls can be checked.
 */
package com.tordator.games.electionknockout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.tordator.games.electionknockout.screens.GameScreen;
import com.tordator.games.electionknockout.screens.WelcomeScreen;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;

import org.junit.Test;

public class FightTest extends GameTestBase {

	private Music sound(String path) {
		return game.mAssetManager.get(path, Music.class);
	}

	/**
	 * True if any of the team's five hit sounds, numbered 0 to 4, had play called on its mock.
	 */
	private boolean played(String team) {
		for (int i = 0; i < 5; i++) {
			if (mockingDetails(sound("sounds/ek_hit_sound_" + team + "_" + i + ".mp3")).getInvocations().stream()
					.anyMatch(call -> call.getMethod().getName().equals("play"))) return true;
		}
		return false;
	}

	@Test
	public void choosingAPartyOpensTheFightWithThePlayerInThatColourAndTheOpponentInTheOther() throws Exception {
		// The saved tutorial flag skips the tutorial; hit counts and block chance set beforehand
		// must be back at 0 once the fight opens.
		save(LOCAL_SAVE, "{\"mInstructions\":true}");
		startLoaded();
		context.boxerHit = 5;
		context.playerHit = 5;
		context.mBoxerBlockPercent = 0.3f;
		nextFight(RED);
		assertTrue(game.getScreen() instanceof GameScreen);
		assertTrue(context.mTeamRed);
		assertFalse(context.mTeamBlue);
		assertEquals(0, context.boxerHit);
		assertEquals(0, context.playerHit);
		assertEquals(0f, context.mBoxerBlockPercent, 0f);

		// Textures are recorded when bound, so two frames after the clear show which atlases the
		// fight draws: the red player and the blue boxer, and neither of the other colours.
		boundTextures.clear();
		frames(2);
		assertTrue(boundTextures.contains(texture("player/Player_Punch_Idle_Red.pack")));
		assertTrue(boundTextures.contains(texture("boxer/Boxer_Torso_Blue.pack")));
		assertFalse(boundTextures.contains(texture("player/Player_Punch_Idle_Blue.pack")));
		assertFalse(boundTextures.contains(texture("boxer/Boxer_Torso_Red.pack")));
	}

	@Test
	public void theFirstFightOpensOnTheTutorialWhichTheNextStartSkips() throws Exception {
		// No save exists, so choosing a party starts the tutorial on its left-punch card.
		startLoaded();
		click(image(BLUE));
		assertTrue(context.instructionsActive);
		assertTrue(image("backgrounds/LeftInstructions.png").isVisible());
		boundTextures.clear();
		frames(1);
		assertTrue(boundTextures.contains(texture("player/Player_Punch_Idle_Blue.pack")));

		// Each card hides on its own move and the next appears within 2.1 s: a left press, a right
		// press, then both arrows together for the guard.
		press(Keys.LEFT);
		assertFalse(image("backgrounds/LeftInstructions.png").isVisible());
		seconds(2.1f);
		assertTrue(image("backgrounds/RightInstructions.png").isVisible());
		press(Keys.RIGHT);
		seconds(2.1f);
		assertTrue(image("backgrounds/BlockInstructions.png").isVisible());
		input().keyDown(Keys.LEFT);
		frames(1);
		press(Keys.RIGHT);
		input().keyUp(Keys.LEFT);
		assertFalse(image("backgrounds/BlockInstructions.png").isVisible());
		seconds(2.1f);
		assertFalse(context.instructionsActive);
		// When the tutorial ends, the first round card and the back button show and the save
		// records that it was seen; a fresh start reads this and skips the tutorial.
		assertTrue(image("popups/RoundCard_1.png").isVisible());
		assertTrue(image("popups/Back.png").isVisible());
		assertTrue(savedState(LOCAL_SAVE).mInstructions);

		start();
		assertFalse(context.instructionsActive);
	}

	@Test
	public void punchesLandOnBothSidesAndTwentyHitsKnockTheOpponentDownAndEndTheRound() throws Exception {
		startFight(RED);
		// With no input the opponent lands its first punch by 5.5 s, and the red team's first hit
		// sound plays.
		seconds(5.5f);
		assertEquals(1, context.playerHit);
		verify(sound("sounds/ek_hit_sound_red_0.mp3")).play();

		punch(Keys.LEFT);
		assertEquals(1, context.boxerHit);
		assertTrue(played("blue"));
		// Punches alternate sides for up to 40 tries; the knockdown comes at 20 hits and stops the
		// fight, with the round still 1.
		for (int i = 0; i < 40 && !context.boxerKnockDown; i++) punch(i % 2 == 0 ? Keys.RIGHT : Keys.LEFT);
		assertEquals(20, context.boxerHit);
		assertTrue(context.mStop);
		assertEquals(1, context.mRoundNumber);
	}

	@Test
	public void theBackButtonAndTheBackKeyLeaveTheFight() throws Exception {
		startFight(BLUE);
		// The back image and a release of the back key each lead to the welcome screen.
		click(image("popups/Back.png"));
		assertTrue(game.getScreen() instanceof WelcomeScreen);

		nextFight(RED);
		input().keyUp(Keys.BACK);
		assertTrue(game.getScreen() instanceof WelcomeScreen);
	}

	@Test
	public void pauseAndResumeStopAndRestartTheMusicOfTheScreenInFront() throws Exception {
		startFight(RED);
		// During the fight, pause and resume act on the crowd sound; after going back they act on
		// the theme music and leave the crowd alone.
		Music crowd = context.mBackgroundCrowdSound;
		clearInvocations(crowd);
		game.pause();
		verify(crowd).pause();
		game.resume();
		verify(crowd).play();

		click(image("popups/Back.png"));
		clearInvocations(crowd, context.mThemeMusic);
		game.pause();
		verify(context.mThemeMusic).pause();
		verify(crowd, never()).pause();
		game.resume();
		verify(context.mThemeMusic).play();
	}
}
