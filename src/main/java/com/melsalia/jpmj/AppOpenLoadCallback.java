/*
 * Receives the outcome of an app-open ad load. A failure is only logged, and it leaves the
 * manager's earlier ad and load time as they were.
 */
package com.melsalia.jpmj;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    final AppOpenManager manager;

    AppOpenLoadCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
        Log.i("123", "onAppOpenAdLoaded:failed============== ");
    }

    public final void onAdLoaded(final AppOpenAd ad) {
        manager.appOpenAd = ad;
        // Records when this ad arrived, in milliseconds since the epoch, next to the ad it belongs
        // to.
        manager.loadTime = (new Date()).getTime();
        Log.i("123", "onAppOpenAdLoaded:success============== ");
    }
}
