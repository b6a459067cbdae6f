/*
 * Builds a static help screen on a 1080×1920 stretched virtual viewport. A header image is pinned
 * to the top, and a full-stage table holds a title row above a vertically scrolling column of
 * instructions, a demo board and special tile images. A back button is laid over the header. The
 * gesture callbacks all return false, so this stage consumes no gesture, and dispose releases the
 * stage and then the skin it created.
 */
package com.belmenix.buzztap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class HowToPlayStage extends Stage implements GestureDetector.GestureListener {

	Skin uiSkin;
	
	HexBoard gameBoard;
	Table outerTable;
	Table table;
	ScrollPane scrollPane;

	Button mainMenuButton;
	Image headerImage;


	public HowToPlayStage() 
	{
		super(new StretchViewport(1080, 1920, new OrthographicCamera(1080, 1920)));

		// The skin is created by this stage and released in dispose.
		uiSkin = new Skin( Gdx.files.internal("data/uiskin.json"));
		gameBoard = new HexBoard(false, true, 3, 1);
		headerImage = new Image(Assets.Header);
		
		// Stage y grows upward, so 1920 minus the header height puts the header's top edge at the
		// top of the screen.
		headerImage.setPosition( 0, 1920 - headerImage.getHeight() );
		
		this.addActor( headerImage );

		outerTable = new Table();
		outerTable.setFillParent(true);
		outerTable.pad(0);
		outerTable.center();
		outerTable.setPosition(0, 0);
		// The title row is as tall as the header, so the title sits on the header and the scroll
		// pane starts below it.
		outerTable.add( new Label("How to Play", uiSkin)).height(headerImage.getHeight());
		outerTable.row();
		
		table = new Table();
		
		mainMenuButton = new Button(uiSkin, "back");

		Label textField = new Label("Swipe tiles to " + 
				"generate sets and sequences",
				uiSkin);
		textField.setWrap(true);
		textField.setAlignment(Align.center);
		// A width of 1040 leaves 20 on each side of the 1080-wide stage, matching the pad.
		table.add(textField).width(1040).center().pad(20);
		table.row();
		
		table.add(gameBoard);
		table.row();
		
		textField = new Label("Longer sequences " + 
				"are worth more points",
				uiSkin);
		textField.setWrap(true);
		textField.setFontScale(0.8f);
		textField.setAlignment(Align.center);
		table.add(textField).width(1040).center().pad(20);
		table.row();
		
		textField = new Label("Special Tiles",
				uiSkin);
		textField.setWrap(true);
		textField.setFontScale(1.5f);
		textField.setAlignment(Align.center);
		table.add(textField).width(1040).center().pad(20).padTop(40);
		table.row();
		
		Image tileImage = new Image(Assets.BombSprite);
		textField = new Label("Double tap these tiles to use them. Using them " + 
				"will remove all neighboring tiles and give you " + 
				"points for all tiles",
				uiSkin);
		textField.setWrap(true);
		textField.setFontScale(0.8f);
		textField.setAlignment(Align.center);
		tileImage.setScale(0.95f);
		table.add(tileImage);
		table.row();
		table.add(textField).width(1040).center().pad(20);
		table.row();
		
		tileImage = new Image(Assets.FreezeSprite);
		textField = new Label("Wild cards can be used as any number in a " + 
				"set or sequence. " +
				"These tiles will pause time when used. Longer sequences "
				+ "will pause for longer.",
				uiSkin);
		textField.setWrap(true);
		textField.setFontScale(0.8f);
		textField.setAlignment(Align.center);
		tileImage.setScale(0.95f);
		table.add(tileImage).pad(20);
		table.row();
		table.add(textField).width(1040).center();
		table.row();

		scrollPane = new ScrollPane(table);
		// Horizontal scrolling is off, so the content can only scroll vertically.
		scrollPane.setScrollingDisabled(true, false);

		// expand lets the scroll pane take all the space left under the title row.
		outerTable.add(scrollPane).expand();

		this.addActor( outerTable );
		
		// Centres the button vertically in the header; for example, a 200-high header and an
		// 80-high button give an offset of 60.
		float yOffset = (headerImage.getHeight() - mainMenuButton.getHeight()) / 2.0f;
		
		mainMenuButton.setPosition(40f, headerImage.getY() + yOffset);

		// Added last, so it draws above the table and receives touches first where the two
		// overlap.
		this.addActor(mainMenuButton);
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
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

	@Override
	public void dispose() {
		super.dispose();
		uiSkin.dispose();
	}

}
