/*
 * Every test starts from a fresh HexBoard(false, true) and finds tiles by their x and y fields
 * among the board's direct children. The select helper first sets the type of each tile on a path
 * and then offers the tiles to selectTile one at a time. This lets a test build any run of values
 * on fixed board positions. Neighbours follow a column layout in which odd and even columns are
 * offset by half a row, and the paths used here rely on that layout for adjacency.
 */
package com.belmenix.buzztap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;
import org.junit.Test;

/**
 * The board's rules, on a 5x5 board of TILE_ONE tiles with no GL: Gdx.app, Gdx.input and the
 * select sound are mocks.
 */
public class HexBoardTest {

	private HexBoard board;

	@Before
	public void newBoard() {
		Gdx.app = mock(Application.class);
		Gdx.input = mock(Input.class);
		Assets.SelectTileSound = mock(Sound.class);
		board = new HexBoard(false, true);
		board.update(0);
	}

	/**
	 * This is a linear scan of direct children only, so a tile moved into deletedTiles is not
	 * found. A missing coordinate fails the test here instead of handing back null.
	 */
	private HexTile tile(int x, int y) {
		for (Actor actor : board.getChildren()) {
			if (actor instanceof HexTile && ((HexTile) actor).x == x && ((HexTile) actor).y == y) {
				return (HexTile) actor;
			}
		}
		throw new AssertionError("no tile at " + x + "," + y);
	}

	/** Gives the tiles along the path these types and selects them in turn; true if all were taken. */
	private boolean select(int[][] path, HexTile.Type... types) {
		// Using &= keeps offering the later tiles after one is refused, so countSelected
		// afterwards shows how many were taken.
		boolean all = true;
		for (int i = 0; i < path.length; i++) {
			HexTile ht = tile(path[i][0], path[i][1]);
			// The type is set before selecting because whether a tile is accepted depends on its
			// type and on the tiles already chosen.
			ht.setType(types[i]);
			all &= board.selectTile(ht);
		}
		return all;
	}

	// (2,1) (2,2) (2,3) run down the middle column; (3,3) (4,3) (4,2) go on from there.
	private static final int[][] PATH = {{2, 1}, {2, 2}, {2, 3}, {3, 3}, {4, 3}, {4, 2}};

	/**
	 * Arrays.copyOf gives the first length steps of PATH. Its rows are the same int[] objects as
	 * in PATH, which is fine because nothing writes to them.
	 */
	private static int[][] path(int length) {
		return java.util.Arrays.copyOf(PATH, length);
	}

	@Test
	public void setsAreUpToThreeOfATypeWithWildTiles() {
		assertTrue(select(path(3), HexTile.Type.TILE_TWO, HexTile.Type.TILE_FREEZE, HexTile.Type.TILE_TWO));
		assertEquals(HexBoard.SelectionType.SET, board.getSelectionType());
		// (3,3) is next to (2,3), so this refusal comes from the set already holding three tiles,
		// not from adjacency.
		assertFalse(select(new int[][] {PATH[3]}, HexTile.Type.TILE_TWO));
		assertEquals(3, board.countSelected());
		board.clearSelected();

		assertTrue(select(path(3), HexTile.Type.TILE_FOUR, HexTile.Type.TILE_BOMB, HexTile.Type.TILE_FOUR));
		assertEquals(HexBoard.SelectionType.SET, board.getSelectionType());
		board.clearSelected();

		// a top-row tile counts too
		assertTrue(select(new int[][] {{2, 0}, {2, 1}, {2, 2}}, HexTile.Type.TILE_FREEZE, HexTile.Type.TILE_FOUR, HexTile.Type.TILE_FOUR));
		// The counts go by each tile's own type; the wild freeze tile is not counted as TILE_FOUR.
		assertEquals(1, board.countSelectedType(HexTile.Type.TILE_FREEZE));
		assertEquals(2, board.countSelectedType(HexTile.Type.TILE_FOUR));
		board.clearSelected();

		// With TILE_TWO then a wild, a third tile fits only as another TWO for a set, or as the
		// next step of a rise. TILE_THREE is neither, so only the first two are taken.
		assertFalse(select(path(3), HexTile.Type.TILE_TWO, HexTile.Type.TILE_BOMB, HexTile.Type.TILE_THREE));
		assertEquals(2, board.countSelected());
	}

	@Test
	public void sequencesRiseByOneWithWildStepsUpToSix() {
		assertTrue(select(path(6), HexTile.Type.TILE_ONE, HexTile.Type.TILE_TWO, HexTile.Type.TILE_FREEZE,
				HexTile.Type.TILE_FOUR, HexTile.Type.TILE_BOMB, HexTile.Type.TILE_SIX));
		assertEquals(HexBoard.SelectionType.SEQUENCE, board.getSelectionType());
		// (3,2) is a neighbour of (4,2) in the even column 4, so the refusal comes from the
		// six-tile limit.
		HexTile seventh = tile(3, 2);
		assertFalse(board.selectTile(seventh));
		assertEquals(6, board.countSelected());
		board.clearSelected();

		// Going from TWO to FOUR skips a value and doesn't match either, so it forms neither a set
		// nor a sequence.
		assertFalse(select(path(2), HexTile.Type.TILE_TWO, HexTile.Type.TILE_FOUR));
		board.clearSelected();

		// After FIVE and SIX the wild would have to rise past TILE_SIX, and it can't match both
		// earlier tiles as a set either, so it is refused.
		assertFalse(select(path(3), HexTile.Type.TILE_FIVE, HexTile.Type.TILE_SIX, HexTile.Type.TILE_FREEZE));
		assertEquals(2, board.countSelected());
	}

