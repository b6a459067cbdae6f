/*
 * The menu is rebuilt on every show(): a new stage and batch are made there, and hide() frees both
 * again, so nothing carries over between visits. The billing interface is asked to restore
 * purchases before the stage is built, because the stage gets the ads-removed flag only at
 * construction. Each frame draws the background with the batch, then lets the stage act and draw
 * on top of it. Game buttons swap in a new screen instance through game.setScreen, while the
 * leaderboard, achievement, sign-in and Remove Ads buttons call out to the Google and billing
 * interfaces and leave the menu showing.
 */
package com.belmenix.buzztap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Main menu: draws the title background behind MainMenuStage and joins the stage's controls to
 * the game screens and the Google and billing interfaces.
 */
public class MainMenuScreen implements Screen {

	WordHive game;
	MainMenuStage stage;
	private SpriteBatch batch;

	public MainMenuScreen(final WordHive game) {
		this.game = game;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.91f, 0.91f, 0.91f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The background fills the stage's 1080x1920 world.
		batch.setProjectionMatrix(stage.getCamera().combined);
		batch.begin();
		batch.draw(Assets.MainBackground, 0, 0, 1080, 1920);
		batch.end();

		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// Passing true centres the camera on the new viewport, so the 1080x1920 background drawn
		// with that camera stays aligned with the stage.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
		// Restores an owned Remove Ads purchase before the menu decides whether to offer it.
		game.iabInterface.processPurchases();
		// queryAdsRemoved is read once here. A purchase that completes while the menu is showing
		// is not passed to this stage.
		stage = new MainMenuStage(game.iabInterface.queryAdsRemoved());
		batch = new SpriteBatch();
		// The stage is the only input processor. Setting catchBackKey to false undoes the true
		// that HowToPlayScreen sets, so BACK on the menu goes to the platform.
		Gdx.input.setInputProcessor(stage);
		Gdx.input.setCatchBackKey(false);

		stage.arcadeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Game.setScreen calls hide() on this screen, which disposes its batch and stage.
				// The next show() of a menu builds new ones.
				game.setScreen(new ArcadeGameScreen(game));
			}
		});
		stage.survivalButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.setScreen(new SurvivalGameScreen(game));
			}
		});
		stage.movesButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.setScreen(new MoveGameScreen(game));
			}
		});
		stage.tutorialButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.setScreen(new HowToPlayScreen(game));
			}
		});
		stage.leaderBoardsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// These three buttons leave the menu in place; what they show, or whether they do
				// anything at all, is up to game.gmsInterface.
				game.gmsInterface.getLeaderBoards();
			}
		});
		stage.achievementsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.gmsInterface.getAchievements();
			}
		});
		stage.gmsSignInButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.gmsInterface.Login();
			}
		});
		stage.removeAdsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.iabInterface.removeAds();
			}
		});
	}

	@Override
	public void hide() {
		// Leaving the menu frees its GL resources at once. This instance can be reused only
		// because show() creates them all again.
		dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// This needs show() to have run first, since batch and stage are only created there.
		batch.dispose();
		stage.dispose();
	}

}
