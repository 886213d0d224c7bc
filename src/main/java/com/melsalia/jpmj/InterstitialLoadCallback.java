/*
 * Receives the result of an interstitial load: success stores the ad on the activity, sets
 * adLoaded and attaches an InterstitialContentCallback; failure logs the error and clears the
 * stored ad.
 */
package com.melsalia.jpmj;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    final JpmjActivity activity;

    InterstitialLoadCallback(JpmjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.d("123", String.valueOf(loadAdError));
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        activity.adLoaded = true;
        activity.interstitialAd = interstitialAd;
        Log.i("123", "onAdLoaded");
        // Attached right after storing so that dismissal or a failed show will clear
        // interstitialAd again.
        activity.interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
    }
}
