/*
 * Runs one survival round on a hex tile board. Touches select idle tiles, and releasing with more
 * than two selected scores and removes them. A timer keeps spawning tiles until the board is full,
 * which ends the round. show() builds the camera, board, stage and input chain, and the round
 * stays paused behind the start panel until a tap or a click on that panel calls startgame() to
 * begin spawning. The fields score, running and stats are changed by the input handlers and the
 * spawn task, and read by render() and endGame(). Ending the round submits results through
 * gmsInterface and slides in the summary table, and leaving the screen stops the timer and
 * disposes it.
 */
package com.belmenix.buzztap;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

/**
 * As an InputProcessor this screen sits first in the multiplexer, and every handler returns false,
 * so the stage and gesture detector still see each event; the ApplicationListener create() and
 * render() do nothing.
 */
public class SurvivalGameScreen implements Screen, ApplicationListener, InputProcessor {

    WordHive game;
    HexBoard GameBoard;

    /**
     * Drives tile spawning: each spawn task schedules the next one, and hide() stops it.
     */
    final Timer timer = new Timer();

    /**
     * True until startgame(); while it is true, update() only animates the stage and a gesture tap
     * starts the round.
     */
    boolean paused = true;

    /**
     * Per-round counters listed on the summary by endGame(); the private fields are still
     * reachable from the enclosing screen because this is an inner class.
     */
    public class GameStats {
        private int score;
        private int tileCount;
        private int bonusTileCount;
        private int setCount;
        private int sequenceCount;
        private int freezeTileCount;
        private int bombTileCount;
    }

    /**
     * Gets gestures from the GestureDetector built in show(); only tap acts, and every callback
     * returns false so other processors are not blocked.
     */
    public class GameGestureListener implements GestureDetector.GestureListener {
        @Override
        public boolean touchDown(float x, float y, int pointer, int button) {
            return false;
        }

        @Override
        public boolean tap(float x, float y, int count, int button) {
            // The first tap also starts the round and moves the start panel to x 1080, past the
            // right edge of the 1080-wide stage.
            if(paused){
                stage.preTable.setX(1080);
                startgame();
            }
            Vector3 worldcoord = new Vector3();
            worldcoord.set(x, y, 0.0f);
            // Converts the y-down screen point into the world coordinates that getTile takes.
            camera.unproject(worldcoord);
            HexTile tappedTile = GameBoard.getTile(worldcoord.x, worldcoord.y);
            // A double-tapped bomb removes itself and its neighbours, scored as touchUp scores a
            // selection of those tiles.
            if(running && count == 2 && tappedTile != null && tappedTile.getState() == HexTile.State.IDLE
                    && tappedTile.getType() == HexTile.Type.TILE_BOMB){
                // Stats are taken first, while the bomb's neighbours are still on the board.
                updateStatsBomb(tappedTile);
                Array<HexTile> tiles = GameBoard.deleteNeighbors(tappedTile);
                tiles.add(tappedTile);
                int value = 0;
                for(HexTile tile : tiles) value += tile.getValue();
                // Score is tile count times summed value: a bomb of value 2 with three neighbours
                // of value 1 gives 4 x 5 = 20.
                score += tiles.size * value;
                GameBoard.deleteTile(tappedTile);
                Assets.SuccessWord.play(0.05f, 1.1f, 0);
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

    /**
     * Starting value of time, which render() shows as whole seconds.
     */
    private static final float init_time_s = 70;
    private static final float max_time_s = 60.9f;

    SurvivalGameStage stage;
    private SpriteBatch batch;
    private OrthographicCamera camera;

    private Sprite headerSprite;
    private InputMultiplexer multiplexer;

    private int wordCount;
    private int score;
    private float time;
    /**
     * True from show() until endGame(); it gates scoring, bomb taps and the one-time end-of-round
     * work.
     */
    private boolean running;
    /**
     * Seconds of active play, summed in update().
     */
    private float running_time;
    private GameStats stats;

    public SurvivalGameScreen(WordHive game) {
        this.game = game;
    }

    @Override
	public void create() {

	}

    /**
     * Schedules one spawn after the level bar's current delay. The task ends the round if the
     * board is already full, and otherwise spawns and reschedules itself, so the delay is read
     * again each cycle.
     */
    private void scheduleSpawn() {
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                if(GameBoard.isFull()){
                    endGame();
                }else{
                    GameBoard.spawnTile();
                    scheduleSpawn();
                }
            }
        }, stage.levelBar.getSpawnDelay());
    }

