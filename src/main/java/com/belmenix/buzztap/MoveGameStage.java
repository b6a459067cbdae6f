/*
 * Lays out the round's scene on a fixed 1080 by 1920 virtual area stretched to the screen: the hex
 * board, the header image, floating score pops, the HUD table with move count, score and timer
 * bar, a start overlay and a game-over table. The screen reads and moves these package-visible
 * parts. The overlays are shown or hidden by moving them horizontally: x 0 is on-screen and x 1080
 * is just off to the right.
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

public class MoveGameStage extends Stage {
	Skin uiSkin;
	Image headerImage;
	ShapeRenderer shapes;
	Table boardTable;
	Table table;
	Label scoreLabel;
	Label timeLabel;
	Label moveCountLabel;
	Label seqsLabel;
	TimerBar timerBar;
	Group scorePops;
	Table comboTable;

	Table wordTable;
	ScrollPane wordScrollPane;

	Label prePlayLabel;
	Label preReadyLabel;
	Table preTable;

	Label goScoreLabel;
	Label goWordCountLabel;
	Table goTable;
	TextButton goMainMenuButton;
	TextButton goPlayAgainButton;

	public void setScoreLabelText(String text) {
		scoreLabel.setText(text + " pts");
	}

	public void setMoveCountText(String text) {
		moveCountLabel.setText(text);
	}

	public MoveGameStage(HexBoard board) {
		// Every position in this class, and in the screen's label placement, uses these 1080 by
		// 1920 units whatever the device size.
		super(new StretchViewport(1080f, 1920f, new OrthographicCamera(1080f, 1920f)));

		uiSkin = new Skin(Gdx.files.internal("data/uiskin.json"));

		// Actors draw in the order they are added, so the header, score pops, HUD and overlays all
		// draw above the board.
		addActor(board);

		headerImage = new Image(Assets.Header);
		headerImage.setPosition(0, 1920 - headerImage.getHeight());
		addActor(headerImage);

		// Centers the board horizontally and in the space below the header, 25 units lower.
		board.setCenterPosition( getWidth()/2.0f, (getHeight()-headerImage.getHeight())/2.0f - 25f);
		// Kept hidden until play starts.
		board.setVisible(false);

		scorePops = new Group();
		addActor(scorePops);

		shapes = new ShapeRenderer();
		shapes.setAutoShapeType(true);

		table = new Table();
		table.setFillParent(true);
		table.pad(20f);
		table.padTop(25f);
		table.setPosition(0, 0);
		table.center();
		table.debug();
		addActor(table);

		scoreLabel = new Label("", uiSkin);
		scoreLabel.setFontScale(1.1f);

		timeLabel = new Label("", uiSkin);

		timerBar = new TimerBar();

		moveCountLabel = new Label("20", uiSkin);
		moveCountLabel.setFontScale(1.1f);

		seqsLabel = new Label(" seqs", uiSkin);
		seqsLabel.setFontScale(0.8f);

		comboTable = new Table();
		comboTable.add(moveCountLabel).right();
		comboTable.add(seqsLabel).left();
		comboTable.row();

		// The top row puts the move count on the left and the score on the right, each as tall as
		// the header; the timer bar sits 100 units above the bottom and spans both columns.
		table.add(comboTable).left().top().height(headerImage.getHeight()).padBottom(0);
		table.add(scoreLabel).right().top().height(headerImage.getHeight()).padBottom(0);
		table.row();
		table.add(timerBar).expandY().bottom().pad(0).padBottom(100f).colspan(2).fill();

		wordTable = new Table();
		wordTable.padLeft(20f).padRight(20f);
		wordScrollPane = new ScrollPane(wordTable);
		// Only vertical scrolling is allowed for the stats list.
		wordScrollPane.setScrollingDisabled(true, false);

		// Add table for "tap to begin" labels
		prePlayLabel = new Label("Tap to Begin!", uiSkin);
		preReadyLabel = new Label("Ready?", uiSkin);



		preTable = new Table();
		preTable.setFillParent(true);
		preTable.setX(0f);
		addActor(preTable);
		preTable.add(preReadyLabel).pad(60);
		preTable.row();
		preTable.add(prePlayLabel).pad(60);
		preTable.row();


		goScoreLabel = new Label("", uiSkin);
		goWordCountLabel = new Label("", uiSkin);

		goTable = new Table();
		goTable.setFillParent(true);
		// Starts off-screen to the right; endGame slides it to x 0.
		goTable.setX(1080f);
		addActor(goTable);
		goTable.add(goWordCountLabel).left().expandX().height(headerImage.getHeight()).padLeft(50);
		goTable.add(goScoreLabel).right().expandX().height(headerImage.getHeight()).padRight(50);
		goTable.row();
		goTable.add(wordScrollPane).expand().fill().colspan(2);
		goTable.row();
		goMainMenuButton = new TextButton("Main Menu", uiSkin);
		goTable.add(goMainMenuButton).colspan(2).padTop(50f);
		goTable.row();
		goPlayAgainButton = new TextButton("Play Again!", uiSkin);
		goTable.add(goPlayAgainButton).colspan(2).padBottom(50f);

	}

	@Override
	public void dispose() {
		// The skin and shape renderer are created here, so the stage frees them along with its own
		// resources.
		super.dispose();
		uiSkin.dispose();
		shapes.dispose();
	}

}
