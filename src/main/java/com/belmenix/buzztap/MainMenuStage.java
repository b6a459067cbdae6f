/*
 * Builds the main menu as a scene2d stage on a fixed 1080 by 1920 virtual screen with two tables,
 * the main menu and the mode select list. Only one table is meant to be visible: currentTable
 * tracks it, and showTable hides it at x = 1080 and brings the other to the origin with a fade.
 * Play opens the mode list, and its Main Menu label returns. slideTables moves both tables by one
 * screen width together. The stage owns its skin and frees it in dispose.
 */
package com.belmenix.buzztap;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class MainMenuStage extends Stage implements GestureListener {
	/**
	 * Loaded when the field is set, before the constructor body runs, so the constructor can use
	 * it.
	 */
	Skin uiSkin = new Skin(Gdx.files.internal("data/uiskin.json"));
	
	Table currentTable;
	
	//MAIN MENU ITEMS
	Label playButton; 
	Label tutorialButton;
	Label leaderBoardsButton;
	Label achievementsButton;
	Button gmsSignInButton;
	Table table;
	
	//MODE SELECT MENU ITEMS
	TextButton removeAdsButton;
	Label modeMenuButton;
	Label arcadeButton;
	Label survivalButton;
	Label movesButton; 
	Table modeSelectTable;
	
	TextButton historyButton;
	
	Label mainMenuLabel;
	
	public MainMenuStage(boolean adsRemoved) {
		// World size stays 1080 by 1920 whatever the screen shape, so 1080 is always exactly one
		// screen width in the moves below.
		super(new StretchViewport(1080, 1920, new OrthographicCamera(1080, 1920)));
		// Scales the font shared by every label and button made from this skin.
		this.uiSkin.getFont("default-font").setScale(1.3f);
		
		//Game Mode Select Buttons and Stuff
		this.modeSelectTable = new Table();
		// Pads 40 on all sides, then overrides the top to 100.
		this.modeSelectTable.pad(40).padTop(100);
		this.modeSelectTable.setFillParent(true);
		// starts off-screen to the right, hidden
		this.modeSelectTable.setPosition(1080, 0);
		this.modeSelectTable.addAction(alpha(0));
		
		// Added first, so the main table added later is drawn above it.
		this.addActor(this.modeSelectTable);
		
		this.arcadeButton = new Label("Arcade", uiSkin);
		this.survivalButton = new Label("Survival", uiSkin);
		this.movesButton = new Label("Moves", uiSkin);
		
		this.modeMenuButton = new Label("Main Menu", uiSkin, "red");
		this.modeMenuButton.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y){
				
				showTable(table);
			}
		});
		
		//Game Main Menu Buttons and Stuff
		this.table = new Table();
		this.table.pad(40).padTop(100);
		this.table.setFillParent(true);
		this.addActor(this.table);
		
		// The main table starts visible at the origin, so it is the first one showTable hides.
		currentTable = table;
		
		this.playButton = new Label("Play!", uiSkin, "blue");
		this.playButton.addListener(new ClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y){
				
				showTable(modeSelectTable);
			}
							
		});
		
		this.tutorialButton = new Label("How to Play", uiSkin, "green");
		this.removeAdsButton = new TextButton("Remove Ads", uiSkin, "green");
		this.leaderBoardsButton = new Label("Leaderboards", uiSkin, "green");
		this.achievementsButton = new Label("Achievements", uiSkin);
		this.gmsSignInButton = new Button(uiSkin, "gms");
		this.gmsSignInButton.setScale(2);
		
		this.mainMenuLabel = new Label("Main Menu", uiSkin, "red");
		this.mainMenuLabel.addListener(new ClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				resetTables();
			}
		});
		
		this.table.add(this.playButton).pad(60).left();
		this.table.row();
		
		this.table.add(this.tutorialButton).pad(60).left();
		this.table.row();
		
		
		this.table.add(this.leaderBoardsButton).pad(60).left();
		table.row();
		
		this.table.add(this.achievementsButton).pad(60).left();
		table.row();
		
		// Decided once at construction; buying later does not remove the row from an existing
		// stage.
		if(!adsRemoved){
			this.table.add(this.removeAdsButton).pad(60).left();
			table.row();
		}
		
		// Smaller padding than the text rows.
		this.table.add(this.gmsSignInButton).pad(15);
		table.row();
		
		this.modeSelectTable.add(arcadeButton).pad(60).left();
		this.modeSelectTable.row();
		
		this.modeSelectTable.add(survivalButton).pad(60).left();
		this.modeSelectTable.row();
		
		this.modeSelectTable.add(movesButton).pad(60).left();
		this.modeSelectTable.row();
		
		this.modeSelectTable.add(modeMenuButton).pad(60).left();
		this.modeSelectTable.row();
	}
	
	// hides the current table off-screen and fades in the given one
	private void showTable(Table inTable) {
	
		// alpha(0) and moveTo without a duration finish at once, while the incoming table fades in
		// over 0.3 seconds after being placed at the origin.
		this.currentTable.addAction(sequence(alpha(0), moveTo(1080, 0)));
		this.currentTable = inTable;
		this.currentTable.addAction(sequence(moveTo(0, 0), fadeIn(0.3f) ));
	}
	
	public void resetTables(){
		
		this.showTable(this.table);
	}
	
	public void slideTables(float velocityX){
        
        // A negative velocity moves both tables left by one screen width over 0.2 seconds, a
        // positive one moves them right, and zero moves nothing.
        if(velocityX < 0){
            
        	this.table.addAction(moveBy(-1080,0,0.2f));
        	this.modeSelectTable.addAction(moveBy(-1080,0,0.2f));
        }
        
        if(velocityX > 0) {
            
        	this.table.addAction(moveBy(1080,0,0.2f));
        	this.modeSelectTable.addAction(moveBy(1080,0,0.2f));
        }
        
    }
	
	/**
	 * Every gesture callback here returns false, leaving the gesture unhandled so other input
	 * processors still receive it.
	 */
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
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		
		return false;
	}
	

	@Override
	public void dispose() {
		super.dispose();
		// The stage does not dispose the skin itself, so it is freed here after the actors.
		uiSkin.dispose();
	}

}
