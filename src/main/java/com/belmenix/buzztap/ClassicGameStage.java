/*
 * Builds the classic-mode screen as a scene2d stage on a fixed 1080 by 1920 world stretched to
 * fill the window. The constructor places the given hex board, a top header, a group for score
 * pops and a play table holding the score label, timer bar and submit button. It also builds a
 * game-over table with word count, score, a scrolling word list and two buttons, parked off-screen
 * to the right. Actors draw in the order they are added, so later ones cover earlier ones. The
 * setters write straight into widgets the constructor creates.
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

public class ClassicGameStage extends Stage {
    Skin uiSkin;

    //Game Over Data
    Label goScoreLabel;
    Label goWordCountLabel;
    Table goTable;
    /**
     * Wraps wordTable so a long word list scrolls inside the game-over screen.
     */
    ScrollPane wordScrollPane;
    Table wordTable;
    TextButton goMainMenuButton;
    TextButton goPlayAgainButton;

    //Play data
    Image headerImage;
    Group scorePops;
    Label scoreLabel;
    Label timeLabel;
    TimerBar timerBar;
    TextButton submitButton;
    Table table;

    //just a pass thru
    public void setButtonText(String text)
    {
        submitButton.setText(text);
    }

    public void setScoreLabelText(String text)
    {
        // Appends the unit, so "120" shows as "120 pts".
        scoreLabel.setText(text + " pts");
    }

    public void setTimeLabelText(String text)
    {
        timeLabel.setText(text);
    }


    public ClassicGameStage(HexBoard hexBoard)
    {
        // Every position below is in these 1080 by 1920 world units; the stretch viewport scales
        // them to the window without keeping the aspect ratio.
        super(new StretchViewport(1080, 1920, new OrthographicCamera(1080, 1920)));
        uiSkin = new Skin(Gdx.files.internal("data/uiskin.json"));

        //hex placement
        hexBoard.setPosition(25, 380);
        addActor(hexBoard);

        headerImage = new Image(Assets.Header);
        // Pins the header to the top edge: y is 1920 minus the image height.
        headerImage.setPosition(0, 1920 - headerImage.getHeight());
        addActor(headerImage);

        //Score pops
        scorePops = new Group();
        // Added after the board and header so its children draw over both.
        addActor(scorePops);

        table = new Table();
        table.setFillParent(true);
        table.pad(20);
        table.setPosition(0, 0);
        table.center();
        addActor(table);

        scoreLabel = new Label("", uiSkin);
        timeLabel = new Label("", uiSkin);
        timerBar = new TimerBar();
        submitButton = new TextButton("", uiSkin);

        // Expanding this cell pushes the score to the top right, and the timer row's expandY takes
        // the leftover height, so the timer bar and button sit at the bottom.
        table.add(scoreLabel).expand().right().top().padTop(30);
        table.row();
        table.add(timerBar).expandY().bottom().expandX().pad(0).padBottom(25);
        table.row();
        table.add(submitButton).bottom().padLeft(20).padRight(20).padBottom(40);

        wordTable = new Table();
        wordTable.pad(20);
        wordScrollPane = new ScrollPane(wordTable);
        // Turns off horizontal scrolling and keeps vertical, so words stack and scroll up and
        // down.
        wordScrollPane.setScrollingDisabled(true, false);

        goScoreLabel = new Label("", uiSkin);
        goWordCountLabel = new Label("", uiSkin);

        //game over table starts off-screen to the right
        goTable = new Table();
        goTable.setFillParent(true);
        // An x of 1080 is one full world width to the right, so the table stays out of view until
        // its x is moved toward 0.
        goTable.setX(1080);
        addActor(goTable);

        // This two-column row sets the column count; each later row uses colspan(2) to span both
        // columns.
        goTable.add(goWordCountLabel).left().expandX().pad(50);
        goTable.add(goScoreLabel).right().expandX().pad(50);
        goTable.row();

        // Expand and fill give the word list all the height the other rows leave.
        goTable.add(wordScrollPane).expand().fill().colspan(2).pad(20);
        goTable.row();
        goMainMenuButton = new TextButton("Main Menu", uiSkin);
        goTable.add(goMainMenuButton).colspan(2).padTop(50);
        goTable.row();
        goPlayAgainButton = new TextButton("Play Again!", uiSkin);
        goTable.add(goPlayAgainButton).colspan(2).padBottom(50);

    }

}
