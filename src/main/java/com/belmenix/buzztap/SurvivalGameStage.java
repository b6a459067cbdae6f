/*
 * Builds the fixed 1080x1920 scene for a survival round: the board, header, a hidden survival
 * line, score pops, a header table with level bar and score, a start panel and an off-screen
 * game-over table. The screen uses these package-private fields directly, moving preTable and
 * goTable in and out and filling wordTable when the round ends. Actors draw in the order they are
 * added, so the later tables cover the board.
 */
package com.belmenix.buzztap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class SurvivalGameStage extends Stage {

    Skin uiSkin;

    //Header Vars
    Image headerImage;
    Image survivalLine;
    Group scorePops;
    Table table;
    Label scoreLabel;
    Label timeLabel;
    Label levelLabel;
    LevelBar levelBar;

    Table comboTable;


    //Words Vars
    Table wordTable;
    ScrollPane wordScrollPane;

    //Pregame
    Label prePlayLabel;
    Label preReadyLabel;
    Table preTable;



    Label goScoreLabel;
    Label goWordCountLabel;
    Table goTable;
    TextButton goMainMenuButton;
    TextButton goPlayAgainButton;

    /**
     * Adds the points suffix; the screen passes the bare number every frame.
     */
    public void setScoreLabelText(String text){
        scoreLabel.setText(text + " pts");
    }

    public void setTimeLabelText(String text){
        timeLabel.setText(text);
    }

    public SurvivalGameStage(HexBoard board){
        // StretchViewport keeps a 1080x1920 world whatever the window shape, so every position
        // here is in those units.
        super(new StretchViewport(1080, 1920, new OrthographicCamera(1080, 1920)));
        Gdx.app.log("WordHive", String.valueOf(Gdx.graphics.getHeight()));

        uiSkin = new Skin(Gdx.files.internal("data/uiskin.json"));


        addActor(board);

        headerImage = new Image(Assets.Header);
        headerImage.setPosition(0, 1920 - headerImage.getHeight());
        addActor(headerImage);

        survivalLine = new Image(Assets.SurvivalLine);
        // Placed 230 units below the header and kept hidden.
        survivalLine.setPosition(0,1920 - headerImage.getHeight() - 230);
        survivalLine.setVisible(false);
        addActor(survivalLine);

        // Centres the board in the area below the header; it stays hidden until startgame().
        board.setCenterPosition(getWidth() / 2, (getHeight() - headerImage.getHeight()) / 2);
        board.setVisible(false);

        scorePops = new Group();
        addActor(scorePops);

        table = new Table();
        table.setFillParent(true);

        table.pad(20);
        table.setPosition(0,0);
        addActor(table);


        scoreLabel = new Label("", uiSkin);
        timeLabel = new Label("", uiSkin);
        levelLabel = new Label("", uiSkin);
        levelBar = new LevelBar(this);
        comboTable = new Table();
        comboTable.add(levelLabel).right();
        comboTable.add(levelBar).padLeft(20).left().padTop(5);
        comboTable.row();
        // Header row: level combo on the left and score on the right, each as tall as the header
        // image.
        table.add(comboTable).left().top().height(headerImage.getHeight());
        table.add(scoreLabel).expand().right().top().height(headerImage.getHeight());
        table.row();

        wordTable  = new Table();
        wordTable.padLeft(20).padRight(20);
        wordScrollPane = new ScrollPane(wordTable);
        // Only vertical scrolling is allowed; horizontal scrolling is disabled.
        wordScrollPane.setScrollingDisabled(true, false);

        prePlayLabel = new Label("Tap to Begin!", uiSkin);
        preReadyLabel = new Label("Ready?", uiSkin);
        preTable = new Table();

        preTable.setFillParent(true);
        preTable.setX(0);
        addActor(preTable);
        preTable.add(preReadyLabel).pad(60);
        preTable.row();
        preTable.add(prePlayLabel).pad(60);
        preTable.row();



        goScoreLabel = new Label("", uiSkin);
        goWordCountLabel = new Label("", uiSkin);
        goTable = new Table();
        goTable.setFillParent(true);
        // Starts one stage width to the right, off-screen, until endGame() slides it to 0.
        goTable.setX(1080);
        addActor(goTable);
        goTable.add(goWordCountLabel).left().expandX().height(headerImage.getHeight()).padLeft(50);
        goTable.add(goScoreLabel).right().expandX().height(headerImage.getHeight()).padRight(50);
        goTable.row();
        // The summary rows span both columns and take the spare height.
        goTable.add(wordScrollPane).expand().fill().colspan(2);
        goTable.row();
        goMainMenuButton = new TextButton("Main Menu", uiSkin);
        goTable.add(goMainMenuButton).colspan(2).padTop(50);
        goTable.row();
        goPlayAgainButton = new TextButton("Play Again!", uiSkin);
        goTable.add(goPlayAgainButton).colspan(2).padBottom(50);

    }

    @Override
    public void dispose() {
        // The skin is created by this stage, so it is freed here with it.
        super.dispose();
        uiSkin.dispose();
    }
}
