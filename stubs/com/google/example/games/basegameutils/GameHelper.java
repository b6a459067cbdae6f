package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games sign-in helper: no account service is reached. A user-initiated
 * sign-in signs the player in and tells the listener. A stop disconnects; a start connects again
 * when connecting on start, which a user-initiated sign-in turns on.
 */
public class GameHelper {

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	public static final int CLIENT_GAMES = 0x01;

	private final GoogleApiClient apiClient = new GoogleApiClient();
	private GameHelperListener listener;
	private boolean debugLog;
	private boolean connectOnStart = true;
	private boolean signedIn;

	public GameHelper(Activity activity, int clientsToUse) {
	}

	public void enableDebugLog(boolean enabled) {
		debugLog = enabled;
	}

	public void setConnectOnStart(boolean connectOnStart) {
		this.connectOnStart = connectOnStart;
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void onStart(Activity activity) {
		if (connectOnStart) {
			signIn();
		}
	}

	public void onStop() {
		debug("Disconnecting");
		signedIn = false;
	}

	public void beginUserInitiatedSignIn() {
		connectOnStart = true;
		signIn();
	}

	private void signIn() {
		debug("Signed in");
		signedIn = true;
		if (listener != null) {
			listener.onSignInSucceeded();
		}
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		debug("onActivityResult " + requestCode + ", " + responseCode);
	}

	private void debug(String message) {
		if (debugLog) {
			Log.d("GameHelper", message);
		}
	}
}
