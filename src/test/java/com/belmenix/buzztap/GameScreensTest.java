/*
 * A real WordHive runs its own setScreen over three game screens. Each of them has a mocked stage
 * and all share one mocked SpriteBatch, with Gdx.app, Gdx.graphics, Gdx.input and the audio assets
 * mocked as well. Survival is started first, then each screen in turn is made the game's current
 * screen and replaced by a mock. Replacing a screen runs its hide(), and the test checks that this
 * released the batch and stage and that the survival spawn timer never posts work back to the app.
 */
package com.belmenix.buzztap;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.after;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * Play Again, Main Menu and BACK replace a game screen through Game.setScreen. Its batch and
 * stage are mocks, as are Gdx.app, Gdx.graphics, Gdx.input and the sounds.
 */
public class GameScreensTest {

	@Test
	public void aReplacedGameScreenReleasesItsBatchAndStageAndSurvivalStopsSpawning() {
		Application app = mock(Application.class);
		Gdx.app = app;
		// Game.setScreen calls resize on the incoming screen with the sizes from Gdx.graphics; the
		// mock answers 0 for both.
		Gdx.graphics = mock(Graphics.class);
		Gdx.input = mock(Input.class);
		Assets.SelectTileSound = mock(Sound.class);
		Assets.BackgroundMusic = mock(Music.class);
		WordHive game = new WordHive(null, null);

		SurvivalGameScreen survival = new SurvivalGameScreen(game);
		survival.GameBoard = new HexBoard(true, false);
		survival.stage = mock(SurvivalGameStage.class);
		// The level bar mock gives the 0.5 s spawn delay that startgame waits on.
		survival.stage.levelBar = mock(LevelBar.class);
		survival.stage.survivalLine = mock(Image.class);
		when(survival.stage.levelBar.getSpawnDelay()).thenReturn(0.5f);
		ArcadeGameScreen arcade = new ArcadeGameScreen(game);
		arcade.stage = mock(ArcadeGameStage.class);
		MoveGameScreen moves = new MoveGameScreen(game);
		moves.stage = mock(MoveGameStage.class);
		SpriteBatch batch = mock(SpriteBatch.class);
		Screen next = mock(Screen.class);

		Screen[] screens = {survival, arcade, moves};
		for (Screen screen : screens) {
			// The same mock is put into each screen's private batch field by reflection, so the
			// times(3) check below counts one dispose per screen.
			ReflectionHelpers.setField(screen, "batch", batch);
		}

		survival.startgame();
		for (Screen screen : screens) {
			// Setting the game's private screen field directly makes each screen the current one
			// without calling its show(). setScreen then calls hide() on it and show() on the mock
			// next, which does nothing.
			ReflectionHelpers.setField(game, "screen", screen);
			game.setScreen(next);
		}
		verify(batch, times(3)).dispose();
		verify(arcade.stage).dispose();
		verify(moves.stage).dispose();
		verify(survival.stage).dispose();
		// The spawn due 0.5 s after the start never reaches the render thread.
		verify(app, after(1000).never()).postRunnable(any(Runnable.class));
	}
}
