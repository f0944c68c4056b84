/*
 * Declares the Play Games operations: sign-in state, showing screens, and recording and pushing
 * achievements and scores.
 */
package com.lanberen.berubiker.GamesServices;

public interface PlayServicesIf {
    public boolean isSignedIn();
    public void signIn();
    public void signOut();

    public void showAchievement();
    public void showScore();

    public void updateAchievement(int group, int id);
    public void updateScore(int group, int id, long value);

    public void pushAchievement();
    public void pushScore();
}
