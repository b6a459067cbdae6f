/*
 * Runs one timed round of the hex-tile game: the player drags across idle tiles to build a
 * selection, releasing scores it, and each move has a countdown that costs a move when it runs
 * out. show builds the camera, board, stage and input chain and resets the counters. render calls
 * update each frame, which advances the timers and the stage, then pushes the score and remaining
 * moves into the stage labels. Input passes through this screen, then the stage, then a gesture
 * detector that handles tap-to-start and double-tapped bombs. When remaining moves reach zero,
 * endGame stops play, submits results through game.gmsInterface and slides in the stats table.
 */
package com.belmenix.buzztap;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

public class MoveGameScreen implements Screen, ApplicationListener, InputProcessor {

	HexBoard GameBoard;

	private OrthographicCamera camera;
	private SpriteBatch batch;
	MoveGameStage stage;
	private InputMultiplexer multiplexer;
	private GameStats stats;
	WordHive game;

	private int score;
	/**
	 * Moves left in the round. It starts at 20, drops by one for each expired countdown and each
	 * scored sequence, and rises by one for each six tile in a scored selection; the round ends
	 * when it reaches zero.
	 */
	private int remainingMoveCount;
	private boolean running;
	/**
	 * Seconds left for the current move; it counts down only while no freeze time remains.
	 */
	private float time;
	/**
	 * Total seconds granted by the latest freeze, used as the denominator of the blue bar.
	 */
	private float pause_time;
	/**
	 * Freeze seconds still to run; while this is above zero the main countdown stands still.
	 */
	private float pause_time_left;
	/**
	 * Value that time is reset to after a move. update treats it as a marker and swaps in
	 * max_time_s on the next frame, so each move actually gets 5.9 seconds.
	 */
	private static final float init_time_s = 5f;
	private static final float max_time_s = 5.9f;
	private Sprite headerSprite;

	/**
	 * True until the start overlay is tapped; while it is set, update only animates the stage.
	 */
	boolean paused = true;

	int dot = 50; int dash = 100; int short_gap = 100; int medium_gap = 300; int long_gap = 1000;
	/**
	 * Vibration pattern of alternating off and on durations in milliseconds: two 50 ms pulses with
	 * a 100 ms gap, played when a move is lost.
	 */
	long[] pattern = { 0, dot, short_gap, dot}; // Starts immediately

	/**
	 * Per-round tallies that saveGame reads for achievements and endGame reads for the summary
	 * table.
	 */
	public class GameStats {
		private int score;
		private int tileCount;
		private int bombTileCount;
		private int setCount;
		private int sequenceCount;
		private int freezeTileCount;
		private int bonusTileCount;
	}

	public MoveGameScreen(WordHive game) {
		this.game = game;
	}

	@Override
	public void create() {

	}

	@Override
	public void render(float delta) {
		// Game state advances before drawing, so the labels and actors show this frame's values.
		update(delta);

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl.glClearColor(0.91f, 0.91f, 0.91f, 1);
		batch.setProjectionMatrix(camera.combined);

		stage.setScoreLabelText(String.valueOf(score));
		stage.setMoveCountText(String.valueOf(remainingMoveCount));

		stage.draw();
	}

	@Override
	public void resize(int width, int height) {

		Gdx.app.log("RESIZE", "width: " + width + " height: " + height);
		stage.getViewport().update(width, height, true);

	}

