/*
 * Represents one hexagonal board tile as a scene2d actor, tracking its board indexes, pixel
 * position, display state, tile type and whether it is falling. draw picks a sprite from the
 * static Assets by state and type. It then paints a blank backing at the destination height, the
 * tile itself, and a digit for numbered tiles. fallTo starts the drop animation and marks the tile
 * FALLING, and update must then be called each frame so the tile returns to STOPPED once its
 * actions finish; isTouched ignores touches until then.
 */
package com.belmenix.buzztap;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

public class HexTile extends Actor {

	// Represents the possible states of the HexTile
	public enum State {
		EMPTY,
		SELECTED,
		IDLE,
		DELETED,
		HIDDEN
	}

	// Types of tiles
	public enum Type {
		TILE_ONE,
		TILE_TWO,
		TILE_THREE,
		TILE_FOUR,
		TILE_FIVE,
		TILE_SIX,
		TILE_FREEZE,
		TILE_BOMB
	}

	// Sub state from State, if the tile is falling or resting for the time being
	public enum MovementState {
		FALLING,
		STOPPED
	}

	private static final int MOVEMENT_SPEED = 1800;

	private Sprite sprite;
	private int value;

	/* Tile state and type */
	private State state;
	private Type type;
	private MovementState current_movement_state;

	// The current position in terms of board array indexes
	protected int x;
	protected int y;

	// The pixel positions of the tile
	protected float center_x;
	protected float center_y;

	// Dimensions of the tile
	private float hr;
	private float vr;
	private float w;
	private float h;
	private float ho;

	private static final float max_time_s = 4;
	/**
	 * Countdown for idle TILE_FIVE tiles, restarted at max_time_s whenever update sees it reach
	 * zero.
	 */
	private float time_left_s = max_time_s;

	// Where the tile wants to be
	protected float dest_pixel_y;

	/**
	 * Every tile starts EMPTY, STOPPED and at 0.95 scale, the scale that setState restores for any
	 * state other than SELECTED.
	 */
	public HexTile(int x, int y, float pixel_x, float pixel_y, 
			float horizontal_radius, float vertical_radius, 
			float width, float height, float graphic_offset, Type inType) {
		setX(pixel_x);
		setY(pixel_y);

		this.x = x;
		this.y = y;

		center_x = pixel_x;
		dest_pixel_y = pixel_y;
		center_y = pixel_y;

		hr = horizontal_radius;
		vr = vertical_radius;
		w = width;
		h = height;
		ho = graphic_offset;

		state = State.EMPTY;
		type = inType;
		current_movement_state = MovementState.STOPPED;

		this.setScale(0.95f);
	}

