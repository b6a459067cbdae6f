/*
 * A scene2d Group that lays out a column-offset grid of hexagonal tiles and runs a tap-and-drag
 * selection game on it. initialize computes hex geometry, fills HexGrid, hides corner slots and
 * clears the selection. selectTile feeds each tapped tile through isValidSelection, which appends
 * it to the selectedTiles deque and keeps the chain only if validateSequence or validateSet
 * accepts it. deleteSelected then upgrades the last tile and fades out the rest. update runs each
 * frame: it refills EMPTY slots when autofill is on and drops fully faded actors from
 * deletedTiles. Other methods scan the grid for lines, triplets and possible moves.
 */
package com.belmenix.buzztap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.ArrayDeque;
import java.util.EnumSet;
import java.util.Iterator;

public class HexBoard extends Group {
	
	public enum SelectionType {
		UNKNOWN,
		SET,
		SEQUENCE
	}
    
    public enum SelectionState {
        IDLE,
        SELECTING
    }
    
	/**
	 * Hexagon circumradius in pixels; every other spacing below is derived from it.
	 */
	private static final int SIDE_LENGTH = 130;
	
	private boolean randomTiles = false;
	
	/**
	 * With hr = 130: vr = 130·cos30 ≈ 112.58 (half height), ho = 195 (column step), w = 260 and h
	 * ≈ 225.17.
	 */
	private float hr;
	private float vr;
	private float ho;
	private float w;
	private float h;
	
	/**
	 * Holds tiles taken out of the grid while their fade and scale actions play; update removes
	 * each one once its alpha reaches 0.
	 */
	Group deletedTiles;
	
	/**
	 * Indexed [column][row]; deleting a tile puts a fresh tile in its slot instead of leaving
	 * null.
	 */
	private HexTile[][] HexGrid;
	private HexTile selectedTile;
	private HexTile previousTile;
	/**
	 * Selection order, first tile at the head; validateSequence reads it head to tail and
	 * deleteSelected pops from the head.
	 */
	private ArrayDeque<HexTile> selectedTiles;

	private SelectionState selectionState;
	
	private SelectionType selectionType;
	
	/**
	 * Ordinal of the last regular tile in the sequence being checked, or -1 while only bonus tiles
	 * have been seen.
	 */
	private int lastSelectedOrdinal;
	
	/* Board Dimensions */
	private int BOARD_X = 5;
	/**
	 * BOARD_X columns by BOARD_Y rows; the four-argument constructor overwrites both before
	 * initialize uses them.
	 */
	private int BOARD_Y = 5;
	
	/**
	 * When true, update turns every EMPTY slot back into an IDLE tile that falls into place.
	 */
	private boolean autofill;

	/**
	 * @return the selectedTile
	 */
	public HexTile getSelectedTile() {
		return selectedTile;
	}

	/**
	 * @param selectedTile the selectedTile to set
	 */
	public void setSelectedTile(HexTile selectedTile) {
		this.selectedTile = selectedTile;
	}

	/**
	 * @return the selectionType
	 */
	public SelectionType getSelectionType() {
		return selectionType;
	}

	public HexBoard(boolean randomTileTypes, boolean autoFill) {
		initialize(randomTileTypes,autoFill);
		
	}	
	
	/**
	 * Corner hiding indexes columns 1 and BOARD_X-2, so tile_x must be at least 2 and tile_y at
	 * least 1.
	 */
	public HexBoard(boolean randomTileTypes,boolean autoFill, int tile_x, int tile_y) {
		BOARD_X = tile_x;
		BOARD_Y = tile_y;
		initialize(randomTileTypes,autoFill);
		
	}


	/**
	 * Column x centre, e.g. column 2 gives 2·195 + 130 = 520.
	 */
	private float getPx(int x, int y){
		return x * ho + hr;
		
	}
	
	/**
	 * Rows grow downward from the group's top edge, and odd columns sit vr lower. On a 5×5 board,
	 * height ≈ 1238.4, so (0,0) lands at ≈ 1125.8 and (1,0) at ≈ 1013.2.
	 */
	private float getPy(int x, int y){
		float offset = vr * (x % 2);
		return ( getHeight() - (y * h) - offset - vr );
		
	}
	
