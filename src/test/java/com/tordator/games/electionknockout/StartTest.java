/*
 * Checks how the game treats its save files at start and exit. It covers the first start that
 * writes one, the next start that reads it, an unreadable file being replaced, the local file
 * taking precedence over the external one, and dispose writing the state. Each test starts the
 * game and inspects context flags and the state read back from the local save.
 */
package com.tordator.games.electionknockout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tordator.games.electionknockout.screens.WelcomeScreen;

import java.io.File;

import org.junit.Test;

public class StartTest extends GameTestBase {

	@Test
	public void firstStartWritesTheSaveFileAndOpensTheWelcomeScreenAndTheNextStartReadsIt() throws Exception {
		// A levels folder with one empty mission file lets the start count one mission, and the
		// finally block removes both so no other test sees them.
		File levels = new File("levels");
		levels.mkdir();
		new File(levels, "mission_1.xml").createNewFile();
		try {
			start();
		} finally {
			new File(levels, "mission_1.xml").delete();
			levels.delete();
		}
		assertTrue(game.getScreen() instanceof WelcomeScreen);
		assertTrue(context.mNewGame);
		assertTrue(context.instructionsActive);
		// After a first start, instructions show on screen while the written state has
		// mInstructions false.
		assertFalse(savedState(LOCAL_SAVE).mInstructions);
		assertEquals(1, context.mNumMissions);

		start();
		assertFalse(context.mNewGame);
		assertTrue(context.instructionsActive);
	}

	@Test
	public void anUnreadableSaveFileGivesANewStateWrittenAtOnce() throws Exception {
		save(LOCAL_SAVE, "{\"mInstructions\":");
		start();
		assertTrue(context.mNewGame);
		assertFalse(savedState(LOCAL_SAVE).mInstructions);
	}

	@Test
	public void theLocalSaveFileWinsOverTheExternalOne() throws Exception {
		save(EXTERNAL_SAVE, "{\"mInstructions\":true}");
		save(LOCAL_SAVE, "{\"mInstructions\":false}");
		start();
		assertFalse(context.mNewGame);
		assertTrue(context.instructionsActive);
	}

	@Test
	public void exitDisposesTheGameAndSavesItsState() throws Exception {
		startLoaded();
		// The file is deleted first, so the assertion can only pass if dispose writes it again.
		LOCAL_SAVE.delete();
		game.mGameState.mInstructions = true;
		game.dispose();
		assertTrue(savedState(LOCAL_SAVE).mInstructions);
	}
}