    /**
     * Clears every pending task and waits pauseTime before the next spawn, after which the normal
     * chain resumes; this is how freeze tiles hold spawning back.
     */
    private void scheduleSpawn(float pauseTime) {
        timer.clear();
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                GameBoard.spawnTile();
                scheduleSpawn();
            }
        }, pauseTime);
    }

    @Override
    public void render(float delta) {
        update(delta);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0.91f, 0.91f, 0.91f, 1.0f);
        batch.setProjectionMatrix(camera.combined);
        stage.setScoreLabelText(String.valueOf(score));
        // The cast truncates, so 69.9 s shows as 69.
        stage.setTimeLabelText(String.valueOf((int) time));
        stage.draw();
    }

    @Override
	public void resize(int width, int height) {
        Gdx.app.log("RESIZE", "width: " + width + " height: " + height);

        // centerCamera true recentres the 1080x1920 world. The stage's camera is the one show()
        // made, so this also sets the camera that the touch handlers unproject with.
        stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
        Assets.BackgroundMusic.pause();
	}

    @Override
    public void render() {

    }

    @Override
	public void resume() {
        // Back key capture is turned on again on resume so Back keeps reaching keyUp.
        Gdx.input.setCatchBackKey(true);
        Assets.BackgroundMusic.play();
	}

	@Override
	public void dispose() {
		batch.dispose();
        stage.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
        // Back leaves to the main menu, showing an interstitial if the round has ended.
        if(keycode == Input.Keys.BACK){
            mainMenuClicked();
        }
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        Vector3 worldcoord = new Vector3();
        worldcoord.set(screenX, screenY, 0.0f);
        camera.unproject(worldcoord);
        HexTile tappedTile = GameBoard.getTile(worldcoord.x, worldcoord.y);


        if(tappedTile != null){
            if(tappedTile.getState() != HexTile.State.SELECTED) {
                if (tappedTile.getState() == HexTile.State.IDLE) {
                    GameBoard.selectTile(tappedTile);
                }
            }
        }

		return false;
	}

    /**
     * Counts a bomb blast. With three neighbours, tileCount grows by 4 and the level bar gets 4,
     * while bonus and bomb counts each rise by one.
     */
    private void updateStatsBomb(HexTile ht){
        //assume bomb is selected
        stats.tileCount = stats.tileCount + GameBoard.getNeighbors(ht).size;
        stats.tileCount++; //for the bomb
        stage.levelBar.newSelection(GameBoard.getNeighbors(ht).size + 1);
        stats.bonusTileCount++; //for the bomb
        stats.bombTileCount++; //for the bomb
        game.gmsInterface.submitAchievement(GoogleInterface.Achievment.BOOM);
    }

    /**
     * Adds the current selection to the stats before touchUp deletes it, and submits achievements
     * for its kind.
     */
    private void updateStats(){
        int selectedCount = GameBoard.countSelected();
        int freezeTileCount = GameBoard.countSelectedType(HexTile.Type.TILE_FREEZE);
        int bombTileCount = GameBoard.countSelectedType(HexTile.Type.TILE_BOMB);

        // Only SET and SEQUENCE are counted. Any other type is logged and adds to neither count,
        // though the totals below still grow.
        switch(GameBoard.getSelectionType()){
            case SET:
                stats.setCount++;
                game.gmsInterface.submitAchievement(GoogleInterface.Achievment.SET_UP);
                break;
            case SEQUENCE:
                stats.sequenceCount++;
                game.gmsInterface.submitAchievement(GoogleInterface.Achievment.PLAY_A_SEQUENCE);
                // A six-tile sequence earns THE_BIG_ONE only when it has no freeze tiles.
                if(selectedCount == 6 && freezeTileCount == 0){
                    game.gmsInterface.submitAchievement(GoogleInterface.Achievment.THE_BIG_ONE);
                }
                break;
            default:
                Gdx.app.log("STATS", "Invalid Game State!");
                break;
        }

        // Earned when every selected tile is a freeze tile.
        if(selectedCount == freezeTileCount){
            game.gmsInterface.submitAchievement(GoogleInterface.Achievment.WILD_THING);
        }

        stage.levelBar.newSelection(selectedCount);
        stats.tileCount = stats.tileCount + selectedCount;
        stats.bonusTileCount = stats.bonusTileCount + bombTileCount + freezeTileCount;
        stats.bombTileCount = stats.bombTileCount + bombTileCount;
        stats.freezeTileCount = stats.freezeTileCount + freezeTileCount;
    }

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Releases score only while the round is live; after endGame() they are ignored and any
        // selection is left as it is.
        if(running) {
            // Two tiles are below the minimum and are just deselected, as are zero or one in the
            // last branch.
            if (GameBoard.countSelected() == 2) {
                GameBoard.clearSelected();
            } else if (GameBoard.countSelected() > 2) {
                // Stats, freeze count and score are all read while the selection still exists, so
                // deleteSelected must stay after them.
                updateStats();
                int freezes = GameBoard.countSelectedType(HexTile.Type.TILE_FREEZE);
                // Example: one freeze tile in a four-tile selection gives 1.75 x 1 x 4 = 7 s
                // before the next spawn.
                if(freezes > 0){
                    // Freezes hold the spawns back 1.75 s x freeze tiles x selected tiles.
                    scheduleSpawn(1.75f * freezes * GameBoard.countSelected());
                }
                // Four selected tiles with a selected value of 5 score 4 x 5 = 20.
                int curscore = GameBoard.countSelected() * GameBoard.getSelectedValue();
                Label scorePop = new Label(String.valueOf(curscore) + "pts!", stage.uiSkin);
                scorePop.setFontScale(2);
                // Centred across the 1080-wide stage for the doubled font scale, 50 units below
                // the header.
                scorePop.setPosition((1080 - (scorePop.getWidth() * 2)) / 2, 1920 - headerSprite.getHeight() - scorePop.getHeight() - 50);
                // Fades out while shrinking to nothing over one second.
                scorePop.addAction(new ParallelAction(Actions.fadeOut(1), Actions.scaleTo(0, 0, 1)));
                stage.scorePops.addActor(scorePop);
                score += curscore;
                Gdx.app.log("TOUCHUP", "Success!");
                GameBoard.deleteSelected();
                Assets.SuccessWord.play(0.05f, 1.1f, 0);
            } else {
                GameBoard.clearSelected();
            }
        }
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
        Vector3 worldcoord = new Vector3();
        worldcoord.set(screenX, screenY, 0.0f);
        camera.unproject(worldcoord);
        HexTile tappedTile = GameBoard.getTile(worldcoord.x, worldcoord.y);


        if(tappedTile != null){
            if(tappedTile.getState() != HexTile.State.SELECTED) {
                if (tappedTile.getState() == HexTile.State.IDLE) {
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

    /**
     * Unpauses, shows the board, spawns one tile at once and starts the timed spawn chain.
     */
    public void startgame(){
        paused = false;
        GameBoard.setVisible(true);
        GameBoard.spawnTile();
        scheduleSpawn();
        stage.survivalLine.setVisible(false);
    }

    /**
     * Called by render() each frame. The level bar and board advance only after startgame(), and
     * once the round has ended the board is hidden while the stage keeps animating the summary.
     */
    public void update(float deltaTime){
        if(paused){
            stage.act(deltaTime);
        }else {
            stage.levelBar.update(deltaTime);

            stage.act(deltaTime);
            if (!running) {
                GameBoard.setVisible(false);
            } else {

                running_time = running_time + deltaTime;

                GameBoard.update(deltaTime);
            }
        }
    }

    /**
     * The interstitial shows only after the round has ended. Game.setScreen calls hide() on this
     * screen, which disposes it.
     */
    private void playAgainClicked(){
        if(!running) {
            game.gmsInterface.displayInterstitial();
        }
        game.setScreen(new SurvivalGameScreen(game));
    }

    private void mainMenuClicked(){
        if(!running) {
            game.gmsInterface.displayInterstitial();
        }
        game.setScreen(new MainMenuScreen(game));
    }

    @Override
	public void show() {
        game.gmsInterface.requestNewAd();
        // Camera sized to the window and centred so the world origin is bottom-left; the stage
        // then takes it as its viewport camera.
        camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        camera.position.set(camera.viewportWidth * 0.5f, camera.viewportHeight * 0.5f, 0);
        camera.update();

        batch = new SpriteBatch();
        wordCount = 0;
        score = 0;

        time = init_time_s;
        running = true;
        running_time = 0.0f;
        stats = new GameStats();
        // A fresh board for each show(), handed to the new stage below.
        GameBoard = new HexBoard(true, false);


        headerSprite = new Sprite(Assets.Header);
        headerSprite.setPosition(0, Gdx.graphics.getHeight() - headerSprite.getHeight());

        stage = new SurvivalGameStage(GameBoard);
        stage.getViewport().setCamera(camera);


        // This screen comes first and always returns false, so the stage and then the gesture
        // detector also get every event.
        multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(this);
        multiplexer.addProcessor(stage);
        // Tap square half-size 60 px, 0.4 s window for counting a double tap, 1.1 s long press,
        // 0.15 s fling delay.
        multiplexer.addProcessor(new GestureDetector(60.0f, .4f, 1.1f, .15f, new GameGestureListener()));
        Gdx.input.setInputProcessor(multiplexer);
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

        // A click on the start panel also starts the round and moves the panel off-screen.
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

    /**
     * Submits the score and the round's tile count toward the incremental achievement, and gives
     * BOMBRADIER at eight or more bomb tiles.
     */
    private void saveGame() {
        game.gmsInterface.submitSurvivalScore(score);
        game.gmsInterface.submitIncrementalAchievement(GoogleInterface.IncrementalAchievment.MILLENIAL, stats.tileCount);
        game.gmsInterface.submitAchievement(GoogleInterface.Achievment.PLAY_GAME);
        if(stats.bombTileCount >= 8) game.gmsInterface.submitAchievement(GoogleInterface.Achievment.BOMBRADIER);
    }



    /**
     * The body runs once per round because running is cleared at its start; the spawn task calls
     * this when the board fills.
     */
    public void endGame() {
        if(running) {
            stage.survivalLine.setVisible(false);
            running = false;
            Assets.BackgroundMusic.stop();
            saveGame();

            // Each label pair makes one summary row, with the name on the left and the value on
            // the right.
            Label setCountLabel = new Label("Sets", stage.uiSkin);
            Label setCountValue = new Label(String.valueOf(stats.setCount), stage.uiSkin);
            stage.wordTable.add(setCountLabel).expandX().left().pad(20);
            stage.wordTable.add(setCountValue).expandX().right().pad(20);
            stage.wordTable.row();

            Label sequenceCountLabel = new Label("Sequences", stage.uiSkin);
            Label sequenceCountValue = new Label(String.valueOf(stats.sequenceCount), stage.uiSkin);
            stage.wordTable.add(sequenceCountLabel).expandX().left().pad(20);
            stage.wordTable.add(sequenceCountValue).expandX().right().pad(20);
            stage.wordTable.row();

            Label tileCountLabel = new Label("Tiles", stage.uiSkin);
            Label tileCountValue = new Label(String.valueOf(stats.tileCount), stage.uiSkin);
            stage.wordTable.add(tileCountLabel).expandX().left().pad(20);
            stage.wordTable.add(tileCountValue).expandX().right().pad(20);
            stage.wordTable.row();

            Label bonusTileCountLabel = new Label("Bonus Tiles", stage.uiSkin);
            Label bonusTileCountValue = new Label(String.valueOf(stats.bonusTileCount), stage.uiSkin);
            stage.wordTable.add(bonusTileCountLabel).expandX().left().pad(20);
            stage.wordTable.add(bonusTileCountValue).expandX().right().pad(20);
            stage.wordTable.row();

            Label freezeTileCountLabel = new Label("Freeze Tiles", stage.uiSkin);
            Label freezeTileCountValue = new Label(String.valueOf(stats.freezeTileCount), stage.uiSkin);
            stage.wordTable.add(freezeTileCountLabel).expandX().left().pad(20);
            stage.wordTable.add(freezeTileCountValue).expandX().right().pad(20);
            stage.wordTable.row();

            Label bombTileCountLabel = new Label("Bomb Tiles", stage.uiSkin);
            Label bombTileCountValue = new Label(String.valueOf(stats.bombTileCount), stage.uiSkin);
            stage.wordTable.add(bombTileCountLabel).expandX().left().pad(20);
            stage.wordTable.add(bombTileCountValue).expandX().right().pad(20);
            stage.wordTable.row();

            // The header table jumps off-screen to 1080,1920 while the summary slides in from the
            // right over 0.4 s.
            stage.table.addAction(Actions.moveTo(1080, 1920));
            stage.goTable.addAction(Actions.moveTo(0, 0, .4f));

            stage.goScoreLabel.setText(String.valueOf(score) + " pts");
        }
    }
	@Override
	public void hide() {
        // Stops spawn tasks so none runs against the disposed board.
        timer.stop();
        Assets.BackgroundMusic.stop();
        dispose();
	}
}
