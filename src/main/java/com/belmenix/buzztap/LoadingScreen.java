/*
 * Loads every texture, sprite, font, sound and music track into the static Assets fields in one
 * blocking call to show, then switches straight to the main menu. Nothing is drawn meanwhile, and
 * the other lifecycle methods do nothing. Any screen that reads Assets depends on this screen
 * having been shown first.
 */
package com.belmenix.buzztap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class LoadingScreen implements Screen {

	WordHive game;

	public LoadingScreen(final WordHive game) {
		this.game = game;
	}

	@Override
	public void render(float delta) {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// Initialize assets
		Assets.Atlas = new TextureAtlas(Gdx.files.internal("data/pack.atlas"));
		Assets.MainBackground = new Texture(Gdx.files.internal("data/title_background.png"));
		Assets.Header = new Texture(Gdx.files.internal("data/header.png"));
		Assets.SurvivalLine = new Texture(Gdx.files.internal("data/survival_line-01.png"));

		// Initialize sprites
		Assets.BackButton = Assets.Atlas.findRegion("back_button");
		// Sprites are cut from the atlas loaded above, so the atlas must exist before these lines
		// run.
		Assets.MenuButtonSprite = Assets.Atlas.createSprite("button");
		Assets.ThreeSprite = Assets.Atlas.createSprite("tile_flat-03");
		Assets.OneSprite = Assets.Atlas.createSprite("tile_flat-01");
		Assets.TwoSprite = Assets.Atlas.createSprite("tile_flat-02");
		Assets.FourSprite = Assets.Atlas.createSprite("tile_flat-04");
		Assets.SixSprite = Assets.Atlas.createSprite("tile_flat-06");
		Assets.FiveSprite = Assets.Atlas.createSprite("tile_flat-05");
		Assets.FreezeSprite = Assets.Atlas.createSprite("tile_flat-09");
		Assets.BombSprite = Assets.Atlas.createSprite("tile_flat-08");
		Assets.BlankSprite = Assets.Atlas.createSprite("tile_flat-10");
		Assets.ProgressBar = Assets.Atlas.createSprite("progress_bar-01");
		Assets.ProgressBarBlue = Assets.Atlas.createSprite("progress_bar-02");
		Assets.ProgressBar0Sprite = Assets.Atlas.createSprite("progress_bars-01");
		Assets.ProgressBar1Sprite = Assets.Atlas.createSprite("progress_bars-04");
		Assets.OverlaySprite = Assets.Atlas.createSprite("overlay");
		// The overlay covers the whole 1080×1920 virtual screen at 40% opacity.
		Assets.OverlaySprite.setSize(1080, 1920);
		Assets.OverlaySprite.setPosition(0, 0);
		Assets.OverlaySprite.setColor(1,1,1,0.4f);

		// Load in Font
		Assets.TileFont = new BitmapFont(
				Gdx.files.internal("data/flat_font.fnt"),
				Gdx.files.internal("data/flat_font.png"), false);

		// Load in sounds/music
		Assets.SelectTileSound = Gdx.audio.newSound(Gdx.files.internal("data/select_tile.ogg"));
		Assets.SuccessWord = Gdx.audio.newSound(Gdx.files.internal("data/success.wav"));
		Assets.FailWord = Gdx.audio.newSound(Gdx.files.internal("data/fail_word.mp3"));
		Assets.BackgroundMusic = Gdx.audio.newMusic(
				Gdx.files.internal("data/background.mp3"));
		// Music is set to loop at 60% volume, but this screen does not start it.
		Assets.BackgroundMusic.setVolume(0.6f);
		Assets.BackgroundMusic.setLooping(true);

		// Switching screens last guarantees every asset exists before the menu is constructed.
		game.setScreen(new MainMenuScreen(game));
	}



	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

}
