/*
 * Android activity that hosts the libGDX game and serves its platform requests: ads through
 * Chartboost, analytics through Firebase, a store rating page and sharing a screenshot. Ad
 * requests become Handler messages (0 caches, 1 shows) that handlers built in the instance
 * initializer turn into Chartboost calls for the "Game Over" location. A completed rewarded video
 * stores a flag in the "reward" preferences, which isRewarded reads once and then clears.
 * GetFileHandle must run before showShare, because it sets the URI that is shared. Lifecycle
 * events are forwarded to Chartboost.
 */
package com.zalroria.unlockme;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

public class AndroidLauncher extends AndroidApplication implements ActivityRequestHandler {
	private boolean canShowAd;

	/**
	 * Message codes for both ad handlers: 1 asks to show the ad, 0 asks to cache a new one.
	 */
	private final int SHOW_AD = 1;
	private final int LOAD_AD = 0;
	private String PackageName = "com.zalroria.biggunsnchickens";
	private static final int requestCode = 1;
	private FileHandle fileHandle;
	private static AndroidLauncher application;

	protected Handler handlerInterstitial;
	protected Handler handlerReward;

	private Uri uri;
	// FIRE BASE ANALYTICS
	private FirebaseAnalytics mFirebaseAnalytics;

	//SHARE
	private String UnityRewardGameId = "YOUR_UNITY_GAME_ID";
	private String GameName = "Big Guns n' Chickens";
	/**
	 * Field initializers run in textual order, so PackageName and GameName must stay above
	 * ShareMessage and PlayStoreLink, which concatenate them; if moved below, they would be read
	 * as null.
	 */
	private String ShareMessage = "Another fun round in #" + GameName + " ? ";



	private String PlayStoreLink = "https://play.google.com/store/apps/details?id=" + PackageName;

	private ChartboostDelegate YourDelegateObject;
	private Preferences prefs;
	/**
	 * In-memory copy of the stored reward flag; onResume reloads it, and isRewarded uses it only
	 * as the default when the stored key is missing.
	 */
	private boolean rewardedAction;


    /**
     * Shows the rewarded video cached for "Game Over"; the reward handler calls this on SHOW_AD.
     */
    private void showRewardedVideo(){
			Chartboost.showRewardedVideo("Game Over");
		Gdx.app.log("showRewardedVideo()", "Chartboost:showRewardedVideo ");
	}

	@Override
	protected void onStart() {
		super.onStart();
		Chartboost.onStart(this);

	}

	@Override
	public void onPause(){
		super.onPause();
		Chartboost.onPause(this);
		Gdx.app.log("AndroidLauncher", "onPause! + rewardedAction: " + rewardedAction);
	}




