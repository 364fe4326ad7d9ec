package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad service's SDK, which no reachable registry serves. It logs each call with
 * its location, keeps the delegate it is given and shows no ad, so no video is ever completed by
 * it and no ad is ever open.
 */
public class Chartboost {

	private static final String TAG = "Chartboost";

	private static ChartboostDelegate delegate;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.i(TAG, "startWithAppId " + appId);
	}

	public static void setDelegate(ChartboostDelegate newDelegate) {
		delegate = newDelegate;
		Log.i(TAG, "setDelegate " + newDelegate);
	}

	public static void onCreate(Activity activity) {
		Log.i(TAG, "onCreate");
	}

	public static void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	/** No ad is ever open here, so the back press is never taken. */
	public static boolean onBackPressed() {
		Log.i(TAG, "onBackPressed");
		return false;
	}

	public static void cacheInterstitial(String location) {
		Log.i(TAG, "cacheInterstitial " + location);
	}

	/** No ad is ever fetched here, so none is ever ready to show. */
	public static boolean hasInterstitial(String location) {
		return false;
	}

	public static void showInterstitial(String location) {
		Log.i(TAG, "showInterstitial " + location);
	}

	public static void cacheRewardedVideo(String location) {
		Log.i(TAG, "cacheRewardedVideo " + location);
	}

	public static void showRewardedVideo(String location) {
		Log.i(TAG, "showRewardedVideo " + location);
	}
}
