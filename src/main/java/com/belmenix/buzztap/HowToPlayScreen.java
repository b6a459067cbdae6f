package com.belmenix.buzztap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Shows HowToPlayStage; its back button and the BACK key return to the main menu.
 */
public class HowToPlayScreen implements Screen {

	WordHive game;
	HowToPlayStage stage;

	public HowToPlayScreen(final WordHive game) {
		this.game = game;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.91f, 0.91f, 0.91f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
		stage = new HowToPlayStage();
		// The stage takes the input, so its scroll pane scrolls. BACK is caught before it: hide()
		// disposes the stage, which can't clear the listeners that it is running.
		Gdx.input.setInputProcessor(new InputMultiplexer(new InputAdapter() {
			@Override
			public boolean keyUp(int keycode) {
				if (keycode == Input.Keys.BACK) {
					game.setScreen(new MainMenuScreen(game));
					return true;
				}
				return false;
			}
		}, stage));
		Gdx.input.setCatchBackKey(true);

		stage.mainMenuButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.setScreen(new MainMenuScreen(game));
			}
		});
	}

	@Override
	public void hide() {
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
		stage.dispose();
	}

}
