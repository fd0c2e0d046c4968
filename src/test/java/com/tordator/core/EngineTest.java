/*
 * Exercises engine classes one at a time: the level timer and score keeper through plain calls or
 * real sleeps, text-to-enum lookups for tiles, play modes and boxer states, and drawing and
 * placement checked against a mocked batch. Tests that touch Gdx call start() from the base first,
 * which sets up the headless backend with a 540 by 960 screen. The timer tests sleep on the real
 * clock, so their bounds leave room for scheduling delays.
 */
package com.tordator.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.tordator.core.AiswGameTile.eGoGenericTileType;
import com.tordator.core.AiswGameTile.eGoTileType;
import com.tordator.core.AiswGameTile.eGoWallType;
import com.tordator.games.electionknockout.GameTestBase;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.nio.file.Files;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

/** The engine calls that the game offers beside those it uses itself. */
public class EngineTest extends GameTestBase {

	@Test
	public void theLevelTimerCountsDownToZeroAndKeepsItsFirstFinalProgress() throws Exception {
		// With a one-second length the full time reads 1 before start; after 0.4 s at most 0.6 is
		// left, and the final progress matches that remainder within 0.05.
		AiswGameTimer timer = new AiswGameTimer();
		timer.setLevelTimeLength(1);
		assertEquals(1f, timer.getCurrentLevelTime(), 0f);
		timer.start();
		Thread.sleep(400);
		float left = timer.getCurrentLevelTime();
		assertTrue(left > 0 && left <= 0.6f);
		assertEquals(left, timer.getFinalTimeProgress(), 0.05f);
		// After 1.1 s in all the time is spent and reads exactly 0; added time does not bring it
		// back, and the final progress still holds the value read at 0.4 s.
		Thread.sleep(700);
		assertEquals(0f, timer.getCurrentLevelTime(), 0f);
		timer.addTime(5);
		assertEquals(0f, timer.getCurrentLevelTime(), 0f);
		assertEquals(left, timer.getFinalTimeProgress(), 0.05f);
	}

	@Test
	public void theLevelTimerStandsStillWhilePausedAndAddedTimeStopsAtItsLength() throws Exception {
		AiswGameTimer timer = new AiswGameTimer();
		// On a 60 s timer, 0.4 s of running must leave under 59.7, and 0.3 s of pause must leave
		// the reading unchanged to the exact float.
		timer.setLevelTimeLength(60);
		timer.start();
		Thread.sleep(400);
		timer.pause();
		float left = timer.getCurrentLevelTime();
		assertTrue(left < 59.7f);
		Thread.sleep(300);
		assertEquals(left, timer.getCurrentLevelTime(), 0f);
		timer.resume();
		// Right after resume the reading may move only by scheduling delay, hence the 0.1
		// tolerance.
		assertEquals(left, timer.getCurrentLevelTime(), 0.1f);

		// About 59.6 left plus 10 would be 69.6, but the reading stops at the 60 s length, so the
		// progress is a full 1.
		timer.addTime(10);
		assertEquals(60f, timer.getCurrentLevelTime(), 0.1f);
		assertEquals(1f, timer.getCurrentTimeProgress(), 0.01f);
	}

	@Test
	public void theScoreIsScaledAndTheLevelScoreLeavesOutTheEarlierLevels() {
		// The first 10 counts in full; after a 0.5 scale the second 10 brings the asserted total
		// to 25.
		AiswScoreKeeper score = new AiswScoreKeeper();
		score.updateScore(10);
		assertEquals(10f, score.getScore(), 0f);
		score.setScoreScale(0.5f);
		score.updateScore(10);
		assertEquals(25f, score.getScore(), 0f);
		// In level 3, with levels 10 apart, the level score is 5, which matches 25 less two
		// earlier levels of 10 each.
		score.setCurrentLevel(3);
		score.setLevelDistance(10);
		assertEquals(5f, score.getLevelScore(), 0f);
	}

