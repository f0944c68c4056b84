/*
 * Stand-in for the ad and Play Games services that MainGdxFragment hands the game on the phone:
 * each call is printed with its arguments; no ad is ever loaded and no player signed in.
 */
package com.lanberen.berubiker.desktop;

import com.lanberen.berubiker.Common.RubikAdService;
import com.lanberen.berubiker.GamesServices.PlayServicesIf;

/**
 * Each method only writes a line to standard output under one shared prefix, so calls stand out
 * among other output; both boolean queries always return false.
 */
public class DesktopServices implements RubikAdService, PlayServicesIf {
    private static void print(String call) {
        System.out.println("[services] " + call);
    }

    @Override
    public void showInterstitial() {
        print("showInterstitial()");
    }

    @Override
    public boolean isInterstitialLoaded() {
        print("isInterstitialLoaded()");
        return false;
    }

    @Override
    public boolean isSignedIn() {
        print("isSignedIn()");
        return false;
    }

    @Override
    public void signIn() {
        print("signIn()");
    }

    @Override
    public void signOut() {
        print("signOut()");
    }

    @Override
    public void showAchievement() {
        print("showAchievement()");
    }

    @Override
    public void showScore() {
        print("showScore()");
    }

    @Override
    public void updateAchievement(int group, int id) {
        print("updateAchievement(" + group + ", " + id + ")");
    }

    @Override
    public void updateScore(int group, int id, long value) {
        print("updateScore(" + group + ", " + id + ", " + value + ")");
    }

    @Override
    public void pushAchievement() {
        print("pushAchievement()");
    }

    @Override
    public void pushScore() {
        print("pushScore()");
    }
}
