/*
 * Holds one preloaded app-open ad and shows it when any activity of the app starts. The
 * constructor registers for lifecycle callbacks and starts a load. onActivityStarted calls
 * showAdIfAvailable, which shows the held ad; when the ad is missing or stale, it starts a load
 * instead and shows nothing this time. Load and show results go to callbacks that are handed this
 * manager.
 */
package com.melsalia.jpmj;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Loads an app-open ad and shows it when an activity of the app comes to the front.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	/** An ad older than this is not shown but loaded again. */
	private static final long MAX_AGE_MILLIS = 4 * 3600 * 1000L;

	/**
	 * Static, so every manager sees the same flag; this class only reads it.
	 */
	static boolean isShowingAd = false;
	AppOpenAd appOpenAd = null;
	long loadTime = 0;
	private final Application application;

	public AppOpenManager(Application application) {
		this.application = application;
		application.registerActivityLifecycleCallbacks(this);
		fetchAd();
	}

	/**
	 * An ad loaded 3h59m ago passes; at exactly 4 hours the strict less-than rejects it.
	 */
	boolean isAdAvailable() {
		return appOpenAd != null && new Date().getTime() - loadTime < MAX_AGE_MILLIS;
	}

	public void fetchAd() {
		if (isAdAvailable())
			return;
		AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenLoadCallback(this));
	}

	void showAdIfAvailable(Activity activity) {
		if (isShowingAd)
			return;
		if (!isAdAvailable()) {
			fetchAd();
			return;
		}
		appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this));
		appOpenAd.show(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		showAdIfAvailable(activity);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

	@Override
	public void onActivityResumed(Activity activity) {}

	@Override
	public void onActivityPaused(Activity activity) {}

	@Override
	public void onActivityStopped(Activity activity) {}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

	@Override
	public void onActivityDestroyed(Activity activity) {}
}