	@Test
	public void onlyANeighbourExtendsASelection() {
		assertTrue(board.selectTile(tile(1, 1)));
		// (3,1) is two columns away from (1,1). It is refused, but the selection stays open, as
		// the next line shows.
		assertFalse(board.selectTile(tile(3, 1)));
		assertTrue(board.selectTile(tile(2, 2)));
		assertEquals(2, board.countSelected());

		// odd column: its side neighbours are in rows y and y+1
		Array<HexTile> odd = board.getNeighbors(tile(1, 1));
		// Odd column x: (x, y-1) and (x, y+1) above and below, and (x-1, y), (x+1, y), (x-1, y+1),
		// (x+1, y+1) at the sides.
		for (int[] at : new int[][] {{0, 1}, {1, 0}, {2, 1}, {0, 2}, {1, 2}, {2, 2}}) {
			assertTrue(odd.contains(tile(at[0], at[1]), true));
		}
		assertEquals(6, odd.size);
		// even column: its side neighbours are in rows y-1 and y
		Array<HexTile> even = board.getNeighbors(tile(2, 2));
		// Even column x: (x, y-1) and (x, y+1) above and below, and (x-1, y-1), (x+1, y-1), (x-1,
		// y), (x+1, y) at the sides.
		for (int[] at : new int[][] {{1, 2}, {2, 3}, {3, 2}, {1, 1}, {2, 1}, {3, 1}}) {
			assertTrue(even.contains(tile(at[0], at[1]), true));
		}
		assertEquals(6, even.size);
	}

	@Test
	public void scoringUpgradesTheLastTileAndRemovesTheRest() {
		HexTile first = tile(2, 1);
		HexTile middle = tile(2, 2);
		HexTile last = tile(2, 3);
		select(path(3), HexTile.Type.TILE_THREE, HexTile.Type.TILE_THREE, HexTile.Type.TILE_THREE);
		assertEquals(24, board.getSelectedValue());
		// For a set of three, the first two tiles move under deletedTiles and stop being
		// neighbours of the last one. The last tile is upgraded from THREE to FOUR and goes back
		// to IDLE.
		board.deleteSelected();
		assertEquals(0, board.countSelected());
		assertSame(board.deletedTiles, first.getParent());
		assertSame(board.deletedTiles, middle.getParent());
		assertFalse(board.getNeighbors(last).contains(middle, true));
		assertSame(HexTile.Type.TILE_FOUR, last.getType());
		assertSame(HexTile.State.IDLE, last.getState());

		board.update(0);
		HexTile six = tile(4, 2);
		select(path(6), HexTile.Type.TILE_ONE, HexTile.Type.TILE_TWO, HexTile.Type.TILE_THREE,
				HexTile.Type.TILE_FOUR, HexTile.Type.TILE_FIVE, HexTile.Type.TILE_SIX);
		board.deleteSelected();
		assertSame(board.deletedTiles, six.getParent());
		// 2 + 6: the six-long sequence loses all six tiles, its last one included, while the
		// earlier set of three kept its last tile.
		assertEquals(2 + 6, board.deletedTiles.getChildren().size);
	}

	@Test
	public void aBombRemovesItsNeighboursButNotHiddenOrEmptySlots() {
		// Column 0 is even, so the bomb at (0,1) touches (0,0), (0,2), (1,0) and (1,1). (0,0) is
		// HIDDEN and (1,0) is set EMPTY below, which leaves 2 tiles removed.
		HexTile bomb = tile(0, 1);
		HexTile hidden = tile(0, 0);
		HexTile empty = tile(1, 0);
		HexTile below = tile(0, 2);
		HexTile beside = tile(1, 1);
		empty.setState(HexTile.State.EMPTY);

		Array<HexTile> removed = board.deleteNeighbors(bomb);
		assertEquals(2, removed.size);
		assertTrue(removed.contains(below, true) && removed.contains(beside, true));
		assertSame(board.deletedTiles, below.getParent());
		assertSame(HexTile.State.HIDDEN, hidden.getState());
		// The spared hidden and empty slots are still listed as neighbours; they were skipped by
		// deleteNeighbors, not removed from the board.
		assertTrue(board.getNeighbors(bomb).contains(hidden, true));
		assertTrue(board.getNeighbors(bomb).contains(empty, true));
	}

	@Test
	public void tripletsInAnEvenColumnStayOnTheBoardAndReachTheLeftPair() {
		tile(2, 0).setType(HexTile.Type.TILE_THREE);
		// A lone TILE_THREE with no matching neighbours clears nothing and returns 0.
		assertEquals(0, board.clearTriplet(tile(2, 0)));

		// (1,3) and (1,4) are the left-hand neighbours of (2,4) in the even column 2, so the three
		// TWO tiles touch one another.
		for (int[] at : new int[][] {{2, 4}, {1, 4}, {1, 3}}) {
			tile(at[0], at[1]).setType(HexTile.Type.TILE_TWO);
		}
		assertEquals(1, board.clearTriplet(tile(2, 4)));
		// The cleared tile keeps its place on the board and only changes its state to EMPTY,
		// instead of moving to deletedTiles.
		assertSame(HexTile.State.EMPTY, tile(1, 3).getState());
	}

	@Test
	public void survivalBoardFillsThroughSpawnTile() {
		HexBoard survival = new HexBoard(true, false);
		for (int i = 0; i < 18; i++) {
			survival.spawnTile();
		}
		// The board opened this way is not full after 18 spawns and fills on the 19th.
		assertFalse(survival.isFull());
		survival.spawnTile();
		assertTrue(survival.isFull());
	}
}
