package com.belmenix.buzztap;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Desktop start: the game in a 540x960 window, with Google services and billing only logged.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "BuzzTap";
		cfg.width = 540;
		cfg.height = 960;
		DesktopGoogleInterface desktopInterface = new DesktopGoogleInterface();
		new LwjglApplication(new WordHive(desktopInterface, desktopInterface), cfg);
	}
}
