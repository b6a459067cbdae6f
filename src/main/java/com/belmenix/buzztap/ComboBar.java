/*
 * Draws a combo bar that fills as words are played and drives a score multiplier from 1 to 5.
 * Overflowing the bar raises the multiplier and restarts the fill at half width; after a hold
 * period the bar drains, and emptying it resets the multiplier to 1. The owner must call update
 * each frame, since act does nothing extra. The multiplier is static, so all instances share it,
 * and each new ComboBar resets it to 1.
 */
package com.belmenix.buzztap;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ComboBar extends Actor {
    public enum BarColor {GREY, GREEN, YELLOW, BLUE, RED, PINK}
    final static int MAX_MULTIPLIER = 5;
    /**
     * Seconds the bar stays put after a word or boost before draining, counted down by update's
     * delta.
     */
    static float maxHoldTime = 1;
    static float maxWidth = 400;
    static int multiplier;
    BarColor curColor;
    float curHoldTime;
    float curWidth;
    ArcadeGameStage gameStage;

    public int getMultiplier() {
        return multiplier;
    }

    /**
     * Clamps at 5, refills the bar completely and restarts the hold; 4 plus a delta of 3 gives 5.
     */
    public void boostMultiplier(int delta) {
        multiplier += delta;
        if (multiplier > MAX_MULTIPLIER) {
            multiplier = MAX_MULTIPLIER; //TODO: bomb handler here...?
        }

        curWidth = maxWidth;
        curHoldTime = maxHoldTime;
    }

    public ComboBar(ArcadeGameStage stage) {
        this.scaleBy(1.2f);
        gameStage = stage;
        //TODO: identify color based on multiplier and refresh values with new texture
        curWidth = 0;
        multiplier = 1;
        // The stage's multiplierLabel must already exist when the bar is built.
        gameStage.multiplierLabel.setText(String.valueOf(multiplier) + "x");
        this.setWidth(maxWidth);
        this.setHeight(11);

        // Bounds become 480 by 13.2, but draw uses maxWidth and 11 directly.
        this.setBounds(getX(), getY(), getWidth() * 1.2f, getHeight() * 1.2f);

    }

    public void newWord(String word) {
        float multiplierRate = (float) Math.pow(1.3, (multiplier - 1)); //*1.3 at 2nd level, *1.69 at 3rd level
        // A 4-letter word adds 4 * 50 = 200 at multiplier 1, and 4 * (50 / 1.69), about 118.3, at
        // multiplier 3, so higher levels fill more slowly.
        float addValue = word.length() * (50 / multiplierRate);
        //overflowing the bar bumps the multiplier and restarts at half width
        curWidth += addValue;
        // With 300 filled, adding 200 reaches 500; the bar drops to 200 and the multiplier rises,
        // and any excess is discarded.
        if (curWidth > maxWidth) {
            curWidth = maxWidth / 2;
            multiplier++;
            if (multiplier > MAX_MULTIPLIER) {
                multiplier = MAX_MULTIPLIER;
            }
            //TODO:bomb handler here...?
        }
        curHoldTime = maxHoldTime;

    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public void update(float delta) {
        gameStage.multiplierLabel.setText(String.valueOf(multiplier) + "x");
        if (curHoldTime > 0) {
            curHoldTime -= delta;

        } else {
            // Drains 66 units per second, so a full 400-wide bar empties in about 6.1 seconds
            // after the hold runs out.
            float deltaWidth = delta * 66;
            if (curWidth > 0) {
                curWidth -= deltaWidth;
                if (curWidth <= 0) {
                    multiplier = 1;
                    curWidth = 0;
                }
            }
        }

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The full-width background goes down first, and the fill is drawn over it.
        batch.draw(Assets.Atlas.findRegion("progress_bars-01"), getX(), getY(), maxWidth, 11);
        if (curWidth != 0) {
            // Multipliers 1 to 5 pick regions "progress_bars-02" to "-06"; a zero width draws only
            // the background.
            switch (multiplier) {
                case 1:
                    batch.draw(Assets.Atlas.findRegion("progress_bars-02"), getX(), getY(), curWidth, 11);
                    break;
                case 2:
                    batch.draw(Assets.Atlas.findRegion("progress_bars-03"), getX(), getY(), curWidth, 11);
                    break;
                case 3:
                    batch.draw(Assets.Atlas.findRegion("progress_bars-04"), getX(), getY(), curWidth, 11);
                    break;
                case 4:
                    batch.draw(Assets.Atlas.findRegion("progress_bars-05"), getX(), getY(), curWidth, 11);
                    break;
                case 5:
                    batch.draw(Assets.Atlas.findRegion("progress_bars-06"), getX(), getY(), curWidth, 11);
                    break;
            }
        }

    }
}
