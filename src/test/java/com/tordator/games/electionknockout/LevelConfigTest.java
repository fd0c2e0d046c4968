/*
 * Checks level loading: the mission file the fight reads and its first level, and a level number
 * past the boxers in a file.
 */
package com.tordator.games.electionknockout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelConfigTest extends GameTestBase {

	@Test
	public void theFightReadsItsMissionFilesFirstBoxerIntoTheCurrentLevel() throws Exception {
		startFight(RED);
		assertEquals("levels/mission_1.xml", context.mAiswLevelConfig.mLevelConfigPath);
		assertEquals(1, context.mCurrLevel.mLevelNum);
		assertEquals("boxer", context.mCurrLevel.mAnimationResource);
	}

	/**
	 * Level number 1 lies past the file's last boxer, so the load throws; the finally block checks
	 * the state after the throw, with no boxer added and one level counted.
	 */
	@Test(expected = IndexOutOfBoundsException.class)
	public void aLevelPastTheLastBoxerAddsNothingAndTheCurrentLevelFails() {
		start();
		context.loadBoxerConfig("levels/mission_1.xml");
		context.mLevelNum = 1;
		try {
			context.loadLevelConfig("levels/mission_1.xml");
		} finally {
			assertTrue(context.mAiswLevelConfig.mBoxerArray.isEmpty());
			assertEquals(1, context.mAiswLevelConfig.mNumLevels);
		}
	}
}
