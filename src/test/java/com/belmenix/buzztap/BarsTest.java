/*
 * Each test builds a real bar on a mocked stage. The label field that the bar's stage exposes is
 * filled with a mock Label, so no GL or skin is needed. The combo test drives the multiplier with
 * boosts and elapsed time; the level test feeds counts of selected tiles and reads back the level
 * and spawn delay.
 */
package com.belmenix.buzztap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;

/**
 * The combo multiplier of Arcade and the level bar of Survival, with their stages' labels mocked.
 */
public class BarsTest {

	@Test
	public void comboMultiplierRisesCappedAtFiveAndDrainsBackToOne() {
		ArcadeGameStage stage = mock(ArcadeGameStage.class);
		stage.multiplierLabel = mock(Label.class);
		ComboBar bar = new ComboBar(stage);
		assertEquals(1, bar.getMultiplier());

		// Six boosts of 1 from a start of 1 would reach 7 without the cap; the assertion below
		// pins it at 5.
		for (int i = 0; i < 6; i++) {
			bar.boostMultiplier(1);
		}
		assertEquals(5, bar.getMultiplier());

		// After 0.5 s plus 0.6 s, 1.1 s in all, the multiplier is still 5. Only the further 7 s
		// brings it back down to 1.
		bar.update(0.5f);
		bar.update(0.6f);
		assertEquals(5, bar.getMultiplier());
		bar.update(7f);
		assertEquals(1, bar.getMultiplier());
	}

	@Test
	public void levelRisesEveryThirtyTilesCappedAtFiveAndSpawnsSpeedUp() {
		// Gdx.app is a mock, so any call the bar makes through it does nothing.
		Gdx.app = mock(Application.class);
		SurvivalGameStage stage = mock(SurvivalGameStage.class);
		stage.levelLabel = mock(Label.class);
		LevelBar bar = new LevelBar(stage);
		float delay = bar.getSpawnDelay();

		assertFalse(bar.newSelection(29));
		// Here 29 + 3 = 32 reaches 30. The next 29 still returns false, so the 2 left over don't
		// carry into the new level; the count starts again from zero.
		assertTrue(bar.newSelection(3));
		assertEquals(2, bar.getLevel());
		assertTrue(bar.getSpawnDelay() < delay);
		assertFalse(bar.newSelection(29));

		for (int i = 0; i < 5; i++) {
			// From level 2, three of these raise it to 5. The last two still return true at the
			// cap, so a full 30 is always reported.
			assertTrue(bar.newSelection(30));
		}
		assertEquals(5, bar.getLevel());
		assertEquals(0.525f, bar.getSpawnDelay(), 0.001f);
	}
}
