/*
 * Robolectric builds the real MainActivity through create, start and resume, with libGDX native
 * loading turned off. The test then drives it through its public Google, ads and billing methods.
 * Private fields such as the sign-in helper, interstitial, billing helper and game are read by
 * reflection, and results are checked on what the API client, InterstitialAd and inventory
 * recorded. Sign-in and ad calls are followed by idling the main looper, so work queued there has
 * run before anything is asserted.
 */
package com.belmenix.buzztap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.belmenix.buzztap.util.IabHelper;
import com.belmenix.buzztap.util.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.GameHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void startApp() {
		// This has to be set before the activity is built, so libGDX doesn't try to load its
		// native libraries on the test JVM.
		GdxNativesLoader.disableNativesLoading = true;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private void signIn() {
		activity.Login();
		// Idling the main looper runs anything Login queued there, so the sign-in has finished
		// before the caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private GoogleApiClient apiClient() {
		GameHelper helper = ReflectionHelpers.getField(activity, "gmsHelper");
		return helper.getApiClient();
	}

	private InterstitialAd interstitial() {
		return ReflectionHelpers.getField(activity, "interstitial");
	}

	@Test
	public void appStartsWithGameServicesAndBilling() {
		WordHive game = ReflectionHelpers.getField(activity, "game");
		assertSame(activity, Gdx.app);
		assertSame(activity, game.gmsInterface);
		assertSame(activity, game.iabInterface);
		assertNotNull(interstitial());
		assertNotNull(ReflectionHelpers.getField(activity, "mHelper"));

		signIn();
		// The helper's stop clears the signed-in flag. Its start signs in again only when
		// connect-on-start is set, and a user-initiated sign-in turns that on.
		controller.stop();
		assertFalse(activity.getSignedIn());
		controller.start();
		assertTrue(activity.getSignedIn());
	}

	@Test
	public void signInStoresConnectionInProfile() {
		Preferences profile = Gdx.app.getPreferences("profile");
		// A failed sign-in still writes to the profile preferences: firstload becomes false and
		// gmsConnected stays false.
		activity.onSignInFailed();
		assertFalse(profile.getBoolean("firstload", true));
		assertFalse(profile.getBoolean("gmsConnected", false));

		signIn();
		assertTrue(activity.getSignedIn());
		assertTrue(profile.getBoolean("gmsConnected", false));
	}

	@Test
	public void scoresReachTheirLeaderboardsOnlyWhenSignedIn() {
		activity.submitScore(10);
		activity.getLeaderBoards();
		// Before sign-in, no score reaches the client and getLeaderBoards starts no activity.
		assertTrue(apiClient().leaderboardScores.isEmpty());
		assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());

		signIn();
		activity.submitScore(100);
		activity.submitSurvivalScore(200);
		activity.submitMovesScore(300);
		// Each mode's score lands under its own leaderboard id from the string resources. The
		// client keeps only the best score per id.
		assertEquals(Long.valueOf(100), apiClient().leaderboardScores.get(activity.getString(R.string.leaderboard_arcade_high_score)));
		assertEquals(Long.valueOf(200), apiClient().leaderboardScores.get(activity.getString(R.string.leaderboard_survival_high_score)));
		assertEquals(Long.valueOf(300), apiClient().leaderboardScores.get(activity.getString(R.string.leaderboard_moves_high_score)));

		activity.getLeaderBoards();
		ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(107, shown.requestCode);
	}

	@Test
	public void achievementsUnlockAndIncrementOnlyWhenSignedIn() {
		activity.submitAchievement(GoogleInterface.Achievment.BOOM);
		activity.submitIncrementalAchievement(GoogleInterface.IncrementalAchievment.MILLENIAL, 5);
		assertTrue(apiClient().unlockedAchievements.isEmpty());
		assertTrue(apiClient().achievementSteps.isEmpty());

		signIn();
		for (GoogleInterface.Achievment achievement : GoogleInterface.Achievment.values()) {
			activity.submitAchievement(achievement);
		}
		// Unlocking every Achievment value leaves seven ids in the client's set.
		assertEquals(7, apiClient().unlockedAchievements.size());
		assertTrue(apiClient().unlockedAchievements.contains(activity.getString(R.string.achievement_64h)));
		assertTrue(apiClient().unlockedAchievements.contains(activity.getString(R.string.achievement_bombradier)));

		String millennial = activity.getString(R.string.achievement_millennial);
		// Zero steps sends nothing, so the id is not even added. The next two calls add up in the
		// client, 21 + 9 = 30.
		activity.submitIncrementalAchievement(GoogleInterface.IncrementalAchievment.MILLENIAL, 0);
		assertFalse(apiClient().achievementSteps.containsKey(millennial));
		activity.submitIncrementalAchievement(GoogleInterface.IncrementalAchievment.MILLENIAL, 21);
		activity.submitIncrementalAchievement(GoogleInterface.IncrementalAchievment.MILLENIAL, 9);
		assertEquals(Integer.valueOf(30), apiClient().achievementSteps.get(millennial));

		activity.getAchievements();
		assertEquals(106, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void requestedAdLoadsAndShowsOnce() {
		activity.requestNewAd();
		// The load only happens once queued main-looper work has run; the same goes for showing
		// the ad below.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(interstitial().isLoaded());

		activity.displayInterstitial();
		shadowOf(Looper.getMainLooper()).idle();
		// Showing the ad uses it up, so another one has to be requested before it can be shown
		// again.
		assertFalse(interstitial().isLoaded());
	}

	@Test
	public void removeAdsStaysUnpaidUntilAnOwnedPurchaseIsRestored() throws Exception {
		activity.removeAds();
		// The purchase flow ends at once with a failed result and no purchase. The RESULT_OK reply
		// with null data that follows buys nothing, so processPurchases finds no Remove Ads item.
		activity.onActivityResult(IabInterface.RC_REQUEST, Activity.RESULT_OK, null);
		activity.processPurchases();
		assertFalse(activity.queryAdsRemoved());

		IabHelper billing = ReflectionHelpers.getField(activity, "mHelper");
		// queryInventory always returns the billing helper's one inventory. A purchase added to it
		// here is what the next processPurchases finds.
		billing.queryInventory(false, null).addPurchase(new Purchase(IabInterface.SKU_REMOVE_ADS));
		activity.processPurchases();
		assertTrue(activity.queryAdsRemoved());

		activity.requestNewAd();
		shadowOf(Looper.getMainLooper()).idle();
		// Once ads are removed, requestNewAd loads nothing. An ad loaded directly is still not
		// shown, so it stays loaded.
		assertFalse(interstitial().isLoaded());
		interstitial().loadAd(new AdRequest.Builder().build());
		activity.displayInterstitial();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(interstitial().isLoaded());
	}
}
