/*
 * Static references to shared textures, sprites, a font, sounds and music, which the screens and
 * stages read directly, such as Assets.Header and Assets.SuccessWord. Nothing here assigns them,
 * so each one stays null until it is set elsewhere before use.
 */
package com.belmenix.buzztap;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Assets {

    public static Texture MainBackground;
    public static Texture LoadingBackground;
    public static Texture GameBackground;

    public static BitmapFont TileFont;

    public static TextureAtlas Atlas;

    public static TextureRegion BackButton;

    public static Sprite BlankSprite;
    public static Sprite FreezeSprite;
    public static Sprite BombSprite;

    public static Sprite ProgressBar;
    public static Sprite ProgressBar0Sprite;
    public static Sprite ProgressBar1Sprite;
    public static Sprite ProgressBarBlue;

    public static Sprite MenuButtonSprite;
    public static Texture SurvivalLine;

    public static Sound SelectTileSound;

    /**
     * The arcade screen plays, pauses and stops this music through show, pause, resume, hide and
     * endGame.
     */
    public static Music BackgroundMusic;
    public static Sound SuccessWord;
    public static Sound FailWord;

    /**
     * Used both for the stage's header image and for the screen's header sprite, whose height
     * places the score pops.
     */
    public static Texture Header;
    public static Sprite OverlaySprite;

    public static Sprite OneSprite;
    public static Sprite TwoSprite;
    public static Sprite ThreeSprite;
    public static Sprite FourSprite;
    public static Sprite FiveSprite;
    public static Sprite SixSprite;

}