	@Test
	public void tileTypesComeFromTextWhateverItsCaseAndSwitchesTurnIntoTheirDiamonds() {
		// Tile names match in any case, and unknown text gives NONE.
		assertSame(eGoTileType.SWITCH_RED, AiswGameTile.getTileTypeFromString("Switch_Red"));
		assertSame(eGoTileType.DIAMOND_YELLOW, AiswGameTile.getTileTypeFromString("DIAMOND_YELLOW"));
		assertSame(eGoTileType.NONE, AiswGameTile.getTileTypeFromString("lava"));
		// Wall names are read without a WALL_ prefix: "Corner" matches, while the full constant
		// name "wall_corner" falls to WALL_NONE.
		assertSame(eGoWallType.WALL_CORNER, AiswGameTile.getWallTypeFromString("Corner"));
		assertSame(eGoWallType.WALL_NONE, AiswGameTile.getWallTypeFromString("wall_corner"));
		// The generic type comes from the prefix of a coloured name, so a bare "diamond" with no
		// colour gives NONE.
		assertSame(eGoGenericTileType.DIAMOND, AiswGameTile.getGenericTileTypeFromString("diamond_pink"));
		assertSame(eGoGenericTileType.SWITCH_DIAMOND, AiswGameTile.getGenericTileTypeFromString("switch_gray"));
		assertSame(eGoGenericTileType.NONE, AiswGameTile.getGenericTileTypeFromString("diamond"));
		// A switch maps to the diamond of its own colour; a tile that is not a switch gives the
		// gray diamond.
		assertSame(eGoTileType.DIAMOND_PURPLE, AiswGameTile.getTileTypeFromSwitch(eGoTileType.SWITCH_PURPLE));
		assertSame(eGoTileType.DIAMOND_GRAY, AiswGameTile.getTileTypeFromSwitch(eGoTileType.DIAMOND_RED));
		// The tile constructor sets the generic type from the tile type, and a wall tile gets
		// NONE.
		assertSame(eGoGenericTileType.SWITCH_DIAMOND, new AiswGameTile(2, 3, eGoTileType.SWITCH_BLUE, 1, "tile").mGenericTileType);
		assertSame(eGoGenericTileType.NONE, new AiswGameTile(eGoWallType.WALL_TOP, "wall").mGenericTileType);
	}

	@Test
	public void playModesAndBoxerStatesComeFromTextAndUnknownTextGivesTheDefault() {
		// Known names match in any case; unknown play mode text gives NORMAL, and unknown hit or
		// punch state text gives IDLE.
		assertSame(PlayMode.LOOP_PINGPONG, AiswAnimation.getPlayModeFromString("Loop_PingPong"));
		assertSame(PlayMode.NORMAL, AiswAnimation.getPlayModeFromString("sideways"));
		assertSame(AiswGo.eGoHitState.HIT_RIGHT, AiswGo.eGoHitState.getStateFromString("HIT_RIGHT"));
		assertSame(AiswGo.eGoHitState.IDLE, AiswGo.eGoHitState.getStateFromString("hit"));
		assertSame(AiswGo.eGoPunchState.PUNCH_LEFT, AiswGo.eGoPunchState.getStateFromString("Punch_Left"));
		assertSame(AiswGo.eGoPunchState.IDLE, AiswGo.eGoPunchState.getStateFromString("punch"));
	}

	@Test
	public void anAnimInfoCopyLeavesOutTheFrameTimeWhichCopyAnimDataCarries() {
		// The copy constructor carries the scale and play mode but leaves the frame time at 0;
		// copyAnimData then copies the 0.5 frame time across.
		AiswAnimInfo info = new AiswAnimInfo();
		info.mKeyFrameTime = 0.5f;
		info.mScale = 2f;
		info.mPlayMode = PlayMode.LOOP;
		AiswAnimInfo copy = new AiswAnimInfo(info);
		assertEquals(2f, copy.mScale, 0f);
		assertSame(PlayMode.LOOP, copy.mPlayMode);
		assertEquals(0f, copy.mKeyFrameTime, 0f);
		AiswAnimInfo.copyAnimData(copy, info);
		assertEquals(0.5f, copy.mKeyFrameTime, 0f);
	}