	@Override
	public void onResume(){
		super.onResume();
		Chartboost.onResume(this);

		// Reloads the flag so the in-memory copy matches what the completion callback stored while
		// the activity was away from the foreground.
		prefs = Gdx.app.getPreferences("reward");
		rewardedAction = prefs.getBoolean("rewardedAction",false);

		Gdx.app.log("AndroidLauncher", "onResume! loaded -> rewardedAction: " + rewardedAction);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Chartboost.onStop(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Chartboost.onDestroy(this);
	}

	@Override
	public void onBackPressed() {
		// Chartboost gets the back press first; when it consumes it, the activity does not handle
		// it.
		if (Chartboost.onBackPressed())
			return;
		else
			super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Be sure to replace the following two values below, with your own AppID and AppSignature.
		String appId = "YOUR_CHARTBOOST_APP_ID", appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		// Be sure to set the Activity, AppId and AppSignature like this as soon as your app launches.
		Chartboost.startWithAppId(this, appId, appSignature);
		// The following lines reports installs, session and starts the Chartboost activity.

		Chartboost.onCreate(this);

		// Chartboost is started and given the delegate before the game is initialized, so reward
		// callbacks are in place before game code can request ads.
		Chartboost.setDelegate(YourDelegateObject);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useImmersiveMode = true;

		// The game receives this activity as its ActivityRequestHandler, which is how every
		// interface call below reaches Android.
		initialize(new UnlockMeGame(this), config);
	}


	private void requestNewRewardedVideo() {

	}



	@Override
	public void showInterstitialAd(boolean show) {
		// The request is posted rather than run directly, so the Chartboost call runs on the
		// handler's thread; show=true sends 1 and shows, and false sends 0 and caches.
		handlerInterstitial.sendEmptyMessage(show ? SHOW_AD : LOAD_AD);
	}

	@Override
	public void showRewardAd(boolean show) {
		handlerReward.sendEmptyMessage(show? SHOW_AD : LOAD_AD);
	}



	@Override
	public void trackEvent(String event, String value) {
		// The event name comes from the first argument, and the second is sent under the single
		// parameter key "value"; for example, showShare logs event "share" with value "shared".
		Bundle param = new Bundle();
		param.putString("value", value);
		mFirebaseAnalytics.logEvent(event, param);
	}

	@Override
	public void signIn() {
        Chartboost.showRewardedVideo("Game Over");

		Gdx.app.log("Chartboost", "showRewardedVideo: ");

	}



	@Override
	public void signOut() {

	}

	@Override
	public boolean isSignedIn() {
		return false;
	}

	@Override
	public void submitScore(int highScore) {


	}



	@Override
	public void showScore() {



	}



	@Override
	public boolean isAdloaded(){
		// True only when an interstitial is cached for "Game Over", which LOAD_AD on the
		// interstitial handler requests.
		return Chartboost.hasInterstitial("Game Over");
	}



	@Override
	public void showRateDialog() {

		    // show link page
			try {
				// The market: URI opens the store app; if no activity can handle it, the catch
				// retries with the store's web page.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+PackageName)));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+PackageName)));
			}
			// Logged after either branch, so it records the opening of the store page, not an
			// actual rating.
			trackEvent("rate", "rated");


	}





	@Override
	public void showShare() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, GameName);
		// The text is the share message followed by the store link built from PackageName.
		sendIntent.putExtra(Intent.EXTRA_TEXT, ShareMessage + PlayStoreLink);
		sendIntent.setType("image/png");
		// Reattach the stream to the message and send
		sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
		// Lets the chosen app read the content URI served by the file provider.
		sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(sendIntent, "Share Via ..."));
		trackEvent("share", "shared");

	}




	@Override
	public FileHandle GetFileHandle() {

			try{
				// Resolves screenshots/screenshot.png in app-private storage and exposes that one
				// file two ways: as a content URI for sharing and as an absolute libGDX handle for
				// writing.
				File imagePath = new File(getFilesDir(), "screenshots");
				File newFile = new File(imagePath, "screenshot.png");
				// getUriForFile throws if the path is not covered by the provider's paths; the
				// catch then shows a toast instead.
				uri = FileProvider.getUriForFile(AndroidLauncher.this, "com.zalroria.unlockme.fileprovider", newFile);
				fileHandle = Gdx.files.getFileHandle(newFile.getAbsolutePath(),Files.FileType.Absolute);
				Gdx.app.log("FileHandle", "got it!");
			}catch (Exception e) {
				 showToast("Can't take a Screenshot :(");
			}
			// On failure this returns the handle from an earlier successful call, or null if there
			// was none.
			return fileHandle;

	}


	public void showToast(String message){
		// Toasts must be created on the UI thread, so the work is posted there, and callers on
		// other threads can use this.
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				Context context = getApplicationContext();
				Toast toast = Toast.makeText(context,message,Toast.LENGTH_SHORT);
				toast.show();
			}
		});

	}

	@Override
	public boolean isRewarded() {
		prefs = Gdx.app.getPreferences("reward");

		// The stored flag is read once; a true result is cleared in storage so one completed video
		// grants one reward. For example, after a completion the first call returns true and the
		// next returns false.
		boolean rewarded = prefs.getBoolean("rewardedAction",rewardedAction);
		if(rewarded){
			//false because then if another ad is shown and we skip the unlock (i get rewarded but dont want to be)
			prefs.putBoolean("rewardedAction", false);
			prefs.flush();
		}

		Gdx.app.log("isRewarded!", "rewarded: " + rewarded);
		return rewarded;
	}

	// ChartBoost
	{

		//SET UP HANDLERS
		handlerInterstitial = new Handler(){
			// This instance initializer runs while the activity is constructed, before onCreate,
			// so the handlers and delegate exist when onCreate registers the delegate; a Handler
			// built without a Looper is bound to the constructing thread's looper.
			@Override
			public void handleMessage(android.os.Message msg) {
				switch(msg.what){
					case LOAD_AD:{
						// Caches the interstitial that isAdloaded checks and that SHOW_AD later
						// displays.
						Chartboost.cacheInterstitial("Game Over"); // gets new interstitial
						Gdx.app.log("mInterstitialAd", "load ...");
						break;
					}
					case SHOW_AD:{
							 Chartboost.showInterstitial("Game Over");
								Gdx.app.log("mInterstitialAd", "show");
						break;
					}
				}
			}
		};




		handlerReward = new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				switch(msg.what){
					case LOAD_AD:{
						Chartboost.cacheRewardedVideo("Game Over"); // gets new rewarded video
						break;
					}
					case SHOW_AD:{
						showRewardedVideo();
						break;
					}
				}
			}
		};
		//end of set up handlers


		YourDelegateObject = new ChartboostDelegate() {
			// callback that verifies the user watched a rewarded video completely
			// override from default method
			@Override
			public void didCompleteRewardedVideo(String location, int reward){
				Gdx.app.log("didCompleteRewardedVideo","didCompleteRewardedVideo!");

				// MUST set to true on giving reward. The stored flag is what isRewarded later reads,
				// even after a pause and resume.
				rewardedAction = true;
				//analytics
				trackEvent("reward", "watched");
				//prefs
				prefs = Gdx.app.getPreferences("reward");
				prefs.putBoolean("rewardedAction", rewardedAction);
				// putBoolean only changes pending preferences; flush writes them to storage.
				prefs.flush();
			}


			@Override
			public void didDisplayRewardedVideo(String location) {
				Gdx.app.log("didDisplayRewardedVideo","didDisplayRewardedVideo!");
			}
		};

	}

}
