/*
 * Plays the whole game through GameRunner: each test starts from a real splash and menu, drives it
 * with touches, key presses and fixed frames, then checks the game's fields and the calls on the
 * spied desktop handler. Touches are world coordinates on the 1080x1920 screen, with y counted
 * from the bottom. The game's random source is seeded after the start, so each test's round
 * follows the same draws. The helpers chain: play starts a round, jumpUntil keeps the hero alive,
 * and scoreAndDie reaches the death screen.
 */
package com.zalroria.unlockme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doCallRealMethod;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Timer;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Each job of the game, through its real screens from the start on. */
public class GameJobsTest {

	private GameRunner runner;
	private UnlockMeGame game;

	@Before
	public void start() throws Exception {
		runner = new GameRunner();
		game = runner.start();
		game.rnd.setSeed(7);
	}

	private void play() {
		// The touch at 540, 515 must open the round within that same frame.
		runner.touch(540, 515);
		assertTrue(game.getScreen() instanceof GameScreen);
	}

	/** Taps as the ball comes within reach of the hero, until done; the hero must live through it. */
	private void jumpUntil(BooleanSupplier done) {
		GameScreen round = (GameScreen) game.getScreen();
		float last = game.Sprite_Box.getX();
		for (int i = 0; !done.getAsBoolean(); i++) {
			// Caps the round at two minutes of 60 frames each, 7200 frames, so a condition that
			// never comes fails instead of hanging.
			assertTrue("the round took too long", i < 60 * 120);
			runner.frame();
			float x = game.Sprite_Box.getX();
			// Taps once as the ball crosses x 423 going right or x 625 going left; comparing with
			// the last position limits it to the crossing frame. With last 420 and x 426 it taps,
			// but the next frame, at 432, does not.
			if (last < 423 && x >= 423 || last > 625 && x <= 625) {
				runner.touch(540, 1000);
			}
			last = x;
			// Checked every frame, so a late jump fails on the frame of the hit.
			assertFalse("the ball hit the jumping hero", round.hero.dead);
		}
	}

	private void scoreAndDie() {
		play();
		jumpUntil(() -> game.currentScore > 0);
		// jumpUntil stops at the first point, and with no more taps the ball must end the round
		// within ten seconds.
		runner.runUntil(() -> game.getScreen() instanceof DeathScreen, 10);
	}

	@Test
	public void splashLoadsEveryAssetThenTheMenu() {
		// 38 images, 14 atlases with a page each and 9 sounds
		assertEquals(75, game.assetmanager.getLoadedAssets());
		assertTrue(game.getScreen() instanceof MenuScreen);
	}

	@Test
	public void jumpsScoreAndAHitEndsTheRound() {
		play();
		int coins = game.coins;
		// Stops at the first coin, so exactly one coin is known to have been taken when the hit
		// comes.
		jumpUntil(() -> game.currentCoins > 0);
		int score = game.currentScore;
		runner.runUntil(() -> game.getScreen() instanceof DeathScreen, 10);
		assertEquals(score, game.score);
		assertEquals(1, game.bodycount);
		assertEquals(coins + 1, game.coins);
		verify(runner.handler).trackEvent("score", "" + score);
		verify(runner.handler).trackEvent("deaths", "0");
	}

	@Test
	public void aRoundWithoutPointsEndsOnTheMenu() {
		play();
		// A round with no points must end on the menu rather than on the death screen.
		runner.runUntil(() -> game.getScreen() instanceof MenuScreen, 10);
		assertEquals(0, game.score);
		assertEquals(1, game.bodycount);
		// the ball rolls into the standing hero's body, below his head
		assertEquals(game.PLAYERDEATH_LEFT, game.PlayerDeath);
	}

	@Test
	public void theMenuGiftOpensOnlyAfterItsCountdown() {
		int coins = game.coins;
		// Tapped before its countdown ends, the gift at 95, 955 must give nothing.
		runner.touch(95, 955);
		runner.run(1);
		assertEquals(coins, game.coins);
		runner.run(30);
		runner.touch(95, 955);
		// After thirty more seconds the same tap opens the box at once, as one effect in its pool.
		assertEquals(1, game.GiftBoxOpenEffectPool.size);
		runner.run(1);
		assertEquals(coins + 40, game.coins);
		assertEquals(180, game.GiftTimer, 1);
		assertEquals(2, game.GiftsReceived);
	}

	@Test
	public void heroSelectBuysChoosesAndGoesHome() {
		runner.touch(990, 955);
		assertTrue(game.getScreen() instanceof ScrollScreen);
		game.coins = 99;
		// 99 coins must not buy the second hero; 100 buys it and leaves 0 once two seconds of
		// frames have drained the transfer.
		runner.touch(543, 1180);
		assertFalse(game.CharacterUnlocked_2);
		game.coins = 100;
		runner.touch(543, 1180);
		runner.run(2);
		assertTrue(game.CharacterUnlocked_2);
		assertEquals(0, game.coins);
		// A third tap on the now-owned hero selects it and returns to the menu.
		runner.touch(543, 1180);
		assertTrue(game.getScreen() instanceof MenuScreen);
		assertEquals(2, game.selectedHero);
		runner.touch(990, 955);
		runner.touch(95, 925);
		runner.runUntil(() -> game.getScreen() instanceof MenuScreen, 2);
	}

	@Test
	public void heroSelectRewardBannerAsksForOneVideoAndSlidesAway() {
		runner.touch(990, 955);
		runner.run(1);
		runner.touch(540, 515);
		runner.run(1);
		runner.touch(540, 515);
		// Two taps a second apart must ask for one video only, and the banner must end off screen
		// at -1600.
		verify(runner.handler, times(1)).showRewardAd(true);
		assertEquals(-1600, game.Sprite_Menu_Char_Selection_RewardBanner.getY(), 0);
	}