	@Override
	public void show() {

		game.gmsInterface.requestNewAd();


		// The camera spans the device's pixel size and replaces the stage viewport's own camera;
		// the touch handlers unproject through it to find tiles.
		camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera.position.set(camera.viewportWidth * 0.5f, camera.viewportHeight * 0.5f, 0f);
		camera.update();

		batch = new SpriteBatch();

		// Every round starts from these values. A pause_time_left of 2 means the first 2 seconds
		// of play do not drain the move timer.
		score = 0;
		remainingMoveCount = 20;
		running = true;
		time = init_time_s;
		pause_time_left = 2;
		pause_time = 0;
		stats = new GameStats();

		GameBoard = new HexBoard(true, true);

		headerSprite = new Sprite(Assets.Header);
		headerSprite.setPosition(0, Gdx.graphics.getHeight() - headerSprite.getHeight());

		stage = new MoveGameStage(GameBoard);
		stage.getViewport().setCamera(camera);

		// Processors are tried in order, and every handler in this class returns false, so events
		// always continue to the stage and then to the gesture detector.
		multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(this);
		multiplexer.addProcessor(stage);
		// Taps within a 60-pixel half-size square and 0.4 s of each other count as one multi-tap,
		// which is how a double-tap on a bomb is detected.
		multiplexer.addProcessor(new GestureDetector(60, 0.4f, 1.1f, 0.15f, new GameGestureListener()));
		Gdx.input.setInputProcessor(multiplexer);

		// Lets the Android back key reach keyUp instead of leaving the app.
		Gdx.input.setCatchBackKey(true);

		stage.goMainMenuButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log("TOUCH", "Game over button touched");
				mainMenuClicked();
			}
		});

		stage.goPlayAgainButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log("TOUCH", "Play Again button touched");
				playAgainClicked();
			}
		});

		// Clicking the start overlay starts play and moves the overlay to x 1080, just off the
		// right edge of the 1080-wide stage.
		stage.preTable.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log("TOUCH", "Game over button touched");
				startgame();
				stage.preTable.setX(1080);
			}
		});

		Assets.BackgroundMusic.play();

	}

	public void startgame(){
		paused = false;
		GameBoard.setVisible(true);
	}

	public void update(float deltaTime) {


		// Before the start overlay is tapped nothing counts down; only stage actions run.
		if (paused) {
			stage.act(deltaTime);
		}else{

			if (running) {
				// A freshly reset timer is raised here to the full 5.9 seconds, and counting
				// starts on the next frame.
				if (time == init_time_s) {
					time = max_time_s;
				} else {
					// Freeze time is used up first. Once it drops below zero, both freeze values
					// are clamped to zero and the blue bar is hidden, and the main timer resumes
					// on the next frame.
					if (pause_time_left > 0) {
						pause_time_left -= deltaTime;
						if (pause_time_left < 0) {
							pause_time_left = 0;
							pause_time = 0;
							stage.timerBar.setShowblue(false);
						}
					} else {
						time -= deltaTime;

					}
				}
			}

			// Bar scales are fractions of full; for example, a time of 2.95 gives 2.95 / 5.9 = 0.5
			// of the yellow bar.
			stage.timerBar.setScaleYellow(time / max_time_s);
			stage.timerBar.setScaleBlue(pause_time_left / pause_time);

			// An expired move costs one move and restarts the timer. On that frame stage.act and
			// the end-of-round check are skipped; they run on the next frame.
			if (time <= 0) {
				remainingMoveCount--;
				time = init_time_s;

				// Show that the move was lost
				Label scorePop = new Label("Move Lost!", stage.uiSkin);
				scorePop.setFontScale(2f);
				// Centers the label, as drawn at font scale 2, across the 1080-unit stage width
				// and places it 110 units below the header.
				float x = (1080f - (scorePop.getWidth() * scorePop.getFontScaleX())) / 2f;
				float y = 1920f - headerSprite.getHeight() - scorePop.getHeight() - 110f;
				scorePop.setPosition(x, y);
				scorePop.addAction(new ParallelAction(Actions.fadeOut(1f), Actions.scaleTo(0f, 0f, 1f)));
				stage.scorePops.addActor(scorePop);

				// A repeat index of -1 plays the pattern once.
				Gdx.input.vibrate(pattern, -1);
			}else{

				stage.act(deltaTime);

				// running is cleared only by endGame, after which the board stays hidden.
				if (!running) {
					GameBoard.setVisible(false);
				} else {
					// The end check runs here, so a round ends on the first frame after the last
					// move is spent.
					if (remainingMoveCount <= 0) {
						endGame();
					} else {
						GameBoard.update(deltaTime);

						// Score pops whose fade has reached alpha 0 are removed, so the group does
						// not keep growing during a round.
						for (Actor actor : stage.scorePops.getChildren()) {
							Color color = actor.getColor();
							if (color.a == 0) {
								actor.remove();
								Gdx.app.log("REMOVE", "Removing an actor!");
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void dispose() {
		batch.dispose();
		stage.dispose();
	}

	@Override
	public boolean keyUp(int keycode) {
		// Back works at any time and leads to the main menu, the same path as the Main Menu
		// button.
		if (keycode == Input.Keys.BACK) {
			mainMenuClicked();
		}
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	private void playAgainClicked() {
		// An interstitial is shown only when the round has ended; leaving mid-round skips it. A
		// new screen instance gives a fresh round because show resets all state.
		if (!running) {
			game.gmsInterface.displayInterstitial();
		}

		game.setScreen(new MoveGameScreen(game));
	}

	private void mainMenuClicked() {
		if (!running) {
			game.gmsInterface.displayInterstitial();
		}

		game.setScreen(new MainMenuScreen(game));
	}

	/**
	 * Submits the final score and tile total and the play achievement, plus the bomb achievement
	 * once eight or more bomb tiles were used in the round.
	 */
	private void saveGame() {
		game.gmsInterface.submitMovesScore(score);
		game.gmsInterface.submitIncrementalAchievement(GoogleInterface.IncrementalAchievment.MILLENIAL, stats.tileCount);
		game.gmsInterface.submitAchievement(GoogleInterface.Achievment.PLAY_GAME);

		if( stats.bombTileCount >= 8 )
			game.gmsInterface.submitAchievement(GoogleInterface.Achievment.BOMBRADIER);

	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		// Screen coordinates have y pointing down; unproject converts them to the camera's world
		// units that getTile expects.
		camera.unproject(touchPos);

		HexTile tappedTile = GameBoard.getTile(touchPos.x, touchPos.y);
		if( tappedTile != null ) {
			// Only IDLE tiles are added; touches on selected tiles or tiles in other states do
			// nothing.
			if( tappedTile.getState() != HexTile.State.SELECTED ) {
				if ( tappedTile.getState() == HexTile.State.IDLE ) {
					GameBoard.selectTile(tappedTile);
				}
			}
		}

		return false;
	}

	private void updateStatsBomb(HexTile ht) {
		// The bomb and each of its neighbours count as cleared tiles; for example, a bomb with 6
		// neighbours adds 7.
		stats.tileCount += GameBoard.getNeighbors(ht).size;
		stats.tileCount++;
		stats.bonusTileCount++;
		stats.bombTileCount++;

		game.gmsInterface.submitAchievement(GoogleInterface.Achievment.BOOM);
	}

	/**
	 * Must run before deleteSelected, because it reads the current selection to count it and to
	 * submit achievements for its kind.
	 */
	private void updateStats() {
		int selectedCount = GameBoard.countSelected();
		int freezeTileCount = GameBoard.countSelectedType(HexTile.Type.TILE_FREEZE);
		int bombTileCount = GameBoard.countSelectedType(HexTile.Type.TILE_BOMB);

		switch (GameBoard.getSelectionType()) {
			case SET:
				stats.setCount += 1;

				game.gmsInterface.submitAchievement(GoogleInterface.Achievment.SET_UP);

				break;
			case SEQUENCE:
				stats.sequenceCount += 1;

				game.gmsInterface.submitAchievement(GoogleInterface.Achievment.PLAY_A_SEQUENCE);

				// A full six-tile sequence with no freeze tiles earns this achievement.
				if( selectedCount == 6 && freezeTileCount == 0 )
					game.gmsInterface.submitAchievement(GoogleInterface.Achievment.THE_BIG_ONE);

				break;
			default:
				Gdx.app.log("STATS", "Invalid Game State!");
				break;
		}

		// True when every selected tile is a freeze tile.
		if(  selectedCount == freezeTileCount )
			game.gmsInterface.submitAchievement(GoogleInterface.Achievment.WILD_THING);

		stats.tileCount += selectedCount;
		// Bonus tiles are bombs plus freezes; for example, a selection with one bomb and two
		// freezes adds 3.
		stats.bonusTileCount += bombTileCount + freezeTileCount;
		stats.bombTileCount += bombTileCount;
		stats.freezeTileCount += freezeTileCount;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		// Releasing decides the selection: two tiles are discarded, more than two are scored, and
		// fewer are cleared. After endGame, releases do nothing.
		if( running ) {
			if (GameBoard.countSelected() == 2) {
				GameBoard.clearSelected();
			} else if (GameBoard.countSelected() > 2) {
				updateStats();

				// Only sequences spend a move. Sets are free, and each six tile in the selection
				// gives a move back.
				if (GameBoard.getSelectionType() == HexBoard.SelectionType.SEQUENCE) {
					remainingMoveCount--;
				}

				// A scored selection restarts the move timer.
				time = init_time_s;
				remainingMoveCount += GameBoard.countSelectedType(HexTile.Type.TILE_SIX);

				int freezes = GameBoard.countSelectedType(HexTile.Type.TILE_FREEZE);
				if (freezes > 0) {
					// Freeze seconds grow with both the freeze count and the selection size; for
					// example, one freeze in a four-tile selection adds 1 * 1.75 * 4 = 7 seconds.
					pause_time_left += freezes * 1.75f * GameBoard.countSelected();
					// Total for the blue bar, which shows pause_time_left / pause_time and so starts
					// full.
					pause_time = pause_time_left;
					if (pause_time_left > 0) {
						stage.timerBar.setShowblue(true);
					}
				}

				// For example, three tiles with a selected value of 5 score 3 * 2 * 5 = 30 points.
				// The selection is still intact here; deleteSelected comes after.
				int curscore = GameBoard.countSelected() * 2 * GameBoard.getSelectedValue();

				// Show score
				Label scorePop = new Label(String.valueOf(curscore) + "pts!", stage.uiSkin);
				scorePop.setFontScale(2f);
				float x = (1080f - (scorePop.getWidth() * scorePop.getFontScaleX())) / 2f;
				float y = 1920f - headerSprite.getHeight() - scorePop.getHeight() - 110f;
				scorePop.setPosition(x, y);
				scorePop.addAction(new ParallelAction(Actions.fadeOut(1f), Actions.scaleTo(0f, 0f, 1f)));
				stage.scorePops.addActor(scorePop);

				score += curscore;

				GameBoard.deleteSelected();

				Assets.SuccessWord.play(0.05f, 1.1f, 0f);

			} else {
				GameBoard.clearSelected();
			}
		}

		return false;
	}

	public class GameGestureListener implements GestureDetector.GestureListener {

		@Override
		public boolean touchDown(float x, float y, int pointer, int button) {
			return false;
		}

		@Override
		public boolean tap(float x, float y, int count, int button) {

			// A tap while the overlay shows starts play, the same as clicking the overlay itself.
			if (paused){
				stage.preTable.setX(1080);
				startgame();
			}

			Vector3 touchPos = new Vector3();
			touchPos.set(x, y, 0);
			camera.unproject(touchPos);

			HexTile tappedTile = GameBoard.getTile(touchPos.x, touchPos.y);
			// A double-tapped bomb removes itself and its neighbours, scored as touchUp scores a
			// selection of those tiles.
			if( running && count == 2 && tappedTile != null && tappedTile.getState() == HexTile.State.IDLE
					&& tappedTile.getType() == HexTile.Type.TILE_BOMB ) {
				updateStatsBomb(tappedTile);
				// The returned tiles are the removed neighbours, and the bomb is added so its
				// value counts before it is deleted. For example, a bomb of value 2 with three
				// neighbours of value 2 gives 4 tiles and a total of 8, so 4 * 2 * 8 = 64 points.
				Array<HexTile> tiles = GameBoard.deleteNeighbors(tappedTile);
				tiles.add(tappedTile);
				int value = 0;
				for (HexTile tile : tiles) value += tile.getValue();
				score += tiles.size * 2 * value;
				GameBoard.deleteTile(tappedTile);
				Assets.SuccessWord.play(0.05f, 1.1f, 0f);
			}

			return false;
		}

		@Override
		public boolean longPress(float x, float y) {
			return false;
		}

		@Override
		public boolean fling(float velocityX, float velocityY, int button) {
			return false;
		}

		@Override
		public boolean pan(float x, float y, float deltaX, float deltaY) {
			return false;
		}

		@Override
		public boolean panStop(float x, float y, int pointer, int button) {
			return false;
		}

		@Override
		public boolean zoom(float initialDistance, float distance) {
			return false;
		}

		@Override
		public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
			return false;
		}
	} 

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);

		// Dragging over idle tiles extends the selection; touchUp later decides whether it scores.
		HexTile tappedTile = GameBoard.getTile(touchPos.x, touchPos.y);
		if( tappedTile != null ) {
			if( tappedTile.getState() != HexTile.State.SELECTED ) {
				if ( tappedTile.getState() == HexTile.State.IDLE ) {
					GameBoard.selectTile(tappedTile);
				}
			}
		}

		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	@Override
	public void render() {

	}

	@Override
	public void hide() {
		// Leaving the screen pauses the music and frees the batch and stage, so this instance is
		// not reused.
		Assets.BackgroundMusic.pause();
		dispose();
	}

	@Override
	public void pause() {
		Assets.BackgroundMusic.pause();
	}

	public void endGame() {
		// Clearing running stops the timer and hides the board from the next update.
		running = false;
		Assets.BackgroundMusic.stop();
		saveGame();

		// Show game stats
		Label setCountLabel = new Label("Sets", stage.uiSkin);
		Label setCountValue = new Label(String.valueOf(stats.setCount), stage.uiSkin);
		stage.wordTable.add(setCountLabel).expandX().left().pad(20f);
		stage.wordTable.add(setCountValue).expandX().right().pad(20f);
		stage.wordTable.row();

		Label sequenceCountLabel = new Label("Sequences", stage.uiSkin);
		Label sequenceCountValue = new Label(String.valueOf(stats.sequenceCount), stage.uiSkin);
		stage.wordTable.add(sequenceCountLabel).expandX().left().pad(20f);
		stage.wordTable.add(sequenceCountValue).expandX().right().pad(20f);
		stage.wordTable.row();

		Label tileCountLabel = new Label("Tiles", stage.uiSkin);
		Label tileCountValue = new Label(String.valueOf(stats.tileCount), stage.uiSkin);
		stage.wordTable.add(tileCountLabel).expandX().left().pad(20f);
		stage.wordTable.add(tileCountValue).expandX().right().pad(20f);
		stage.wordTable.row();

		Label bonusTileCountLabel = new Label("Bonus Tiles", stage.uiSkin);
		Label bonusTileCountValue = new Label(String.valueOf(stats.bonusTileCount), stage.uiSkin);
		stage.wordTable.add(bonusTileCountLabel).expandX().left().pad(20f);
		stage.wordTable.add(bonusTileCountValue).expandX().right().pad(20f);
		stage.wordTable.row();

		Label freezeTileCountLabel = new Label("Freeze Tiles", stage.uiSkin);
		Label freezeTileCountValue = new Label(String.valueOf(stats.freezeTileCount), stage.uiSkin);
		stage.wordTable.add(freezeTileCountLabel).expandX().left().pad(20f);
		stage.wordTable.add(freezeTileCountValue).expandX().right().pad(20f);
		stage.wordTable.row();

		Label bombTileCountLabel = new Label("Bomb Tiles", stage.uiSkin);
		Label bombTileCountValue = new Label(String.valueOf(stats.bombTileCount), stage.uiSkin);
		stage.wordTable.add(bombTileCountLabel).expandX().left().pad(20f);
		stage.wordTable.add(bombTileCountValue).expandX().right().pad(20f);
		stage.wordTable.row();

		// The HUD table jumps off-screen at once, while the game-over table slides in from x 1080
		// over 0.4 seconds.
		stage.table.addAction(Actions.moveTo(1080, 1920));

		stage.goTable.addAction(Actions.moveTo(0, 0, 0.4f));

		stage.goScoreLabel.setText(String.valueOf(score) + " pts");

	}

	@Override
	public void resume() {
		// Back-key capture and music are restored when the app returns to the foreground.
		Gdx.input.setCatchBackKey(true);
		Assets.BackgroundMusic.play();
	}

}
