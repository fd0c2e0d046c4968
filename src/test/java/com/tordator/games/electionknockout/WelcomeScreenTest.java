/*
 * Covers the welcome screen's loading phase up to the party choice, the sound toggle and how it
 * persists across restarts, and the two ways out of the new-game confirm popup. The theme music on
 * the context is a Mockito mock, so calls to play and pause are checked with verify. Restarting
 * inside a test shows which settings outlive a restart.
 */
package com.tordator.games.electionknockout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;

import com.tordator.games.electionknockout.screens.GameScreen;
import com.tordator.games.electionknockout.screens.WelcomeScreen;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

public class WelcomeScreenTest extends GameTestBase {

	@Test
	public void loadingEndsWithThePartyButtonsAndTheThemeAndTheBackKeyGivesAFreshScreen() {
		start();
		// After one frame, the loading label, notice and logo are still showing.
		frames(1);
		assertNotNull(label("Loading"));
		assertTrue(image("backgrounds/Notice.png").isVisible());
		assertTrue(image("ElectionKnockoutLogo.png").isVisible());

		// Party choice is checked only after loading completes and two more seconds have passed.
		framesUntil(() -> game.mInitialLoadingComplete);
		seconds(2);
		assertNull(label("Loading"));
		assertNotNull(label("CHOOSE YOUR PARTY"));
		assertFalse(image("backgrounds/Notice.png").isVisible());
		assertTrue(image(RED).isVisible());
		// An alpha of exactly 1 means the blue button has fully faded in.
		assertEquals(1f, image(BLUE).getColor().a, 0f);
		verify(context.mThemeMusic, atLeastOnce()).play();

		// The screen is kept so the back key is shown to give a new WelcomeScreen instance, not
		// the same one.
		Screen before = game.getScreen();
		input().keyUp(Keys.BACK);
		assertNotSame(before, game.getScreen());
		assertTrue(game.getScreen() instanceof WelcomeScreen);
	}

	@Test
	public void theSoundToggleTurnsSoundAndMusicOffAndOnAndSurvivesARestart() {
		startLoaded();
		click(image("popups/SoundOn.png"));
		assertFalse(context.mGamePreferences.isSoundEffectsEnabled());
		assertFalse(context.mGamePreferences.isMusicEnabled());
		assertTrue(image("popups/SoundOff.png").isVisible());
		assertFalse(image("popups/SoundOn.png").isVisible());
		verify(context.mThemeMusic, atLeastOnce()).pause();

		// A second start checks that the sound-off setting survived, before it is turned back on.
		startLoaded();
		assertFalse(context.mGamePreferences.isMusicEnabled());
		assertTrue(image("popups/SoundOff.png").isVisible());
		click(image("popups/SoundOff.png"));
		assertTrue(context.mGamePreferences.isSoundEffectsEnabled());
		assertTrue(context.mGamePreferences.isMusicEnabled());
		assertTrue(image("popups/SoundOn.png").isVisible());
	}

	@Test
	public void theConfirmDialogClosesOnItsIconAndYesRestartsTheFightAtLevelZero() throws Exception {
		startFight(RED);
		click(image("popups/Back.png"));
		frames(5);
		// The popup is built directly and shown on the current stage, centred by the 0.5
		// fractions.
		NewGamePopup popup = new NewGamePopup(context, new Vector2(0.5f, 0.5f));
		popup.show(stage());
		popup.enable();
		assertNotNull(label("ARE YOU SURE ??? "));
		click(image("popups/close_icon.png"));
		assertFalse(image("popups/Settings_Background.png").isVisible());
		assertNull(label("YES"));

		// The close icon hid the dialog, so it has to be enabled again before YES can be clicked.
		popup.enable();
		// Level 3 is set so that the reset to 0 caused by YES is visible.
		context.mLevelNum = 3;
		click(label("YES"));
		assertTrue(game.getScreen() instanceof GameScreen);
		assertEquals(0, context.mLevelNum);
		assertFalse(context.mContinuePressed);
	}
}