	@Test
	public void boundingBoxesCollideWhenTheyOverlapButNotWhenTheyOnlyTouch() {
		// libGDX Rectangle overlap is strict, so a box starting at x 10 only touches the box
		// spanning 0 to 10 and does not collide.
		start();
		AiswGoState state = new AiswGoState(context);
		state.mBoundingBox.set(0, 0, 10, 10);
		assertTrue(state.collides(new Rectangle(5, 5, 10, 10)));
		assertFalse(state.collides(new Rectangle(10, 0, 5, 5)));
	}

	/** The region that the stage's batch drew last. */
	private static TextureRegion drawn(Batch batch) {
		// Captures every four-float region draw since the last clear, then clears the mock so the
		// next call sees only new draws; getValue gives the last one captured.
		ArgumentCaptor<TextureRegion> region = ArgumentCaptor.forClass(TextureRegion.class);
		verify(batch, atLeastOnce()).draw(region.capture(), anyFloat(), anyFloat(), anyFloat(), anyFloat());
		clearInvocations(batch);
		return region.getValue();
	}

	@Test
	public void anAnimationPlaysOnceLoopsAndShowsAGivenTheLastOrAnAddedStatesFrame() {
		start();
		// Each frame advances 0.25 s, half of the 0.5 s key frame time.
		Gdx.graphics = new MockGraphics() {
			@Override public int getWidth() { return WIDTH; }
			@Override public float getDeltaTime() { return 0.25f; }
		};
		Texture texture = mock(Texture.class);
		Array<AtlasRegion> frames = new Array<>(), other = new Array<>();
		// Frames are 10 by 20 pixels; at scale 0.5 the animation is half of the 540 screen width,
		// 270, and keeps the 1 to 2 ratio for a height of 540.
		for (int i = 0; i < 3; i++) frames.add(new AtlasRegion(texture, 10 * i, 0, 10, 20));
		other.add(new AtlasRegion(texture, 0, 20, 10, 20));
		AiswAnimInfo info = new AiswAnimInfo();
		info.mKeyFrameTime = 0.5f;
		info.mScale = 0.5f;
		AiswAnimation animation = new AiswAnimation(frames, info);
		animation.addAnimation(other, info);
		Batch batch = mock(Batch.class);
		Stage stage = new Stage(new ScreenViewport(), batch);
		assertEquals(WIDTH / 2f, animation.getWidth(), 0f);
		assertEquals(WIDTH, animation.getHeight(), 0f);

		// Time advances before each lookup: 0.25, 0.5, 0.75, 1.0 and 1.25 s fall in frames 0, 1,
		// 1, 2 and 2 at 0.5 s per frame.
		animation.resetSingleAnimation();
		int[] once = { 0, 1, 1, 2, 2 };
		for (int frame : once) {
			assertFalse(animation.playAnimOnce(stage));
			assertSame(frames.get(frame), drawn(batch));
		}
		// At 1.5 s all three frames are spent, so the call reports the end and draws nothing.
		assertTrue(animation.playAnimOnce(stage));
		verify(batch, never()).draw(any(TextureRegion.class), anyFloat(), anyFloat(), anyFloat(), anyFloat());
		// Here the looping call draws frame 0, a given index draws that frame, and the last-frame
		// call draws frame 2.
		animation.playAnim(stage);
		assertSame(frames.get(0), drawn(batch));
		animation.playAnimFrame(stage, 1);
		assertSame(frames.get(1), drawn(batch));
		animation.playAnimLastFrame(stage);
		assertSame(frames.get(2), drawn(batch));
		// State 1 selects the frame set added by addAnimation.
		animation.playAnimWithState(stage, 1);
		assertSame(other.get(0), drawn(batch));

		// A real SpriteBatch over the mocked GL keeps its own colour, so the check sees whether
		// the red tint is set back to white after the draw.
		SpriteBatch spriteBatch = new SpriteBatch();
		spriteBatch.begin();
		animation.playAnim(new Stage(new ScreenViewport(), spriteBatch), Color.RED);
		spriteBatch.end();
		assertEquals("the tint is undone after the draw", Color.WHITE, spriteBatch.getColor());
	}

