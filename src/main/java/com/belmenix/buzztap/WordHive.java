/*
 * Top-level Game that holds the platform interfaces and a two-flag profile kept in the profile
 * preferences. create() loads the profile, logs in when needed and shows the loading screen.
 */
package com.belmenix.buzztap;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class WordHive extends Game {


	public class UserPreferences {
		public boolean firstload;
		public boolean gmsConnected;
	}

	GoogleInterface gmsInterface;
	IabInterface iabInterface;
	UserPreferences userprefs;

	@Override
	public void pause() {
		saveProfile();
		super.pause();
	}

	private void loadProfile() {
		Preferences prefs = Gdx.app.getPreferences("profile");

		// firstload defaults to true and saveProfile then writes false, so it is true only on the
		// first launch.
		userprefs.firstload = prefs.getBoolean("firstload", true);
		userprefs.gmsConnected = prefs.getBoolean("gmsConnected", false);

		saveProfile();
	}

	public void saveProfile() {
		Preferences prefs = Gdx.app.getPreferences("profile");

		prefs.putBoolean("firstload", false);
		prefs.putBoolean("gmsConnected", userprefs.gmsConnected);

		prefs.flush();
	}

	public WordHive(GoogleInterface gmsInterface, IabInterface iabInterface) {
		this.gmsInterface = gmsInterface;
		this.iabInterface = iabInterface;
		userprefs = new UserPreferences();
	}

	@Override
	public void create() {
		loadProfile();
		// Logs in on the first launch or when the saved flag says the last session was connected.
		if(userprefs.firstload || userprefs.gmsConnected){
			gmsInterface.Login();
		}
		setScreen(new LoadingScreen(this));
	}
}
