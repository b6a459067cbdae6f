/*
 * Runs one timed arcade round: tiles are picked by touching or dragging over the board, scored
 * when the finger lifts, and a bomb can be cleared by double-tapping it. show() builds the camera,
 * the stage, the board and the input chain, and the round waits behind the pre-game table until a
 * click or tap calls startgame(). Each render() calls update(), which runs the 60-second clock,
 * the freeze pause and score-pop cleanup, then draws the stage. When time runs out, endGame()
 * submits the results and slides in the game-over table, whose buttons replace this screen with a
 * new one.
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

public class ArcadeGameScreen implements Screen, ApplicationListener, InputProcessor {
    HexBoard GameBoard;
    ArcadeGameStage stage;

    WordHive game;
    private OrthographicCamera camera;
    private SpriteBatch batch;
    private Sprite headerSprite;
    private InputMultiplexer multiplexer;

    /**
     * A round starts at this value. The first unpaused update swaps it for max_time_s, so the
     * whole-second clock shows 60 for an extra 0.9 s before it drops to 59.
     */
    private static final float init_time_s = 60.0f;
    private static final float max_time_s = 60.9f;

    private int wordCount;
    private int score;
    private float time;
    /**
     * Total length of the current freeze pause, used only as the divisor for the blue timer bar's
     * scale. pause_time_left is the part still to run, and the clock stands still while it is
     * above zero.
     */
    private float pause_time;
    private float pause_time_left;
    /**
     * Cleared by endGame(). After that, touchUp ignores selections, taps no longer set off bombs,
     * and leaving the screen shows an interstitial.
     */
    private boolean running;
    private GameStats stats;
    /**
     * Stays true until the round is started from the pre-game table or by a tap. While it is true,
     * update() only animates the stage.
     */
    boolean paused = true;

    /**
     * The interstitial is shown only once the round has ended. Leaving mid-round goes straight to
     * the fresh screen.
     */
    private void playAgainClicked() {
        if (!running) {
            game.gmsInterface.displayInterstitial();
        }
        game.setScreen(new ArcadeGameScreen(game));
    }

    private void mainMenuClicked() {
        if (!running) {
            game.gmsInterface.displayInterstitial();
        }
        game.setScreen(new MainMenuScreen(game));
    }

    /**
     * BOMBRADIER needs at least eight bomb tiles in the round. Bombs set off by double-tap and
     * bombs inside selections both count.
     */
    private void saveGame() {
        game.gmsInterface.submitScore(score);
        game.gmsInterface.submitIncrementalAchievement(GoogleInterface.IncrementalAchievment.MILLENIAL, stats.tileCount);
        game.gmsInterface.submitAchievement(GoogleInterface.Achievment.PLAY_GAME);
        if(stats.bombTileCount >= 8) {
            game.gmsInterface.submitAchievement(GoogleInterface.Achievment.BOMBRADIER);
        }
    }

    /**
     * Runs once per round, because clearing running stops update() from reaching the time check
     * again. Each of the six blocks adds a label and value row to the scrolling table. The main
     * table jumps off-screen to (1080, 1920) while goTable slides from x 1080 to 0 over 0.4 s.
     */
    public void endGame() {
        running = false;
        Assets.BackgroundMusic.stop();
        saveGame();

        Label setCountLabel = new Label("Sets",stage.uiSkin);
        Label setCountValue = new Label(String.valueOf(stats.setCount),stage.uiSkin);
        stage.wordTable.add(setCountLabel).expandX().left().pad(20);
        stage.wordTable.add(setCountValue).expandX().right().pad(20);
        stage.wordTable.row();

        Label sequenceCountLabel = new Label("Sequences",stage.uiSkin);
        Label sequenceCountValue = new Label(String.valueOf(stats.sequenceCount),stage.uiSkin);
        stage.wordTable.add(sequenceCountLabel).expandX().left().pad(20);
        stage.wordTable.add(sequenceCountValue).expandX().right().pad(20);
        stage.wordTable.row();

        Label tileCountLabel = new Label("Tiles",stage.uiSkin);
        Label tileCountValue = new Label(String.valueOf(stats.tileCount),stage.uiSkin);
        stage.wordTable.add(tileCountLabel).expandX().left().pad(20);
        stage.wordTable.add(tileCountValue).expandX().right().pad(20);
        stage.wordTable.row();

        Label bonusTileCountLabel = new Label("Bonus Tiles",stage.uiSkin);
        Label bonusTileCountValue = new Label(String.valueOf(stats.bonusTileCount),stage.uiSkin);
        stage.wordTable.add(bonusTileCountLabel).expandX().left().pad(20);
        stage.wordTable.add(bonusTileCountValue).expandX().right().pad(20);
        stage.wordTable.row();

        Label freezeTileCountLabel = new Label("Freeze Tiles",stage.uiSkin);
        Label freezeTileCountValue = new Label(String.valueOf(stats.freezeTileCount),stage.uiSkin);
        stage.wordTable.add(freezeTileCountLabel).expandX().left().pad(20);
        stage.wordTable.add(freezeTileCountValue).expandX().right().pad(20);
        stage.wordTable.row();

        Label bombTileCountLabel = new Label("Bomb Tiles",stage.uiSkin);
        Label bombTileCountValue = new Label(String.valueOf(stats.bombTileCount),stage.uiSkin);
        stage.wordTable.add(bombTileCountLabel).expandX().left().pad(20);
        stage.wordTable.add(bombTileCountValue).expandX().right().pad(20);
        stage.wordTable.row();

        stage.table.addAction(Actions.moveTo(1080, 1920));
        stage.goTable.addAction(Actions.moveTo(0, 0, 0.4f));
        stage.goScoreLabel.setText(String.valueOf(score) + " pts");
    }

    /**
     * Resources are disposed on hide. Coming back to this screen therefore relies on show()
     * rebuilding the batch and the stage, which also starts a new round.
     */
    @Override
    public void hide() {
        Assets.BackgroundMusic.pause();
        dispose();
    }

    /**
     * Per-round counters. show() replaces them with a fresh instance, endGame() displays them and
     * saveGame() submits them.
     */
    public class GameStats {
        private int score;
        private int setCount;
        private int sequenceCount;
        private int tileCount;
        private int bonusTileCount;
        private int freezeTileCount;
        private int bombTileCount;
    }

    @Override
    public void create() {

    }

    public ArcadeGameScreen(WordHive game) {
        this.game = game;
    }

    /**
     * update() runs before the labels are set, so they show this frame's score and clock. The
     * clear colour is set after glClear, so it only takes effect from the next frame's clear.
     */
    @Override
    public void render(float delta) {
        update(delta);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0.91f, 0.91f, 0.91f, 1);

        batch.setProjectionMatrix(camera.combined);

        stage.setScoreLabelText(String.valueOf(score));
        stage.setTimeLabelText(String.valueOf((int)time));

        stage.draw();
    }

    @Override
    public void render() {

    }

    @Override
    public void resize(int width, int height) {
        Gdx.app.log("RESIZE", "width: " + width + " height: " + height);
        // Passing true recentres the camera that show() gave to the stage viewport, and the touch
        // handlers unproject through that same camera.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        // Call interstitial ads preloading method
        game.gmsInterface.requestNewAd();

        camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        camera.position.set(camera.viewportWidth*0.5f, camera.viewportHeight*0.5f, 0);
        camera.update();

        batch = new SpriteBatch();
        wordCount = 0;
        score = 0;
        time = init_time_s;
        // Holds the clock still for two seconds after the round starts, before the countdown
        // begins.
        pause_time_left = 2f;
        pause_time = 0f;

        running = true;

        // Stats and board are created here rather than in the constructor, so every show() begins
        // a new round.
        stats = new GameStats();
        GameBoard = new HexBoard(true,true);

        headerSprite = new Sprite(Assets.Header);
        headerSprite.setPosition(0,Gdx.graphics.getHeight() - headerSprite.getHeight());

        stage = new ArcadeGameStage(GameBoard);

        stage.getViewport().setCamera(camera);

        // This screen is asked first and returns false from every handler, so each event also
        // reaches the stage's widgets and then the gesture detector.
        multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(this);
        multiplexer.addProcessor(stage);
        // These settings give a 60-pixel tap square, a 0.4 s window for counting a double tap, 1.1
        // s for a long press and a 0.15 s fling delay.
        multiplexer.addProcessor(new GestureDetector(60,0.4f,1.1f,0.15f,new GameGestureListener()));

        Gdx.input.setInputProcessor(multiplexer);
        // Catching the back key delivers it to keyUp instead of leaving the app. resume() sets
        // this again.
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
        // Clicking the pre-game overlay starts the round and moves the overlay to x 1080, just
        // past the right edge of the 1080-wide stage.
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

    /**
     * While paused, only stage actions run. Once running, each frame spends pause_time_left first
     * and only then the clock, so freezes stop the countdown. For example, after a 7 s freeze the
     * yellow bar holds still for 7 s while the blue bar falls from full.
     */
    public void update(float deltaTime) {
        if (paused) {
            stage.act(deltaTime);
        } else {
        stage.comboBar.update(deltaTime);
        stage.act(deltaTime);
        if(!running){
            GameBoard.setVisible(false);
        }
        else{
            if (time == init_time_s) {
                time = max_time_s;
            }
            else if (pause_time_left > 0) {
                pause_time_left -= deltaTime;
                // Clamping at zero ends the freeze and hides the blue bar. From the next frame the
                // clock starts falling again.
                if (pause_time_left < 0) {
                    pause_time_left = 0;
                    pause_time = 0;
                    stage.timerBar.setShowblue(false);
                }
            }
            else {
                time -= deltaTime;
            }
            stage.timerBar.setScaleYellow(time / max_time_s);
            stage.timerBar.setScaleBlue(pause_time_left / pause_time);

            // endGame() clears running, so this branch fires only once, and the board is hidden on
            // the next frame.
            if (time <= 0){
                endGame();
            } else {
                GameBoard.update(deltaTime);
                for(Actor actor : stage.scorePops.getChildren()) {
                    Color color = actor.getColor();
                    // A pop is removed once its one-second fade has brought its alpha to zero.
                    if(color.a == 0) {
                        actor.remove();
                        Gdx.app.log("REMOVE", "Removing an actor!");
                    }

                }
            }
        } }

    }

    @Override
    public void pause() {
        Assets.BackgroundMusic.pause();
    }

    @Override
    public void resume() {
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
        // The back key leads to the main menu at any point. An interstitial is shown only if the
        // round has already ended.
        if(keycode == Input.Keys.BACK) {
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
        // The touch is unprojected through the camera shared with the stage, so getTile gets stage
        // coordinates. Only IDLE tiles are added, so touching an already selected tile does
        // nothing. touchDragged repeats this, so a drag extends the selection.
        Vector3 touchPos = new Vector3();
        touchPos.set(screenX, screenY, 0);
        camera.unproject(touchPos);
        HexTile tappedTile = GameBoard.getTile(touchPos.x, touchPos.y);
        if (tappedTile != null && tappedTile.getState() != HexTile.State.SELECTED) {
            if (tappedTile.getState() == HexTile.State.IDLE) {
                GameBoard.selectTile(tappedTile);
            }
        }
        return false;
    }

    /**
     * Called before deleteNeighbors, so getNeighbors sees the board before the blast. The bomb
     * itself adds one more tile. For example, a bomb with four neighbours adds 5 to tileCount and
     * 1 each to the bonus and bomb counts.
     */
    private void updateStatsBomb(HexTile ht) {
        stats.tileCount += GameBoard.getNeighbors(ht).size;
        stats.tileCount += 1;
        stats.bonusTileCount += 1;
        stats.bombTileCount += 1;

        game.gmsInterface.submitAchievement(GoogleInterface.Achievment.BOOM);
    }

    /**
     * Reads the current selection, so touchUp must call it before deleteSelected. THE_BIG_ONE
     * needs a six-tile sequence with no freeze tiles. WILD_THING fires when every selected tile is
     * a freeze tile.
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
                if (selectedCount == 6 && freezeTileCount == 0) {
                    game.gmsInterface.submitAchievement(GoogleInterface.Achievment.THE_BIG_ONE);
                }
                break;
            // A selection that is neither SET nor SEQUENCE still has its tiles counted below.
            default:
                Gdx.app.log("STATS","Invalid Game State!");
        }

        if (selectedCount == freezeTileCount) {
            game.gmsInterface.submitAchievement(GoogleInterface.Achievment.WILD_THING);
        }

        /* Update all the stats */
        stats.tileCount += selectedCount;
        stats.bonusTileCount += bombTileCount + freezeTileCount;
        stats.bombTileCount += bombTileCount;
        stats.freezeTileCount += freezeTileCount;

    }

    /**
     * Lifting the finger ends a selection. Three or more tiles score and are removed, and anything
     * shorter is just cleared.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (running) {
            if (GameBoard.countSelected() > 2) {
                updateStats();
                int freezes = GameBoard.countSelectedType(HexTile.Type.TILE_FREEZE);
                if (freezes > 0) {
                    // Each freeze adds 1.75 s per selected tile. For example, four tiles with one
                    // freeze add 1.75 × 1 × 4 = 7 s of pause.
                    pause_time_left += 1.75f * freezes * GameBoard.countSelected();
                    // The bar's total restarts at the new remaining amount, so the blue bar starts
                    // full.
                    pause_time = pause_time_left;
                    if (pause_time_left > 0) {
                        stage.timerBar.setShowblue(true);
                    }
                }
                // The score is tiles × 2 × selected value × multiplier. For example, 3 tiles of
                // value 5 at ×2 give 3 × 2 × 5 × 2 = 60. The multiplier is read before the boost
                // below, so a 4- to 6-tile selection raises only the score of the selections after
                // it.
                int curscore = GameBoard.countSelected() * 2 * GameBoard.getSelectedValue();
                curscore *= stage.comboBar.getMultiplier();

                if (GameBoard.countSelected() == 4 || GameBoard.countSelected() == 5 || GameBoard.countSelected() == 6)//if they are improving the combo
                {stage.comboBar.boostMultiplier(1);}
                Label scorePop = new Label(String.valueOf(curscore) + "pts!",stage.uiSkin);
                scorePop.setFontScale(2);
                // The x coordinate centres twice the label width, to match the font scale of 2, on
                // the 1080-wide stage. The y coordinate places the pop 50 units below the header.
                scorePop.setPosition((1080 - scorePop.getWidth()*2)/2,1920 - headerSprite.getHeight() - scorePop.getHeight() - 50);

                ParallelAction popAction = new ParallelAction();

                popAction.addAction(Actions.fadeOut(1f));
                popAction.addAction(Actions.scaleTo(0,0,1f));

                scorePop.addAction(popAction);

                stage.scorePops.addActor(scorePop);

                score += curscore;

                // Deletion comes last because the stats, the freeze bonus and the score all read
                // the selection first.
                GameBoard.deleteSelected();
                Assets.SuccessWord.play(0.05f,1.1f,0);
            }
            else if (GameBoard.countSelected() == 2) {
                GameBoard.clearSelected();
            } else {
                GameBoard.clearSelected();
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        Vector3 touchPos = new Vector3();
        touchPos.set(screenX, screenY, 0);
        camera.unproject(touchPos);
        HexTile tappedTile = GameBoard.getTile(touchPos.x, touchPos.y);
        if (tappedTile != null && tappedTile.getState() != HexTile.State.SELECTED) {
            if (tappedTile.getState() == HexTile.State.IDLE) {
                GameBoard.selectTile(tappedTile);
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

    public class GameGestureListener implements GestureDetector.GestureListener {

        @Override
        public boolean touchDown(float x, float y, int pointer, int button) {
            return false;
        }

        @Override
        public boolean tap(float x, float y, int count, int button) {
            // A tap while paused also starts the round, in the same way as clicking the pre-game
            // table.
            if(paused){
                stage.preTable.setX(1080);
                startgame();
            }
            Vector3 touchPos = new Vector3();
            touchPos.set(x, y, 0);
            camera.unproject(touchPos);
            HexTile tappedTile = GameBoard.getTile(touchPos.x, touchPos.y);
            // A double-tapped bomb removes itself and its neighbours, scored as touchUp scores a
            // selection of those tiles.
            if (running && count == 2 && tappedTile != null && tappedTile.getState() == HexTile.State.IDLE
                    && tappedTile.getType() == HexTile.Type.TILE_BOMB) {
                updateStatsBomb(tappedTile);
                // The bomb is added to the returned neighbours so that its own value counts. For
                // example, a bomb and three neighbours whose values sum to 10, at ×1, score 4 × 2
                // × 10 × 1 = 80. deleteTile then removes the bomb itself.
                Array<HexTile> tiles = GameBoard.deleteNeighbors(tappedTile);
                tiles.add(tappedTile);
                int value = 0;
                for (HexTile tile : tiles) value += tile.getValue();
                score += tiles.size * 2 * value * stage.comboBar.getMultiplier();
                GameBoard.deleteTile(tappedTile);
                Assets.SuccessWord.play(0.05f,1.1f,0);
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


}
