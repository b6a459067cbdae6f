/*
 * Each void method writes its name and any arguments to the libGDX application log through the
 * private helper, and the two boolean queries return false. No state is kept, so calls may come in
 * any order and have no effect beyond the log line.
 */
package com.belmenix.buzztap;

import com.badlogic.gdx.Gdx;

/**
 * Google services and billing on the desktop: each call is only logged. The player is never
 * signed in, and ads are never removed, as nothing is paid.
 */
public class DesktopGoogleInterface implements GoogleInterface, IabInterface {

	/**
	 * A single tag lets every entry from this class be filtered together.
	 */
	private void log(String message) {
		Gdx.app.log("DesktopGoogleInterface", message);
	}

	@Override
	public void Login() {
		log("Login");
	}

	@Override
	public void LogOut() {
		log("LogOut");
	}

	@Override
	public void getLeaderBoards() {
		log("getLeaderBoards");
	}

	@Override
	public void submitScore(int score) {
		// Arguments are appended after a space, so submitScore(120) logs "submitScore 120".
		log("submitScore " + score);
	}

	@Override
	public void submitSurvivaltime(long millis) {
		log("submitSurvivaltime " + millis);
	}

	@Override
	public void submitMovesScore(int score) {
		log("submitMovesScore " + score);
	}

	@Override
	public void submitSurvivalScore(int score) {
		log("submitSurvivalScore " + score);
	}

	@Override
	public void getAchievements() {
		log("getAchievements");
	}

	@Override
	public void submitAchievement(Achievment achievement) {
		// Uses the enum's default name, so BOOM logs as "submitAchievement BOOM".
		log("submitAchievement " + achievement);
	}

	@Override
	public void submitIncrementalAchievement(IncrementalAchievment achievement, int increment) {
		log("submitIncrementalAchievement " + achievement + " " + increment);
	}

	@Override
	public void getScoresData() {
		log("getScoresData");
	}

	@Override
	public void requestNewAd() {
		log("requestNewAd");
	}

	@Override
	public void displayInterstitial() {
		log("displayInterstitial");
	}

	@Override
	public boolean getSignedIn() {
		return false;
	}

	@Override
	public boolean queryAdsRemoved() {
		return false;
	}

	@Override
	public void processPurchases() {
		log("processPurchases");
	}

	@Override
	public void removeAds() {
		log("removeAds");
	}
}
