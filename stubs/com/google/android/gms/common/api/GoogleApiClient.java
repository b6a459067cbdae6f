package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Google Play services' API client: no server is reached. It holds what the Games
 * stand-in sends for the signed-in player: unlocked achievements, achievement steps and the best
 * score of each leaderboard, each by its id.
 */
public class GoogleApiClient {

	public final Set<String> unlockedAchievements = new HashSet<String>();
	public final Map<String, Integer> achievementSteps = new HashMap<String, Integer>();
	public final Map<String, Long> leaderboardScores = new HashMap<String, Long>();
}