	/**
	 * Steps depend on their order: geometry feeds setHeight, getPy reads that height, corners need
	 * the grid, and resetSelection clears a deque that must already exist.
	 */
	public void initialize(boolean randomTileTypes,boolean autoFill) {
		randomTiles = randomTileTypes;
		autofill = autoFill;
		/*
		 * Calc hexagon dimensions
		 */
		hr = SIDE_LENGTH;
		vr  = (float) (hr * Math.cos(Math.toRadians(30)));
		ho = (float) (1.5 * hr);
		w = 2 * hr;
		h = 2 * vr;
		// The extra vr leaves room for the lowered odd columns. Width is 5·195 + 65 = 1040 on the
		// default board.
		setHeight(BOARD_Y * h + vr);
		setWidth((BOARD_X * ho) + (0.5f * hr));
		
		HexGrid = new HexTile[BOARD_X][BOARD_Y];
		
		for(int y = 0; y < BOARD_Y; ++y) {
			for(int x = 0; x < BOARD_X; ++x) {
				HexGrid[x][y] = new HexTile(x, y, getPx(x,y), getPy(x,y), hr, vr, w, h, ho, randomTiles);
				addActor(HexGrid[x][y]);
			}
		}
		/*
		 * Disable corner tiles
		 */
		HexGrid[0][BOARD_Y-1].setState(HexTile.State.HIDDEN);
		HexGrid[1][BOARD_Y-1].setState(HexTile.State.HIDDEN);
		
		// Each top corner loses one slot and each bottom corner two, leaving 19 visible tiles on a
		// 5×5 board.
		HexGrid[0][0].setState(HexTile.State.HIDDEN);
		
		HexGrid[BOARD_X - 1][BOARD_Y - 1].setState(HexTile.State.HIDDEN);
		HexGrid[BOARD_X - 2][BOARD_Y - 1].setState(HexTile.State.HIDDEN);
		
		HexGrid[BOARD_X - 1][0].setState(HexTile.State.HIDDEN);
		selectedTiles = new ArrayDeque<HexTile>();
		resetSelection();
		
		deletedTiles = new Group();
		addActor(deletedTiles);
	}

	/**
	 * Scans from the last row upward, left to right, replaces the first EMPTY slot with a new tile
	 * dropped into place, and returns true; it places at most one tile per call and returns false
	 * when no slot is EMPTY.
	 */
	public boolean spawnTile(){
		// Find lowest row spawn point
		for(int j = BOARD_Y - 1; j >= 0;--j) {
		   for(int i=0; i < BOARD_X; ++i) {
			   HexTile ht = HexGrid[i][j];
			   if(ht.getState() == HexTile.State.EMPTY) {
				   HexGrid[i][j] = new HexTile(i, j, getPx(i,j), getPy(i,j), hr, vr, w, h, ho, randomTiles);
				   addActor(HexGrid[i][j]);
				   HexGrid[i][j].setState(HexTile.State.IDLE);
				   HexGrid[i][j].fallTo(j, getPy(i,j));
				   return true;
			   }
		   }
		}
		return false;
	}
	
	public void clearHiddenTiles(){
		
	}
	
	/**
	 * Advances every tile, then, with autofill on, re-adds the same EMPTY tile object as an actor
	 * and makes it fall into its slot.
	 */
	public void update(float deltaTime) {
		for(int i=0; i < BOARD_X; ++i) {
			for(int j = BOARD_Y - 1; j >= 0;--j) {
				HexGrid[i][j].update(deltaTime);
				if((HexGrid[i][j].getState() == HexTile.State.EMPTY) && autofill) {
					addActor(HexGrid[i][j]);
					HexGrid[i][j].setState(HexTile.State.IDLE);
					HexGrid[i][j].fallTo(j, getPy(i,j));
				}
			}
		}
		
		// Remove Invisible Actors
		for(Actor actor: deletedTiles.getChildren()) {
			// Alpha 0 means the fadeOut from deleteTile or deleteMoveTile has finished.
			Color color = actor.getColor();
			if(color.a == 0) {
				actor.remove();
				Gdx.app.log("REMOVE","Removing an actor!");
			}
		}
	}
	
