/*
 * Checks the fight rules on the running game: how arrow keys and screen halves become punches and
 * a guard, the opponent's punch timer, how many punches a guard holds, when the opponent starts
 * blocking, and which life bar frame stands for a hit count. Most tests send input through the
 * processor the screen set and step frames of 0.02 s. The timer test steps the opponent's state by
 * hand instead.
 */
package com.tordator.games.electionknockout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.tordator.core.AiswGo;
import com.tordator.games.electionknockout.player.ElectionKnockoutGoEnemyState;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.List;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class BoxerRulesTest extends GameTestBase {

	@Test
	public void bothArrowsOrBothHalvesBlockAndCancelThePunchesAndReleasingClearsThem() throws Exception {
		// Both arrows down at once turn the pending left punch into a guard and clear both punch
		// flags.
		startFight(RED);
		InputProcessor input = input();
		input.keyDown(Keys.LEFT);
		assertTrue(context.mLeftPunchEvent);
		input.keyDown(Keys.RIGHT);
		assertTrue(context.mPlayerBlockEvent);
		assertFalse(context.mLeftPunchEvent || context.mRightPunchEvent || context.mLeftPunchActive);
		// Half a second lets the guard animation reach its top, after which a punch event set by
		// hand is dropped on the next frame.
		seconds(0.5f);
		assertTrue(context.mPlayerBlockAnimationAtTop);
		context.mLeftPunchEvent = true;
		frames(1);
		assertFalse("a punch is dropped while the guard is up", context.mLeftPunchActive);
		input.keyUp(Keys.RIGHT);
		assertFalse(context.mPlayerBlockEvent);
		input.keyUp(Keys.LEFT);
		seconds(0.5f);

		// Touches go by screen half: 10 px from the right edge is the right half and 10 px from
		// the left edge the left half, and a second finger, pointer 1, on the other half raises
		// the guard.
		input.touchDown(WIDTH - 10, HEIGHT / 2, 0, 0);
		assertTrue(context.mRightPunchEvent);
		input.touchDown(10, HEIGHT / 2, 1, 0);
		assertTrue(context.mPlayerBlockEvent);
		assertFalse(context.mRightPunchEvent);
		// Lifting the guard finger ends the guard but leaves the first finger's side pressed.
		input.touchUp(10, HEIGHT / 2, 1, 0);
		assertFalse(context.mPlayerBlockEvent);
		assertTrue(context.mRightPressed);
		input.touchUp(WIDTH - 10, HEIGHT / 2, 0, 0);
		// Pointer 0 goes down on the left and comes up at right-edge coordinates, yet the left
		// side is still released, so a later right touch punches again.
		input.touchDown(10, HEIGHT / 2, 0, 0);
		assertTrue(context.mLeftPunchEvent);
		input.touchUp(WIDTH - 10, HEIGHT / 2, 0, 0);
		assertFalse("a touch dragged across is released on the side it went down on", context.mLeftPressed);
		input.touchDown(WIDTH - 10, HEIGHT / 2, 0, 0);
		assertTrue(context.mRightPunchEvent);
	}

	/** Seconds of running time until the opponent's state throws its next punch. */
	private float untilPunch(ElectionKnockoutGoEnemyState enemy) {
		// Steps the state in 0.02 s frames until either punch flag rises, then clears both so the
		// next call counts from here; the result is accurate only to one frame.
		float time = 0;
		while (!context.boxerLeftPunchEvent && !context.boxerRightPunchEvent) {
			enemy.update(FRAME);
			time += FRAME;
		}
		context.boxerLeftPunchEvent = context.boxerRightPunchEvent = false;
		return time;
	}

	@Test
	public void theOpponentPunchesOnATimerThatShortensEachRoundAndAHitPushesItBack() {
		start();
		ElectionKnockoutGoEnemyState enemy = new ElectionKnockoutGoEnemyState(context);
		enemy.initState();
		// In round 2 the first punch comes after 5 s and the next after 4 s.
		context.mRoundNumber = 2;
		assertEquals(5f, untilPunch(enemy), FRAME);
		assertEquals(4f, untilPunch(enemy), FRAME);

		// While a hit on the opponent is active its due time shifts and no punch is thrown; once
		// the hit ends a punch follows within 0.8 s.
		float due = context.boxerNextPunchTime;
		context.boxerLeftHitActive = true;
		while (context.boxerNextPunchTime == due) enemy.update(FRAME);
		assertFalse(context.boxerLeftPunchEvent || context.boxerRightPunchEvent);
		context.boxerLeftHitActive = false;
		assertEquals(0.8f, untilPunch(enemy), FRAME);

		context.mRoundNumber = 1;
		// A reset in round 1 sets the first punch at 2 s.
		enemy.reset();
		assertEquals(2f, untilPunch(enemy), FRAME);
	}

	@Test
	public void theGuardHoldsThreePunchesAndTheFourthLands() throws Exception {
		startFight(BLUE);
		input().keyDown(Keys.LEFT);
		input().keyDown(Keys.RIGHT);
		// With both arrows held, the opponent's punches run into the guard; the first three leave
		// the player unhit and the fourth counts as a hit.
		framesUntil(() -> context.mBlockCount == 3);
		assertEquals(0, context.playerHit);
		framesUntil(() -> context.mBlockCount == 4);
		assertEquals(1, context.playerHit);
	}

	@Test
	public void theOpponentBlocksOnlyAfterMoreThanOneHit() throws Exception {
		startFight(RED);
		// A block chance of 1 would block every punch, yet the first two land; only after the
		// second hit does the next press meet a block, and that punch adds no hit.
		context.mBoxerBlockPercent = 1f;
		punch(Keys.LEFT);
		punch(Keys.RIGHT);
		assertEquals(2, context.boxerHit);
		assertFalse(context.boxerBlockEvent);
		press(Keys.LEFT);
		assertTrue(context.boxerBlockEvent);
		punch(Keys.LEFT);
		assertEquals(2, context.boxerHit);
	}

	/** The life bar frame that a render of the given bar draws, counted from its last drawing. */
	private int lifeFrame(AiswGo bar, Batch batch, int drawsAfterTheBar) {
		// The captor sees every draw since the mock was made, so the bar's region is counted back
		// from the end, past the draws that follow it, and its index is found by identity among
		// the life bar atlas regions.
		bar.render(FRAME);
		ArgumentCaptor<TextureRegion> regions = ArgumentCaptor.forClass(TextureRegion.class);
		verify(batch, atLeastOnce()).draw(regions.capture(), anyFloat(), anyFloat(), anyFloat(), anyFloat());
		List<TextureRegion> drawn = regions.getAllValues();
		TextureRegion region = drawn.get(drawn.size() - 1 - drawsAfterTheBar);
		return game.mAssetManager.get("gamepad/LifeBar.pack", TextureAtlas.class).getRegions().indexOf((TextureAtlas.AtlasRegion) region, true);
	}

	@Test
	public void lifeBarsFillWithHalfTheHitsOrAllOfThePlayersAfterRoundFiveUpToTheLastFrame() {
		startLoaded();
		Batch batch = mock(Batch.class);
		Stage stage = new Stage(new ScreenViewport(), batch);
		ElectionKnockoutGamepad player = new ElectionKnockoutGamepad(context);
		player.show(stage);
		ElectionKnockoutGameHeader opponent = new ElectionKnockoutGameHeader(context);
		opponent.show(stage);

		// 7 hits show frame 3, half of 7 rounded down; after round five the player's frame is the
		// hit count itself, and 25 is held at the last frame, 10.
		context.playerHit = 7;
		assertEquals(3, lifeFrame(player, batch, 0));
		context.mRoundNumber = 6;
		assertEquals(7, lifeFrame(player, batch, 0));
		context.playerHit = 25;
		assertEquals(10, lifeFrame(player, batch, 0));

		// The opponent's bar keeps the halved count even in round 6, 3 for 7 hits, and caps at 10;
		// two more regions are drawn after it.
		context.boxerHit = 7;
		assertEquals(3, lifeFrame(opponent, batch, 2));
		context.boxerHit = 25;
		assertEquals(10, lifeFrame(opponent, batch, 2));
	}
}