	/**
	 * Picks a weighted random type when random is true and TILE_ONE otherwise.
	 */
	public HexTile(int x, int y, float pixel_x, float pixel_y,
			float horizontal_radius, float vertical_radius, 
			float width, float height, float graphic_offset, boolean random) {
		setX( pixel_x );
		setY( pixel_y );

		this.x = x;
		this.y = y;
		
		center_x = pixel_x;
		dest_pixel_y = pixel_y;
		center_y = pixel_y;

		hr = horizontal_radius;
		vr = vertical_radius;
		w = width;
		h = height;
		ho = graphic_offset;

		state = State.EMPTY;
		
		if(random) {
			type = randomType();
		} else {
			type = Type.TILE_ONE;
		}
		
		current_movement_state = MovementState.STOPPED;
		this.setScale(0.95f);
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	/**
	 * Doubles with each type ordinal: TILE_ONE gives 2^1 = 2, TILE_THREE gives 8, and TILE_BOMB
	 * (ordinal 7) gives 256.
	 */
	public int getValue() {
		return (int) Math.pow(2, type.ordinal() + 1) ;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) 
	{
		// The font is shared by every tile, so its colour is reset on each draw before any
		// per-type override.
		Assets.TileFont.setColor(0.13f, 0.13f, 0.13f, 1);

		// SELECTED and DELETED have no case here, so the sprite picked on an earlier draw is
		// reused; HIDDEN draws nothing at all.
		switch(state) {
		case EMPTY:
			sprite = Assets.BlankSprite;
			break;
		case HIDDEN:
			return;
		case IDLE:
			switch(type) {
			case TILE_ONE:
				sprite = Assets.OneSprite;
				break;
			case TILE_TWO:
				sprite = Assets.TwoSprite;
				break;
			case TILE_THREE:
				sprite = Assets.ThreeSprite;
				break;
			case TILE_FOUR:
				sprite = Assets.FourSprite;
				Assets.TileFont.setColor(0.15f, 0.15f, 0.15f, 1);
				break;
			case TILE_FIVE:
				sprite = Assets.FiveSprite;
				Assets.TileFont.setColor(0.20f, 0.20f, 0.20f, 1);
				break;
			case TILE_SIX:
				sprite = Assets.SixSprite;
				Assets.TileFont.setColor(0.20f, 0.20f, 0.20f, 1);
				break;
			case TILE_FREEZE:
				sprite = Assets.FreezeSprite;
				Assets.TileFont.setColor(0.835f, 0.243f, 0.31f, 1);
				break;
			case TILE_BOMB:
				sprite = Assets.BombSprite;
				Assets.TileFont.setColor(0.835f, 0.243f, 0.31f, 1);
				break;
			}
			break;

		}

		// Keeps the chosen RGB but takes alpha from the actor, so the digit fades together with
		// the tile.
		Assets.TileFont.setColor(Assets.TileFont.getColor().r, Assets.TileFont.getColor().g, Assets.TileFont.getColor().b, this.getColor().a);
		// Text scale follows the actor scale: the default 0.95 gives 1.15, and a selected tile at
		// 0.99 gives 1.3 × 0.99 + 0.01 ≈ 1.30.
		Assets.TileFont.setScale(1.2f*getScaleX()+0.01f, 1.2f*getScaleY()+0.01f);
		if(state == State.SELECTED) {
			Assets.TileFont.setScale(1.3f*getScaleX()+0.01f, 1.3f*getScaleY()+0.01f);
		}

		// The digit shown is the ordinal plus one, so TILE_ONE shows "1" and TILE_SIX shows "6".
		CharSequence letterSeq = String.valueOf(type.ordinal() + 1);

		BitmapFont.TextBounds btb = Assets.TileFont.getBounds( letterSeq );
		float xPos = btb.width / 2;
		float yPos = btb.height / 2;

		float spriteWidth = sprite.getWidth() * getScaleX();
		float spriteHeight = sprite.getHeight() * getScaleY();
		
		batch.setColor( this.getColor() );

		// Draws the blank backing at 1.1× the unscaled sprite size, centred on x and the
		// destination height rather than the animated y.
		batch.draw(Assets.BlankSprite, 
				getX() - sprite.getWidth()*1.1f/2,
				dest_pixel_y - sprite.getHeight()*1.1f/2,
				sprite.getWidth()*1.1f, sprite.getHeight()*1.1f);

		if(state == State.SELECTED) {
			batch.setColor(0.85f, 0.85f, 0.85f, 1);
		}

		batch.draw(sprite, 
				getX() - spriteWidth/2,
				getY() - spriteHeight/2,
				spriteWidth, spriteHeight);
		
		if( type != Type.TILE_FREEZE && 
			type != Type.TILE_BOMB &&
			state != State.EMPTY) {
			Assets.TileFont.draw(batch, 
					letterSeq, 
					getX() - xPos,
					getY() + yPos);
		}
	}

	public boolean isTouched(float x, float y)
	{
		boolean touched = false;
		Vector2 screenCoords = new Vector2(x, y);

		if(this.getParent() != null) {
			Vector2 localCoords = this.getParent().stageToLocalCoordinates(screenCoords);

			// Need to determine if the touch was inside of an ellipse/circle

			if ( current_movement_state == MovementState.STOPPED ) {
				// The hit area is a circle of the horizontal radius around the tile's position.
				// For example, with hr = 100 an offset of (60, 70) gives 3600 + 4900 = 8500 <
				// 10000, so it counts.
				float radius = hr;

				double c1 = Math.pow(localCoords.x - this.getX(), 2);
				double c2 = Math.pow(localCoords.y - this.getY(), 2);

				if(c1 +  c2 < Math.pow(radius, 2))	touched = true;
			}
		}

		return touched;
	}

	/**
	 * rnd is 0–99. Values 0–25 give TILE_ONE (26%), 26–50 TILE_TWO and 51–75 TILE_THREE (25%
	 * each), 76–95 TILE_FOUR (20%), 96–98 TILE_BOMB (3%) and 99 TILE_FREEZE (1%). TILE_FIVE and
	 * TILE_SIX are never chosen here.
	 */
	private static Type randomType() {
		int rnd = (int) (Math.random() * 100);

		return( rnd <= 25 ? Type.TILE_ONE : 
				rnd <= 50 ? Type.TILE_TWO :
					rnd <= 75 ? Type.TILE_THREE :
						rnd <= 95 ? Type.TILE_FOUR : 
							rnd <= 98 ? Type.TILE_BOMB : Type.TILE_FREEZE );

	}

	// Changes the state of the HexTile
	public void setState(State inType)
	{
		if(inType == State.SELECTED) {
			this.setScale(0.99f);
		} else {
			this.setScale(0.95f);
		}

		state = inType;
	}
	public State getState() {
		return state;
	}
	public MovementState getMovementState() {
		return current_movement_state;
	}

	public void fallTo(int tile_y, float pixel_y)
	{
		float time = 0.3f;

		// The board index and destination change at once, so board logic sees the new row before
		// the animation ends.
		y = tile_y;
		dest_pixel_y = pixel_y;
		setY(pixel_y);

		current_movement_state = MovementState.FALLING;
		addAction( Actions.moveTo(
				getX(),
				pixel_y, 
				time,
				Interpolation.pow3) );
		
		// The tile grows from nothing to the default scale while fading in, both over 0.3 s in
		// parallel.
		this.setScale(0.0f);
		this.addAction(new ParallelAction(Actions.fadeIn(0.3f),  Actions.scaleTo(0.95f, 0.95f, 0.3f)));

	}

	// Updates the logic of the HexTile
	public void update(float deltaTime)
	{	
		// Actions run in act(). Once all of them, including the scale and fade, are done, the tile
		// snaps to its destination and becomes touchable again.
		if ( current_movement_state == MovementState.FALLING ) {
			if ( getActions().size == 0 ) {
				setY(dest_pixel_y);
				current_movement_state = MovementState.STOPPED;
			}
		}
		
		if( state == State.IDLE &&
			type == Type.TILE_FIVE &&
			current_movement_state == MovementState.STOPPED) {
			
			time_left_s = time_left_s - deltaTime;
			
			if(time_left_s <= 0) {
				time_left_s = max_time_s;
			}
		}
	}
}