	@Test
	public void anImageIsScaledToAShareOfTheScreenAndPlacedAndMovedByShares() {
		start();
		AiswGoImage image = new AiswGoImage(context);
		image.setPath("popups/Back.png", true);
		// The height of 135 is a quarter of the 540 width, and the centred x of 202.5, which is
		// 270 - 67.5, shows the width is 135 too.
		image.setRelativeScaleWidth(0.25f);
		assertEquals(135f, image.getImage().getHeight(), 0.01f);
		// Centring at half and half puts the lower left corner at 270 - 67.5 and 480 - 67.5.
		image.setRelativePositionCentered(0.5f, 0.5f);
		assertEquals(202.5f, image.getImage().getX(), 0.01f);
		assertEquals(412.5f, image.getImage().getY(), 0.01f);
		// Uncentred placement uses the shares as the corner itself: 0.2 of 960 is 192.
		image.setRelativePosition(0.1f, 0.2f);
		assertEquals(192f, image.getImage().getY(), 0.01f);
		Stage stage = new Stage(new ScreenViewport(), mock(Batch.class));
		image.show(stage);
		// The move runs as a stage action; acting for the full second carries the image to 240 -
		// 67.5 = 172.5 with x unchanged.
		image.moveToRelativePositionCentered(0.5f, 0.25f, 1f);
		stage.act(1f);
		assertEquals(202.5f, image.getImage().getX(), 0.01f);
		assertEquals(172.5f, image.getImage().getY(), 0.01f);
	}

	@Test
	public void aBackgroundLeavesItsTextureToTheAssetManager() {
		// The texture has to be in the asset manager, so the loaded start is used.
		startLoaded();
		AiswGoBackground background = new AiswGoBackground(context);
		background.configureBackground("backgrounds/ElectionKnockoutBackground.png");
		background.show(new Stage(new ScreenViewport(), mock(Batch.class)));
		background.dispose();
		// Mocked GL handles start at 1 and libGDX sets a deleted texture's handle to 0, so a
		// non-zero handle shows that dispose left the managed texture alone.
		assertTrue("the texture is still alive", game.mAssetManager.get("backgrounds/ElectionKnockoutBackground.png", Texture.class).getTextureObjectHandle() != 0);
	}

	@Test
	public void aFontScalesWithTheScreenOnlyWhenItReadsTheScreen() {
		start();
		AiswFont screenFont = new AiswFont();
		// The screen-reading font adds 540 / 640 = 0.84375 to the given 0.5, giving 1.34375, and
		// its y scale is 960 / 480 = 2.
		assertEquals(WIDTH / 640f + 0.5f, screenFont.getScaleX(0.5f), 1e-6f);
		assertEquals(HEIGHT / 480f, screenFont.getScaleY(0f), 1e-6f);
		// A font built with explicit values returns the given scale unchanged.
		AiswFont plainFont = new AiswFont(new Vector3(1, 1, 1), new Vector3(0, 0, 0), 1f);
		assertEquals(0.5f, plainFont.getScaleX(0.5f), 0f);
		screenFont.dispose();
		plainFont.dispose();
	}

	@Test
	public void preferencesStartOnAndAreWrittenToTheirFile() throws Exception {
		start();
		// All three options read as on before anything is set.
		AiswPreferences preferences = new AiswPreferences();
		assertTrue(preferences.isSoundEffectsEnabled() && preferences.isMusicEnabled() && preferences.isVibeEnabled());
		preferences.setVibeEnabled(false);
		assertFalse(preferences.isVibeEnabled());
		// The setter alone puts the key into the file under the user's home, with no further call.
		assertTrue(new String(Files.readAllBytes(PREFERENCES.toPath())).contains("vibeenabled"));
	}
}
