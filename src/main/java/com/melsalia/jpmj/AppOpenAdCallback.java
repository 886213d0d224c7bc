/*
 * Tracks an app open ad on screen for its AppOpenManager: showing sets the shared static
 * isShowingAd, dismissal clears it and the stored ad, then fetches another.
 */
package com.melsalia.jpmj;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

final class AppOpenAdCallback extends FullScreenContentCallback {

    final AppOpenManager manager;

    AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Drop the shown ad and load the next one.
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.fetchAd();
    }

    /**
     * A failed show changes nothing, so appOpenAd stays set and isShowingAd keeps its value.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {}

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