	@Test
	public void deathScreenAsksForAVideoAndPlayGoesBack() {
		// Counted before the round, so the count after it shows the death screen's textures were
		// freed.
		int textures = Texture.getNumManagedTextures();
		scoreAndDie();
		runner.touch(95, 955);
		verify(runner.handler).showRewardAd(true);
		runner.touch(540, 515);
		runner.runUntil(() -> game.getScreen() instanceof MenuScreen, 2);
		// the death screen's own effect is freed with it
		assertEquals(textures, Texture.getNumManagedTextures());
	}

	@Test
	public void aReadyGiftStillOpensAfterSecondsOnTheDeathScreen() {
		// The gift's countdown ends during these seconds, before the round starts.
		runner.run(30);
		scoreAndDie();
		runner.run(5);
		int coins = game.coins;
		runner.touch(95, 955);
		runner.run(1);
		verify(runner.handler, never()).showRewardAd(true);
		assertEquals(coins + 40, game.coins);
	}

	@Test
	public void progressIsKeptAcrossPauseAndANewStart() throws Exception {
		game.CharacterUnlocked_5 = true;
		game.score = 12;
		game.coins = 345;
		game.bodycount = 6;
		game.GiftTimer = 99;
		game.GiftsReceived = 3;
		// pause saves the progress, and Rated marks the game as rated for the next start.
		game.pause();
		game.Rated();
		// Clears the first game's timer tasks, so only the new game's tasks can fire in passTime.
		Timer.instance().clear();
		// start clears the runner's cached preferences, so every value is read back from its file
		// in the temporary folder.
		game = runner.start();
		assertTrue(game.CharacterUnlocked_5);
		assertFalse(game.CharacterUnlocked_6);
		assertEquals(12, game.score);
		assertEquals(345, game.coins);
		assertEquals(6, game.bodycount);
		assertEquals(3, game.GiftsReceived);
		assertEquals(99, game.GiftTimer, 1);
		// a rated game sets no rate timer
		runner.passTime(300_000, 1);
		runner.frame();
		assertFalse(game.ShowRateDialog);
	}

	@Test
	public void aVideoRewardedWhilePausedOpensABox() {
		int coins = game.coins;
		// Only the first isRewarded call reports a reward; later calls reach DesktopLauncher,
		// which returns false, so exactly one box opens.
		doReturn(true).doCallRealMethod().when(runner.handler).isRewarded();
		game.pause();
		game.resume();
		runner.frame();
		assertEquals(1, game.GiftBoxOpenEffectPool.size);
		runner.run(1);
		assertEquals(coins + 40, game.coins);
	}

	/** Comes back to the menu, where the dialog shows, and touches its button at x; it closes. */
	private void answerTheRateDialog(int x) {
		play();
		// C during a round returns to the menu, where the dialog shows; its buttons are touched at
		// height 725.
		runner.press(Input.Keys.C);
		runner.run(1);
		runner.touch(x, 725);
		runner.run(1);
		assertFalse(game.ShowRateDialog);
	}

	@Test
	public void rateDialogYesSavesRatedAndNoOnlyCloses() throws Exception {
		runner.passTime(300_000, 2);
		runner.frame();
		assertTrue(game.ShowRateDialog);
		// 420 is the button that only closes: the handler's rate page is not opened and Rated is
		// not saved.
		answerTheRateDialog(420);
		verify(runner.handler, never()).showRateDialog();
		assertFalse(Gdx.app.getPreferences("tempPrefs").getBoolean("Rated"));

		game.ShowRateDialog = true;
		// 660 is the button that opens the rate page and saves Rated.
		answerTheRateDialog(660);
		verify(runner.handler).showRateDialog();
		assertTrue(Gdx.app.getPreferences("tempPrefs").getBoolean("Rated"));
	}

	@Test
	public void theInterstitialLoadsAfterItsTimerAndShowsOnTheNextMenu() throws Exception {
		// Ninety seconds of timer time only ask the handler to load an interstitial; showing waits
		// for the menu.
		runner.passTime(90_000, 1);
		runner.frame();
		verify(runner.handler).showInterstitialAd(false);
		verify(runner.handler, never()).showInterstitialAd(true);
		play();
		runner.press(Input.Keys.C);
		verify(runner.handler).showInterstitialAd(true);
	}

	/** The screenshot lies where the handler points, and one share is asked for a second later. */
	private void tapShareOnce(int x, int y) {
		runner.touch(x, y);
		// The handler's local path maps into the runner's temporary folder; one share, no more,
		// must follow a second of frames.
		runner.run(1);
		assertTrue(new File(runner.dir, "screenshots/screenshot.png").exists());
		verify(runner.handler, times(1)).showShare();
	}

	@Test
	public void oneShareTapOnTheDeathScreenSharesOnce() {
		scoreAndDie();
		tapShareOnce(990, 955);
	}

	@Test
	public void oneShareTapOnHeroSelectSharesOnce() {
		runner.touch(990, 955);
		tapShareOnce(990, 925);
	}

	@Test
	public void keysTakeScreenshotsToggleOutlinesAndLeaveARound() {
		runner.press(Input.Keys.C);
		assertTrue(new File(runner.dir, "mypixmap.png").exists());
		runner.press(Input.Keys.Y);
		assertTrue(game.showDebug);
		runner.frame();
		runner.press(Input.Keys.Y);
		assertFalse(game.showDebug);
		play();
		runner.press(Input.Keys.C);
		assertTrue(game.getScreen() instanceof MenuScreen);
	}
}
