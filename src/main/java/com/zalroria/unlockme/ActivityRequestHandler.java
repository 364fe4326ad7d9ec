/*
 * Declares the platform services the game calls: sign-in state, score submission and display,
 * interstitial and rewarded ads, a reward check, a screenshot file handle, sharing, event tracking
 * and a rating prompt.
 */
package com.zalroria.unlockme;

import com.badlogic.gdx.files.FileHandle;

public interface ActivityRequestHandler {


    public void signIn();
    public void signOut();
    public boolean isSignedIn();

    public boolean isAdloaded();

    public void submitScore(int highScore );
    public void showScore();

    public void showInterstitialAd(boolean show);
    public void showRewardAd(boolean show);

    public boolean isRewarded();

    public FileHandle GetFileHandle();

    public void showShare();

    public void trackEvent(String cat, String action);

    public void showRateDialog();


}
