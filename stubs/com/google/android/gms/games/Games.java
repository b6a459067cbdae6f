package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play Games: no server is reached. Achievements and scores are kept in the
 * GoogleApiClient they are sent through, and the two lists are plain intents.
 */
public final class Games {

	public static final Achievements Achievements = new Achievements();
	public static final Leaderboards Leaderboards = new Leaderboards();

	public static class Achievements {

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}

		public void unlock(GoogleApiClient client, String id) {
			client.unlockedAchievements.add(id);
		}

		public void incrementImmediate(GoogleApiClient client, String id, int numSteps) {
			Integer steps = client.achievementSteps.get(id);
			client.achievementSteps.put(id, (steps == null ? 0 : steps) + numSteps);
		}
	}

	public static class Leaderboards {

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		}

		/** A leaderboard keeps the player's best score. */
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long best = client.leaderboardScores.get(leaderboardId);
			if (best == null || score > best) {
				client.leaderboardScores.put(leaderboardId, score);
			}
		}
	}
}
