/*
 * Draws a bar whose yellow fill shrinks toward its centre as scaleYellow falls, with an optional
 * blue fill on top scaled by scaleBlue.
 */
package com.belmenix.buzztap;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TimerBar extends Actor {

    public void setShowblue(boolean showblue) {
        this.showblue = showblue;
    }

    boolean showblue = false;

    float scaleBlue = 0;

    public void setScaleYellow(float scaleYellow) {
        this.scaleYellow = scaleYellow;
    }

    public void setScaleBlue(float scaleBlue) {
        this.scaleBlue = scaleBlue;
    }

    float scaleYellow = 1;
    TimerBar(){
        setWidth(Assets.ProgressBar.getWidth());
        // Height is 1.5 times the progress bar texture.
        setHeight(Assets.ProgressBar.getHeight()*1.5f);
        setBounds(getX(), getY(), getWidth(), getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float width = getWidth() * scaleYellow;
        // Below a quarter of full width the fill switches to the -03 region.
        if(scaleYellow < .25){
            TextureAtlas.AtlasRegion r = Assets.Atlas.findRegion("progress_bar-03");
            // Shrinks around the centre: a 400-wide bar at scale 0.5 draws 200 wide, offset by
            // 100.
            batch.draw(r, getX() + ((getWidth() - width) / 2), getY(), width, getHeight());
        }else {
            TextureAtlas.AtlasRegion r = Assets.Atlas.findRegion("progress_bar-01");
            batch.draw(r, getX() + ((getWidth() - width) / 2), getY(), width, getHeight());
        }
        // Blue is drawn after yellow, so it covers it.
        if(showblue){
            width = getWidth() * scaleBlue;
            TextureAtlas.AtlasRegion r = Assets.Atlas.findRegion("progress_bar-02");
            batch.draw(r, getX() + ((getWidth() - width) / 2), getY(), width, getHeight());
        }
    }
}
