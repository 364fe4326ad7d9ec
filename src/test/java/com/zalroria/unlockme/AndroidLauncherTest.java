/*
 * Starts AndroidLauncher under Robolectric before each test and checks what it hands to the game,
 * the ad service, analytics and Android's intents. The ad service and analytics write each call to
 * the log, so the tests read those calls back from ShadowLog by tag. The graphics shadow, together
 * with the instrumented backend package, lets the activity's libGDX setup get past its GL check.
 */
package com.zalroria.unlockme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The phone's start, AndroidLauncher, as Robolectric starts it on the project's manifest. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowAndroidGraphics.class,
		instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

	/** The host's part: Robolectric has no EGL for libGDX to probe. */
	@Implements(AndroidGraphics.class)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			// Robolectric has no GL 2.0 to report, so the check is answered here and the backend
			// goes on building.
			return true;
		}
	}

	private ActivityController<AndroidLauncher> controller;
	private AndroidLauncher launcher;

	@Before
	public void start() {
		// Must be set before buildActivity, so the libGDX setup that the activity runs skips
		// loading native libraries.
		GdxNativesLoader.disableNativesLoading = true;
		// setup() runs create, start and resume, so each test begins on a running launcher whose
		// controller can drive later lifecycle steps.
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
	}

	/**
	 * Idles the main looper first, so work the launcher posted to it has logged too, then returns
	 * that tag's messages oldest first.
	 */
	private List<String> log(String tag) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startHandsTheGameThisLauncherAndStartsTheAdService() {
		UnlockMeGame game = (UnlockMeGame) launcher.getApplicationListener();
		// The game's handler must be the launcher itself, so the game's ad, share and analytics
		// requests reach these Android methods.
		assertSame(launcher, game.myRequestHandler);
		assertTrue(log("Chartboost").contains("startWithAppId YOUR_CHARTBOOST_APP_ID"));
		// setDelegate stores the delegate in this private static field; a null field would mean no
		// ad callback can reach the launcher.
		assertNotNull(ReflectionHelpers.getStaticField(Chartboost.class, "delegate"));
	}

	@Test
	public void completedVideoSurvivesPauseAndRewardsOnce() {
		ChartboostDelegate delegate = ReflectionHelpers.getStaticField(Chartboost.class, "delegate");
		// Calls the delegate the way the ad service would when a video ends at the Game Over
		// location.
		delegate.didCompleteRewardedVideo("Game Over", 0);
		controller.pause().resume();
		// The reward must outlive the pause, and reading it uses it up: the first read is true,
		// the second false.
		assertTrue(launcher.isRewarded());
		assertFalse(launcher.isRewarded());
		assertTrue(log("FirebaseAnalytics").get(0).startsWith("logEvent reward"));
	}

	@Test
	public void adRequestsReachTheAdService() {
		launcher.showInterstitialAd(false);
		launcher.showInterstitialAd(true);
		launcher.showRewardAd(false);
		launcher.showRewardAd(true);
		List<String> calls = log("Chartboost");
		assertTrue(calls.contains("cacheInterstitial Game Over"));
		assertTrue(calls.contains("showInterstitial Game Over"));
		// The rewarded-video calls must be the last two logged, cache before show; the
		// interstitial calls are only checked for presence.
		assertEquals(List.of("cacheRewardedVideo Game Over", "showRewardedVideo Game Over"),
				calls.subList(calls.size() - 2, calls.size()));
	}

	@Test
	public void shareSendsTheScreenshotFromTheFileProvider() {
		File screenshot = launcher.GetFileHandle().file();
		// Must lie below the files folder, because FileProvider.getUriForFile throws for any file
		// outside it.
		assertEquals(new File(launcher.getFilesDir(), "screenshots/screenshot.png"), screenshot);
		launcher.showShare();
		Intent chooser = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Big Guns n' Chickens", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.zalroria.biggunsnchickens"));
		// FileProvider.getUriForFile builds this URI from the authority and the path below the
		// files folder.
		assertEquals(Uri.parse("content://com.zalroria.unlockme.fileprovider/screenshots/screenshot.png"),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}

	@Test
	public void rateOpensTheStoreOrTheWebPage() {
		launcher.showRateDialog();
		assertEquals("market", shadowOf(launcher).getNextStartedActivity().getData().getScheme());

		// no store app: only a browser takes the link
		shadowOf(launcher.getApplication()).checkActivities(true);
		// Once activities are checked, an intent that nothing resolves has no target, so the
		// market link finds none while this browser takes http links.
		ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(browser, web);
		launcher.showRateDialog();
		assertEquals("http://play.google.com/store/apps/details?id=com.zalroria.biggunsnchickens",
				shadowOf(launcher).getNextStartedActivity().getDataString());
	}

	@Test
	public void backPressGoesToTheAdServiceThenLeaves() {
		launcher.onBackPressed();
		// Chartboost.onBackPressed returns false, so the launcher must handle the press itself and
		// finish.
		assertTrue(log("Chartboost").contains("onBackPressed"));
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void eventsReachAnalytics() {
		launcher.trackEvent("score", "7");
		String event = log("FirebaseAnalytics").get(0);
		// The event text doubles as the failure message, so a mismatch shows what was logged.
		assertTrue(event, event.startsWith("logEvent score") && event.contains("value=7"));
	}
}
