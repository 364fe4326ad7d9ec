package com.zalroria.unlockme.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.zalroria.unlockme.ActivityRequestHandler;
import com.zalroria.unlockme.UnlockMeGame;

/**
 * Stand-in for the phone: opens the game in a desktop window with libGDX's desktop backend and
 * answers the phone's services. Ads and rewarded videos are only logged and never reward, the
 * screenshot goes to a local file that the share names in the log, and rating and analytics are
 * logged.
 */
public class DesktopLauncher implements ActivityRequestHandler {

	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Unlock Me");
		// half the 1080x1920 world, so the window fits on a desktop screen
		config.setWindowedMode(540, 960);
		config.setForegroundFPS(60);
		new Lwjgl3Application(new UnlockMeGame(new DesktopLauncher()), config);
	}

	@Override
	public void signIn() {
		Gdx.app.log("DesktopLauncher", "signIn");
	}

	@Override
	public void signOut() {
		Gdx.app.log("DesktopLauncher", "signOut");
	}

	@Override
	public boolean isSignedIn() {
		return false;
	}

	@Override
	public boolean isAdloaded() {
		return false;
	}

	@Override
	public void submitScore(int highScore) {
		Gdx.app.log("DesktopLauncher", "submitScore " + highScore);
	}

	@Override
	public void showScore() {
		Gdx.app.log("DesktopLauncher", "showScore");
	}

	@Override
	public void showInterstitialAd(boolean show) {
		Gdx.app.log("DesktopLauncher", show ? "showInterstitialAd: no ad here" : "loadInterstitialAd");
	}

	@Override
	public void showRewardAd(boolean show) {
		Gdx.app.log("DesktopLauncher", "showRewardAd: no video here, no reward");
	}

	@Override
	public boolean isRewarded() {
		return false;
	}

	@Override
	public FileHandle GetFileHandle() {
		return Gdx.files.local("screenshots/screenshot.png");
	}

	@Override
	public void showShare() {
		Gdx.app.log("DesktopLauncher", "share " + GetFileHandle().file().getAbsolutePath());
	}

	@Override
	public void trackEvent(String cat, String action) {
		Gdx.app.log("DesktopLauncher", "trackEvent " + cat + " " + action);
	}

	@Override
	public void showRateDialog() {
		Gdx.app.log("DesktopLauncher", "showRateDialog");
	}
}