	/**
	 * Only EMPTY slots that have STOPPED count as holes, so slots still moving do not make the
	 * board non-full.
	 */
	public boolean isFull() {
		for(int i=0; i < BOARD_X; ++i) {
			for(int j = 0; j < BOARD_Y;++j) {
				HexTile ht = HexGrid[i][j];
				if(ht.getState() == HexTile.State.EMPTY &&
						ht.getMovementState() == HexTile.MovementState.STOPPED)
					return false;
			}
		}
		return true;
	}
	
	/**
	 * Counts by SELECTED state across the whole grid, not from selectedTiles.
	 */
	public int countSelectedType(HexTile.Type type) {
		int count = 0;
		for(int i=0; i < BOARD_X; ++i) {
			for(int j = 0; j < BOARD_Y;++j) {
				HexTile ht = HexGrid[i][j];
				if(ht.getState() == HexTile.State.SELECTED && ht.getType() == type)
					++count;
			}
		}
		return count;
	}
	
	/**
	 * Accepts at most three tiles. Freeze and bomb tiles are wildcards, and the first regular type
	 * narrows the allowed set. For example, FREEZE, TWO, TWO passes, while TWO, THREE fails
	 * because THREE is not in {TWO, FREEZE, BOMB}.
	 */
	public boolean validateSet() {
		boolean result = false;
		EnumSet<HexTile.Type> validSelections = EnumSet.allOf(HexTile.Type.class);
		
		if(selectedTiles.size() <= 3) {
			for(HexTile ht: selectedTiles) {
				if(validSelections.contains(ht.getType())){
					if((ht.getType() != HexTile.Type.TILE_FREEZE) && (ht.getType() != HexTile.Type.TILE_BOMB))
						validSelections = EnumSet.of(ht.getType(), HexTile.Type.TILE_FREEZE, HexTile.Type.TILE_BOMB);
				} else {
					return result;
				}
			}
			result =  true;
		} 
		
		return result;
	}
	
	/**
	 * Accepts at most six tiles where each regular tile's ordinal is one above the previous
	 * regular tile, plus one for each bonus tile between them. For example, ONE, FREEZE, THREE
	 * passes, since THREE = ONE + 1 + 1. Because steps go by ordinal, the order of the Type
	 * constants decides what counts as next.
	 */
	public boolean validateSequence() {
		boolean result = false;
		int bonusCount = 0;
				
		if(selectedTiles.size() <= 6) {
						
			// itr.next() needs at least one tile; isValidSelection appends before calling.
			Iterator<HexTile> itr = selectedTiles.iterator();
		
			// Check First Element	
			HexTile ht = itr.next();			
			if((ht.getType() == HexTile.Type.TILE_FREEZE) || (ht.getType() == HexTile.Type.TILE_BOMB)) {
				lastSelectedOrdinal = -1;
				++bonusCount;
			} else {
				lastSelectedOrdinal = ht.getType().ordinal();
			}
						
			// Check Subsequent Elements
			while(itr.hasNext()) {
				// After a TILE_SIX, any further tile, bonus or not, ends the check as invalid.
				ht = itr.next();
				
				// Nothing can follow the highest tile
				if(lastSelectedOrdinal == HexTile.Type.TILE_SIX.ordinal()) {
					return result;
				}
				
				// Regular Tiles
				else if(!((ht.getType() == HexTile.Type.TILE_FREEZE) || 
						(ht.getType() == HexTile.Type.TILE_BOMB))) {
					
					// Special Case: First Non-Bonus Tile
					if((bonusCount > 0) && (lastSelectedOrdinal == -1)) {
						// Leading bonus tiles are forgiven: the first regular tile is accepted
						// whatever its type.
						lastSelectedOrdinal = ht.getType().ordinal();
						bonusCount = 0;
					}
					// Normal Case
					else if (ht.getType().ordinal() == (lastSelectedOrdinal + bonusCount + 1)) {
						lastSelectedOrdinal = ht.getType().ordinal();
						bonusCount = 0;
					} else {
						return result;
					}
				} else {
					++bonusCount;
				}
			}
			result = true;
		} 
		else {
			result = false;
		}
		return result;
	}
	
