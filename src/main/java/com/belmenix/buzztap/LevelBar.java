package com.belmenix.buzztap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class LevelBar extends Actor {
  public enum BarColor {
    GREY,
    GREEN,
    YELLOW,
    BLUE,
    RED,
    PINK
  }

  static final int MAX_LEVEL = 5; // highest possible level of progress bar
  /**
   * level is static, shared by all bars; each new LevelBar resets it to 1.
   */
  static int level; // current level of progress bar
  static float maxWidth = 400f; // max width of progress bar at current 1080p setting

  BarColor curColor;
  SurvivalGameStage gameStage;

  int tileCount = 0; // number of tiles counted toward the next level
  float curWidth; // current width of progress bar at current 1080p setting

  public LevelBar(SurvivalGameStage stage) {
    scaleBy(1.2f);
    gameStage = stage;
    level = 1;
    curWidth = 0f;
    gameStage.levelLabel.setText("lvl. " + String.valueOf(level));
    setWidth(maxWidth);
    setHeight(11f);
    // Bounds use the 1.2 scale, giving 480x13.2, but draw uses the unscaled maxWidth.
    setBounds(getX(), getY(), getWidth()*1.2f, getHeight()*1.2f);
  }

  public int getLevel() {
    return level;
  }

  /**
   * Delay shrinks with level: level 1 gives 0.905 s and level 5 gives 0.525 s.
   */
  public float getSpawnDelay() {
    return 1.0f - 0.095f*level;
  }

  /**
   * Increases bar width based on how many tiles used in a selection,
   * increases the current level of the bar if needed
   * @param count - number of tiles used in current selection
   * @return - true if the bar filled up and was reset, false otherwise
   */
  public boolean newSelection(int count) {
    boolean levelUp = false;

    tileCount += count;
    // 30 tiles fill the bar; each tile adds about 13.3 px, so 15 tiles give 200.
    curWidth = tileCount * (maxWidth/30f);

    Gdx.app.log("LEVELBAR", "Selection added: curWidth - " + curWidth + " tileCount - " + tileCount);

    // Tiles past 30 are not carried over: 28 plus 5 resets to 0.
    if(tileCount >= 30) {
      level++;
      tileCount = 0;

      // At the max level the bar still refills and levelUp still returns true.
      if (level > MAX_LEVEL) {
        // stop level from going over max level
        level = MAX_LEVEL;
      }

      curWidth = 0f;
      levelUp = true;
    }

    return levelUp;
  }

  @Override
  public void act(float delta) {
    super.act(delta);
  }

  public void update(float delta) {
    gameStage.levelLabel.setText("lvl. " + String.valueOf(level));
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
	  batch.draw(Assets.Atlas.findRegion("progress_bars-01"), getX(), getY(), maxWidth, 11f);

	  // Right after a level-up only the empty background is drawn.
	  if(curWidth == 0) return;

    // sets which progress bar should be drawn based on current level
	  switch(level) {
		  case 1:
        batch.draw(Assets.Atlas.findRegion("progress_bars-02"), getX(), getY(), curWidth, 11f);
		  	break;
		  case 2:
        batch.draw(Assets.Atlas.findRegion("progress_bars-03"), getX(), getY(), curWidth, 11f);
		  	break;
		  case 3:
        batch.draw(Assets.Atlas.findRegion("progress_bars-04"), getX(), getY(), curWidth, 11f);
		  	break;
		  case 4:
        batch.draw(Assets.Atlas.findRegion("progress_bars-05"), getX(), getY(), curWidth, 11f);
		  	break;
		  case 5:
        batch.draw(Assets.Atlas.findRegion("progress_bars-06"), getX(), getY(), curWidth, 11f);
		  	break;
	  }
  }

}
