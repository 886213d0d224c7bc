/*
 * Follows the on-screen life of an interstitial ad loaded by InterstitialLoadCallback, reaching
 * the activity through that loader. Click, impression and show events are only logged; dismissal
 * and failure to show both clear the activity's interstitialAd and call newgg.
 */
package com.melsalia.jpmj;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

final class InterstitialContentCallback extends FullScreenContentCallback {

    final InterstitialLoadCallback parent;

    InterstitialContentCallback(InterstitialLoadCallback loadCallback) {
        parent = loadCallback;
    }

    @Override
    public void onAdClicked() {
        Log.d("123", "Ad was clicked.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("123", "Ad dismissed fullscreen content.");
        // With the reference cleared, MessageHandler's code 21 finds no ad until another one is
        // stored, so a used ad is not shown again.
        parent.activity.interstitialAd = null;
        parent.activity.newgg();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("123", "Ad failed to show fullscreen content.");
        parent.activity.interstitialAd = null;
        parent.activity.newgg();
    }

    @Override
    public void onAdImpression() {
        Log.d("123", "Ad recorded an impression.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("123", "Ad showed fullscreen content.");
    }
}
