/*
 * Lays out every widget of the arcade round on one 1080 × 1920 stretched stage: the board, the
 * header, the combo and score row, the timer bar and the score pops, plus the pre-game overlay and
 * the game-over table. Actors draw in the order they are added, so the board sits under the header
 * and the overlays. The screen drives the layout by filling labels each frame, moving the pre-game
 * and game-over tables along x, and adding rows to wordTable when the round ends.
 */
package com.belmenix.buzztap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class ArcadeGameStage extends Stage {

    // Board Elements
    Skin uiSkin = new Skin(Gdx.files.internal("data/uiskin.json"));

    Image headerImage;
    Table boardTable;
    Label scoreLabel;
    Label timeLabel;
    Label multiplierLabel;
    ComboBar comboBar;
    TimerBar timerBar;
    /**
     * Holds the floating score labels. The screen adds them here and removes each one once it has
     * faded.
     */
    Group scorePops;

    Table table;
    Table comboTable;

    ShapeRenderer shapes;

    // Pre-game elements
    Label prePlayLabel;
    Label preReadyLabel;
    Table preTable;

    // GAME OVER UI Elements
    Table goTable;
    Table wordTable;
    ScrollPane wordScrollPane;
    Label goScoreLabel;
    Label goWordCountLabel;
    TextButton goMainMenuButton;
    TextButton goPlayAgainButton;

    /**
     * Appends the unit, so the screen passes only the number.
     */
    public void setScoreLabelText(String scoreLabelText) {
        scoreLabel.setText(scoreLabelText + " pts");
    }
    public void setTimeLabelText(String timeLabelText) {
        timeLabel.setText(timeLabelText);
    }

    public ArcadeGameStage(HexBoard board) {
        // The world is fixed at 1080 × 1920, which the screen's hard-coded positions also assume.
        // The screen later replaces this camera with its own.
        super(new StretchViewport(1080,1920,new OrthographicCamera(1080,1920)));
        // Background Elements

        this.addActor(board);

        // Main UI Elements

        headerImage = new Image(Assets.Header);
        headerImage.setPosition(0,1920 - headerImage.getHeight());
        addActor(headerImage);

        // Centres the board horizontally and in the area below the header. It then stays hidden
        // until startgame() shows it.
        board.setCenterPosition(this.getWidth()/2,(this.getHeight() - headerImage.getHeight())/2);
        board.setVisible(false);

        scorePops = new Group();
        addActor(scorePops);

        shapes = new ShapeRenderer();
        shapes.setAutoShapeType(true);

        table = new Table();
        table.setFillParent(true);
        table.pad(10);
        table.setPosition(0,0);
        table.center();
        table.debug();
        addActor(table);

        scoreLabel = new Label("",uiSkin);
        scoreLabel.setFontScale(1.1f);
        timeLabel = new Label("",uiSkin);
        timerBar = new TimerBar();
        multiplierLabel = new Label("",uiSkin);
        multiplierLabel.setFontScale(1.1f);
        comboBar = new ComboBar(this);

        comboTable = new Table();
        comboTable.add(multiplierLabel).right();
        comboTable.add(comboBar).padLeft(20).left().padTop(5);
        comboTable.row();

        table.add(comboTable).left().top().height(headerImage.getHeight()).padBottom(0);
        table.add(scoreLabel).right().top().height(headerImage.getHeight()).padBottom(0);
        table.row();
        // expandY gives the timer bar row the remaining height. bottom with padBottom(100) keeps
        // the bar 100 units above the lower edge, spanning both columns.
        table.add(timerBar).expandY()
                .bottom()
                .pad(0)
                .padBottom(100)
                .colspan(2)
                .fill();

        // Starts empty. endGame() adds the stat rows, and the pane scrolls only vertically.
        wordTable = new Table();
        wordTable.padLeft(20).padRight(20);
        wordScrollPane = new ScrollPane(wordTable);
        wordScrollPane.setScrollingDisabled(true,false);

        // Preplay UI
        prePlayLabel = new Label("Tap to Begin!",uiSkin);
        preReadyLabel = new Label("Ready?",uiSkin);

        preTable = new Table();
        preTable.setFillParent(true);
        // Starts at x 0, on screen, covering the round until the screen moves it to x 1080.
        preTable.setX(0);
        addActor(preTable);
        preTable.add(preReadyLabel).pad(60);
        preTable.row();
        preTable.add(prePlayLabel).pad(60);
        preTable.row();

        // Game Over UI

        goScoreLabel = new Label("",uiSkin);
        goWordCountLabel = new Label("",uiSkin);

        goTable = new Table();
        goTable.setFillParent(true);
        // Starts one stage width to the right, off-screen, until endGame() slides it to x 0.
        goTable.setX(1080);

        addActor(goTable);

        goTable.add(goWordCountLabel).left().expandX().height(headerImage.getHeight()).padLeft(50);
        goTable.add(goScoreLabel).right().expandX().height(headerImage.getHeight()).padRight(50);

        goTable.row();

        goTable.add(wordScrollPane).expand().fill().colspan(2);
        goTable.row();

        goMainMenuButton = new TextButton("Main Menu",uiSkin);
        goTable.add(goMainMenuButton).colspan(2).padTop(50);
        goTable.row();

        goPlayAgainButton = new TextButton("Play Again!",uiSkin);
        goTable.add(goPlayAgainButton).colspan(2).padBottom(50);
    }

    /**
     * The skin and the shape renderer are released together with the stage's own resources.
     */
    @Override
    public void dispose() {
        super.dispose();
        uiSkin.dispose();
        shapes.dispose();
    }

}
