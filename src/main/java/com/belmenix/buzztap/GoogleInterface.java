/*
 * Declares the calls the game makes for sign-in, leaderboards, score submission, achievements and
 * ads; the desktop class implements each one by logging.
 */
package com.belmenix.buzztap;

public interface GoogleInterface {
    enum Achievment {PLAY_GAME, SET_UP, PLAY_A_SEQUENCE, THE_BIG_ONE, BOOM, WILD_THING, BOMBRADIER}
    enum IncrementalAchievment {MILLENIAL}

    void Login();
    void LogOut();

    void getLeaderBoards();
    void submitScore(int score);
    void submitSurvivaltime(long millis);
    void submitMovesScore(int score);
    void submitSurvivalScore(int score);
    void getAchievements();
    void submitAchievement(Achievment achievement);
    /**
     * Incremental achievements take a step count instead of being granted at once.
     */
    void submitIncrementalAchievement(IncrementalAchievment achievement, int increment);
    void getScoresData();

    void requestNewAd();
    void displayInterstitial();
    boolean getSignedIn();
}
