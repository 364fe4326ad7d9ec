package com.chartboost.sdk;

/**
 * Stand-in for the ad service's callback type, which no reachable registry serves. The app
 * overrides what it wants to hear; the stand-in never calls it by itself.
 */
public abstract class ChartboostDelegate {

	public void didCompleteRewardedVideo(String location, int reward) {
	}

	public void didDisplayRewardedVideo(String location) {
	}
}
