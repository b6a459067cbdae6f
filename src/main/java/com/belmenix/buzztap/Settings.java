/*
 * Reads a saved flag for whether the player is connected to game services, defaulting to false.
 */
package com.belmenix.buzztap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {
	private boolean gmsConnected;
    
	public Settings() {
        Preferences profile = Gdx.app.getPreferences("profile");
		gmsConnected = profile.getBoolean("gmsConnected", false);
    }
	
	public boolean isGmsConnected() {
		return gmsConnected;
	}

}