	/**
	 * Has side effects: on success ht stays appended to selectedTiles and selectionType is set.
	 * The first tile is accepted unchecked with the type left UNKNOWN. Sequence is tried before
	 * set, so TWO, TWO becomes SET and FREEZE, FREEZE becomes SEQUENCE.
	 */
	public boolean isValidSelection(HexTile ht) {
		boolean result = true;
		
		// No Previous Selection
		if(selectedTile == null) {
			selectedTiles.add(ht);
			
		} else if(areNeighbors(ht,selectedTile) != true) {
			Gdx.app.log("MSG","Not Neighbors!");
			result = false;
		} else if (countSelected() == 6){
			result = false;
		} else { // Neighbors and fewer than six tiles
			selectedTiles.addLast(ht);
			if(validateSequence()) {
				selectionType = SelectionType.SEQUENCE;
			} else if(validateSet()) {
				selectionType = SelectionType.SET;
			} else {
				// Undoes the tentative append so the deque only ever holds accepted tiles.
				selectedTiles.removeLast();
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * Compares by identity against the neighbour list of ht1.
	 */
	public boolean areNeighbors(HexTile ht1, HexTile ht2) {
		boolean result = false;
		com.badlogic.gdx.utils.Array<HexTile> neighbors = getNeighbors(ht1);
		for(HexTile tile: neighbors)
			if(tile == ht2)
				return true;
		return result;
	}
	
	/**
	 * Odd columns sit half a hex lower, so their side neighbours are in rows y and y+1, and an
	 * even column's are in y-1 and y. For example, odd (1,1) yields (0,1), (1,0), (2,1), (0,2),
	 * (1,2) and (2,2). Edge tiles get fewer neighbours, and hidden or empty slots are included.
	 */
	public com.badlogic.gdx.utils.Array<HexTile> getNeighbors(HexTile ht) {
		com.badlogic.gdx.utils.Array<HexTile> neighbors = new com.badlogic.gdx.utils.Array<HexTile>();
		
		if((ht.x % 2) == 1) {
			// on an odd column
			if(ht.x > 0)
				neighbors.add(HexGrid[ht.x-1][ht.y]);
			
			if(ht.y > 0)
				neighbors.add(HexGrid[ht.x][ht.y-1]);
			
			if(ht.x < (BOARD_X - 1))
				neighbors.add(HexGrid[ht.x+1][ht.y]);
			
			if(ht.y < (BOARD_Y - 1)) {
				if(ht.x > 0) {
					neighbors.add(HexGrid[ht.x-1][ht.y+1]);
				}
				
				neighbors.add(HexGrid[ht.x][ht.y+1]);
				
				if(ht.x < (BOARD_X - 1)) {
					neighbors.add(HexGrid[ht.x+1][ht.y+1]);
				}
			}
			
		} else {
			// on an even column
			if(ht.x > 0)
				neighbors.add(HexGrid[ht.x-1][ht.y]);
			
			if(ht.y < (BOARD_Y - 1))
				neighbors.add(HexGrid[ht.x][ht.y+1]);

			if(ht.x < (BOARD_X - 1))
				neighbors.add(HexGrid[ht.x+1][ht.y]);
		
			if(ht.y > 0) {
				if(ht.x > 0) {
					neighbors.add(HexGrid[ht.x-1][ht.y-1]);
				}

				neighbors.add(HexGrid[ht.x][ht.y-1]);
			
				if(ht.x < (BOARD_X - 1)) {
					neighbors.add(HexGrid[ht.x+1][ht.y-1]);
				}
			}
		}

		
		return neighbors;
	}
	
	/**
	 * An already SELECTED tile returns true unchanged, so going back over the chain is not a
	 * failure. On acceptance it plays a sound, vibrates for 10 ms and shifts selectedTile into
	 * previousTile.
	 */
	public boolean selectTile(HexTile ht) {
		boolean result = true;
		if(ht.getState() != HexTile.State.SELECTED) {
			if(isValidSelection(ht)) {
				selectionState = SelectionState.SELECTING;
				ht.setState(HexTile.State.SELECTED);
				Assets.SelectTileSound.play(0.1f);
				
				previousTile = selectedTile;
				selectedTile = ht;
				Gdx.input.vibrate(10);
			} else {
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Sums over SELECTED tiles in grid order, not selection order.
	 */
	public int getSelectedValue() {
		int svalue = 0;
		for(HexTile tile: getSelectedTiles()) {
			Gdx.app.log("SCORE","Add Tile Value " + tile.getValue());
			svalue += tile.getValue();
		}
		return svalue;
		
	}
	
	public int countSelected() {
		return selectedTiles.size();
	}
	
	/**
	 * Needs a non-null selectedTile. With fewer than six tiles, types ONE to FIVE step up one
	 * type, become IDLE and shrink from 1.2 to 0.95. Other types, and chains of six, stay SELECTED
	 * and are deleted with the rest.
	 */
	public void deleteSelected() {
		// Upgrade the last selected tile
		if((countSelected() < 6)) {
		switch(selectedTile.getType()) {
			case TILE_ONE:
			    selectedTile.setType(HexTile.Type.TILE_TWO);
				selectedTile.setState(HexTile.State.IDLE);
				selectedTile.setScale(1.2f);
				selectedTile.addAction(Actions.scaleTo(0.95f,0.95f,0.2f));
				break;
			case TILE_TWO:
			    selectedTile.setType(HexTile.Type.TILE_THREE);
				selectedTile.setState(HexTile.State.IDLE);
				selectedTile.setScale(1.2f);
				selectedTile.addAction(Actions.scaleTo(0.95f,0.95f,0.2f));
				break;
			case TILE_THREE:
			    selectedTile.setType(HexTile.Type.TILE_FOUR);
				selectedTile.setState(HexTile.State.IDLE);
				selectedTile.setScale(1.2f);
				selectedTile.addAction(Actions.scaleTo(0.95f,0.95f,0.2f));
                break;
            case TILE_FOUR:
			    selectedTile.setType(HexTile.Type.TILE_FIVE);
				selectedTile.setState(HexTile.State.IDLE);
				selectedTile.setScale(1.2f);
				selectedTile.addAction(Actions.scaleTo(0.95f,0.95f,0.2f));
                break;
            case TILE_FIVE:
			    selectedTile.setType(HexTile.Type.TILE_SIX);
				selectedTile.setState(HexTile.State.IDLE);
				selectedTile.setScale(1.2f);
				selectedTile.addAction(Actions.scaleTo(0.95f,0.95f,0.2f));
                break;
			default: 
                break;
		}
		}
		
		// Pops from the head while tiles are SELECTED; an upgraded last tile is IDLE and stops the
		// loop, and resetSelection clears whatever remains.
		HexTile ht = selectedTiles.peek();
		while((ht != null) && (ht.getState() == HexTile.State.SELECTED))
		{
			selectedTiles.pop();
			deleteTile(ht);
			ht = selectedTiles.peek();
		}
		
		resetSelection();
	}

	/**
	 * The old actor moves into deletedTiles to finish a 0.3 s fade and shrink. The replacement
	 * tile is built with the random flag set and is not added as an actor here.
	 */
	public void deleteTile(HexTile ht) {
        ht.addAction(new ParallelAction(Actions.fadeOut(0.3f),Actions.scaleTo(0,0,0.3f)));
		deletedTiles.addActor(ht);
		HexGrid[ht.x][ht.y] = new HexTile(ht.x, ht.y, getPx(ht.x,ht.y), getPy(ht.x,ht.y), hr, vr, w, h, ho, true);
	}
	
	// Fade the tile out while moving it onto the target tile's position
	public void deleteMoveTile(HexTile ht, HexTile htarget) {
		SequenceAction seqAction = new SequenceAction();
        seqAction.addAction(new ParallelAction(Actions.fadeOut(0.3f),Actions.scaleTo(0,0,0.3f),Actions.moveTo(getPx(htarget.x,htarget.y), getPy(htarget.x,htarget.y), 0.3f)));
				
		ht.addAction(seqAction);
		deletedTiles.addActor(ht);
		
		// Unlike deleteTile, the replacement keeps the removed tile's type.
		HexGrid[ht.x][ht.y] = new HexTile(ht.x, ht.y, getPx(ht.x,ht.y), 1920 + h, hr, vr, w, h, ho, ht.getType());
	}
	
	/**
	 * Cancels a selection without deleting anything: SELECTED tiles go back to IDLE.
	 */
	public void clearSelected() {
		for(int i=0; i < BOARD_X; ++i)
			for(int j=0; j < BOARD_Y; ++j) {
				if(HexGrid[i][j].getState() == HexTile.State.SELECTED) {
					HexGrid[i][j].setState(HexTile.State.IDLE);
				}
			}
		resetSelection();
	}
	
    private void resetSelection() {
    	selectionState = SelectionState.IDLE;
        selectedTile = null;
        previousTile = null;
        selectionType = SelectionType.UNKNOWN;
		// This start value is never read as-is, because validateSequence overwrites it from the
		// first tile.
		lastSelectedOrdinal = HexTile.Type.TILE_FREEZE.ordinal();
		selectedTiles.clear();
    }

	/**
	 * Returns the first tile whose isTouched accepts the point, or null; a null slot also ends the
	 * search with null.
	 */
	public HexTile getTile(float x, float y){
		for(int i=0; i < BOARD_X; ++i) {
			for(int j=0; j < BOARD_Y; ++j) {
				HexTile tile = HexGrid[i][j];
				if(tile == null)
					return null;
				if(tile.isTouched(x, y)) 
					return tile;
		    }
		}
		return null;
	}

	/**
	 * Collects tiles column by column, so the order differs from selection order.
	 */
	public com.badlogic.gdx.utils.Array<HexTile> getSelectedTiles() {
		com.badlogic.gdx.utils.Array<HexTile> tiles = new com.badlogic.gdx.utils.Array<HexTile>();
		HexTile ht;
		for(int i=0; i < BOARD_X; ++i)
			for(int j=0; j < BOARD_Y; ++j) {
				ht = HexGrid[i][j];
				if((ht != null) && (ht.getState() ==  HexTile.State.SELECTED)) {
					tiles.add(ht);
				}
			}
		
		return tiles;
	}
	
	/**
	 * Counts hidden and empty neighbour slots too, since getNeighbors includes them.
	 */
	public int countNeighborType(HexTile ht,HexTile.Type type) {
		int count = 0;
		for(HexTile tile: getNeighbors(ht))
			if(tile.getType() == type)
				++count;
		return count;
		
	}
	
	/**
	 * Returns the neighbours it removed; hidden and empty slots are left alone.
	 */
	public com.badlogic.gdx.utils.Array<HexTile> deleteNeighbors(HexTile ht) {
		com.badlogic.gdx.utils.Array<HexTile> deleted = new com.badlogic.gdx.utils.Array<HexTile>();
		// Each removed neighbour's slot receives a fresh tile through deleteTile, so the returned
		// array holds the old actors now fading inside deletedTiles.
		for(HexTile tile: getNeighbors(ht)) {
			if((tile.getState() != HexTile.State.EMPTY) && (tile.getState() != HexTile.State.HIDDEN)) {
				deleteTile(tile);
				deleted.add(tile);
			}
		}
		return deleted;
	}

	// Determine if there are any remaining actions	
	public boolean hasActions() {
		for(int i=0; i < BOARD_X; ++i) {
			for(int j=1; j < BOARD_Y; ++j) {
				if(HexGrid[i][j].getActions().size > 0)
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Runs only once nothing in rows 1 and below is animating. It clears at most one line per
	 * call, returning 1 after the first match with a sound, else 0.
	 */
	public int clearSet(){
		int count = 0;
		if(hasActions() == false) {
			for(int x=0; x < BOARD_X; ++x) {
				for(int j=1; j < BOARD_Y; ++j) {
					HexTile ht = HexGrid[x][j];
					if(clearLine(ht) > 0) {
						Assets.SuccessWord.play(0.05f, 1.1f, 0);
						return 1;
					}
				}
			}
		}
		
		return count ;
	}
	
	
	/**
	 * On a three-way type match it also sets all three tiles EMPTY, which update refills when
	 * autofill is on.
	 */
	public boolean compareType(HexTile ht1, HexTile ht2, HexTile ht3) {
		boolean result = false;
		if(ht1.getType() == ht2.getType()) {
			if(ht2.getType() == ht3.getType()) {
				ht1.setState(HexTile.State.EMPTY);
				ht2.setState(HexTile.State.EMPTY);
				ht3.setState(HexTile.State.EMPTY);
				return true;
			}
		}
		return result;
	}
	
	/**
	 * Tests the three straight lines through ht, each pairing opposite neighbours. For an odd
	 * column these are (x-1,y)/(x+1,y+1), (x,y-1)/(x,y+1) and (x+1,y)/(x-1,y+1). It stops at the
	 * first match and returns 0 or 1.
	 */
	public int clearLine(HexTile ht) {
		int count = 0;
		boolean result = false;
		if((ht.x % 2) == 1) {
			if(ht.x > 0 && ht.y < (BOARD_Y - 1) && ht.x < (BOARD_X - 1))
				result = compareType(ht,HexGrid[ht.x-1][ht.y] ,HexGrid[ht.x+1][ht.y+1]); 
			
			if(!result && ht.y > 0 && ht.y < (BOARD_Y - 1))
				result = compareType(ht,HexGrid[ht.x][ht.y-1] ,HexGrid[ht.x][ht.y+1]); 
			
			if(!result && ht.y < (BOARD_Y - 1) && ht.x > 0 && ht.x < (BOARD_X - 1))
				result = compareType(ht,HexGrid[ht.x+1][ht.y] ,HexGrid[ht.x-1][ht.y+1]); 
		
		
		} else {
			if(ht.x > 0 && ht.x < (BOARD_X - 1) && ht.y > 0) {
				result = compareType(ht,HexGrid[ht.x-1][ht.y-1], HexGrid[ht.x+1][ht.y]);
			}
			
			if(!result && ht.y > 0 && ht.y < (BOARD_Y - 1))
				result = compareType(ht,HexGrid[ht.x][ht.y-1] ,HexGrid[ht.x][ht.y+1]); 
			
			if(!result && ht.y > 0 && ht.x < (BOARD_X - 1) && ht.x > 0) {
				result = compareType(ht,HexGrid[ht.x+1][ht.y-1], HexGrid[ht.x-1][ht.y]);
			}
				
		}
		
		if(result)
			++count;
		
		return count;
	}

	/**
	 * Tests the six pairs of neighbours that sit next to each other around ht, each forming a
	 * compact triangle with it, in clockwise order from the upper left. It stops at the first
	 * match.
	 */
	public int clearTriplet(HexTile ht) {
		int count = 0;
		boolean result = false;
		// Check each pair of adjacent neighbours for a matching triplet
		if((ht.x % 2) == 1) {
			if(ht.x > 0 && ht.y > 0)
				result = compareType(ht,HexGrid[ht.x-1][ht.y] ,HexGrid[ht.x][ht.y-1]); 
						
			if(!result && ht.y > 0 && (ht.x < (BOARD_X - 1)))
				result = compareType(ht,HexGrid[ht.x][ht.y-1] ,HexGrid[ht.x+1][ht.y]); 
		
			if(!result && (ht.x < (BOARD_X - 1)) && (ht.y < (BOARD_Y - 1)))
				result = compareType(ht,HexGrid[ht.x+1][ht.y] ,HexGrid[ht.x+1][ht.y+1]); 

			if(!result && (ht.y < (BOARD_Y - 1)) && (ht.x < (BOARD_X - 1)))
				result = compareType(ht,HexGrid[ht.x+1][ht.y+1] ,HexGrid[ht.x][ht.y+1]); 

			if(!result && (ht.y < (BOARD_Y - 1)) && (ht.x > 0))
				result = compareType(ht,HexGrid[ht.x][ht.y+1] ,HexGrid[ht.x-1][ht.y+1]); 

			if(!result && (ht.y < (BOARD_Y - 1)) && (ht.x > 0))
				result = compareType(ht,HexGrid[ht.x-1][ht.y] ,HexGrid[ht.x-1][ht.y+1]); 
		
		
		} else {
			if(ht.x > 0 && ht.y > 0) {
				result = compareType(ht,HexGrid[ht.x-1][ht.y-1], HexGrid[ht.x][ht.y-1]);
			}
			
			if(!result && ht.y > 0 && (ht.x < (BOARD_X - 1)))
				result = compareType(ht,HexGrid[ht.x][ht.y-1] ,HexGrid[ht.x+1][ht.y-1]); 
		
			if(!result && ht.y > 0 && (ht.x < (BOARD_X - 1)))
				result = compareType(ht,HexGrid[ht.x+1][ht.y-1], HexGrid[ht.x+1][ht.y]);
				
			if(!result && (ht.x < (BOARD_X - 1)) && (ht.y < (BOARD_Y - 1)))
				result = compareType(ht,HexGrid[ht.x+1][ht.y] ,HexGrid[ht.x][ht.y+1]); 

			if(!result && (ht.y < (BOARD_Y - 1)) && (ht.x > 0))
				result = compareType(ht,HexGrid[ht.x][ht.y+1] ,HexGrid[ht.x-1][ht.y]); 

			if(!result && ht.y > 0 && (ht.x > 0))
				result = compareType(ht,HexGrid[ht.x-1][ht.y] ,HexGrid[ht.x-1][ht.y-1]); 
				
		}
		
		if(result)
			++count;
		
		return count;
	}

	
	/**
	 * Swaps types only when exactly two tiles are SELECTED; positions and states stay put.
	 */
	public void swapSelectedTiles() {
		com.badlogic.gdx.utils.Array<HexTile> tiles = getSelectedTiles();
		if(tiles.size == 2) {
			HexTile first = tiles.pop();
			HexTile second = tiles.pop();
			
			HexTile.Type temptype = first.getType();
			first.setType(second.getType());
			second.setType(temptype);
		}
	}
	
	/**
	 * For each tile in rows 1 and below, a bomb neighbour returns true at once. Two equal-type
	 * neighbours, or more than two from freeze count plus the one-above and one-below flags, also
	 * count as a move. For example, a TWO beside ONE, THREE and FREEZE gives 1+1+1 = 3.
	 */
	public boolean hasMove() {
		int i = 0 , j = 0;
		boolean result = false;
		int freezeTiles = 0;
		int equalOrdinalTiles = 0;
		int aboveOrdinalTiles = 0;
		int belowOrdinalTiles = 0;
		
		outerloop:
		for(i=0; i < BOARD_X; ++i)
			for(j=1; j < BOARD_Y; ++j) {
				for(HexTile tile: getNeighbors(HexGrid[i][j])) {
					if( tile.getType() == HexTile.Type.TILE_FREEZE )
						++freezeTiles;
					else if( tile.getType() == HexTile.Type.TILE_BOMB )
						return true;
					else if( tile.getType().ordinal() == HexGrid[i][j].getType().ordinal() )
						++equalOrdinalTiles;
					else if( tile.getType().ordinal() == HexGrid[i][j].getType().ordinal() + 1 )
						aboveOrdinalTiles = 1;
					else if( tile.getType().ordinal() == HexGrid[i][j].getType().ordinal() - 1 )
						belowOrdinalTiles = 1;
				
					// Test for a match	
					if(equalOrdinalTiles >= 2 || ((freezeTiles + aboveOrdinalTiles + belowOrdinalTiles) > 2))
						break outerloop;
				}
				// Counters are per tile, so they reset before the next tile is scanned.
				freezeTiles = aboveOrdinalTiles = belowOrdinalTiles = equalOrdinalTiles = 0;
			}
		// Completing the loops leaves i equal to BOARD_X, while breaking out early leaves both
		// indices in range.
		if((i != BOARD_X) && (j != BOARD_Y))
			result = true;
		return result;
	}
	
}
